/*
 * Builds a registration message under packet id A200 whose body is always the empty byte array.
 */
package com.valdanix.peiqi.protocol.packet;

import com.valdanix.das.common.ByteUtil;

/**
 * 注册
 * 
 */
public class Packet0xA200 extends BasePacket {

	public Packet0xA200() {
		super("A200");
	}

	@Override
	public byte[] pack() {
		return ByteUtil.EMPTY_BYTE;
	}
}
