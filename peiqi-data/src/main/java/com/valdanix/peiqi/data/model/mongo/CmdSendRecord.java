/*
 * Mongo document for the cmd_send_record collection, one record per command sent to a device. It
 * holds the message code, running number, notification id, sender, data format and length, the
 * notice text, send and response timing, and a soft-delete flag with its time. It is a plain bean
 * filled through setters, and CmdSendController returns lists of it from getSendRecords. Spring
 * Data maps fields to document keys by their field names.
 */
package com.valdanix.peiqi.data.model.mongo;

import org.springframework.data.annotation.Id;
import org.springframework.data.mongodb.core.mapping.Document;

/**
 * 指令下发记录 数据模板
 */
@Document(collection = "cmd_send_record")
public class CmdSendRecord {

    /**
     * Mapped to the document's _id; if null when saved, Spring Data generates an ObjectId and
     * stores its string form.
     */
    @Id
    private String id;
    private Long createTime;//创建的时间

    private String deviceCode; //发送的设备号
    private String msgCode;//消息code
    private Integer runningNo; //流水号
    private String notificationId;  //通知ID

    private String multiMediaDataFormat; //发送数据编码

    private String senderLabel; //发送者标识

    /**
     * Holds the notice content itself, which SendRecordStatistics does not keep.
     */
    private String noticeData;//提示内容

    private Integer dataLength; //数据长度
    /**
     * Integer, unlike the Long time fields, and with no unit given in this class.
     */
    private Integer sendTime;

    private Long lastestSendTime; //最后发送的时间
    private Long responseTime; //响应时间

    /**
     * Stored under the key isDeleted, while the getter and setter name the bean property deleted,
     * so JSON produced by Jackson shows deleted.
     */
    private boolean isDeleted; //是否被删除
    /**
     * Kept beside isDeleted so a soft-deleted record keeps when it was removed; nothing in this
     * class sets it automatically.
     */
    private Long deleteTime; //删除时间

    public String getDeviceCode() {
        return deviceCode;
    }

    public void setDeviceCode(String deviceCode) {
        this.deviceCode = deviceCode;
    }

    public String getMsgCode() {
        return msgCode;
    }

    public void setMsgCode(String msgCode) {
        this.msgCode = msgCode;
    }

    public Integer getRunningNo() {
        return runningNo;
    }

    public void setRunningNo(Integer runningNo) {
        this.runningNo = runningNo;
    }

    public String getNotificationId() {
        return notificationId;
    }

    public void setNotificationId(String notificationId) {
        this.notificationId = notificationId;
    }

    public String getMultiMediaDataFormat() {
        return multiMediaDataFormat;
    }

    public void setMultiMediaDataFormat(String multiMediaDataFormat) {
        this.multiMediaDataFormat = multiMediaDataFormat;
    }

    public String getSenderLabel() {
        return senderLabel;
    }

    public void setSenderLabel(String senderLabel) {
        this.senderLabel = senderLabel;
    }

    public String getNoticeData() {
        return noticeData;
    }

    public void setNoticeData(String noticeData) {
        this.noticeData = noticeData;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Integer getDataLength() {
        return dataLength;
    }

    public void setDataLength(Integer dataLength) {
        this.dataLength = dataLength;
    }

    public Integer getSendTime() {
        return sendTime;
    }

    public void setSendTime(Integer sendTime) {
        this.sendTime = sendTime;
    }

    public Long getLastestSendTime() {
        return lastestSendTime;
    }

    public void setLastestSendTime(Long lastestSendTime) {
        this.lastestSendTime = lastestSendTime;
    }

    public Long getResponseTime() {
        return responseTime;
    }

    public void setResponseTime(Long responseTime) {
        this.responseTime = responseTime;
    }

    public boolean isDeleted() {
        return isDeleted;
    }

    public void setDeleted(boolean deleted) {
        isDeleted = deleted;
    }

    public Long getDeleteTime() {
        return deleteTime;
    }

    public void setDeleteTime(Long deleteTime) {
        this.deleteTime = deleteTime;
    }

    /**
     * Lists every field, including noticeData, so logging a record writes out the notice content.
     */
    @Override
    public String toString() {
        return "CmdSendRecord{" +
                "id='" + id + '\'' +
                ", createTime=" + createTime +
                ", deviceCode='" + deviceCode + '\'' +
                ", msgCode='" + msgCode + '\'' +
                ", runningNo=" + runningNo +
                ", notificationId='" + notificationId + '\'' +
                ", multiMediaDataFormat='" + multiMediaDataFormat + '\'' +
                ", senderLabel='" + senderLabel + '\'' +
                ", noticeData='" + noticeData + '\'' +
                ", dataLength=" + dataLength +
                ", sendTime=" + sendTime +
                ", lastestSendTime=" + lastestSendTime +
                ", responseTime=" + responseTime +
                ", isDeleted=" + isDeleted +
                ", deleteTime=" + deleteTime +
                '}';
    }
}
