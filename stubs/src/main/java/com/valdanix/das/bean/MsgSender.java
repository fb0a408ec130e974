package com.valdanix.das.bean;

import com.alibaba.fastjson.JSON;
import com.valdanix.das.msg.DeviceMsg;
import com.valdanix.das.msg.IMsg;
import com.valdanix.das.simple.ISimpleMsgResolver;
import com.valdanix.dms.DmsTopics;
import com.valdanix.dms.dto.DeviceStatus;

import io.netty.buffer.Unpooled;
import io.netty.channel.Channel;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.annotation.PostConstruct;
import javax.annotation.PreDestroy;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.task.SyncTaskExecutor;
import org.springframework.data.redis.connection.Message;
import org.springframework.data.redis.connection.MessageListener;
import org.springframework.data.redis.connection.RedisConnectionFactory;
import org.springframework.data.redis.core.StringRedisTemplate;
import org.springframework.data.redis.listener.ChannelTopic;
import org.springframework.data.redis.listener.RedisMessageListenerContainer;
import org.springframework.stereotype.Component;

/**
 * Stand-in for the maker's DAS framework sender: keeps each logged-in device's connection, records
 * it as connected, and writes messages to it, both the DAS's own replies and the commands that come
 * down the bus.
 */
@Component
public class MsgSender implements MessageListener {

    private static final Logger LOGGER = LoggerFactory.getLogger(MsgSender.class);

    private final Map<String, Channel> channels = new ConcurrentHashMap<>();

    @Autowired
    private ISimpleMsgResolver msgResolver;
    @Autowired
    private StringRedisTemplate redis;
    @Autowired
    private RedisConnectionFactory connectionFactory;

    private RedisMessageListenerContainer downlink;

    @PostConstruct
    private void listenDownlink() {
        downlink = new RedisMessageListenerContainer();
        downlink.setConnectionFactory(connectionFactory);
        // Commands are handled on the subscription's own thread, so they reach the watch in order.
        downlink.setTaskExecutor(new SyncTaskExecutor());
        downlink.addMessageListener(this, new ChannelTopic(DmsTopics.DOWNLINK));
        downlink.afterPropertiesSet();
        downlink.start();
    }

    @PreDestroy
    private void stopDownlink() throws Exception {
        downlink.destroy();
    }

    public void bind(String deviceCode, Channel channel) {
        channels.put(deviceCode, channel);
        DeviceStatus status = new DeviceStatus();
        status.setConnected(true);
        redis.opsForValue().set(DmsTopics.STATUS_PREFIX + deviceCode, JSON.toJSONString(status));
    }

    /**
     * Only the connection the device is bound to unbinds it, not an older one closing late.
     */
    public void unbind(String deviceCode, Channel channel) {
        if (channels.remove(deviceCode, channel)) {
            redis.delete(DmsTopics.STATUS_PREFIX + deviceCode);
        }
    }

    public void sendMsg(IMsg msg) {
        Channel channel = channels.get(msg.getTargetDeviceType() + msg.getTargetDeviceId());
        if (channel == null) {
            LOGGER.warn("device [{}{}] is not connected, msg [{}] dropped", msg.getTargetDeviceType(),
                    msg.getTargetDeviceId(), msg.getMsgCode());
            return;
        }
        ByteBuffer buf = msgResolver.msgToBuf(msg);
        if (buf == null) {
            return;
        }
        buf.flip();
        channel.writeAndFlush(Unpooled.wrappedBuffer(buf));
    }

    @Override
    public void onMessage(Message message, byte[] pattern) {
        sendMsg(JSON.parseObject(new String(message.getBody(), StandardCharsets.UTF_8), DeviceMsg.class));
    }
}
