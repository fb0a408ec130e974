/*
 * Builds a weather message from seven stored values packed in a fixed order: picture, pm2.5,
 * temperature, wind, location, then today's and tomorrow's min/high temperatures. The order of the
 * adds below is the encoded order, so reordering them changes the message.
 */
package com.valdanix.peiqi.protocol.packet;

import com.google.common.collect.Lists;

import java.util.List;

/**
 * 发送天气信息
 * 
 * 
 */
public class Packet0xA203 extends BasePacket {

	public Packet0xA203() {
		super("A203");
	}

	@Override
	public byte[] pack() {
		List<String> dataList = getDataItemList();
		return super.packDataItemList(dataList);
	}

	private List<String> getDataItemList() {
		List<String> dataList = Lists.newArrayList();
		dataList.add(super.get("weatherPicture"));
		dataList.add(super.get("pm2.5"));
		dataList.add(super.get("weatherTemp"));
		dataList.add(super.get("weatherWind"));
		dataList.add(super.get("weatherLocation"));
		dataList.add(super.get("todayTempMinHigh"));
		dataList.add(super.get("tomorrowTempMinHigh"));
		return dataList;
	}

}
