/*
 * Builds the terminal-initialisation body from the language and the time zone, packed in that
 * order as data items.
 */
package com.valdanix.peiqi.protocol.packet;

import com.google.common.collect.Lists;

import java.util.List;

/** 终端初始化
 */
public class Packet0xA301 extends BasePacket{
    
    public Packet0xA301() {
        super("A301");
    }

    @Override
    public byte[] pack() {
        List<String> dataList = getDataItemList();
        return super.packDataItemList(dataList);
    }
    
    private List<String> getDataItemList() {
        List<String> dataList = Lists.newArrayList();
        // 数据
        dataList.add(super.get("language"));
        // The time zone always follows the language, and null values stay in their slots rather
        // than being dropped.
        dataList.add(super.get("timeZone"));
        return dataList;
    }
}
