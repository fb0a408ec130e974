/*
 * Builds a listen command whose body is the single stored time value, encoded through
 * packDataItemList under packet id A003.
 */
package com.valdanix.peiqi.protocol.packet;

import com.google.common.collect.Lists;

import java.util.List;

/**
 * 监听命令
 * 
 *
 */
public class Packet0xA003 extends BasePacket {

	public Packet0xA003() {
		super("A003");
	}

	@Override
	public byte[] pack() {
		List<String> dataList = getDataItemList();
		return super.packDataItemList(dataList);
	}
	
	private List<String> getDataItemList() {
		List<String> dataList = Lists.newArrayList();
		dataList.add(super.get("time"));
		return dataList;
	}
	
}
