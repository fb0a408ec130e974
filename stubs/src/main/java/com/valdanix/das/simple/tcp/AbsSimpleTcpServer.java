package com.valdanix.das.simple.tcp;

import com.alibaba.fastjson.JSON;
import com.valdanix.das.DasConfig;
import com.valdanix.das.NettyUtil;
import com.valdanix.das.bean.MsgSender;
import com.valdanix.das.core.InboundMsgProcessor;
import com.valdanix.das.msg.DeviceAlarmMsg;
import com.valdanix.das.msg.DeviceConnectionMsg;
import com.valdanix.das.msg.DeviceMsg;
import com.valdanix.das.msg.IMsg;
import com.valdanix.das.pojo.CacheMsgWrap;
import com.valdanix.das.simple.ISimpleMsgResolver;
import com.valdanix.dms.DmsTopics;

import io.netty.bootstrap.ServerBootstrap;
import io.netty.buffer.ByteBuf;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.EventLoopGroup;
import io.netty.channel.SimpleChannelInboundHandler;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.SocketChannel;
import io.netty.channel.socket.nio.NioServerSocketChannel;
import io.netty.handler.codec.ByteToMessageDecoder;

import javax.annotation.PreDestroy;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.redis.core.StringRedisTemplate;

/**
 * Stand-in for the maker's DAS framework TCP server: each connection cuts frames with the
 * subclass's decoder and gives each to the resolver. A connection message binds the connection to
 * its device; from a bound connection, a device message goes to the inbound processor and then,
 * if it says so, up to the platform, and an alarm goes up. Closing the connection unbinds it.
 */
public abstract class AbsSimpleTcpServer {

    private static final Logger LOGGER = LoggerFactory.getLogger(AbsSimpleTcpServer.class);

    @Autowired
    private DasConfig dasConfig;
    @Autowired
    private ISimpleMsgResolver msgResolver;
    @Autowired
    private InboundMsgProcessor inboundMsgProcessor;
    @Autowired
    private MsgSender msgSender;
    @Autowired
    private StringRedisTemplate redis;

    private final EventLoopGroup bossGroup = new NioEventLoopGroup(1);
    private final EventLoopGroup workerGroup = new NioEventLoopGroup();

    protected abstract ByteToMessageDecoder getFrameDecoder();

    public void start() {
        new ServerBootstrap().group(bossGroup, workerGroup)
                .channel(NioServerSocketChannel.class)
                .childHandler(new ChannelInitializer<SocketChannel>() {
                    @Override
                    protected void initChannel(SocketChannel ch) {
                        ch.pipeline().addLast(getFrameDecoder(), new FrameHandler());
                    }
                })
                .bind(dasConfig.getPort()).syncUninterruptibly();
        LOGGER.info("DAS listening on port {}", dasConfig.getPort());
    }

    @PreDestroy
    public void stop() {
        bossGroup.shutdownGracefully();
        workerGroup.shutdownGracefully();
    }

    private class FrameHandler extends SimpleChannelInboundHandler<ByteBuf> {

        private String deviceCode;

        @Override
        protected void channelRead0(ChannelHandlerContext ctx, ByteBuf frame) {
            for (IMsg msg : msgResolver.bufToMsg(ctx, frame.nioBuffer())) {
                if (msg instanceof DeviceConnectionMsg) {
                    if (msg.getSourceDeviceId() != null) {
                        NettyUtil.setClientId(ctx.channel(), msg.getSourceDeviceId());
                        deviceCode = msg.getSourceDeviceType() + msg.getSourceDeviceId();
                        msgSender.bind(deviceCode, ctx.channel());
                    }
                } else if (NettyUtil.getClientId(ctx.channel()) == null) {
                    LOGGER.warn("msg [{}] from a connection that has not logged in", msg.getMsgCode());
                } else if (msg instanceof DeviceAlarmMsg || inboundMsgProcessor.processInboundMsg(msg)) {
                    redis.convertAndSend(DmsTopics.getTopicByDeviceType(msg.getSourceDeviceType()),
                            JSON.toJSONString(new CacheMsgWrap((DeviceMsg) msg)));
                }
            }
        }

        @Override
        public void channelInactive(ChannelHandlerContext ctx) {
            if (deviceCode != null) {
                msgSender.unbind(deviceCode, ctx.channel());
            }
        }
    }
}
