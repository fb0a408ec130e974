package com.valdanix.peiqi.protocol.packet;

import com.google.common.collect.Sets;
import com.valdanix.das.common.BusinessDataEnum;
import com.valdanix.das.common.DateUtil;

import java.util.Date;
import java.util.List;
import java.util.Set;

/**
 * 批量上传电量、步数、充电状态、信号强度、是否佩戴
 */
public class Packet0x0010 extends BasePacket{
    
    private static final int DATA_ITEM_CNT = 6; // 数据上传时间及低频状态参数共 6 项


    public Packet0x0010() {
        super("0010");
    }


    @Override
    public void unpack(byte[] bytes) {
        List<String> paramList = super.unpackDataItemList(bytes);
        // If the item check fails, nothing is stored for this packet. Six items are read below,
        // from index 0 to 5.
        if (!checkSize(paramList, DATA_ITEM_CNT, bytes)) {
            return;
        }

        String timeStr = paramList.get(0); // 时间，取第一组数据
        // A time that fails to parse leaves the four time keys unset. The readings below are still
        // stored.
        try {
            Date date = DateUtil.parse(timeStr, "yyyyMMddHHmmss");
            // All four readings share one timestamp, in milliseconds.
            super.put("batteryTime", date.getTime());
            super.put("stepsTime", date.getTime());
            super.put("signalLevelTime", date.getTime());
            super.put("wearDetectionTime", date.getTime());
            
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        super.put("battery", paramList.get(1)); // 电池电量
        super.put("steps", paramList.get(2)); // 步数
        super.put("chargeState", paramList.get(3)); // 充电状态
        super.put("signalLevel", paramList.get(4)); // 信号强度
        super.put("wearDetection", paramList.get(5)); // 是否佩戴
        
        // These four data types are always reported, whatever the values are.
        Set<BusinessDataEnum> businessDataSet = Sets.newHashSet();
        businessDataSet.add(BusinessDataEnum.STAFF_STEPS);
        businessDataSet.add(BusinessDataEnum.STAFF_BATTERY);
        businessDataSet.add(BusinessDataEnum.STAFF_SIGNAL);
        businessDataSet.add(BusinessDataEnum.STAFF_WEAR_DETECTION);
        
    
        super.put("businessDataType", getBusinessDataType(businessDataSet));
        
    }

    
}
