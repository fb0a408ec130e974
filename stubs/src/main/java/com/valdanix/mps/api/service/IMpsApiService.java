package com.valdanix.mps.api.service;

import com.valdanix.mps.api.dto.MyMsg;

/**
 * Stand-in for the maker's queue of results for the business platform.
 */
public interface IMpsApiService {

    void putToQueue(MyMsg msg);
}
