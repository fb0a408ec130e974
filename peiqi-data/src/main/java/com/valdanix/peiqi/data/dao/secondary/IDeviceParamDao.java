/*
 * JPA repository for DeviceParam rows keyed by Long.
 */
package com.valdanix.peiqi.data.dao.secondary;

import com.valdanix.peiqi.data.model.secondaryDatabase.DeviceParam;
import com.valdanix.util.jpa.BaseRepository;

public interface IDeviceParamDao extends BaseRepository<DeviceParam,Long> {

    /**
     * A derived single-result query returns null when no row matches and throws when several do.
     */
    DeviceParam getByDeviceId(String deviceId);
}
