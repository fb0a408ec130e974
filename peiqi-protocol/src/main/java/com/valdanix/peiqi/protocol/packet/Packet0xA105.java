/*
 * Builds a restart command under packet id A105 whose body is always the empty byte array.
 */
package com.valdanix.peiqi.protocol.packet;

import com.valdanix.das.common.ByteUtil;

/**
 * 车台重启
 * 
 *
 */
public class Packet0xA105 extends BasePacket {

	public Packet0xA105() {
		super("A105");
	}

	@Override
	public byte[] pack() {
		return ByteUtil.EMPTY_BYTE;
	}
}
