package com.valdanix.peiqi.data.service;

import java.util.Map;

/**
 * Sends text and speech to a device, given by its type and id; both send methods throw checked
 * Exception for callers to handle.
 */
public interface ICmdSendService {
    //发送文本
    void sendText(String targetDeviceType,String targetDeviceId,Map<String,Object> paramMap) throws Exception;
    //发送语音
    void sendSpeech(String targetDeviceType,String targetDeviceId,Map<String,Object> paramMap) throws Exception;
    //删除文本语音下发记录
    void deleteRecords(String deviceCode, String noticeId);
    //查询实时数据
    Map<String,Object> getRealTimeSendRecord(String deviceCode);
    //查询文本语音下发记录
    Map<String,Object> getSendStatistics(String deviceCode,Long beginTime,Long endTime,Integer maxSize,Integer minSize);
}
