/*
 * Notice read report. The single field is stored unchanged as noticeId, and the packet is tagged
 * STAFF_NOTICE_READ. Any other field count stores nothing. There is no constructor, so
 * BasePacket() leaves the packet id null.
 */
package com.valdanix.peiqi.protocol.packet;

import com.google.common.collect.Sets;
import com.valdanix.das.common.BusinessDataEnum;

import java.util.List;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 客户端公告阅读
 */
public class Packet0x0015 extends BasePacket {
    private static final long serialVersionUID = 1L;

    private static final int DATA_ITEM_CNT = 1;
    private static final Logger LOGGER = LoggerFactory.getLogger(Packet0x0015.class);

    @Override
    public void unpack(byte[] bytes) {
        List<String> paramList = super.unpackDataItemList(bytes);
        if (!checkSize(paramList, DATA_ITEM_CNT, bytes)) {
            return;
        }
        put("noticeId", paramList.get(0));

        Set<BusinessDataEnum> businessDataSet = Sets.newHashSet();
        businessDataSet.add(BusinessDataEnum.STAFF_NOTICE_READ);

        super.put("businessDataType", getBusinessDataType(businessDataSet));
    }

}
