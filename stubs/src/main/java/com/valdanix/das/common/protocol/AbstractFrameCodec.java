package com.valdanix.das.common.protocol;

import com.valdanix.das.common.packet.AbstractPacket;

import java.nio.ByteBuffer;

/**
 * Stand-in for the maker's DAS library frame codec: turns one whole frame into a packet and back.
 */
public abstract class AbstractFrameCodec {

    public abstract AbstractPacket decode(ByteBuffer buf);

    public abstract ByteBuffer encode(AbstractPacket packet);
}
