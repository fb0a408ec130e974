/*
 * Builds the heartbeat-time body from the single heartRateParam field, packed as one data item.
 */
package com.valdanix.peiqi.protocol.packet;

import com.google.common.collect.Lists;

import java.util.List;

/** 修改心跳时间
 */
public class Packet0xA305 extends BasePacket {
    
    public Packet0xA305() {
        super("A305");
    }

    @Override
    public byte[] pack() {
        List<String> dataList = getDataItemList();
        // The value is packed as it is; an empty or null input is not rejected here.
        return super.packDataItemList(dataList);
    }

    private List<String> getDataItemList() {
        List<String> dataList = Lists.newArrayList();
        // 数据
        dataList.add(super.get("heartRateParam"));
        return dataList;
    }

}
