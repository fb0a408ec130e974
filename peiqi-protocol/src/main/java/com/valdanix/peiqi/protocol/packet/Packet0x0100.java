/*
 * Handles a version reply by reusing the Packet0x0004 decoding under packet id 0100, then adds a
 * STAFF_VERSION_RES business type tag after the parent's unpack has run.
 */
package com.valdanix.peiqi.protocol.packet;

import com.google.common.collect.Sets;
import com.valdanix.das.common.BusinessDataEnum;

import java.util.Set;

/**
 * 员工版本信息
 * 
 *
 */
public class Packet0x0100 extends Packet0x0004 {

	public Packet0x0100() {
		super("0100");
	}

	@Override
	public void unpack(byte[] bytes) {
		super.unpack(bytes);
		
		Set<BusinessDataEnum> businessDataSet = Sets.newHashSet();
		businessDataSet.add(BusinessDataEnum.STAFF_VERSION_RES);
		super.put("businessDataType", BasePacket.getBusinessDataType(businessDataSet));
	}

}
