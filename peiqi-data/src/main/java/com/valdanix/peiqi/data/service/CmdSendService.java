/*
 * Sends text notices (A205) and audio notices (A206) to PEIQI devices and tracks each one until
 * the device acknowledges it. sendText and sendSpeech first call saveSendRecord, which checks the
 * params, stores a pending record and writes a 16-bit running number into paramMap; they then send
 * a DeviceMsg built from that same map. For audio, a cache entry per device marks a speech as in
 * flight and holds back later audio sends to that device. processResponse matches the
 * acknowledgement, clears that entry, moves the record into the statistics collection and
 * publishes a result. The other methods delete or query these records.
 */
package com.valdanix.peiqi.data.service;

import com.google.common.collect.Maps;
import com.valdanix.common.protocol.BusinessDataEnum;
import com.valdanix.common.protocol.util.RunningNumberFactory;
import com.valdanix.das.msg.DeviceMsg;
import com.valdanix.das.msg.IMsg;
import com.valdanix.dms.ui.IDmsFeignClient;
import com.valdanix.mps.api.dto.MyMsg;
import com.valdanix.mps.api.service.IMpsApiService;
import com.valdanix.peiqi.data.dao.mongo.ICmdSendRecordDao;
import com.valdanix.peiqi.data.dao.mongo.ISendRecordStatisticsDao;
import com.valdanix.peiqi.data.dao.mongo.ITextSendRecordDao;
import com.valdanix.peiqi.data.model.mongo.CmdSendRecord;
import com.valdanix.peiqi.data.model.mongo.SendRecordStatistics;
import com.valdanix.peiqi.data.model.mongo.TextSendRecord;
import com.valdanix.util.redis.ICentralCacheService;

import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Sort;
import org.springframework.data.mongodb.core.MongoTemplate;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.Query;
import org.springframework.stereotype.Service;

@Service
public class CmdSendService implements ICmdSendService {
	private static final Logger LOGGER = LoggerFactory.getLogger(CmdSendService.class);
	@Autowired
	private ICmdSendRecordDao cmdSendRecordDao;
	@Autowired
	private ISendRecordStatisticsDao sendRecordStatisticsDao;
	@Autowired
	private ITextSendRecordDao textSendRecordDao;
	@Autowired
	private IMpsApiService mpsApiService;
	@Autowired
	private IDmsFeignClient dmsFeignClient;
	/**
	 * Holds the in-flight speech entries under "peiqi:cmd:speech:" followed by device type and id;
	 * sendSpeech writes them, and processResponse and getRealTimeSendRecord read them with that
	 * same key.
	 */
	@Autowired
	private ICentralCacheService ccs;
	@Autowired
	private MongoTemplate mongoTemplate;
	
	/**
	 * 下发文本到设备,除了要发送到设备外，要记录到数据库,方便后续回复
	 */
	public void sendText(String targetDeviceType, String targetDeviceId,
			Map<String, Object> paramMap) throws Exception {
		// The record is saved first because saveSendRecord checks the params and puts runningNum
		// into paramMap, which the DeviceMsg below carries and the device echoes back; any
		// exception there stops the send.
		saveSendRecord(targetDeviceType, targetDeviceId, "A205", paramMap);
		
		DeviceMsg msg = DeviceMsg.newMsgFromCloud("A205", targetDeviceType, targetDeviceId);
		msg.setParams(paramMap);
		LOGGER.info("send: targetDeviceType[{}] targetDeviceId[{}]  msgCode[{}]  paramMap[{}] runningNo[{}]",
    			targetDeviceType,targetDeviceId,"A205",paramMap,String.valueOf(paramMap.get("runningNum")));
		dmsFeignClient.sendMsg(msg);
	}

	/**
	 * 下发音频到设备,除了要发送到设备外，要记录到数据库,方便后续回复
	 */
	public void sendSpeech(String targetDeviceType, String targetDeviceId,
			Map<String, Object> paramMap) throws Exception {
		// The pending record is stored even when the in-flight check below returns early, so the
		// notice is kept in the pending collection without going out now.
		saveSendRecord(targetDeviceType, targetDeviceId, "A206", paramMap);
		//实时语音处于发送阶段，如果设备还没有回复，不再下发新消息
		if (ccs.containsKey("peiqi:cmd:speech:" + targetDeviceType + targetDeviceId)) {
			LOGGER.info("device [{}] have remaining msg, waiting", targetDeviceType + targetDeviceId);
			 return;
		}
		// The entry keeps the notificationId that processResponse compares against the
		// acknowledged record, plus the counters it copies into the statistics; sendTime starts at
		// 1 for this first send.
		Map<String, Object> map = Maps.newHashMap();
		map.put("notificationId", paramMap.get("notificationId"));
		map.put("createTime", System.currentTimeMillis());
		map.put("lastSendTime", System.currentTimeMillis());
		map.put("sendTime", 1);
		//记录上一个实时语音消息到缓存中
		ccs.putObject("peiqi:cmd:speech:" + targetDeviceType + targetDeviceId, map);
			
		DeviceMsg msg = DeviceMsg.newMsgFromCloud("A206", targetDeviceType, targetDeviceId);
		// paramMap now also holds runningNum and the defaulted multiMediaDataFormat set by
		// saveSendRecord.
		msg.setParams(paramMap);
		LOGGER.info("send: targetDeviceType[{}] targetDeviceId[{}]  msgCode[{}]  paramMap[{}] runningNo[{}]",
    			targetDeviceType,targetDeviceId,"A206",paramMap,String.valueOf(paramMap.get("runningNum")));
		dmsFeignClient.sendMsg(msg);
	}

	/**
	 * 记录正在下发的文本或者音频到数据库中
	 */
	private void saveSendRecord(String targetDeviceType, String targetDeviceId,
			String msgCode, Map<String, Object> paramMap) throws Exception {
		LOGGER.info("save Record: targetDeviceType[{}] targetDeviceId[{}]  msgCode[{}]  paramMap[{}]",
    			targetDeviceType,targetDeviceId,msgCode,paramMap);
		// Only PEIQI passes, so every stored deviceCode is "PEIQI" followed by the device id.
		if(!"PEIQI".equals(targetDeviceType)) {
			throw new Exception("deviceType wrong");
		}
		// A missing value stays null, so the checks and the default format below see it.
		String notificationId = Objects.toString(paramMap.get("notificationId"), null);
		String multiMediaDataFormat = Objects.toString(paramMap.get("multiMediaDataFormat"), null);
		String senderLabel = Objects.toString(paramMap.get("senderLabel"), null);
		String noticeData = Objects.toString(paramMap.get("noticeData"), null);
		// 如果报文内容为空，就不让下发
		if (noticeData == null || noticeData.length() == 0) {
			throw new Exception("noticeData empty");
		}
		// For text the length is counted in characters; for audio it is replaced below by the
		// decoded byte count, which is what the dataLength filters in the statistics queries
		// compare.
		int dataLength = noticeData.length();
		// 如果音频内容超过20000字节，就不让下发
		if (msgCode.equals("A206")) {
			// noticeData must be valid Base64, or the decoder throws IllegalArgumentException and
			// the send is aborted like the other checks. The limit applies to decoded bytes, so
			// 20000 bytes is about 26668 Base64 characters.
			byte[] decoded = Base64.getDecoder().decode(noticeData);
			dataLength = decoded.length;
			if (dataLength > 20000) {
				throw new Exception("msg too long");
			}
		}
		// 如果通知Id为空，就不让下发
		if (notificationId == null || notificationId.length() == 0) {
			throw new Exception("notificationId empty");
		}
		// 给消息标记一个流水号，后续用作回复时匹配下发记录,超过65535变为0
		int runningNo = RunningNumberFactory.getRunningNumber();
		// Keeps the low 16 bits, so the number always lies in 0..65535; for example 70000 becomes
		// 4464 and 65536 becomes 0. After the wrap, two pending records of one device can share a
		// number.
		runningNo &= 0XFFFF;

		// 把下发记录储存到数据库中
		if (msgCode.equals("A206")) {
			if (multiMediaDataFormat == null || multiMediaDataFormat.length() == 0) {
				multiMediaDataFormat = "6";
			}
			// The first send carries the same format as the record that later resends use.
			paramMap.put("multiMediaDataFormat", multiMediaDataFormat);
			CmdSendRecord cmdSendRecord = new CmdSendRecord();
			cmdSendRecord.setRunningNo(runningNo);
			cmdSendRecord.setNotificationId(notificationId);
			// Device type and id are joined, the same form as the deviceId that PeiQiDataService
			// passes to processResponse, which queries on this field.
			cmdSendRecord.setDeviceCode(targetDeviceType + targetDeviceId);
			cmdSendRecord.setMsgCode(msgCode);
			cmdSendRecord.setCreateTime(System.currentTimeMillis());
			cmdSendRecord.setLastestSendTime(System.currentTimeMillis());
			cmdSendRecord.setMultiMediaDataFormat(multiMediaDataFormat);
			cmdSendRecord.setSenderLabel(senderLabel);
			cmdSendRecord.setNoticeData(noticeData);
			cmdSendRecord.setDataLength(dataLength);
			cmdSendRecord.setDeleted(false);
			cmdSendRecordDao.save(cmdSendRecord);
		} else if (msgCode.equals("A205")) {
			TextSendRecord text = new TextSendRecord();
			text.setRunningNo(runningNo);
			text.setNotificationId(notificationId);
			text.setDeviceCode(targetDeviceType + targetDeviceId);
			text.setMsgCode(msgCode);
			text.setCreateTime(System.currentTimeMillis());
			text.setLastestSendTime(System.currentTimeMillis());
			text.setSenderLabel(senderLabel);
			text.setNoticeData(noticeData);
			text.setDataLength(dataLength);
			text.setDeleted(false);
			textSendRecordDao.save(text);
		}
		// Set last, so runningNum is in paramMap only when every check passed and, for A205 or
		// A206, a record was saved.
		paramMap.put("runningNum", runningNo);
	}
	

	/**
	 * 处理下发后的设备回复
	 */
	@SuppressWarnings({ "unchecked" })
	public void processResponse(IMsg iMsg, String deviceId) {
		Map<String, Object> params = iMsg.getParams();
		// String.valueOf turns a missing ackPacketCode into "null", which fails both comparisons
		// and returns quietly.
		String ackMsgCode = String.valueOf(params.get("ackPacketCode"));
		if ((!ackMsgCode.equals("A205")) && (!ackMsgCode.equals("A206"))) {
			return;
		}
		// A missing or non-numeric runningNum throws NumberFormatException out of this method;
		// PeiQiDataService.handleMessage logs it.
		Integer runningNo = Integer.parseInt(String.valueOf(params.get("runningNum")));
		// 构造查询条件
		Query query = Query.query(Criteria.where("deviceCode").is(deviceId));
		query.addCriteria(Criteria.where("msgCode").is(ackMsgCode));
		query.addCriteria(Criteria.where("runningNo").is(runningNo));
		query.addCriteria(Criteria.where("isDeleted").is(false));
		// Sorted oldest first and read as a page of one, so when wrapped running numbers collide,
		// the oldest pending record of that device is the one acknowledged.
		query.with(Sort.by(Sort.Direction.ASC, "createTime"));
		String notificationId = null;
		Map<String, Object> map = Maps.newHashMap();
		// 更新发送统计信息
		if (ackMsgCode.equals("A206")) {
			//获取与流水号匹配的下发记录
			List<CmdSendRecord> list = cmdSendRecordDao.find(query, PageRequest.of(0, 1)).getContent();
			if (list == null || list.size() == 0) {
				LOGGER.error("deviceId[{}]  msgCode[{}]  paramMap[{}] cant match sendRecord", deviceId, ackMsgCode, params);
				return;
			}
			CmdSendRecord cmdSendRecord = list.get(0);
			//把下发统计信息移动到sendRecordStatistics数据库
			SendRecordStatistics sendRecordStatistics = new SendRecordStatistics();
			// Copies the properties with matching names from the pending record into the new
			// statistics row.
			BeanUtils.copyProperties(cmdSendRecord, sendRecordStatistics);
			notificationId = cmdSendRecord.getNotificationId();
			//如果是通知ID与实时语音记录匹配，并且更新统计指标
			map = ccs.getObject("peiqi:cmd:speech:" + deviceId, Map.class);
			// The cache entry is cleared only when it belongs to the same notification; an entry
			// for a different speech stays, and that device stays held back.
			if(map != null && String.valueOf(map.get("notificationId")).equals(notificationId)) {
				ccs.removeObject("peiqi:cmd:speech:" + deviceId);
				try {
					// If a counter is missing or malformed, only the error is logged, and the
					// remaining fields keep what copyProperties set.
					sendRecordStatistics.setLastestSendTime(Long.parseLong(map.get("lastSendTime").toString()));
					sendRecordStatistics.setSendTime(Integer.parseInt(map.get("sendTime").toString()));
				}catch(Exception e) {
					LOGGER.error(e.getMessage());
				}
			}else {
				//如果是通知ID和实时语音记录匹配不上，那么说明是之前的通知收到回复
				sendRecordStatistics.setSendTime(1);
			}
			sendRecordStatistics.setResponseTime(System.currentTimeMillis());
			// The statistics row is saved flagged as deleted; getSendStatistics and
			// getSendRecordsStatistics do not filter on that flag.
			sendRecordStatistics.setDeleted(true);
			//删除下发信息表中的记录
			cmdSendRecordDao.delete(cmdSendRecord);
			LOGGER.info("delete sendRecord deviceCode[{}] ,noticeId[{}]",cmdSendRecord.getDeviceCode(),cmdSendRecord.getNotificationId());
			sendRecordStatisticsDao.save(sendRecordStatistics);
			LOGGER.info("save sendRecordStatistics deviceCode[{}] ,noticeId[{}]",cmdSendRecord.getDeviceCode(),cmdSendRecord.getNotificationId());
		} else if (ackMsgCode.equals("A205")) {
			//获取与流水号匹配的下发记录
			List<TextSendRecord> list = textSendRecordDao.find(query, PageRequest.of(0, 1)).getContent();
			if (list == null || list.size() == 0) {
				LOGGER.error("deviceId[{}]  msgCode[{}]  paramMap[{}] cant match sendRecord", deviceId, ackMsgCode, params);
				return;
			}
			TextSendRecord textSendRecord = list.get(0);
			// Text acknowledgements keep no statistics; the pending record is only removed and its
			// notificationId forwarded.
			notificationId = textSendRecord.getNotificationId();
			//删除下发信息表中的记录
			textSendRecordDao.delete(textSendRecord);
		} 
		//发送消息到消息队列中
		try {
			// Reached only after a matching pending record was found and deleted, since every
			// other path returns earlier. The result carries the notice id and the device's
			// ackPacketCode and resultCode, and a queue failure is only logged.
			MyMsg myMsg = new MyMsg();
			myMsg.setMsgCode(iMsg.getMsgCode());
			myMsg.setSourceDeviceType(iMsg.getSourceDeviceType());
			myMsg.setSourceDeviceId(iMsg.getSourceDeviceId());
			myMsg.setTargetDeviceType(iMsg.getTargetDeviceType());
			myMsg.setTargetDeviceId(iMsg.getTargetDeviceId());
			myMsg.setTag(BusinessDataEnum.PEIQI_GENERATE_RES);
			Map<String, Object> paramMap = Maps.newHashMap();
			paramMap.put("noticeId", notificationId);
			paramMap.put("ackPacketCode", params.get("ackPacketCode"));
			paramMap.put("resultCode",  params.get("resultCode"));
			myMsg.setParams(paramMap);
			LOGGER.info("putToQueue start: {}", myMsg);
			mpsApiService.putToQueue(myMsg);
			LOGGER.info("putToQueue finish");
		} catch (Exception e) {
			LOGGER.error(iMsg.getSourceDeviceId() + " " + e.toString(), e);
		}
		
	}

	/**
	 * 后台删除发送记录
	 */
	public void deleteRecords(String deviceCode, String noticeId) {
		// Removes only matching rows of the pending audio collection; text records, statistics
		// rows and the speech cache entry are left as they are.
		Query query = Query.query(Criteria.where("deviceCode").is(deviceCode));
		query.addCriteria(Criteria.where("notificationId").is(noticeId));
		query.addCriteria(Criteria.where("isDeleted").is(false));
		List<CmdSendRecord> records = cmdSendRecordDao.find(query).getContent();
		cmdSendRecordDao.deleteAll(records);
	}

	/**
	 * 前台获取特定设备正在实时发送的实时语音
	 */
	@SuppressWarnings("unchecked")
	public Map<String, Object> getRealTimeSendRecord(String deviceCode) {
		// Reads the entry written by sendSpeech; deviceCode must be the type and id joined, as in
		// the cache key.
		return ccs.getObject("peiqi:cmd:speech:" + deviceCode, Map.class);
	}

	/**
	 * 获取统计指标
	 */
	public Map<String, Object> getSendStatistics(String deviceCode, Long beginTime, Long endTime, 
			Integer maxSize, Integer minSize) {
		Map<String, Object> map = Maps.newHashMap();
		// 查询实时语音总条数
		Query query = new Query(Criteria.where("msgCode").is("A206"));
		if (deviceCode != null) {
			query.addCriteria(Criteria.where("deviceCode").is(deviceCode));
		}
		// Time bounds are exclusive and endTime applies only together with beginTime; the size
		// bounds are exclusive too, so minSize 100 and maxSize 200 match lengths 101 to 199.
		if (beginTime != null) {
			if (endTime != null) {
				query.addCriteria(Criteria.where("createTime").gt(beginTime).lt(endTime));
			} else {
				query.addCriteria(Criteria.where("createTime").gt(beginTime));
			}
		}
		if (minSize != null && maxSize != null) {
			query.addCriteria(Criteria.where("dataLength").gt(minSize).lt(maxSize));
		} else if (maxSize != null) {
			query.addCriteria(Criteria.where("dataLength").lt(maxSize));
		} else if (minSize != null) {
			query.addCriteria(Criteria.where("dataLength").gt(minSize));
		}
		// Counts only acknowledged audio, since pending records are kept in a separate collection.
		long totalCount = mongoTemplate.count(query, SendRecordStatistics.class);
		// 查询重发的实时语音条数
		query.addCriteria(Criteria.where("sendTime").gt(1));
		// The same query now also requires sendTime above 1, so resendCount never exceeds
		// totalCount.
		long resendCount = mongoTemplate.count(query, SendRecordStatistics.class);
		map.put("totalCount", totalCount);
		map.put("resendCount", resendCount);
		// For example, 3 resends out of 12 records gives 0.25; no records give 0.
		double resendRate = totalCount == 0 ? 0 : (resendCount * 1.0) / (totalCount * 1.0);
		map.put("resendRate", resendRate);
		return map;
	}

	/**
	 * 获取未回复的实时语音列表
	 */
	public List<CmdSendRecord> getSendRecords(String deviceCode, Long beginTime,
			Long endTime, boolean isDeleted, Integer pageIndex, Integer pageSize) {
		Query query = new Query();
		if (deviceCode != null) {
			query.addCriteria(Criteria.where("deviceCode").is(deviceCode));
		}
		query.addCriteria(Criteria.where("msgCode").is("A206"));
		// Unlike the statistics queries, this applies no size filter, and the caller chooses the
		// isDeleted value to match.
		query.addCriteria(Criteria.where("isDeleted").is(isDeleted));
		if (beginTime != null) {
			if (endTime != null) {
				query.addCriteria(Criteria.where("createTime").gt(beginTime).lt(endTime));
			} else {
				query.addCriteria(Criteria.where("createTime").gt(beginTime));
			}
		}
		query.with(Sort.by(Sort.Direction.ASC, "createTime"));
		List<CmdSendRecord> cmdSendRecords;
		// 分页
		if (pageIndex != null && pageSize != null) {
			// pageIndex is zero-based as PageRequest expects; paging applies only when both index
			// and size are given, otherwise every match is returned.
			cmdSendRecords = cmdSendRecordDao.find(query, PageRequest.of(pageIndex, pageSize)).getContent();
		} else {
			cmdSendRecords = cmdSendRecordDao.find(query).getContent();
		}
		return cmdSendRecords;
	}

	/**
	 * 获取已回复的实时语音列表
	 */
	public List<SendRecordStatistics> getSendRecordsStatistics(String deviceCode, Long beginTime,
			Long endTime, Integer maxSize, Integer minSize, Integer pageIndex, Integer pageSize) {
		// Reads acknowledged rows with the same exclusive time and size bounds as
		// getSendStatistics but with no msgCode filter; results are sorted oldest first and paged
		// as in getSendRecords.
		Query query = new Query();
		if (deviceCode != null) {
			query.addCriteria(Criteria.where("deviceCode").is(deviceCode));
		}
		if (beginTime != null) {
			if (endTime != null) {
				query.addCriteria(Criteria.where("createTime").gt(beginTime).lt(endTime));
			} else {
				query.addCriteria(Criteria.where("createTime").gt(beginTime));
			}
		}
		if (minSize != null && maxSize != null) {
			query.addCriteria(Criteria.where("dataLength").gt(minSize).lt(maxSize));
		} else if (maxSize != null) {
			query.addCriteria(Criteria.where("dataLength").lt(maxSize));
		} else if (minSize != null) {
			query.addCriteria(Criteria.where("dataLength").gt(minSize));
		}
		query.with(Sort.by(Sort.Direction.ASC, "createTime"));
		List<SendRecordStatistics> sendRecordStaList;
		// 分页
		if (pageIndex != null && pageSize != null) {
			sendRecordStaList = sendRecordStatisticsDao.find(query, PageRequest.of(pageIndex, pageSize)).getContent();
		} else {
			sendRecordStaList = sendRecordStatisticsDao.find(query).getContent();
		}
		return sendRecordStaList;
	}
	
}
