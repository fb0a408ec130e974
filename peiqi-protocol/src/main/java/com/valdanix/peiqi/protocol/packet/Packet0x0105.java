/*
 * Decodes a scheduled power on/off reply of four positional items (start switch, boot time, off
 * switch, off time) and tags it STAFF_REGULAR_BOOT_OFF.
 */
package com.valdanix.peiqi.protocol.packet;

import com.google.common.collect.Sets;
import com.valdanix.das.common.BusinessDataEnum;

import java.util.List;
import java.util.Set;

/**
 * 定时开关机参数设置
 * 
 *
 */
public class Packet0x0105 extends BasePacket {
	private static final long serialVersionUID = 1L;
	private static final int DATA_ITEM_CNT = 4;
	@Override
	public void unpack(byte[] bytes) {
		List<String> paramList = super.unpackDataItemList(bytes);
		if(!checkSize(paramList, DATA_ITEM_CNT, bytes)){
			// Items are mapped purely by position, so the sender must keep this order. A failed
			// checkSize returns here and stores none of the four values or the tag.
			return;
		}
		
		super.put("regularStartSwitch", paramList.get(0));
		super.put("bootTime", paramList.get(1));
		super.put("regularOffSwitch", paramList.get(2));
		super.put("offTime", paramList.get(3));
		
		Set<BusinessDataEnum> businessDataSet = Sets.newHashSet();
		businessDataSet.add(BusinessDataEnum.STAFF_REGULAR_BOOT_OFF);
		super.put("businessDataType", BasePacket.getBusinessDataType(businessDataSet));
	}

}
