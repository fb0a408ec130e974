/*
 * Decodes a notice-processing reply of three positional data items (flag, notice id and result, in
 * that order) and tags it STAFF_TEXT_PROCESS_RES.
 */
package com.valdanix.peiqi.protocol.packet;

import com.google.common.collect.Sets;
import com.valdanix.das.common.BusinessDataEnum;

import java.util.List;
import java.util.Set;

/**
 * 信息通知
 * 
 *
 */
public class Packet0x0018 extends BasePacket {

	private static final long serialVersionUID = 1L;
	private static final int DATA_ITEM_CNT = 3;

	@Override
	public void unpack(byte[] bytes) {
		List<String> paramList = super.unpackDataItemList(bytes);
		// When checkSize rejects the list, the method returns before any put, so neither the
		// fields nor the tag are stored.
		if(!checkSize(paramList, DATA_ITEM_CNT, bytes)){
			return;
		}
		
		super.put("noticeFlag", paramList.get(0));
		super.put("noticeId", paramList.get(1));
		super.put("processResult", paramList.get(2));
		
		Set<BusinessDataEnum> businessDataSet = Sets.newHashSet();
		businessDataSet.add(BusinessDataEnum.STAFF_TEXT_PROCESS_RES);
		super.put("businessDataType", BasePacket.getBusinessDataType(businessDataSet));
	}

}
