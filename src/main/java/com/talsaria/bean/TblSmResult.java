package com.talsaria.bean;

import java.io.Serializable;
import java.util.Date;

/**
 * TblSmResult
 * 发送结果表
 */
public class TblSmResult implements Serializable {
    /**
     * Fixed version number, so any field change breaks deserialization of instances stored or sent
     * under the old layout.
     */
    private static final long serialVersionUID = 1L;
    private Integer Id; // 标识，自增
    /**
     * Primitive short, unlike the other numeric fields, so it defaults to 0 and can never be null.
     */
    private short sm_type; // 业务类型
    private Integer SM_ID; // 外部业务ID
    private Date SubTime; // 提交时间
    private String orgAddr; // 源码号码
    private String destAddr;   // 目的号码
    private String smContent; // 下发短信内容
    private Date sendTime; // 定时发送时间
    private String msgID; // 短信编号ID
    private String serviceID; // 计费类型
    /**
     * Held as a String, so the codes 1, 9, 3 and 0 are compared as text, not as numbers.
     */
    private String feeUserType; //1/手机发送 9/手机接收 3/伪码 0/指定
    private String feeTerminalID; //计费号码
    /**
     * Boxed Short, so null stands for "not set" and differs from 0 (ASCII).
     */
    private Short msgFmt; //0/ ASCII 3/短信写码 4/二进制 8/UCS2编码
    private String feeType; //资费类别（参考sm30）
    private Integer feeCode; //资费代码（参考sm30）
    private Date ValidTime; // 信息生存有效时间
    /**
     * SentTime and sendTime differ only in case; SentTime is the last gateway submit, sendTime is
     * the scheduled time.
     */
    private Date SentTime; //网关最近一次提交时间
    private String msgStatus; //状态报告（成功/失败）
    private Short tryTimes; //发送次数
    private String recvStatus; //短信发送后Report状态（成功/失败）
    private Date recvTime; //上行时间
    /**
     * Used as the batch number although it is named reserve1.
     */
    private Integer reserve1; //批次号
    private String reserve2; //备用字段2
    private String creatorID; //上层业务分配的任务id
    /**
     * smType is a separate field from sm_type; the getter names getSmType and getSm_type keep them
     * apart.
     */
    private Short smType; /*短信编码类型：{0｜普通短信,15｜含头的普通短信,8｜长短信,10｜含头的长短信}*/
    /**
     * MessageID and msgID are separate fields; MessageID is the one assigned by the gateway.
     */
    private String MessageID; //短信下发唯一标示码，由网关分配
    private Short destAddrType; /*目的地址类型：{1｜系统接口，6｜自接(WEBSERVICE)}*/

    /**
     * No-argument constructor lets reflection-based mappers build the object and fill it through
     * the setters.
     */
    public TblSmResult() {
    }

    /**
     * @return Id 标识，自增
     */
    public Integer getId() {
        return Id;
    }

    /**
     * @set Id 标识，自增
     */
    public void setId(Integer Id) {
        this.Id = Id;
    }

    /**
     * @return sm_type 业务类型
     */
    public short getSm_type() {
        return sm_type;
    }

    /**
     * @set sm_type 业务类型
     */
    public void setSm_type(short sm_type) {
        this.sm_type = sm_type;
    }

    /**
     * @return SM_ID 外部业务ID
     */
    public Integer getSM_ID() {
        return SM_ID;
    }

    /**
     * @set SM_ID 外部业务ID
     */
    public void setSM_ID(Integer SM_ID) {
        this.SM_ID = SM_ID;
    }

    /**
     * @return SubTime 提交时间
     */
    public Date getSubTime() {
        return SubTime;
    }

    /**
     * @set SubTime 提交时间
     */
    public void setSubTime(Date SubTime) {
        this.SubTime = SubTime;
    }

    /**
     * @return orgAddr 源码号码
     */
    public String getOrgAddr() {
        return orgAddr;
    }

    /**
     * @set orgAddr 源码号码
     */
    public void setOrgAddr(String orgAddr) {
        this.orgAddr = orgAddr;
    }

    /**
     * @return destAddr 目的号码
     */
    public String getDestAddr() {
        return destAddr;
    }

    /**
     * @set destAddr 目的号码
     */
    public void setDestAddr(String destAddr) {
        this.destAddr = destAddr;
    }

    /**
     * @return smContent 下发短信内容
     */
	
	public String getSmContent() {
        return smContent;
    }

    /**
     * @set smContent 下发短信内容
     */

	
    public void setSmContent(String smContent) {
        this.smContent = smContent;
    }

    /**
     * @return sendTime 定时发送时间
     */
    public Date getSendTime() {
        return sendTime;
    }

    /**
     * @set sendTime 定时发送时间
     */
    public void setSendTime(Date sendTime) {
        this.sendTime = sendTime;
    }

    /**
     * @return msgID 短信编号ID
     */
    public String getMsgID() {
        return msgID;
    }

    /**
     * @set msgID 短信编号ID
     */
    public void setMsgID(String msgID) {
        this.msgID = msgID;
    }

    /**
     * @return serviceID 计费类型
     */
    public String getServiceID() {
        return serviceID;
    }

    /**
     * @set serviceID 计费类型
     */
    public void setServiceID(String serviceID) {
        this.serviceID = serviceID;
    }

    /**
     * @return feeUserType 1/手机发送 9/手机接收 3/伪码 0/指定
     */
    public String getFeeUserType() {
        return feeUserType;
    }

    /**
     * @set feeUserType 1/手机发送 9/手机接收 3/伪码 0/指定
     */
    public void setFeeUserType(String feeUserType) {
        this.feeUserType = feeUserType;
    }

    /**
     * @return feeTerminalID 计费号码
     */
    public String getFeeTerminalID() {
        return feeTerminalID;
    }

    /**
     * @set feeTerminalID 计费号码
     */
    public void setFeeTerminalID(String feeTerminalID) {
        this.feeTerminalID = feeTerminalID;
    }

    /**
     * @return msgFmt 0/ ASCII 3/短信写码 4/二进制 8/UCS2编码
     */
    public Short getMsgFmt() {
        return msgFmt;
    }

    /**
     * @set msgFmt 0/ ASCII 3/短信写码 4/二进制 8/UCS2编码
     */
    public void setMsgFmt(Short msgFmt) {
        this.msgFmt = msgFmt;
    }

    /**
     * @return feeType 资费类别（参考sm30）
     */
    public String getFeeType() {
        return feeType;
    }

    /**
     * @set feeType 资费类别（参考sm30）
     */
    public void setFeeType(String feeType) {
        this.feeType = feeType;
    }

    /**
     * @return feeCode 资费代码（参考sm30）
     */
    public Integer getFeeCode() {
        return feeCode;
    }

    /**
     * @set feeCode 资费代码（参考sm30）
     */
    public void setFeeCode(Integer feeCode) {
        this.feeCode = feeCode;
    }

    /**
     * @return ValidTime 信息生存有效时间
     */
    public Date getValidTime() {
        return ValidTime;
    }

    /**
     * @set ValidTime 信息生存有效时间
     */
    public void setValidTime(Date ValidTime) {
        this.ValidTime = ValidTime;
    }

    /**
     * @return SentTime 网关最近一次提交时间
     */
    public Date getSentTime() {
        return SentTime;
    }

    /**
     * @set SentTime 网关最近一次提交时间
     */
    public void setSentTime(Date SentTime) {
        this.SentTime = SentTime;
    }

    /**
     * @return msgStatus 状态报告（成功/失败）
     */
    public String getMsgStatus() {
        return msgStatus;
    }

    /**
     * @set msgStatus 状态报告（成功/失败）
     */
    public void setMsgStatus(String msgStatus) {
        this.msgStatus = msgStatus;
    }

    /**
     * @return tryTimes 发送次数
     */
    public Short getTryTimes() {
        return tryTimes;
    }

    /**
     * @set tryTimes 发送次数
     */
    public void setTryTimes(Short tryTimes) {
        this.tryTimes = tryTimes;
    }

    /**
     * @return recvStatus 短信状态（成功/失败）
     */
    public String getRecvStatus() {
        return recvStatus;
    }

    /**
     * @set recvStatus 短信状态（成功/失败）
     */
    public void setRecvStatus(String recvStatus) {
        this.recvStatus = recvStatus;
    }

    /**
     * @return recvTime 上行时间
     */
    public Date getRecvTime() {
        return recvTime;
    }

    /**
     * @set recvTime 上行时间
     */
    public void setRecvTime(Date recvTime) {
        this.recvTime = recvTime;
    }

    /**
     * @return reserve1 备用字段1，用来存批次号
     */
    public Integer getReserve1() {
        return reserve1;
    }

    /**
     * @set reserve1 备用字段1，用来存批次号
     */
    public void setReserve1(Integer reserve1) {
        this.reserve1 = reserve1;
    }

    /**
     * @return reserve2 备用字段2
     */
    public String getReserve2() {
        return reserve2;
    }

    /**
     * @set reserve2 备用字段2
     */
    public void setReserve2(String reserve2) {
        this.reserve2 = reserve2;
    }

    /**
     * @return creatorID 上层业务分配的任务id
     */
    public String getCreatorID() {
        return creatorID;
    }

    /**
     * @set creatorID 上层业务分配的任务id
     */
    public void setCreatorID(String creatorID) {
        this.creatorID = creatorID;
    }

    /**
     * @return smType 短信编码类型：{0｜普通短信,15｜含头的普通短信,8｜长短信,10｜含头的长短信}
     */
    public Short getSmType() {
        return smType;
    }

    /**
     * @set smType 短信编码类型：{0｜普通短信,15｜含头的普通短信,8｜长短信,10｜含头的长短信}
     */
    public void setSmType(Short smType) {
        this.smType = smType;
    }

    /**
     * @return MessageID 短信下发唯一标示码，由网关分配
     */
    public String getMessageID() {
        return MessageID;
    }

    /**
     * @set MessageID 短信下发唯一标示码，由网关分配
     */
    public void setMessageID(String MessageID) {
        this.MessageID = MessageID;
    }

    /**
     * @return destAddrType 目的地址类型：{1｜系统接口，6｜自接(WEBSERVICE)}
     */
    public Short getDestAddrType() {
        return destAddrType;
    }

    /**
     * @set destAddrType 目的地址类型：{1｜系统接口，6｜自接(WEBSERVICE)}
     */
    public void setDestAddrType(Short destAddrType) {
        this.destAddrType = destAddrType;
    }

    /**
     * Pairs are appended with no separator, so values run into the next key, e.g.
     * "Id=5sm_type=0SM_ID=null".
     */
    @Override
    public String toString() {
        // Null fields print as "null" instead of throwing, because StringBuilder.append accepts
        // null.
        StringBuilder sb = new StringBuilder();
        sb.append("Id=").append(Id);
        sb.append("sm_type=").append(sm_type);
        sb.append("SM_ID=").append(SM_ID);
        sb.append("SubTime=").append(SubTime);
        sb.append("orgAddr=").append(orgAddr);
        sb.append("destAddr=").append(destAddr);
        sb.append("smContent=").append(smContent);
        sb.append("sendTime=").append(sendTime);
        sb.append("msgID=").append(msgID);
        sb.append("serviceID=").append(serviceID);
        sb.append("feeUserType=").append(feeUserType);
        sb.append("feeTerminalID=").append(feeTerminalID);
        sb.append("msgFmt=").append(msgFmt);
        sb.append("feeType=").append(feeType);
        sb.append("feeCode=").append(feeCode);
        sb.append("ValidTime=").append(ValidTime);
        sb.append("SentTime=").append(SentTime);
        sb.append("msgStatus=").append(msgStatus);
        sb.append("tryTimes=").append(tryTimes);
        sb.append("recvStatus=").append(recvStatus);
        sb.append("recvTime=").append(recvTime);
        sb.append("reserve1=").append(reserve1);
        sb.append("reserve2=").append(reserve2);
        sb.append("creatorID=").append(creatorID);
        sb.append("smType=").append(smType);
        sb.append("MessageID=").append(MessageID);
        sb.append("destAddrType=").append(destAddrType);
        return sb.toString();
    }
}
