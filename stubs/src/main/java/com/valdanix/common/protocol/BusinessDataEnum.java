package com.valdanix.common.protocol;

/**
 * Stand-in for the maker's platform business data types that tag results for the business
 * platform.
 */
public enum BusinessDataEnum {
    PEIQI_GENERATE_RES
}
