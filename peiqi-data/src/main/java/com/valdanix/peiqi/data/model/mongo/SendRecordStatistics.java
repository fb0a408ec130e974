/*
 * Mongo document for the send_record_statistics collection. It mirrors CmdSendRecord's identifying
 * and timing fields but has no notice text or delete time. CmdSendController returns lists of it
 * from getSendRecordsStatistics, which filters by device, time range and a response-time range. It
 * is a plain bean set through setters, with no toString.
 */
package com.valdanix.peiqi.data.model.mongo;

import org.springframework.data.annotation.Id;
import org.springframework.data.mongodb.core.mapping.Document;

/**
 * Description:  下发统计记录模型
 */
@Document(collection = "send_record_statistics")
public class SendRecordStatistics {

    /**
     * Becomes the _id key; Spring Data fills in a generated ObjectId string when it is null on
     * save.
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

    private Integer dataLength; //数据长度
    /**
     * Integer with no unit given, unlike the Long time fields.
     */
    private Integer sendTime;

    private Long lastestSendTime; //最后发送的时间


    /**
     * The value the statistics endpoints range-filter by through the controller's maxSize and
     * minSize.
     */
    private Long responseTime; //响应时间

    /**
     * Stored as isDeleted but exposed to Jackson as deleted through isDeleted() and setDeleted();
     * unlike CmdSendRecord, no delete time is kept.
     */
    private boolean isDeleted; //是否被删除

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

    public boolean isDeleted() {
        return isDeleted;
    }

    public void setDeleted(boolean deleted) {
        isDeleted = deleted;
    }

    public Long getResponseTime() {
        return responseTime;
    }

    public void setResponseTime(Long responseTime) {
        this.responseTime = responseTime;
    }
}
