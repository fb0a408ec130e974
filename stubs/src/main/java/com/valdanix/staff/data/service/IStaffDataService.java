package com.valdanix.staff.data.service;

/**
 * Stand-in for the maker's staff data service interface; the project calls none of its members.
 */
public interface IStaffDataService {
}
