package com.valdanix.dms.ui;

import com.valdanix.das.msg.IMsg;
import com.valdanix.dto.Result;
import com.valdanix.dms.dto.DeviceStatus;

/**
 * Stand-in for the maker's device management client: sends a message down to a device and tells
 * whether a device is connected.
 */
public interface IDmsFeignClient {

    void sendMsg(IMsg msg);

    Result<DeviceStatus> getDeviceStatus(String deviceCode);
}
