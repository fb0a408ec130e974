/*
 * Heartbeat, id 0003. unpack stores nothing.
 */
package com.valdanix.peiqi.protocol.packet;

/**
 * 心跳包
 */
public class Packet0x0003 extends BasePacket {

    public Packet0x0003() {
        super("0003");
    }

    @Override
    public void unpack(byte[] bytes) {
    }

}
