/*
 * Heart rate report with two fields, a yyyyMMddHHmmss time and a heart rate stored as raw text.
 * The packet is tagged STAFF_HEART_RATE. A failed parse stores neither value nor the tag. There is
 * no constructor, so the packet id starts as null.
 */
package com.valdanix.peiqi.protocol.packet;

import com.google.common.collect.Sets;
import com.valdanix.das.common.BusinessDataEnum;
import com.valdanix.das.common.DateUtil;

import java.util.Date;
import java.util.List;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 心率上报
 */
public class Packet0x0014 extends BasePacket {
    private static final long serialVersionUID = 1L;

    private static final int DATA_ITEM_CNT = 2;
    private static final Logger LOGGER = LoggerFactory.getLogger(Packet0x0014.class);

    @Override
    public void unpack(byte[] bytes) {
        List<String> paramList = super.unpackDataItemList(bytes);
        if (!checkSize(paramList, DATA_ITEM_CNT, bytes)) {
            return;
        }

        String timeStr = paramList.get(0);
        try {
            Date time = DateUtil.parse(timeStr, "yyyyMMddHHmmss");
            // Unlike 0x0012 and 0x0013, the time here is text in whole seconds. For example,
            // 1700000123456 ms becomes "1700000123".
            put("worldSeconds", time.getTime()/1000 + "");
        }catch (Exception e) {
            LOGGER.error(e.toString(), e);
            return;
        }

        put("heartRate", paramList.get(1));

        Set<BusinessDataEnum> businessDataSet = Sets.newHashSet();
        businessDataSet.add(BusinessDataEnum.STAFF_HEART_RATE);

        super.put("businessDataType", getBusinessDataType(businessDataSet));
    }

}
