package com.valdanix.dms;

/**
 * Stand-in for the maker's device management service locator.
 */
public final class DMS {

    private DMS() {
    }

    public static IDeviceManageService getService(String connectString) {
        return new IDeviceManageService() {
        };
    }
}
