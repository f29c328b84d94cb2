package com.lxt2.base.persist;

/**
 * Stand-in for the messaging platform's status report on a sent message.
 */
public class Report extends AbstractEntity {

    private short clientID;

    private int reportRecvTime;

    private String msgID;

    private String mobile;

    private byte respStatus;

    private long sysSeq;

    private byte reportStatus;

    private String errorCode;

    public void setClientID(short clientID) {
        this.clientID = clientID;
    }

    public void setReportRecvTime(int reportRecvTime) {
        this.reportRecvTime = reportRecvTime;
    }

    public void setMsgID(String msgID) {
        this.msgID = msgID;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setRespStatus(byte respStatus) {
        this.respStatus = respStatus;
    }

    public long getSysSeq() {
        return sysSeq;
    }

    public void setSysSeq(long sysSeq) {
        this.sysSeq = sysSeq;
    }

    public byte getReportStatus() {
        return reportStatus;
    }

    public void setReportStatus(byte reportStatus) {
        this.reportStatus = reportStatus;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    @Override
    public String toString() {
        return "Report[sid=" + sid() + ", msgID=" + msgID + ", mobile=" + mobile + ", sysSeq=" + sysSeq
                + ", status=" + reportStatus + ", respStatus=" + respStatus + ", errorCode=" + errorCode
                + ", clientID=" + clientID + ", recvTime=" + reportRecvTime + "]";
    }
}
