package com.valdanix.mps;

import com.valdanix.mps.service.IMsgPubService;

import io.lettuce.core.RedisClient;
import io.lettuce.core.pubsub.RedisPubSubAdapter;
import io.lettuce.core.pubsub.StatefulRedisPubSubConnection;

/**
 * Stand-in for the maker's message publishing service locator: the connect string is the
 * address (host:port) of the Redis server that carries the topics.
 */
public final class MPS {

    private MPS() {
    }

    public static IMsgPubService getService(String connectString) {
        RedisClient client = RedisClient.create("redis://" + connectString);
        return (topics, listener) -> {
            StatefulRedisPubSubConnection<String, String> connection = client.connectPubSub();
            connection.addListener(new RedisPubSubAdapter<String, String>() {
                @Override
                public void message(String channel, String message) {
                    listener.accept(channel, message);
                }
            });
            connection.sync().subscribe(topics.toArray(new String[0]));
        };
    }
}
