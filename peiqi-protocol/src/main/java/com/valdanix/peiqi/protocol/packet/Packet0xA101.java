/*
 * Builds a status-parameter query with no data items; packDataItemList receives an empty list
 * under packet id A101.
 */
package com.valdanix.peiqi.protocol.packet;

import com.google.common.collect.Lists;

import java.util.List;

/**
 * 查询车台状态参数
 * 
 *
 */
public class Packet0xA101 extends BasePacket {

	public Packet0xA101() {
		super("A101");
	}

	@Override
	public byte[] pack() {
		List<String> dataList = Lists.newArrayList();
		return super.packDataItemList(dataList);
	}

}
