/*
 * Builds the position-report-interval body from the single interval field, packed as one data
 * item.
 */
package com.valdanix.peiqi.protocol.packet;

import com.google.common.collect.Lists;

import java.util.List;

/** 修改位置汇报间隔
 */
public class Packet0xA303 extends BasePacket {
    
    public Packet0xA303() {
        super("A303");
    }

    @Override
    public byte[] pack() {
        List<String> dataList = getDataItemList();
        // The interval string reaches the base class unchanged; no unit conversion or validation
        // happens here.
        return super.packDataItemList(dataList);
    }

    private List<String> getDataItemList() {
        List<String> dataList = Lists.newArrayList();
        // 数据
        dataList.add(super.get("interval"));
        return dataList;
    }
}
