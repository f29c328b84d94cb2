package com.lxt2.base.persist;

import java.util.Arrays;

/**
 * Stand-in for the messaging platform's downlink message: what the host pushes, with the counters
 * that CoreVisitor updates through the hub. Times are LXT seconds.
 */
public class Submit extends AbstractEntity implements Cloneable {

    private String[] mobile;

    private String longCode = "";

    private String cont;

    private int reportType = 1;

    private String serviceCode = "";

    private int feeType = 1;

    private int feeValue;

    private int sendTime;

    private int recvTime;

    private String custom = "";

    private int splitCount;

    private int respCount;

    private int times;

    private short proc;

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    public String[] getMobile() {
        return mobile;
    }

    public void setMobile(String[] mobile) {
        this.mobile = mobile;
    }

    public String getLongCode() {
        return longCode;
    }

    public void setLongCode(String longCode) {
        this.longCode = longCode;
    }

    public String getCont() {
        return cont;
    }

    public void setCont(String cont) {
        this.cont = cont;
    }

    public int getReportType() {
        return reportType;
    }

    public String getServiceCode() {
        return serviceCode;
    }

    public int getFeeType() {
        return feeType;
    }

    public int getFeeValue() {
        return feeValue;
    }

    public int getSendTime() {
        return sendTime;
    }

    public void setSendTime(int sendTime) {
        this.sendTime = sendTime;
    }

    public int getRecvTime() {
        return recvTime;
    }

    public void setRecvTime(int recvTime) {
        this.recvTime = recvTime;
    }

    public String getCustom() {
        return custom;
    }

    public int splitCount() {
        return splitCount;
    }

    public void splitCount(int splitCount) {
        this.splitCount = splitCount;
    }

    public int respCount() {
        return respCount;
    }

    public void respCount(int respCount) {
        this.respCount = respCount;
    }

    public void times(int times) {
        this.times = times;
    }

    public void proc(short proc) {
        this.proc = proc;
    }

    @Override
    public String toString() {
        return "Submit[sid=" + sid() + ", mobile=" + Arrays.toString(mobile) + ", longCode=" + longCode
                + ", cont=" + cont + ", splitCount=" + splitCount + ", respCount=" + respCount
                + ", times=" + times + ", proc=" + proc + "]";
    }
}
