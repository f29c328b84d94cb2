package com.lxt2.base.persist;

import java.util.Arrays;

/**
 * Stand-in for the messaging platform's response to a Submit: tied to it by the Submit's sid.
 */
public class Resp extends AbstractEntity {

    private final long submitSid;

    private final String[] mobile;

    private int respRecvTime;

    private byte respStatus;

    private byte msgFmt;

    private String cont;

    private String msgID;

    private String custom;

    private byte pkNumber;

    private byte pkTotal;

    public Resp(long sid, Submit submit) {
        sid(sid);
        this.submitSid = submit.sid();
        this.mobile = submit.getMobile();
        this.cont = submit.getCont();
    }

    public long getSubmitSid() {
        return submitSid;
    }

    public void setRespRecvTime(int respRecvTime) {
        this.respRecvTime = respRecvTime;
    }

    public void setRespStatus(byte respStatus) {
        this.respStatus = respStatus;
    }

    public void setMsgFmt(byte msgFmt) {
        this.msgFmt = msgFmt;
    }

    public void setCont(String cont) {
        this.cont = cont;
    }

    public void setMsgID(String msgID) {
        this.msgID = msgID;
    }

    public void setCustom(String custom) {
        this.custom = custom;
    }

    public byte getPkNumber() {
        return pkNumber;
    }

    public void setPkNumber(byte pkNumber) {
        this.pkNumber = pkNumber;
    }

    public byte getPkTotal() {
        return pkTotal;
    }

    public void setPkTotal(byte pkTotal) {
        this.pkTotal = pkTotal;
    }

    @Override
    public String toString() {
        return "Resp[sid=" + sid() + ", submitSid=" + submitSid + ", mobile=" + Arrays.toString(mobile)
                + ", part=" + pkNumber + "/" + pkTotal + ", status=" + respStatus + ", msgID=" + msgID
                + ", msgFmt=" + msgFmt + ", recvTime=" + respRecvTime + ", custom=" + custom + ", cont=" + cont + "]";
    }
}
