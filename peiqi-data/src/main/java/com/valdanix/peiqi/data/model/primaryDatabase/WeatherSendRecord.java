/*
 * JPA entity in weather_send_record with one row per weather send to a device. Its create time is
 * compared with the current time to decide whether the next send may go.
 */
package com.valdanix.peiqi.data.model.primaryDatabase;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 天气发送记录: when the weather (A203) was last sent to a device.
 */
@Entity
@Table(name = "weather_send_record")
public class WeatherSendRecord {

    /**
     * Database-generated identity, so a new record's id stays null until it is saved.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;
    @Column
    private String deviceId;//设备编码
    @Column
    private Long createTime;//发送时间

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }
}
