/*
 * Builds a query under packet id A104 whose body is always the shared empty byte array, with no
 * item packing.
 */
package com.valdanix.peiqi.protocol.packet;

import com.valdanix.das.common.ByteUtil;

/**
 * 查询车台版本信息
 * 
 *
 */
public class Packet0xA104 extends BasePacket {

	public Packet0xA104() {
		super("A104");
	}

	@Override
	public byte[] pack() {
		return ByteUtil.EMPTY_BYTE;
	}
}
