/*
 * Builds the server-settings body, which holds only the password field, packed as one data item by
 * the base class.
 */
package com.valdanix.peiqi.protocol.packet;

import com.google.common.collect.Lists;

import java.util.List;

/** 服务端设置
 */
public class Packet0xA300 extends BasePacket {
    
    public Packet0xA300() {
        super("A300");
    }

    @Override
    public byte[] pack() {
        List<String> dataList = getDataItemList();
        return super.packDataItemList(dataList);
    }
    
    private List<String> getDataItemList() {
        List<String> dataList = Lists.newArrayList();
        // 数据
        dataList.add(super.get("password"));
        return dataList;
    }
}
