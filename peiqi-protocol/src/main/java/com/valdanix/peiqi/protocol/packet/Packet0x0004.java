/*
 * Upgrade result report. The body needs exactly two fields, version code and compile date, stored
 * as raw text. The packet is always tagged STAFF_VERSION, but only after the count check passes.
 */
package com.valdanix.peiqi.protocol.packet;

import com.google.common.collect.Sets;
import com.valdanix.das.common.BusinessDataEnum;

import java.util.List;
import java.util.Set;

/**
 * 升级结果上报
 */
public class Packet0x0004 extends BasePacket {
    private static final int DATA_ITEM_CNT = 2;

    public Packet0x0004() {
        super("0004");
    }
    
    /**
     * Lets another packet id reuse this same parsing.
     */
    public Packet0x0004(String msgCode) {
        super(msgCode);
    }

    @Override
    public void unpack(byte[] bytes) {
        List<String> paramList = super.unpackDataItemList(bytes);
        if (!checkSize(paramList, DATA_ITEM_CNT, bytes)) {
            return;
        }
        
        super.put("versionCode", paramList.get(0));
        super.put("compileDate", paramList.get(1));
        
        
        Set<BusinessDataEnum> businessDataSet = Sets.newHashSet();
        businessDataSet.add(BusinessDataEnum.STAFF_VERSION);
        
        super.put("businessDataType", getBusinessDataType(businessDataSet));
    }

}
