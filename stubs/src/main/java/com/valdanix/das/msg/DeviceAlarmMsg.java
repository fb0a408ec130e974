package com.valdanix.das.msg;

/**
 * Stand-in for the maker's platform alarm message: what went wrong with a device's input.
 */
public class DeviceAlarmMsg extends DeviceMsg {

    private String alarmCode;
    private String alarmDescription;

    public String getAlarmCode() {
        return alarmCode;
    }

    public void setAlarmCode(String alarmCode) {
        this.alarmCode = alarmCode;
    }

    public String getAlarmDescription() {
        return alarmDescription;
    }

    public void setAlarmDescription(String alarmDescription) {
        this.alarmDescription = alarmDescription;
    }
}
