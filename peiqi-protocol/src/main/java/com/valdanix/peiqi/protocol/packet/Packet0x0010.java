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
 * 客户端终端状态上报
 */
public class Packet0x0010 extends BasePacket {
    private static final Logger LOGGER = LoggerFactory.getLogger(Packet0x0010.class);
    private static final int DATA_ITEM_CNT = 6;
    
    public Packet0x0010() {
        super("0010");
    }

    /**
     * Six fields in fixed order: the report time, then five readings stored as raw text. A wrong
     * count stores nothing, including the business type tags.
     */
    @Override
    public void unpack(byte[] bytes) {
        List<String> paramList = super.unpackDataItemList(bytes);
        if (!checkSize(paramList, DATA_ITEM_CNT, bytes)) {
            return;
        }
        
        String timeStr = paramList.get(0); // 时间，取第一组数据
        // A time that fails to parse stops here, so neither the readings nor the business type
        // tags are stored.
        try {
            Date date = DateUtil.parse(timeStr, "yyyyMMddHHmmss");
            // All four readings share one timestamp, in milliseconds.
            super.put("batteryTime", date.getTime());
            super.put("stepsTime", date.getTime());
            super.put("signalLevelTime", date.getTime());
            super.put("wearDetectionTime", date.getTime());
        } catch (Exception e) {
            LOGGER.error(e.toString(), e);
            return;
        }
        super.put("battery", paramList.get(1));
        super.put("steps", paramList.get(2));
        super.put("chargeState", paramList.get(3));
        super.put("signalLevel", paramList.get(4));
        super.put("wearDetection", paramList.get(5));
        
        // Tags steps, battery, signal and wear detection, whatever the values are. Charge state
        // gets no tag of its own.
        Set<BusinessDataEnum> businessDataSet = Sets.newHashSet();
        businessDataSet.add(BusinessDataEnum.STAFF_STEPS);
        businessDataSet.add(BusinessDataEnum.STAFF_BATTERY);
        businessDataSet.add(BusinessDataEnum.STAFF_SIGNAL);
        businessDataSet.add(BusinessDataEnum.STAFF_WEAR_DETECTION);
        
        super.put("businessDataType", getBusinessDataType(businessDataSet));
    }

}
