/*
 * Builds a time-sync message under packet id A201 whose body is always the empty byte array.
 */
package com.valdanix.peiqi.protocol.packet;

import com.valdanix.das.common.ByteUtil;

/**
 * 校时
 * 
 */
public class Packet0xA201 extends BasePacket {

	public Packet0xA201() {
		super("A201");
	}

	@Override
	public byte[] pack() {
		return ByteUtil.EMPTY_BYTE;
	}
}
