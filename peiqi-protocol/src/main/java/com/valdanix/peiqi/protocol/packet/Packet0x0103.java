/*
 * Decodes a GPS parameter reply of two positional items, stored as gpsCyc then wifiCyc and tagged
 * STAFF_GPS_PARAM_RES, under packet id 0103.
 */
package com.valdanix.peiqi.protocol.packet;

import com.google.common.collect.Sets;
import com.valdanix.das.common.BusinessDataEnum;

import java.util.List;
import java.util.Set;

/**
 * GPS参数设置
 */
public class Packet0x0103 extends BasePacket {

	public Packet0x0103() {
		super("0103");
	}
	
	private static final int DATA_ITEM_CNT = 2;

	@Override
	public void unpack(byte[] bytes) {
		List<String> paramList = super.unpackDataItemList(bytes);
		// Indices 0 and 1 are read only after checkSize passes. A failed check returns and stores
		// nothing, including the business type tag.
		if(!checkSize(paramList, DATA_ITEM_CNT, bytes)){
			return;
		}
		
		super.put("gpsCyc", paramList.get(0));
		super.put("wifiCyc", paramList.get(1));
		
		Set<BusinessDataEnum> businessDataSet = Sets.newHashSet();
		businessDataSet.add(BusinessDataEnum.STAFF_GPS_PARAM_RES);
		super.put("businessDataType", BasePacket.getBusinessDataType(businessDataSet));

	}

}
