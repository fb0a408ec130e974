/*
 * Packet 0002. unpack ignores the body and stores nothing.
 */
package com.valdanix.peiqi.protocol.packet;

/**
 * 服务器认证结果应答
 */
public class Packet0x0002 extends BasePacket {

    public Packet0x0002() {
        super("0002");
    }

    @Override
    public void unpack(byte[] bytes) {
    }

}
