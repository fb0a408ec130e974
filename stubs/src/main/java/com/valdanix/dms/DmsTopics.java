package com.valdanix.dms;

/**
 * Stand-in for the maker's device management topics, here Redis names shared by the DAS and the
 * data service: device messages go up on a topic per device type, commands come down on one
 * channel, and a key per device says it is connected.
 */
public final class DmsTopics {

    public static final String DOWNLINK = "dms:downlink";
    public static final String STATUS_PREFIX = "dms:status:";

    private DmsTopics() {
    }

    public static String getTopicByDeviceType(String deviceType) {
        return "dms:topic:" + deviceType;
    }
}
