/*
 * Builds the body that sets the GPS and Wi-Fi location intervals as two data items, GPS first and
 * then Wi-Fi.
 */
package com.valdanix.peiqi.protocol.packet;

import com.google.common.collect.Lists;

import java.util.List;

/** 修改获取GPS、wifi定位信息间隔
 */
public class Packet0xA304 extends BasePacket {
    
    public Packet0xA304() {
        super("A304");
    }

    @Override
    public byte[] pack() {
        List<String> dataList = getDataItemList();
        return super.packDataItemList(dataList);
    }

    private List<String> getDataItemList() {
        List<String> dataList = Lists.newArrayList();
        // 数据
        dataList.add(super.get("gpsCyc"));
        // The two items are positional, so swapping these lines would swap their meaning in the
        // packed output.
        dataList.add(super.get("wifiCyc"));
        return dataList;
    }
    
}
