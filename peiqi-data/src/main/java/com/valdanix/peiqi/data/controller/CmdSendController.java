/*
 * REST endpoints under device/peiqi/cmd hand each request to CmdSendService for text and speech
 * sends, recent-record lookup, clearing, history and statistics queries, or to
 * IDeviceUpgradeService for upgrades. Every handler that reaches its try block catches any
 * exception, logs it and returns a failure Result carrying the exception text. Success returns
 * Result.newSuccess, and list queries are wrapped in a QueryResult. The controller keeps no state
 * of its own beyond the two injected services.
 */
package com.valdanix.peiqi.data.controller;

import com.google.common.collect.Maps;
import com.valdanix.dto.QueryResult;
import com.valdanix.dto.Result;
import com.valdanix.peiqi.data.dto.MultiDeviceUpgradeDto;
import com.valdanix.peiqi.data.model.mongo.CmdSendRecord;
import com.valdanix.peiqi.data.model.mongo.SendRecordStatistics;
import com.valdanix.peiqi.data.service.CmdSendService;
import com.valdanix.peiqi.data.service.IDeviceUpgradeService;

import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * 排气项目-指令下发
 */
@RestController
@RequestMapping("device/peiqi/cmd")
public class CmdSendController {

    public static final Logger LOGGER = LoggerFactory.getLogger(CmdSendController.class);

    @Autowired
    private CmdSendService cmdSendService;

    @Autowired
    private IDeviceUpgradeService upgradeService;

    /**
     * Accepts a JSON body with deviceId, msgCode and an optional paramMap; because it is mapped
     * without a method, it answers any HTTP verb.
     */
    @RequestMapping(value = "send")
    public Result<?> send(@RequestBody Map<String, Object> params) {
        LOGGER.info(params.toString());
        // These casts run before the try block, so a non-string value escapes as a
        // ClassCastException instead of a failure Result.
        String deviceId = (String) params.get("deviceId");
        String msgCode = (String) params.get("msgCode");
        // Only A205 (text) and A206 (speech) are accepted; any other code, or none, returns a failure
        // before deviceId is read.
        if(!("A205".equals(msgCode) ||"A206".equals(msgCode) )){
           return Result.newFaild("msgCodes Wrong");
        }
        // A missing paramMap becomes an empty map, so the service never receives null.
        Map<String, Object> paramMap = (Map<String, Object>) params.get("paramMap");
        if(paramMap== null){
            paramMap = Maps.newHashMap();
        }
        try {
            // The first five characters are the device type and the rest the id, e.g. "ABCDE12345"
            // gives "ABCDE" and "12345". A null or shorter deviceId throws here and is returned as
            // a failure.
            String targetDeviceType = deviceId.substring(0, 5); // 前缀
            String targetDeviceId =  deviceId.substring(5);
            // The msgCode check above guarantees that one of these two branches runs.
            if(msgCode.equals("A205")){
                cmdSendService.sendText(targetDeviceType, targetDeviceId, paramMap);
            }else if(msgCode.equals("A206")){
                cmdSendService.sendSpeech(targetDeviceType,targetDeviceId,paramMap);
            }

        } catch (Exception e) {
            LOGGER.error(e.toString(), e);
            return Result.newFaild( e.toString());
        }
        return Result.newSuccess();
    }


    /**
     * 获取最近的发送信息
     * @param deviceCode
     * @return
     */
    @RequestMapping(value = "getRealTimeSendRecord")
    public Result<?> getRealTimeSendRecord(@RequestParam String deviceCode) {
        try {

            // Returns whatever map the service builds for this device; deviceCode is a required
            // request parameter, so Spring rejects a request without it before this runs.
            Map<String, Object> realTimeSendRecord = cmdSendService.getRealTimeSendRecord(deviceCode);
            return Result.newSuccess(realTimeSendRecord);
        }catch (Exception e) {
            LOGGER.error(e.toString(), e);
            return Result.newFaild(e.toString());
        }

    }


    @RequestMapping(value = "clearRecord")
    public Result<?> clearRealTimeRecord(@RequestParam String deviceCode,@RequestParam String noticeId) {
        try{
            LOGGER.info("clearRecord: deviceCode[{}] noticeId[{}]", deviceCode, noticeId);
            // Both parameters are required; the service decides which records deviceCode and
            // noticeId select.
            cmdSendService.deleteRecords(deviceCode,noticeId);
             return  Result.newSuccess();
        }catch (Exception e){
            LOGGER.error(e.toString(),e);
            return Result.newFaild(e.toString());
        }

    }

    /**
     * 获取历史下发信记录
     * @param deviceCode
     * @param beginTime
     * @param endTime
     * @param pageIndex 当前页
     * @param pageSize 每页数量
     * @return
     */
    @RequestMapping(value = "getSendRecords")
    public Result<?> getSendRecords(String deviceCode, Long beginTime, Long endTime, boolean isDeleted, Integer pageIndex, Integer pageSize) {
        try {

            // All filters are optional request parameters and reach the service as null when
            // absent, except the primitive isDeleted, which Spring sets to false.
            List<CmdSendRecord> sendRecordList = cmdSendService.getSendRecords(deviceCode, beginTime, endTime,  isDeleted,pageIndex, pageSize);
            // The count given to QueryResult is the size of this page, not a total across pages.
            return Result.newSuccess(new QueryResult( sendRecordList, sendRecordList.size()));
        }catch (Exception e) {
            LOGGER.error(e.toString(), e);
            return Result.newFaild(e.toString());
        }

    }


    /**
     * 获取历史下发记录统计
     * @param deviceCode
     * @param beginTime
     * @param endTime
     * @param maxSize 最大响应时间
     * @param minSize 最小响应时间
     * @param pageIndex 当前页
     * @param pageSize 每页数量
     * @return
     */
    @RequestMapping(value = "getSendRecordsStatistics")
    public Result<?> getSendRecordsStatistics(String deviceCode, Long beginTime, Long endTime,  Integer maxSize,  Integer minSize, Integer pageIndex, Integer pageSize) {
        try {
            // Filters pass through unchanged; as with getSendRecords, the QueryResult count is
            // only this page's size.
            List<SendRecordStatistics> sendRecordStatistics = cmdSendService.getSendRecordsStatistics(deviceCode, beginTime, endTime, maxSize, minSize, pageIndex, pageSize);
            return Result.newSuccess(new QueryResult(sendRecordStatistics, sendRecordStatistics.size()));
        } catch (Exception e) {
            LOGGER.error(e.toString(), e);
            return Result.newFaild(e.toString());
        }
    }

    /**
     * 获取消息平均响应速度
     * @param deviceCode
     * @param beginTime
     * @param endTime
     * @param maxSize 最大响应时间
     * @param minSize 最小响应时间
     * @return
     */
    @RequestMapping(value = "getMsgSendRate")
    public Result<?> getMsgSendStatistics(String deviceCode, Long beginTime, Long endTime, Integer maxSize, Integer minSize) {
        try {
            // Uses the same range filters as the statistics list but no paging; the service
            // returns the aggregate as a map.
            Map<String, Object> sendStatistics = cmdSendService.getSendStatistics( deviceCode, beginTime, endTime, maxSize, minSize);
            return Result.newSuccess(sendStatistics);
        } catch (Exception e) {
            LOGGER.error(e.toString(), e);
            return Result.newFaild(e.toString());
        }
    }

    /**
     * 升级指定的多个设备
     * @param multiDeviceUpgradeDto multiDeviceUpgradeDto
     * @return {@link Result<?>}
     */
    @RequestMapping(value = "upgrade", method = RequestMethod.POST)
    public Result<?> upgrade(@RequestBody MultiDeviceUpgradeDto multiDeviceUpgradeDto) {
        try {
            // Only this endpoint is restricted to POST; the body is bound to MultiDeviceUpgradeDto
            // and handed whole to the upgrade service.
            upgradeService.upgrade(multiDeviceUpgradeDto);
            return Result.newSuccess();
        } catch (Exception e) {
            LOGGER.error(e.toString(), e);
            return Result.newFaild(e.toString());
        }
    }
}
