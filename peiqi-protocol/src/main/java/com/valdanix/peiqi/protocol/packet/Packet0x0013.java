/*
 * SOS report. The single field is a yyyyMMddHHmmss time, stored as sosTime in milliseconds, and
 * the packet is tagged STAFF_SOS. A wrong field count, or a time that fails to parse, stores
 * nothing. There is no constructor, so BasePacket() leaves the packet id null.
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
 * sos上报
 */
public class Packet0x0013 extends BasePacket {
    private static final long serialVersionUID = 1L;

    private static final int DATA_ITEM_CNT = 1;
    private static final Logger LOGGER = LoggerFactory.getLogger(Packet0x0013.class);

    @Override
    public void unpack(byte[] bytes) {
        List<String> paramList = super.unpackDataItemList(bytes);
        if (!checkSize(paramList, DATA_ITEM_CNT, bytes)) {
            return;
        }

        String timeStr = paramList.get(0);
        try {
            Date time = DateUtil.parse(timeStr, "yyyyMMddHHmmss");
            put("sosTime", time.getTime());
        }catch (Exception e) {
            LOGGER.error(e.toString(), e);
            return;
        }

        Set<BusinessDataEnum> businessDataSet = Sets.newHashSet();
        businessDataSet.add(BusinessDataEnum.STAFF_SOS);

        super.put("businessDataType", getBusinessDataType(businessDataSet));
    }

}
