/*
 * Holds one received message record as a plain mutable bean with no logic of its own: sender and
 * receiving numbers, raw content and receive time, plus codes for origin type, action, action
 * reason, service and protocol, and two pickup flags. Every field uses a wrapper type, so a value
 * never set stays null rather than defaulting to zero. The two constructors fill either the five
 * core fields or all sixteen; the getters and setters read and write the fields directly, with no
 * checks.
 */
package com.talsaria.bean;

import java.io.Serializable;
import java.util.Date;

/**
 * TblSmreceived
 */
public class TblSmreceived implements Serializable {

    /**
     * Plain integer identifier, not generated here; whatever the caller supplies is stored as is.
     */
    private Integer smId; // 业务标识
    private String orgAddr; // 手机号码
    private String destAddr;   // 企业长代码
    private String smContent; // 短信原始内容
    private Date recvTime; //网关最近一次提交时间
    private Integer reserve1; //备用字段
    private String reserve2; //备用字段
    /**
     * A wrapper Short, so an unset business type is null, unlike the primitive sm_type kept by the
     * send-result bean.
     */
    private Short smtype; 	//业务类型
    private String messageId;  //此messageid为上行消息表的主键值
    private Short orgAddrType; /*源地址类型：{0｜个人，1｜服务号码，2｜短信网关号码，3｜外网邮件网关，4｜系统接口，5｜自接(http网关)}
	 CAUTION! 目前只能是0或4*/
    private Short actionId; /*动作ID：{0|错误格式/非签收/非退订,1|签收,2|退订}*/
    private Short actionReasonId; /*动作原因ID：{0|无,1|用户发送,2|错误格式}*/
    private String serviceId; /*业务ID，目前统一为public*/
    private String protocolType; /*协议类型：{SMGP，CMPP，SGIP,...}*/
    /**
     * The stored value is only ever what a caller sets; nothing in this class flips it after a
     * pickup.
     */
    private Short readed; //网关取走为0
    private Short droped; //后台取走为0

    /**
     * Leaves every field null; the setters are then used to fill it.
     */
    public TblSmreceived() {
    }

    /**
     * minimal constructor
     */
    public TblSmreceived(Integer smId, String orgAddr, String destAddr,
                         String smContent, Date recvTime) {
        // Only these five are set; the other eleven fields (reserve1 through droped) stay null
        // until their setters are called.
        this.smId = smId;
        this.orgAddr = orgAddr;
        this.destAddr = destAddr;
        this.smContent = smContent;
        this.recvTime = recvTime;
    }

    /**
     * full constructor
     */
    public TblSmreceived(Integer smId, String orgAddr, String destAddr,
                         String smContent, Date recvTime, Integer reserve1, String reserve2,
                         Short smtype, String messageId, Short orgAddrType, Short actionId, Short actionReasonId
            , String serviceId, String protocolType, Short readed, Short droped) {
        // Copies all sixteen arguments in declaration order; a null argument is stored as null.
        this.smId = smId;
        this.orgAddr = orgAddr;
        this.destAddr = destAddr;
        this.smContent = smContent;
        this.recvTime = recvTime;
        this.reserve1 = reserve1;
        this.reserve2 = reserve2;
        this.smtype = smtype;
        this.messageId = messageId;
        this.orgAddrType = orgAddrType;
        this.actionId = actionId;
        this.actionReasonId = actionReasonId;
        this.serviceId = serviceId;
        this.protocolType = protocolType;
        this.readed = readed;
        this.droped = droped;
    }


    public Integer getSmId() {
        return this.smId;
    }

    public void setSmId(Integer smId) {
        this.smId = smId;
    }

    public String getOrgAddr() {
        return this.orgAddr;
    }

    public void setOrgAddr(String orgAddr) {
        this.orgAddr = orgAddr;
    }

    public String getDestAddr() {
        return this.destAddr;
    }

    public void setDestAddr(String destAddr) {
        this.destAddr = destAddr;
    }

    public String getSmContent() {
        return this.smContent;
    }

    public void setSmContent(String smContent) {
        this.smContent = smContent;
    }

    public Date getRecvTime() {
        return this.recvTime;
    }

    public void setRecvTime(Date recvTime) {
        this.recvTime = recvTime;
    }

    public Integer getReserve1() {
        return reserve1;
    }

    public void setReserve1(Integer reserve1) {
        this.reserve1 = reserve1;
    }

    public String getReserve2() {
        return reserve2;
    }

    public void setReserve2(String reserve2) {
        this.reserve2 = reserve2;
    }

    public Short getSmtype() {
        return smtype;
    }

    public void setSmtype(Short smtype) {
        this.smtype = smtype;
    }

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public Short getOrgAddrType() {
        return orgAddrType;
    }

    public void setOrgAddrType(Short orgAddrType) {
        this.orgAddrType = orgAddrType;
    }

    public Short getActionId() {
        return actionId;
    }

    public void setActionId(Short actionId) {
        this.actionId = actionId;
    }

    public Short getActionReasonId() {
        return actionReasonId;
    }

    public void setActionReasonId(Short actionReasonId) {
        this.actionReasonId = actionReasonId;
    }

    public String getServiceId() {
        return serviceId;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    public String getProtocolType() {
        return protocolType;
    }

    public void setProtocolType(String protocolType) {
        this.protocolType = protocolType;
    }

    public Short getReaded() {
        return readed;
    }

    public void setReaded(Short readed) {
        this.readed = readed;
    }

    public Short getDroped() {
        return droped;
    }

    public void setDroped(Short droped) {
        this.droped = droped;
    }

}
