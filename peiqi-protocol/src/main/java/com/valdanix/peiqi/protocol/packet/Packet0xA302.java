/*
 * Builds the set-IP-address body: the ip and then the port, each as a separate data item handed to
 * the base class.
 */
package com.valdanix.peiqi.protocol.packet;

import com.google.common.collect.Lists;

import java.util.List;

/** 设置IP地址
 */
public class Packet0xA302 extends BasePacket {
    
    public Packet0xA302() {
        super("A302");
    }

    @Override
    public byte[] pack() {
        List<String> dataList = getDataItemList();
        return super.packDataItemList(dataList);
    }
    
    private List<String> getDataItemList() {
        List<String> dataList = Lists.newArrayList();
        // 数据
        dataList.add(super.get("ip"));
        // The port goes in as whatever string the field holds; no range or format check happens
        // here.
        dataList.add(super.get("port"));
        return dataList;
    }
}
