package com.valdanix.dms.dto;

/**
 * Stand-in for the maker's device management status of a device.
 */
public class DeviceStatus {

    private boolean connected;

    public boolean isConnected() {
        return connected;
    }

    public void setConnected(boolean connected) {
        this.connected = connected;
    }
}
