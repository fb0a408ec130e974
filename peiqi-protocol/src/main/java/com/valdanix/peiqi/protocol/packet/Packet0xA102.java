/*
 * Builds a GPS parameter query with no data items; packDataItemList receives an empty list under
 * packet id A102.
 */
package com.valdanix.peiqi.protocol.packet;

import com.google.common.collect.Lists;

import java.util.List;

/**
 * 查询GPS采集参数
 * 
 *
 */
public class Packet0xA102 extends BasePacket {

	public Packet0xA102() {
		super("A102");
	}

	@Override
	public byte[] pack() {
		List<String> dataList = Lists.newArrayList();
		return super.packDataItemList(dataList);
	}

}
