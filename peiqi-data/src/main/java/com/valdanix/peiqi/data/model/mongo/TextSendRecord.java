/*
 * Maps one text notification sent to a device onto a MongoDB document in text_send_record. Callers
 * fill it only through setters, and the notification id is the one value the class gives back.
 */
package com.valdanix.peiqi.data.model.mongo;

import org.springframework.data.annotation.Id;
import org.springframework.data.mongodb.core.mapping.Document;

/**
 * 文本下发记录: a text (A205) waiting for the device's answer, matched by its running number.
 */
@Document(collection = "text_send_record")
public class TextSendRecord {

    @Id
    private String id;
    private Long createTime;//创建的时间
    private String deviceCode; //发送的设备号
    private String msgCode;//消息code
    /**
     * Copied into the outgoing packet's runningNum. The device quotes the same number in its
     * answer, which is how the record is found again.
     */
    private Integer runningNo; //流水号
    private String notificationId;  //通知ID
    private String senderLabel; //发送者标识
    private String noticeData;//提示内容
    private Integer dataLength; //数据长度
    private Long lastestSendTime; //最后发送的时间
    /**
     * Stored under the key isDeleted, as the field is named, not under deleted as the setter
     * suggests. A newly sent text is saved with false.
     */
    private boolean isDeleted; //是否被删除

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    public void setDeviceCode(String deviceCode) {
        this.deviceCode = deviceCode;
    }

    public void setMsgCode(String msgCode) {
        this.msgCode = msgCode;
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

    public void setSenderLabel(String senderLabel) {
        this.senderLabel = senderLabel;
    }

    public void setNoticeData(String noticeData) {
        this.noticeData = noticeData;
    }

    public void setDataLength(Integer dataLength) {
        this.dataLength = dataLength;
    }

    public void setLastestSendTime(Long lastestSendTime) {
        this.lastestSendTime = lastestSendTime;
    }

    public void setDeleted(boolean deleted) {
        isDeleted = deleted;
    }
}
