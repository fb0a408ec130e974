package com.valdanix.peiqi.data.service.handler;

import com.google.common.base.Strings;
import com.google.common.collect.Maps;
import com.valdanix.das.msg.DeviceMsg;
import com.valdanix.das.msg.IMsg;
import com.valdanix.dms.ui.IDmsFeignClient;
import com.valdanix.peiqi.data.dao.secondary.IDeviceParamDao;
import com.valdanix.peiqi.data.model.secondaryDatabase.DeviceParam;

import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 设备登录: sends a device that logged in the parameters stored for it.
 */
@Service
public class LoginService {
    private static final Logger LOGGER = LoggerFactory.getLogger(LoginService.class);

    @Autowired
    private IDeviceParamDao deviceParamDao;
    @Autowired
    private IDmsFeignClient dmsFeignClient;

    /**
     * Each setting goes when its values are set: the location cycles as A304, the heartbeat cycle
     * as A310 and the heart rate cycle as A305. The time zone is not sent: A301 needs a language
     * too, which the stored parameters don't hold.
     */
    public void handleMsg0x0001(IMsg msg, String deviceCode) {
        DeviceParam deviceParam = deviceParamDao.getByDeviceId(deviceCode);
        if (deviceParam == null) {
            LOGGER.info("device [{}] has no stored params", deviceCode);
            return;
        }
        Map<String, Object> param = Maps.newHashMap();
        if (!Strings.isNullOrEmpty(deviceParam.getCycleOfGpsLocation())
                && !Strings.isNullOrEmpty(deviceParam.getCycleOfLbsWifiLocation())) {
            param.put("gpsCyc", deviceParam.getCycleOfGpsLocation());
            param.put("wifiCyc", deviceParam.getCycleOfLbsWifiLocation());
            sendMsg(msg, "A304", param);
        }
        if (!Strings.isNullOrEmpty(deviceParam.getCycleOfHeartBeat())) {
            param = Maps.newHashMap();
            param.put("heartUpdatePeriod", deviceParam.getCycleOfHeartBeat());
            sendMsg(msg, "A310", param);
        }
        if (!Strings.isNullOrEmpty(deviceParam.getCycleOfHeartRate())) {
            param = Maps.newHashMap();
            param.put("heartRateParam", deviceParam.getCycleOfHeartRate());
            sendMsg(msg, "A305", param);
        }
    }

    private void sendMsg(IMsg msg, String msgCode, Map<String, Object> param) {
        DeviceMsg deviceMsg = DeviceMsg.newMsgFromCloud(msgCode, msg.getSourceDeviceType(), msg.getSourceDeviceId());
        deviceMsg.setParams(param);
        LOGGER.info("send login param: device[{}{}] msgCode[{}] param[{}]", msg.getSourceDeviceType(),
                msg.getSourceDeviceId(), msgCode, param);
        dmsFeignClient.sendMsg(deviceMsg);
    }
}
