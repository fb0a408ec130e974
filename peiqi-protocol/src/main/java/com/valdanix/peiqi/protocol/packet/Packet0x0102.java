/*
 * Decodes a status-parameter reply with one data item, the interval, tagged
 * STAFF_STATUS_PARAM_RES. The constructor fixes the packet id as 0102.
 */
package com.valdanix.peiqi.protocol.packet;

import com.google.common.collect.Sets;
import com.valdanix.das.common.BusinessDataEnum;

import java.util.List;
import java.util.Set;

/**
 * 设置状态参数
 * 
 *
 */
public class Packet0x0102 extends BasePacket {

	public Packet0x0102() {
		super("0102");
	}
	
	private static final int DATA_ITEM_CNT = 1;

	@Override
	public void unpack(byte[] bytes) {
		List<String> paramList = super.unpackDataItemList(bytes);
		// If checkSize fails, the method returns early, and neither interval nor businessDataType
		// is put for this payload.
		if(!checkSize(paramList, DATA_ITEM_CNT, bytes)){
			return;
		}
		
		super.put("interval", paramList.get(0));
		
		Set<BusinessDataEnum> businessDataSet = Sets.newHashSet();
		businessDataSet.add(BusinessDataEnum.STAFF_STATUS_PARAM_RES);
		super.put("businessDataType", BasePacket.getBusinessDataType(businessDataSet));

	}

}
