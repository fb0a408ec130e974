/*
 * Stores per-device reporting settings as a JPA entity: a time zone plus four report cycles
 * (heartbeat, LBS and Wi-Fi location, GPS location, heart rate). Shared fields are inherited from
 * BaseEntity. The accessors only read and write the fields, with no checks or conversion.
 */
package com.valdanix.peiqi.data.model.secondaryDatabase;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

@Entity
@Table
public class DeviceParam extends BaseEntity {
    @Column
    private String deviceId;//设备id
    @Column
    private String timezone;//时区
    @Column
    private String cycleOfHeartBeat;//心跳包上报周期
    @Column
    private String cycleOfLbsWifiLocation;//lbs & wifi定位信息上报周期
    @Column
    private String cycleOfGpsLocation;//gps定位信息上报周期
    /**
     * Every cycle is kept as text, so any unit handling or numeric check happens wherever the
     * value is read, not here.
     */
    @Column
    private String cycleOfHeartRate;//心率数据上报周期

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getTimezone() {
        return timezone;
    }

    public void setTimezone(String timezone) {
        this.timezone = timezone;
    }

    public String getCycleOfHeartBeat() {
        return cycleOfHeartBeat;
    }

    public void setCycleOfHeartBeat(String cycleOfHeartBeat) {
        this.cycleOfHeartBeat = cycleOfHeartBeat;
    }

    public String getCycleOfLbsWifiLocation() {
        return cycleOfLbsWifiLocation;
    }

    public void setCycleOfLbsWifiLocation(String cycleOfLbsWifiLocation) {
        this.cycleOfLbsWifiLocation = cycleOfLbsWifiLocation;
    }

    public String getCycleOfGpsLocation() {
        return cycleOfGpsLocation;
    }

    public void setCycleOfGpsLocation(String cycleOfGpsLocation) {
        this.cycleOfGpsLocation = cycleOfGpsLocation;
    }

    public String getCycleOfHeartRate() {
        return cycleOfHeartRate;
    }

    public void setCycleOfHeartRate(String cycleOfHeartRate) {
        this.cycleOfHeartRate = cycleOfHeartRate;
    }
}
