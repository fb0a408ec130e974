/*
 * Client time sync. The single field is a yyyyMMddHHmmss time, stored as clockTime in
 * milliseconds. clockType is always "4", and the tag is STAFF_CLOCK. Any other field count, or a
 * time that fails to parse, stores nothing. There is no constructor here, so the packet id comes
 * from BasePacket() as null.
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
 * 客户端校时
 */
public class Packet0x0012  extends BasePacket{
    private static final Logger LOGGER = LoggerFactory.getLogger(Packet0x0012.class);

    private static final long serialVersionUID = 1L;

    private static final int DATA_ITEM_CNT = 1;

    @Override
    public void unpack(byte[] bytes) {
        List<String> paramList = super.unpackDataItemList(bytes);
        if (!checkSize(paramList, DATA_ITEM_CNT, bytes)) {
            return;
        }

        String timeStr = paramList.get(0);
        try {
            Date time = DateUtil.parse(timeStr, "yyyyMMddHHmmss");
            put("clockTime", time.getTime());
        } catch (Exception e) {
            LOGGER.error(e.toString(), e);
            return;
        }

        // This constant is stored only after the time parses.
        put("clockType", "4");

        Set<BusinessDataEnum> businessDataSet = Sets.newHashSet();
        businessDataSet.add(BusinessDataEnum.STAFF_CLOCK);

        super.put("businessDataType", getBusinessDataType(businessDataSet));
    }
}
