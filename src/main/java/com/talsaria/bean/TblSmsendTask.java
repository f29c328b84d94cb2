/*
 * Represents a message task waiting to be sorted, with no fields or behaviour of its own. Each of
 * its three constructors hands its arguments straight to AbstractTblSmsendTask, so all state,
 * accessors and defaults come from that superclass.
 */
package com.talsaria.bean;

import java.io.Serializable;
import java.util.Date;

/**
 * TblSmsendTask
 * 待分拣的消息
 */
public class TblSmsendTask extends AbstractTblSmsendTask implements Serializable {

    // Constructors

    /** default constructor */
    public TblSmsendTask() {
    }

    /** minimal constructor */
    public TblSmsendTask(Integer id, String creatorId, Integer smSendedNum,
                         String operationType, String orgAddr, String destAddr, Date sendTime,
                         Short smtype, String messageId, Short destAddrType, Date subTime,
                         Short taskStatus, Short sendLevel, Short sendState) {
        // Passes the fourteen core task values to the superclass in the same order; fields not
        // listed here, such as content and fee details, are left to the superclass's defaults.
        super( id,  creatorId,  smSendedNum,
                 operationType,  orgAddr,  destAddr,  sendTime,
                 smtype,  messageId,  destAddrType,  subTime,
                 taskStatus,  sendLevel,  sendState);
    }

    /** full constructor */
    public TblSmsendTask(Integer id, String creatorId, String taskName,
                         Integer smSendedNum, String operationType,
                         String suboperationType, Short sendType,
                         String orgAddr, String destAddr, String smContent,
                         Date sendTime, Short needStateReport, String serviceId,
                         String feeType, String feeCode, String msgId,
                         Short smtype, String messageId, Short destAddrType,
                         Date subTime, Short taskStatus, Short sendLevel,
                         Short sendState, Short tryTimes, Long count,
                         Integer successId, String reserve1, String reserve2) {
        // Forwards all twenty-eight values unchanged and in order, so argument order must match
        // the superclass constructor exactly.
        super( id,  creatorId,  taskName,
                 smSendedNum,  operationType,   suboperationType,  sendType,
                 orgAddr,  destAddr,  smContent,  sendTime,  needStateReport,
                 serviceId,  feeType,  feeCode,  msgId,  smtype,
                 messageId,  destAddrType,  subTime,
                 taskStatus,  sendLevel,  sendState,
                 tryTimes,  count,  successId,  reserve1,  reserve2);
    }

}
