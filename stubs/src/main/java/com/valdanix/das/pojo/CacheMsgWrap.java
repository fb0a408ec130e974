package com.valdanix.das.pojo;

import com.valdanix.das.msg.DeviceMsg;

/**
 * Stand-in for the maker's platform envelope of a message published on the bus.
 */
public class CacheMsgWrap {

    private DeviceMsg msg;

    public CacheMsgWrap() {
    }

    public CacheMsgWrap(DeviceMsg msg) {
        this.msg = msg;
    }

    public DeviceMsg getMsg() {
        return msg;
    }

    public void setMsg(DeviceMsg msg) {
        this.msg = msg;
    }
}
