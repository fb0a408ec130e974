package com.valdanix.peiqi.data.service;

import java.util.Map;

/**
 * Sends text and speech to a device by serial number; both send methods throw checked Exception
 * for callers to handle.
 */
public interface ICmdSendService {
    //发送文本
    void sendText(String serialNo,String text,Map<String,Object> params) throws Exception;
    //发送语音
    void sendSpeech(String serialNo,String text,Map<String,Object> params) throws Exception;
    //删除文本语音下发记录
    void deleteRecords(String serialNo, String ids);
    //查询实时数据
    Map<String,Object> getRealTimeSendRecord(String serialNo);
    //查询文本语音下发记录
    Map<String,Object> getSendStatistics(String serialNo,Long startTime,Long endTime,Integer pageNo,Integer pageSize);
}
