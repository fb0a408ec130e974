/*
 * Builds the body of the locate-mode query as one data item taken from the locateMode field,
 * packed by the base class.
 */
package com.valdanix.peiqi.protocol.packet;

import com.google.common.collect.Lists;

import java.util.List;

/** 查询定位模式
 */
public class Packet0xA207 extends BasePacket {
    public Packet0xA207() {
        super("A207");
    }
    @Override
    public byte[] pack() {
        List<String> dataList = getDataItemList();
        return super.packDataItemList(dataList);
    }

    private List<String> getDataItemList() {
        List<String> dataList = Lists.newArrayList();
        // 数据项:定位模式
        dataList.add(super.get("locateMode"));
        // A missing locateMode is added as null rather than skipped, so the list always has one
        // entry.
        return dataList;
    }
}
