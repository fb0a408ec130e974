/*
 * Builds a forced-shutdown command whose body is one data item, the stored resultCode, encoded by
 * packDataItemList under packet id A001.
 */
package com.valdanix.peiqi.protocol.packet;

import com.google.common.collect.Lists;

import java.util.List;

/**
 * 强制关机命令
 * 
 *
 */
public class Packet0xA001 extends BasePacket {

	public Packet0xA001() {
		super("A001");
	}

	@Override
	public byte[] pack() {
		List<String> dataList = getDataItemList();
		return super.packDataItemList(dataList);
	}
	
	private List<String> getDataItemList() {
		List<String> dataList = Lists.newArrayList();
		dataList.add(super.get("resultCode"));
		return dataList;
	}
	
}
