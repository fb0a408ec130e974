/*
 * Decodes a heart-rate alarm parameter reply that holds one data item, stored as heartRateParam
 * with a STAFF_HEART_RATE_PARAM business type tag.
 */
package com.valdanix.peiqi.protocol.packet;

import com.google.common.collect.Sets;
import com.valdanix.das.common.BusinessDataEnum;

import java.util.List;
import java.util.Set;

/**
 * 心率报警参数设置
 * 
 *
 */
public class Packet0x0104 extends BasePacket {
	private static final long serialVersionUID = 1L;
	private static final int DATA_ITEM_CNT = 1;
	@Override
	public void unpack(byte[] bytes) {
		List<String> paramList = super.unpackDataItemList(bytes);
		// A failed checkSize returns before paramList.get(0) is reached, so nothing at all is
		// stored for a rejected payload.
		if(!checkSize(paramList, DATA_ITEM_CNT, bytes)){
			return;
		}
		
		super.put("heartRateParam", paramList.get(0));
		
		Set<BusinessDataEnum> businessDataSet = Sets.newHashSet();
		businessDataSet.add(BusinessDataEnum.STAFF_HEART_RATE_PARAM);
		super.put("businessDataType", BasePacket.getBusinessDataType(businessDataSet));

	}

}
