/*
 * Immediate-capture command with no body: pack returns the shared empty byte array.
 */
package com.valdanix.peiqi.protocol.packet;

import com.valdanix.das.common.ByteUtil;

/** 立即拍摄
 */
public class Packet0xA208 extends BasePacket {
    public Packet0xA208() {
        super("A208");
    }
    @Override
    public byte[] pack() {
        return ByteUtil.EMPTY_BYTE;
    }
}
