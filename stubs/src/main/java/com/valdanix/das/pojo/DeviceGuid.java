package com.valdanix.das.pojo;

/**
 * Stand-in for the maker's platform device identities: the cloud platform's own.
 */
public final class DeviceGuid {

    private DeviceGuid() {
    }

    public static String getCloudType() {
        return "CLOUD";
    }

    public static String getCloudNum() {
        return "VORTEX__PLAT";
    }
}
