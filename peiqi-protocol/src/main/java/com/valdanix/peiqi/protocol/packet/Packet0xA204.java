/*
 * Builds a monitoring alarm message from monitorType then monitorNumber, packed as two data items
 * in that order by packDataItemList under packet id A204.
 */
package com.valdanix.peiqi.protocol.packet;

import com.google.common.collect.Lists;

import java.util.List;

/**
 * 发送铁塔监控告警信息
 * 
 * 
 */
public class Packet0xA204 extends BasePacket {

	public Packet0xA204() {
		super("A204");
	}

	@Override
	public byte[] pack() {
		List<String> dataList = getDataItemList();
		return super.packDataItemList(dataList);
	}

	private List<String> getDataItemList() {
		List<String> dataList = Lists.newArrayList();
		dataList.add(super.get("monitorType"));
		dataList.add(super.get("monitorNumber"));
		return dataList;
	}

}
