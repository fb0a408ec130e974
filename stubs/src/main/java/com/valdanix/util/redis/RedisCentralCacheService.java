package com.valdanix.util.redis;

import com.alibaba.fastjson.JSON;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.redis.core.StringRedisTemplate;

/**
 * Stand-in for the maker's central cache: Redis keys holding fastjson JSON.
 */
public class RedisCentralCacheService implements ICentralCacheService {

    @Autowired
    private StringRedisTemplate redis;

    @Override
    public boolean containsKey(String key) {
        return Boolean.TRUE.equals(redis.hasKey(key));
    }

    @Override
    public void putObject(String key, Object value) {
        redis.opsForValue().set(key, JSON.toJSONString(value));
    }

    @Override
    public <T> T getObject(String key, Class<T> type) {
        return JSON.parseObject(redis.opsForValue().get(key), type);
    }

    @Override
    public void removeObject(String key) {
        redis.delete(key);
    }
}
