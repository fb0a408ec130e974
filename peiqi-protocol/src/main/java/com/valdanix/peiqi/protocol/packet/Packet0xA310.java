/*
 * Builds the heartbeat-update-period body from the single heartUpdatePeriod field, packed as one
 * data item.
 */
package com.valdanix.peiqi.protocol.packet;

import com.google.common.collect.Lists;

import java.util.List;

/** 修改心跳更新周期
 */
public class Packet0xA310 extends BasePacket {

    public Packet0xA310() {
        super("A310");
    }

    @Override
    public byte[] pack() {
        List<String> dataList = getDataItemList();
        return super.packDataItemList(dataList);
    }
    
    private List<String> getDataItemList() {
        List<String> dataList = Lists.newArrayList();
        // 数据
        dataList.add(super.get("heartUpdatePeriod"));
        // The list always holds exactly one entry, which is null if the field is unset.
        return dataList;
    }
}
