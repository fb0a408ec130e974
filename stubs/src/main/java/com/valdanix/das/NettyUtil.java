package com.valdanix.das;

import io.netty.channel.Channel;
import io.netty.util.AttributeKey;

import java.net.InetSocketAddress;

/**
 * Stand-in for the maker's DAS framework connection helper: the device id a connection logged in
 * with is kept on the channel.
 */
public final class NettyUtil {

    private static final AttributeKey<String> CLIENT_ID = AttributeKey.valueOf("clientId");

    private NettyUtil() {
    }

    public static String getClientId(Channel channel) {
        return channel.attr(CLIENT_ID).get();
    }

    public static void setClientId(Channel channel, String clientId) {
        channel.attr(CLIENT_ID).set(clientId);
    }

    public static String getChannelRemoteIP(Channel channel) {
        InetSocketAddress address = (InetSocketAddress) channel.remoteAddress();
        return address == null ? null : address.getAddress().getHostAddress();
    }
}
