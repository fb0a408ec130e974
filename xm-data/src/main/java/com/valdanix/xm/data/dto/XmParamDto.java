/*
 * A mutable bean carrying device configuration: the device ids it applies to, a timezone, several
 * cycle settings, a language and an update time. Every field starts null and is set and read only
 * through plain accessors, with no checks or conversion. toString renders all nine fields in one
 * line for logging.
 */
package com.valdanix.xm.data.dto;

import java.util.List;

/**
 * @Description 配置信息
 */
public class XmParamDto {

    /**
     * One instance can carry settings for several devices at once. The setter stores the caller's
     * list reference and the getter returns it, so changes to that list after setting show through
     * this object.
     */
    private List<String> deviceIds;

    private String timezone;

    /**
     * Like the other cycle fields, this is held as a String; no unit, range or number format is
     * checked here.
     */
    private String cycleOfHeartBeat;

    private String cycleOfLbsWifiLocation;

    private String cycleOfGpsLocation;

    private String cycleOfHeartRate;

    private String cycleOfStatus;

    private String language;

    /**
     * A boxed Long, so it stays null until set and toString then prints updateTime=null.
     */
    private Long updateTime;

    public Long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Long updateTime) {
        this.updateTime = updateTime;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getCycleOfStatus() {
        return cycleOfStatus;
    }

    public void setCycleOfStatus(String cycleOfStatus) {
        this.cycleOfStatus = cycleOfStatus;
    }

    public List<String> getDeviceIds() {
        return deviceIds;
    }

    public void setDeviceIds(List<String> deviceIds) {
        this.deviceIds = deviceIds;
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

    @Override
    public String toString() {
        // String fields are wrapped in single quotes, while deviceIds prints via List.toString and
        // updateTime unquoted, e.g. deviceIds=[a, b], timezone='x', ..., updateTime=5.
        return "XmParamDto{" +
                "deviceIds=" + deviceIds +
                ", timezone='" + timezone + '\'' +
                ", cycleOfHeartBeat='" + cycleOfHeartBeat + '\'' +
                ", cycleOfLbsWifiLocation='" + cycleOfLbsWifiLocation + '\'' +
                ", cycleOfGpsLocation='" + cycleOfGpsLocation + '\'' +
                ", cycleOfHeartRate='" + cycleOfHeartRate + '\'' +
                ", cycleOfStatus='" + cycleOfStatus + '\'' +
                ", language='" + language + '\'' +
                ", updateTime=" + updateTime +
                '}';
    }
}
