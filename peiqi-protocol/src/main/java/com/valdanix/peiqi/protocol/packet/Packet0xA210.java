/*
 * Photo command with no body: only the code "A210" identifies it, since pack returns an empty
 * array.
 */
package com.valdanix.peiqi.protocol.packet;

import com.valdanix.das.common.ByteUtil;

/** 拍照命令
 */
public class Packet0xA210 extends BasePacket {

    public Packet0xA210() {
        super("A210");
    }
    @Override
    public byte[] pack() {
        return ByteUtil.EMPTY_BYTE;
    }

}
