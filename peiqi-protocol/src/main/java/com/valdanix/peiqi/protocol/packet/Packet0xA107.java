/*
 * Builds a scheduled power on/off command under packet id A107 whose body is always the empty byte
 * array.
 */
package com.valdanix.peiqi.protocol.packet;

import com.valdanix.das.common.ByteUtil;

/**
 * 车台定时开关机
 * 
 *
 */
public class Packet0xA107 extends BasePacket {

	public Packet0xA107() {
		super("A107");
	}

	@Override
	public byte[] pack() {
		return ByteUtil.EMPTY_BYTE;
	}
}
