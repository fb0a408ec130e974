package com.valdanix.dms;

/**
 * Stand-in for the maker's device management service interface; the project calls none of its
 * members.
 */
public interface IDeviceManageService {
}
