/*
 * Declares configuration operations: add and update take an app code, addOrUpdate does not, lookup
 * is by a single device id, and one method sends a message to a device.
 */
package com.valdanix.xm.data.service;

import com.valdanix.xm.data.dto.XmParamDto;
import com.valdanix.xm.data.dto.XmParamResDto;

/**
 * 配置
 */
public interface IXmParamService {

    void add(XmParamDto xmParamDto, String appCode);

    XmParamResDto getByDeviceId(String deviceId);

    void update(XmParamDto xmParamDto, String appCode);

    void addOrUpdate(XmParamDto xmParamDto);

    void sendPeiqiMsg(String deviceId, String msg);
}
