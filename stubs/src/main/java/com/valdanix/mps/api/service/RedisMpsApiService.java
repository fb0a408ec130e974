package com.valdanix.mps.api.service;

import com.alibaba.fastjson.JSON;
import com.valdanix.mps.api.dto.MyMsg;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.redis.core.StringRedisTemplate;

/**
 * Stand-in for the maker's queue of results for the business platform: the Redis list mps:queue.
 */
public class RedisMpsApiService implements IMpsApiService {

    public static final String QUEUE = "mps:queue";

    @Autowired
    private StringRedisTemplate redis;

    @Override
    public void putToQueue(MyMsg msg) {
        redis.opsForList().rightPush(QUEUE, JSON.toJSONString(msg));
    }
}
