package com.lxt2.gateway.xmlentity;

/**
 * Stand-in for the messaging platform's operator settings of a gateway: SP number and login.
 */
public class OperatorConfig {

    private String spNumber;

    private String spUserName;

    private String spPassWord;

    public String getSpNumber() {
        return spNumber;
    }

    public void setSpNumber(String spNumber) {
        this.spNumber = spNumber;
    }

    public String getSpUserName() {
        return spUserName;
    }

    public void setSpUserName(String spUserName) {
        this.spUserName = spUserName;
    }

    public String getSpPassWord() {
        return spPassWord;
    }

    public void setSpPassWord(String spPassWord) {
        this.spPassWord = spPassWord;
    }
}
