/*
 * A TCP server whose only customisation is framing incoming bytes with a new protocol Decoder per
 * call.
 */
package com.valdanix.peiqi.das;

import com.valdanix.das.simple.tcp.AbsSimpleTcpServer;
import com.valdanix.peiqi.protocol.Decoder;

import io.netty.handler.codec.ByteToMessageDecoder;

import org.springframework.stereotype.Component;

@Component
public class Server extends AbsSimpleTcpServer {

    @Override
    protected ByteToMessageDecoder getFrameDecoder() {
        return new Decoder();
    }
}
