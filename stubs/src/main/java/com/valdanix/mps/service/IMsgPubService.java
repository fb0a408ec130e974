package com.valdanix.mps.service;

import java.util.List;
import java.util.function.BiConsumer;

/**
 * Stand-in for the maker's message publishing service: subscribes to topics, and gives the
 * listener each message's topic and text.
 */
public interface IMsgPubService {

    void subscribe(List<String> topics, BiConsumer<String, String> listener);
}
