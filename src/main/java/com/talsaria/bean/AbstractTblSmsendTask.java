/*
 * Holds the columns of one pending short-message send task as private fields that its constructors
 * fill, for subclasses to build on. The no-argument constructor leaves every field null, the
 * minimal one sets fourteen of them, and the full one sets all twenty-eight. All fields use
 * wrapper types, so a column that is not set stays null rather than zero or false.
 */
package com.talsaria.bean;

import java.util.Date;

/**
 * AbstractTblSmsendTask
 * 待分拣的消息, one row of Tbl_SMSendTask; TblSmsendTask builds on it.
 */
public abstract class AbstractTblSmsendTask {

    /**
     * Row identifier, null after the no-argument constructor.
     */
    private Integer id;
    private String creatorId;
    private String taskName;
    private Integer smSendedNum;
    private String operationType;
    private String suboperationType;
    /**
     * Short, like the other status, type and level fields below.
     */
    private Short sendType;
    private String orgAddr;
    private String destAddr;
    private String smContent;
    private Date sendTime;
    private Short needStateReport;
    private String serviceId;
    private String feeType;
    private String feeCode;
    private String msgId;
    private Short smtype;
    private String messageId;
    private Short destAddrType;
    private Date subTime;
    private Short taskStatus;
    private Short sendLevel;
    private Short sendState;
    private Short tryTimes;
    /**
     * A Long, unlike the other counters, which are Integer or Short.
     */
    private Long count;
    private Integer successId;
    /**
     * reserve1 and reserve2 are set only by the full constructor; the minimal one leaves them
     * null.
     */
    private String reserve1;
    private String reserve2;

    /** default constructor */
    public AbstractTblSmsendTask() {
    }

    /** minimal constructor */
    public AbstractTblSmsendTask(Integer id, String creatorId, Integer smSendedNum,
                                 String operationType, String orgAddr, String destAddr, Date sendTime,
                                 Short smtype, String messageId, Short destAddrType, Date subTime,
                                 Short taskStatus, Short sendLevel, Short sendState) {
        // Copies the fourteen arguments as given, with no checks; taskName, suboperationType,
        // sendType, smContent, needStateReport, serviceId, feeType, feeCode, msgId, tryTimes,
        // count, successId, reserve1 and reserve2 stay null.
        this.id = id;
        this.creatorId = creatorId;
        this.smSendedNum = smSendedNum;
        this.operationType = operationType;
        this.orgAddr = orgAddr;
        this.destAddr = destAddr;
        this.sendTime = sendTime;
        this.smtype = smtype;
        this.messageId = messageId;
        this.destAddrType = destAddrType;
        this.subTime = subTime;
        this.taskStatus = taskStatus;
        this.sendLevel = sendLevel;
        this.sendState = sendState;
    }

    /** full constructor */
    public AbstractTblSmsendTask(Integer id, String creatorId, String taskName,
                                 Integer smSendedNum, String operationType,
                                 String suboperationType, Short sendType,
                                 String orgAddr, String destAddr, String smContent,
                                 Date sendTime, Short needStateReport, String serviceId,
                                 String feeType, String feeCode, String msgId,
                                 Short smtype, String messageId, Short destAddrType,
                                 Date subTime, Short taskStatus, Short sendLevel,
                                 Short sendState, Short tryTimes, Long count,
                                 Integer successId, String reserve1, String reserve2) {
        // Copies all twenty-eight arguments unchanged, nulls included; the argument order matches
        // the field order, so a caller fills a whole row in one call.
        this.id = id;
        this.creatorId = creatorId;
        this.taskName = taskName;
        this.smSendedNum = smSendedNum;
        this.operationType = operationType;
        this.suboperationType = suboperationType;
        this.sendType = sendType;
        this.orgAddr = orgAddr;
        this.destAddr = destAddr;
        this.smContent = smContent;
        this.sendTime = sendTime;
        this.needStateReport = needStateReport;
        this.serviceId = serviceId;
        this.feeType = feeType;
        this.feeCode = feeCode;
        this.msgId = msgId;
        this.smtype = smtype;
        this.messageId = messageId;
        this.destAddrType = destAddrType;
        this.subTime = subTime;
        this.taskStatus = taskStatus;
        this.sendLevel = sendLevel;
        this.sendState = sendState;
        this.tryTimes = tryTimes;
        this.count = count;
        this.successId = successId;
        this.reserve1 = reserve1;
        this.reserve2 = reserve2;
    }
}
