package com.valdanix.das.core;

import com.valdanix.das.msg.IMsg;

/**
 * Stand-in for the maker's DAS framework hook: handles a device's message first and says whether
 * it goes on up to the platform.
 */
public interface InboundMsgProcessor {

    boolean processInboundMsg(IMsg msg);
}
