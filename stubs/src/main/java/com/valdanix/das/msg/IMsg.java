package com.valdanix.das.msg;

import java.util.Map;

/**
 * Stand-in for the maker's platform message: a message code between a source and a target device,
 * with its named values.
 */
public interface IMsg {

    String getMsgCode();

    String getSourceDeviceType();

    String getSourceDeviceId();

    String getTargetDeviceType();

    String getTargetDeviceId();

    Map<String, Object> getParams();
}
