package com.lxt2.base.persist;

/**
 * Stand-in for the messaging platform's uplink message, received from a mobile.
 */
public class Deliver extends AbstractEntity {

    private short clientID;

    private int recvTime;

    private String longCode;

    private byte gatewayID;

    private String linkID;

    private String mobile;

    private byte msgFormt;

    private short messageType;

    private String serviceCode;

    private long sysSeq;

    private String cont;

    public void setClientID(short clientID) {
        this.clientID = clientID;
    }

    public void setRecvTime(int recvTime) {
        this.recvTime = recvTime;
    }

    public String getLongCode() {
        return longCode;
    }

    public void setLongCode(String longCode) {
        this.longCode = longCode;
    }

    public void setGatewayID(byte gatewayID) {
        this.gatewayID = gatewayID;
    }

    public void setLinkID(String linkID) {
        this.linkID = linkID;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setMsgFormt(byte msgFormt) {
        this.msgFormt = msgFormt;
    }

    public void setMessageType(short messageType) {
        this.messageType = messageType;
    }

    public void setServiceCode(String serviceCode) {
        this.serviceCode = serviceCode;
    }

    public void setSysSeq(long sysSeq) {
        this.sysSeq = sysSeq;
    }

    public String getCont() {
        return cont;
    }

    public void setCont(String cont) {
        this.cont = cont;
    }

    @Override
    public String toString() {
        return "Deliver[sid=" + sid() + ", mobile=" + mobile + ", longCode=" + longCode + ", cont=" + cont
                + ", sysSeq=" + sysSeq + ", gatewayID=" + gatewayID + ", clientID=" + clientID
                + ", serviceCode=" + serviceCode + ", messageType=" + messageType + ", msgFormt=" + msgFormt
                + ", linkID=" + linkID + ", recvTime=" + recvTime + "]";
    }
}
