/*
 * Decodes a password-setting reply that holds one data item, stored under password and tagged
 * STAFF_PWD_RES. The constructor fixes the packet id as 0101.
 */
package com.valdanix.peiqi.protocol.packet;

import com.google.common.collect.Sets;
import com.valdanix.das.common.BusinessDataEnum;

import java.util.List;
import java.util.Set;

/**
 * 设置密码
 * 
 *
 */
public class Packet0x0101 extends BasePacket {

	public Packet0x0101() {
		super("0101");
	}
	
	private static final int DATA_ITEM_CNT = 1;

	@Override
	public void unpack(byte[] bytes) {
		List<String> paramList = super.unpackDataItemList(bytes);
		// A rejected item list returns before any put, so neither the password nor the
		// businessDataType tag is stored.
		if(!checkSize(paramList, DATA_ITEM_CNT, bytes)){
			return;
		}
		
		super.put("password", paramList.get(0));
		
		Set<BusinessDataEnum> businessDataSet = Sets.newHashSet();
		businessDataSet.add(BusinessDataEnum.STAFF_PWD_RES);
		super.put("businessDataType", BasePacket.getBusinessDataType(businessDataSet));

	}

}
