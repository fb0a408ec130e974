/*
 * Decodes an address-book reply in which each data item is a name and a phone number separated by
 * a comma. It produces a list of maps stored under addressBook with a STAFF_ADDRESS_BOOK tag.
 */
package com.valdanix.peiqi.protocol.packet;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.common.collect.Sets;
import com.valdanix.das.common.BusinessDataEnum;
import com.valdanix.das.common.ByteUtil;

import java.util.List;
import java.util.Map;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 通讯录设置
 * 
 *
 */
public class Packet0x0107 extends BasePacket {
	private static final Logger LOGGER = LoggerFactory.getLogger(Packet0x0107.class);
	private static final long serialVersionUID = 1L;
	@Override
	public void unpack(byte[] bytes) {
		List<String> paramList = super.unpackDataItemList(bytes);
		List<Map<String, Object>> contactList = Lists.newArrayList();
		// A null list, or one with fewer than three items, is logged as hex and rejected before
		// anything is stored.
		if(paramList == null || paramList.size() < 3){
			LOGGER.error("invalid packet[{}] content [{}]", super.getPacketId(), ByteUtil.bytesToHexString(bytes));
			return;
		}
		
		for(String param : paramList){
			Map<String, Object> contact = Maps.newHashMap();
			String[] params = param.split(",");
			// An item that does not split into exactly two parts, such as "A,1,2" or "A", still
			// takes a slot, with empty name and phoneNo. This keeps the list positions aligned
			// with the items.
			if(param != null && params.length == 2){
				contact.put("name", params[0]);
				contact.put("phoneNo", params[1]);
			} else {
				contact.put("name","");
				contact.put("phoneNo", "");
			}
			
			contactList.add(contact);
		}
		
		super.put("addressBook", contactList);
		
		Set<BusinessDataEnum> businessDataSet = Sets.newHashSet();
		businessDataSet.add(BusinessDataEnum.STAFF_ADDRESS_BOOK);
		super.put("businessDataType", BasePacket.getBusinessDataType(businessDataSet));
	}

}
