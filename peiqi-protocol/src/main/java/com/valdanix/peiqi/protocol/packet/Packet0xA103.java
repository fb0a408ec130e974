/*
 * Builds a heart-rate alarm parameter query with no data items, packing an empty list under packet
 * id A103.
 */
package com.valdanix.peiqi.protocol.packet;

import com.google.common.collect.Lists;

import java.util.List;

/**
 * 查询心率报警参数
 * 
 *
 */
public class Packet0xA103 extends BasePacket {

	public Packet0xA103() {
		super("A103");
	}

	@Override
	public byte[] pack() {
		List<String> dataList = Lists.newArrayList();
		return super.packDataItemList(dataList);
	}

}
