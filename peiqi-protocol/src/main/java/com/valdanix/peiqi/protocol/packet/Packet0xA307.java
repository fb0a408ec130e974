/*
 * Builds the shutdown-time body from the single offSwitch field, packed as one data item by the
 * base class.
 */
package com.valdanix.peiqi.protocol.packet;

import com.google.common.collect.Lists;

import java.util.List;

/** 修改关机时间
 */
public class Packet0xA307 extends BasePacket {
    
    public Packet0xA307() {
        super("A307");
    }

    @Override
    public byte[] pack() {
        List<String> dataList = getDataItemList();
        return super.packDataItemList(dataList);
    }

    private List<String> getDataItemList() {
        List<String> dataList = Lists.newArrayList();
        // 数据
        dataList.add(super.get("offSwitch"));
        // Exactly one item is returned, holding whatever offSwitch contains, null included.
        return dataList;
    }
    
}
