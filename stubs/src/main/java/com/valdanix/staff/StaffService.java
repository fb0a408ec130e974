package com.valdanix.staff;

import com.valdanix.staff.data.service.IStaffDataService;

/**
 * Stand-in for the maker's staff data service locator.
 */
public final class StaffService {

    private StaffService() {
    }

    public static IStaffDataService getService(String connectString) {
        return new IStaffDataService() {
        };
    }
}
