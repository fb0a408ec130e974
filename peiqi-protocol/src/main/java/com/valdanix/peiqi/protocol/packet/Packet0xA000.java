/*
 * Builds a general platform acknowledgement from two stored values, ackPacketCode then resultCode,
 * which are passed in that order to packDataItemList under packet id A000.
 */
package com.valdanix.peiqi.protocol.packet;

import com.google.common.collect.Lists;

import java.util.List;

/**
 * 通用平台应答
 * 
 *
 */
public class Packet0xA000 extends BasePacket {
	
	public Packet0xA000() {
		super("A000");
	}

	@Override
	public byte[] pack() {
		List<String> dataList = getDataItemList();
		return super.packDataItemList(dataList);
	}

	private List<String> getDataItemList() {
		List<String> dataList = Lists.newArrayList();
		dataList.add(super.get("ackPacketCode"));
		dataList.add(super.get("resultCode"));
		return dataList;
	}

}
