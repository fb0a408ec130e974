package com.valdanix.dms.ui;

import com.alibaba.fastjson.JSON;
import com.valdanix.das.msg.IMsg;
import com.valdanix.dms.DmsTopics;
import com.valdanix.dms.dto.DeviceStatus;
import com.valdanix.dto.Result;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.redis.core.StringRedisTemplate;

/**
 * Stand-in for the maker's device management service, on the Redis bus the DAS listens to:
 * messages are published on the downlink, and the status is the key the DAS keeps per device.
 */
public class RedisDmsClient implements IDmsFeignClient {

    @Autowired
    private StringRedisTemplate redis;

    @Override
    public void sendMsg(IMsg msg) {
        redis.convertAndSend(DmsTopics.DOWNLINK, JSON.toJSONString(msg));
    }

    @Override
    public Result<DeviceStatus> getDeviceStatus(String deviceCode) {
        String status = redis.opsForValue().get(DmsTopics.STATUS_PREFIX + deviceCode);
        return Result.newSuccess(JSON.parseObject(status, DeviceStatus.class));
    }
}
