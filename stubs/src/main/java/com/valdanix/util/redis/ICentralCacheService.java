package com.valdanix.util.redis;

/**
 * Stand-in for the maker's central cache: objects kept as JSON under a key.
 */
public interface ICentralCacheService {

    boolean containsKey(String key);

    void putObject(String key, Object value);

    <T> T getObject(String key, Class<T> type);

    void removeObject(String key);
}
