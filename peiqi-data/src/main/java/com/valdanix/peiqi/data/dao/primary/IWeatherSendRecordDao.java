/*
 * JPA repository for WeatherSendRecord rows keyed by Long, adding a newest-first lookup and a
 * delete by device.
 */
package com.valdanix.peiqi.data.dao.primary;

import com.valdanix.peiqi.data.model.primaryDatabase.WeatherSendRecord;
import com.valdanix.util.jpa.BaseRepository;

import java.util.List;

import org.springframework.data.jpa.repository.Query;
import org.springframework.transaction.annotation.Transactional;

/**
 * Description: 天气发送dao
 */
public interface IWeatherSendRecordDao extends BaseRepository<WeatherSendRecord,Long> {

    /**
     * Native SQL names the table and columns directly; rows come newest create_time first.
     */
    @Query(nativeQuery = true,value = "SELECT * from weather_send_record w WHERE w.device_id = ?1 ORDER BY w.create_time DESC")
    List<WeatherSendRecord> getByDeviceId(String deviceId);

    /**
     * The derived delete runs in a transaction, loading matching entities and removing each.
     */
    @Transactional
    void deleteAllByDeviceId(String deviceId);
}
