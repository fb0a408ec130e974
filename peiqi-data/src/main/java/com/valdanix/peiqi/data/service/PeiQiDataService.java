/*
 * Receives messages published for PEIQI devices and routes each one by message code to the login,
 * GPS and command-acknowledgement handlers. init subscribes handleMessage at startup.
 * handleMessage parses the JSON wrapper, drops messages that do not parse or carry no inner
 * message, and logs any exception raised during dispatch. processMsg builds the device code as
 * source type plus source id, the form CmdSendService stores and matches.
 */
package com.valdanix.peiqi.data.service;

import com.alibaba.fastjson.JSON;
import com.google.common.collect.Maps;
import com.valdanix.das.msg.IMsg;
import com.valdanix.das.pojo.CacheMsgWrap;
import com.valdanix.dms.DmsTopics;
import com.valdanix.peiqi.data.config.PeiQiConfig;
import com.valdanix.peiqi.data.service.handler.GPSService;
import com.valdanix.peiqi.data.service.handler.LoginService;

import java.util.Collections;
import java.util.Map;

import javax.annotation.PostConstruct;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class PeiQiDataService {

    private static Logger logger = LoggerFactory.getLogger(PeiQiDataService.class);
    
    @Autowired
    private LoginService loginService;
    @Autowired
    private GPSService gpsService;
    @Autowired
    private CmdSendService cmdSendService;
    @Autowired
    private PeiQiConfig peiQiConfig;

    @PostConstruct
    private void init() {
        // Runs once after injection; DmsTopics derives the topic from the PEIQI type, and each
        // message reaches handleMessage together with its topic.
        peiQiConfig.getMps().subscribe(Collections.singletonList(DmsTopics.getTopicByDeviceType("PEIQI")), this::handleMessage);
    }

    /***
     * 处理收到的消息
     * @param topic 消息主题
     * @param jsonMsg 正文 cacheMsgWrap的json字符串
     */
    public void handleMessage(String topic, String jsonMsg) {
        logger.info("received published msg.  topic:{}\n{}", topic, jsonMsg);

        CacheMsgWrap cacheMsgWrap = JSON.parseObject(jsonMsg, CacheMsgWrap.class);
        if (cacheMsgWrap == null) {
            logger.error("received msg is not CacheMsgWrap type");
            return;
        }

        IMsg deviceMessage = cacheMsgWrap.getMsg();
        if (deviceMessage == null) {
            logger.error("received DeviceMessage is null");
            return;
        }

        try {
            processMsg(deviceMessage);
        } catch (Exception e) {
            logger.error("process msg error = ", e);
        }
    }

   
    private void processMsg(IMsg dataFrame) {
        String msgCode = dataFrame.getMsgCode();
        Map<String, Object> paramMap = dataFrame.getParams();
        // PEIQI and 123 give PEIQI123, the same key format CmdSendService uses for its records and
        // for the speech cache.
        String deviceId = dataFrame.getSourceDeviceType() + dataFrame.getSourceDeviceId();
        Map<String, Object> businessParamMap = Maps.newHashMap();
        if (msgCode == null) {
            return;
        }
        switch (msgCode) {
			case "0001":
				// Login and GPS errors are logged here and do not reach handleMessage.
				try {
					loginService.handleMsg0x0001(dataFrame, deviceId);
				} catch (Exception e) {
					logger.error("processMsg 0001= ", e);
				}
				break;
			// processResponse runs first and outside a try, so if it throws, the GPS handler is
			// skipped and handleMessage logs the error.
			case "0000":	//通用应答
				// 下发指令的应答
				cmdSendService.processResponse(dataFrame, deviceId);
				gpsService.handleMsg0x0000(dataFrame, deviceId);
				break;
			case "0012":
				this.processSignIn(deviceId, paramMap, businessParamMap);
				break;
			case "0011":	//gps
				try {
					gpsService.handleMsg0x0011(dataFrame, deviceId);
				} catch (Exception e) {
					logger.error("processMsg 0011= ", e);
				}
				break;
			case "A010":
			default:
				break;
        }

    }


    private void processSignIn(String deviceCode, Map<String, Object> paramMap, Map<String, Object> businessParamMap) {

    }
}
