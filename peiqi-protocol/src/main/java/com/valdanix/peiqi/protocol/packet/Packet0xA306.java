/*
 * Builds the scheduled power-on and power-off body as four positional items: start switch, boot
 * time, off switch, off time.
 */
package com.valdanix.peiqi.protocol.packet;

import com.google.common.collect.Lists;

import java.util.List;

/** 设置定时开机，关机
 */
public class Packet0xA306 extends BasePacket{
    
    public Packet0xA306() {
        super("A306");
    }

    @Override
    public byte[] pack() {
        List<String> dataList = getDataItemList();
        return super.packDataItemList(dataList);
    }

    private List<String> getDataItemList() {
        List<String> dataList = Lists.newArrayList();
        // 数据
        dataList.add(super.get("regularStartSwitch"));
        dataList.add(super.get("bootTime"));
        // Each switch comes directly before its time, so the on pair and the off pair are read in
        // order. A missing field still fills its slot.
        dataList.add(super.get("regularOffSwitch"));
        dataList.add(super.get("offTime"));
        return dataList;
    }
    
}
