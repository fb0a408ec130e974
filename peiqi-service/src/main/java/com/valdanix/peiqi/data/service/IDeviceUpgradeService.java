package com.valdanix.peiqi.data.service;

import com.valdanix.peiqi.data.dto.MultiDeviceUpgradeDto;

/**
 * 设备升级
 */
public interface IDeviceUpgradeService {

    /**
     * 多设备升级
     */
    void upgrade(MultiDeviceUpgradeDto request);
}
