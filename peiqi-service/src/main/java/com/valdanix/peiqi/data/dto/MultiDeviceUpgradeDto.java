package com.valdanix.peiqi.data.dto;

import java.util.List;

/**
 * 多设备升级请求: device codes, each the device type (five characters) and the device id.
 */
public class MultiDeviceUpgradeDto {

    private List<String> deviceList;

    public List<String> getDeviceList() {
        return deviceList;
    }

    public void setDeviceList(List<String> deviceList) {
        this.deviceList = deviceList;
    }
}
