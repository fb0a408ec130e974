/*
 * Runs an endless background loop that resends pending A206 command records to connected devices.
 * Each round reads the distinct device codes of undeleted A206 records in cmd_send_record. It
 * hands one ResendTask per device to a fixed thread pool. It then waits on the shared count and
 * resending fields until every task of the round has finished. Per device, a cache entry under
 * peiqi:cmd:speech:<deviceCode> tracks the notification, its timestamps and its send count. reSend
 * uses that entry to space resends and to give up after three days.
 */
package com.valdanix.peiqi.data.service;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.mongodb.BasicDBObject;
import com.valdanix.common.protocol.BusinessDataEnum;
import com.valdanix.das.msg.DeviceMsg;
import com.valdanix.device.util.thread.NamedThreadFactory;
import com.valdanix.dms.dto.DeviceStatus;
import com.valdanix.dms.ui.IDmsFeignClient;
import com.valdanix.mps.api.dto.MyMsg;
import com.valdanix.mps.api.service.IMpsApiService;
import com.valdanix.peiqi.data.dao.mongo.ICmdSendRecordDao;
import com.valdanix.peiqi.data.dao.mongo.ISendRecordStatisticsDao;
import com.valdanix.peiqi.data.model.mongo.CmdSendRecord;
import com.valdanix.peiqi.data.model.mongo.SendRecordStatistics;
import com.valdanix.util.redis.ICentralCacheService;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import javax.annotation.PostConstruct;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Sort;
import org.springframework.data.mongodb.core.MongoTemplate;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.Query;
import org.springframework.stereotype.Component;

@Component
public class CacheMsgSendService implements Runnable {
    private static final Logger LOGGER = LoggerFactory.getLogger(CacheMsgSendService.class);
    /**
     * Three days in milliseconds: 3 × 24 × 60 × 60 × 1000 = 259,200,000. A tracked notification
     * older than this is given up instead of resent.
     */
    private static final Long TIME_OUT_MSEC = 3 *24* 60 * 60 * 1000L;
    /**
     * Minimum gap between the first send and the first resend is 40 s. Later resends need only
     * RETRAN_TIME, 20 s after lastSendTime.
     */
    private static final Long FIRST_RETRAN_TIME = 40 * 1000L;
    private static final Long RETRAN_TIME = 20 * 1000L;
    /**
     * The pool's core and maximum sizes are both twice the processor count, so an 8-core host gets
     * 16 threads.
     */
    private static final int THREAD_SIZE = Runtime.getRuntime().availableProcessors() *2;
    /**
     * Capacity of the pool's work queue. Once this many tasks are waiting, further submissions go
     * to the rejection handler.
     */
    private static final int QUEUE_SIZE = 1000000;
    @Autowired
    private MongoTemplate mongoTemplate;
    @Autowired
    private ICmdSendRecordDao cmdSendRecordDao;
    @Autowired
    private ISendRecordStatisticsDao sendRecordStatisticsDao;
    @Autowired
    private ICentralCacheService ccs;

    private ExecutorService executor;
    @Autowired
    private IDmsFeignClient dmsFeignClient;
    @Autowired
    private IMpsApiService mpsApiService;
    /**
     * Shared by the loop thread and every ResendTask: count is the number of tasks left in the
     * current round, and resending stays true until the last of them finishes.
     */
    private static AtomicInteger count = new AtomicInteger(0);
    private static volatile Boolean resending = false;

    @PostConstruct
    private void init() {
        executor = new ThreadPoolExecutor(THREAD_SIZE, THREAD_SIZE, 120, TimeUnit.SECONDS
                , new LinkedBlockingQueue(QUEUE_SIZE), new NamedThreadFactory("retran handler"),
                new RejectedExecutionHandler() {
                    // A rejected task is only logged and dropped; it does not run.
                    @Override
                    public void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
                        LOGGER.info("blocking queue full, drop execute task");
                    }
                });
        new Thread(this).start();
    }

    @Override
    public void run() {
        while (true) {
            try {
                LOGGER.info("start CacheMsgSend");
                // Only records with msgCode A206 that are not marked deleted count as pending.
                BasicDBObject filter = new BasicDBObject().append("msgCode", "A206").append("isDeleted", false);
                Long currentTime = System.currentTimeMillis();
                String collectionName = "cmd_send_record";
                // distinct yields each deviceCode once, so a device with several pending records
                // still gets a single task per round.
                Iterable<String> deviceCodesIte = mongoTemplate.getCollection(collectionName).distinct("deviceCode", filter, String.class);
                LOGGER.info("LoadneedReSendDevice costs:" + (System.currentTimeMillis() - currentTime));
                Collection<String> deviceCodes = Lists.newArrayList(deviceCodesIte);
                LOGGER.info("needReSendDeviceCount:" + deviceCodes.size());

                // Each task decrements count, and the task that reaches zero clears resending.
                // count must be set before any task is submitted.
                count = new AtomicInteger(deviceCodes.size());
                // With no devices, resending keeps its previous value, which is false at startup
                // and after every completed round, so the wait below ends at once.
                if (deviceCodes.size() > 0) {
                    resending = true;
                }
                for (Iterator it = deviceCodes.iterator(); it.hasNext(); ) {
                    String deviceCode = it.next().toString();
                    //调用线程执行重发任务
                    ResendTask task = new ResendTask(deviceCode);
                    executor.execute(task);
                }

                // Polls every 10 ms until the last task of this round clears resending, so the
                // next round starts only after this one ends.
                while (resending) {
                    try {
                        Thread.sleep(10);
                    } catch (Exception e) {
                        LOGGER.error(e.toString(), e);
                    }
                }
                LOGGER.info("end CacheMsgSend costs:" + (System.currentTimeMillis() - currentTime));
                // Pauses half a second between rounds. An exception anywhere in a round is logged
                // and the loop continues with the next round.
                Thread.sleep(500);
            } catch (Exception e) {
                LOGGER.error(e.toString(), e);
            }

        }
    }

    /**
     * Wraps one device's resend and decrements count in finally, so a task whose reSend throws
     * still counts toward ending the round.
     */
    public class ResendTask implements Runnable {
        private String deviceCode;

        public ResendTask(String deviceCode) {
            this.deviceCode = deviceCode;
        }

        @Override
        public void run() {
            try {
                reSend(deviceCode);
            } catch (Exception e) {
                LOGGER.error(e.toString(), e);
            } finally {
                int remain = count.decrementAndGet();
                LOGGER.info("[{}] resend finished, remain count:{}", deviceCode, remain);
                // Only the task that brings the count to zero clears resending, which releases the
                // loop thread's wait.
                if (remain == 0) {
                    resending = false;
                }
            }
        }
    }

    /*
    若设备在线，按照发送规则重发消息
     */
    private void reSend(String deviceCode) {
        // Returns early when the device status is missing or the device is not connected. If a
        // cache entry exists, it resends the oldest record for the cached notificationId once the
        // required gap has passed. Otherwise it starts tracking the device's oldest pending record
        // and sends it at once. Any exception is logged and swallowed.
        try {
            DeviceStatus deviceStatus = dmsFeignClient.getDeviceStatus(deviceCode).getRet();
            if (deviceStatus == null) {
                return;
            }
            boolean isConnected = deviceStatus.isConnected();
            if (!isConnected) {
                return;
            }
            //加载redis中的锁数据
            if (ccs.containsKey("peiqi:cmd:speech:" + deviceCode)) {
                // The entry holds notificationId, createTime, lastSendTime and sendTime, the last
                // being the number of sends so far. Values pass through String.valueOf before
                // parsing, so their stored numeric type does not matter.
                Map<String, Object> map = ccs.getObject("peiqi:cmd:speech:" + deviceCode, Map.class);
                String noticeId = String.valueOf(map.get("notificationId"));
                Long lastSendTime = Long.valueOf(String.valueOf(map.get("lastSendTime")));
                Integer sendTime = Integer.parseInt(map.get("sendTime").toString());
                //若第一次重发，等待超过40秒则执行
                if (sendTime == 1) {
                    if ((System.currentTimeMillis() - lastSendTime) < FIRST_RETRAN_TIME) {
                        return;
                    }
                } else {
                    if ((System.currentTimeMillis() - lastSendTime) < RETRAN_TIME) {
                        return;
                    }
                }
                Long currentTime = System.currentTimeMillis();
                // Finds the oldest undeleted A206 record for this device and the cached
                // notification. The single-item first page keeps only that record.
                Query query = Query.query(Criteria.where("deviceCode").is(deviceCode));
                query.addCriteria(Criteria.where("notificationId").is(noticeId));
                query.addCriteria(Criteria.where("msgCode").is("A206"));
                query.addCriteria(Criteria.where("isDeleted").is(false));
                query.with(Sort.by(Sort.Direction.ASC, "createTime"));

                Page<CmdSendRecord> resultPage = cmdSendRecordDao.find(query, PageRequest.of(0, 1));
                List<CmdSendRecord> cmdSendRecords = resultPage.getContent();
                LOGGER.info(deviceCode + " load first data costs:" + (System.currentTimeMillis() - currentTime));
                // With no matching record left, the entry is dropped. The next round then takes
                // the else branch and tracks the device's oldest pending record.
                if (cmdSendRecords == null || cmdSendRecords.size() == 0) {
                    ccs.removeObject("peiqi:cmd:speech:" + deviceCode);
                    return;
                }
                CmdSendRecord cmdSendRecord = cmdSendRecords.get(0);
                // The timeout counts from the cache entry's createTime, set when tracking began,
                // not from the record's own createTime.
                Long createTime = Long.valueOf(String.valueOf(map.get("createTime")));
                if ((System.currentTimeMillis() - createTime) > TIME_OUT_MSEC) {
                    LOGGER.info("deviceCode[{}] noticeId[{}] send time out", deviceCode, noticeId);
                    ccs.removeObject("peiqi:cmd:speech:" + deviceCode);//超过3天，不重发，删除锁
                    cmdSendRecordDao.delete(cmdSendRecord);
                    LOGGER.info("deviceCode[{}] send msg fail after 3 days msg[{}]", deviceCode, cmdSendRecord.toString());
                    // The statistics copy keeps the record's properties plus the last send time
                    // and send count. It is marked deleted, with response time 0.
                    SendRecordStatistics sendRecordStatistics = new SendRecordStatistics();
                    BeanUtils.copyProperties(cmdSendRecord, sendRecordStatistics);
                    sendRecordStatistics.setLastestSendTime(lastSendTime);
                    sendRecordStatistics.setSendTime(Integer.parseInt(String.valueOf(map.get("sendTime"))));
                    sendRecordStatistics.setDeleted(true);
                    sendRecordStatistics.setResponseTime(0L);
                    sendRecordStatisticsDao.save(sendRecordStatistics);
                    publishToKafka(cmdSendRecord);
                    return;
                }
                // Counts this send and stamps the time before sending. The next gap is therefore
                // measured from now, even if sendToDms then throws.
                map.put("sendTime", Integer.parseInt(String.valueOf(map.get("sendTime"))) + 1);
                map.put("lastSendTime", System.currentTimeMillis());
                ccs.putObject("peiqi:cmd:speech:" + deviceCode, map);
                sendToDms(cmdSendRecord);
            } else {
                // With no cache entry, the oldest pending record is sent immediately. Tracking
                // starts with sendTime 1 and both timestamps set to now.
                Long currentTime = System.currentTimeMillis();
                Query query = Query.query(Criteria.where("deviceCode").is(deviceCode));
                query.addCriteria(Criteria.where("msgCode").is("A206"));
                query.addCriteria(Criteria.where("isDeleted").is(false));
                query.with(Sort.by(Sort.Direction.ASC, "createTime"));

                Page<CmdSendRecord> resultPage = cmdSendRecordDao.find(query, PageRequest.of(0, 1));
                List<CmdSendRecord> cmdSendRecords = resultPage.getContent();
                LOGGER.info(deviceCode + " load data costs:" + (System.currentTimeMillis() - currentTime));
                if (cmdSendRecords == null || cmdSendRecords.size() == 0) {
                    return;
                }
                CmdSendRecord cmdSendRecord = cmdSendRecords.get(0);
                Map<String, Object> map = Maps.newHashMap();
                map.put("notificationId", cmdSendRecord.getNotificationId());
                map.put("createTime", System.currentTimeMillis());
                map.put("lastSendTime", System.currentTimeMillis());
                map.put("sendTime", 1);
                ccs.putObject("peiqi:cmd:speech:" + deviceCode, map);
                sendToDms(cmdSendRecord);
            }
        } catch (Exception exception) {
            LOGGER.error(exception.toString(), exception);
        }
    }

    /*
    发送消息到dms
     */
    private void sendToDms(CmdSendRecord cmdSendRecord) {
        // Splits the device code at index 5: the first five characters are the device type and the
        // rest the device id. For example, ABCDE123 gives type ABCDE and id 123. A code shorter
        // than five characters makes substring throw.
        String deviceCode = cmdSendRecord.getDeviceCode();
        DeviceMsg msg = DeviceMsg.newMsgFromCloud("A206", deviceCode.substring(0, 5),
                deviceCode.substring(5));
        //封装消息参数
        Map<String, Object> paramMap = Maps.newHashMap();
        paramMap.put("multiMediaDataFormat", cmdSendRecord.getMultiMediaDataFormat());
        paramMap.put("noticeData", cmdSendRecord.getNoticeData());
        paramMap.put("notificationId", cmdSendRecord.getNotificationId());
        paramMap.put("senderLabel", cmdSendRecord.getSenderLabel());
        // The record's runningNo travels under the parameter key runningNum.
        paramMap.put("runningNum", cmdSendRecord.getRunningNo());
        msg.setParams(paramMap);
        LOGGER.info("reSend: targetDeviceType[{}] targetDeviceId[{}]  msgCode[{}]  runningNo[{}]",
                new Object[]{deviceCode.substring(0, 5), deviceCode.substring(5), "A206", String.valueOf(paramMap.get("runningNum"))});
        dmsFeignClient.sendMsg(msg);
    }

    /**
     * 发送消息到 KAFKA
     */
    private void publishToKafka(CmdSendRecord cmdSendRecord) {
        // Reports a given-up notification as a message from the device to the cloud target, with
        // ackPacketCode A206 and resultCode 99. The message is handed to mpsApiService.putToQueue.
        MyMsg myMsg = new MyMsg();
        myMsg.setMsgCode("0000");
        myMsg.setSourceDeviceType(cmdSendRecord.getDeviceCode().substring(0, 5));
        myMsg.setSourceDeviceId(cmdSendRecord.getDeviceCode().substring(5));
        myMsg.setTargetDeviceType("CLOUD");
        myMsg.setTargetDeviceId("VORTEX__PLAT");
        myMsg.setTag(BusinessDataEnum.PEIQI_GENERATE_RES);
        Map<String, Object> paramMap = Maps.newHashMap();
        paramMap.put("noticeId", cmdSendRecord.getNotificationId());
        paramMap.put("ackPacketCode", "A206");
        paramMap.put("resultCode", "99");
        myMsg.setParams(paramMap);
        mpsApiService.putToQueue(myMsg);
    }
}
