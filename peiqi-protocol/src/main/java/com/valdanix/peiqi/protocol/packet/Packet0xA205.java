/*
 * Builds the body of the text-message command as three data items: sender label, item ID and
 * message text, in that order. The base class packs the list.
 */
package com.valdanix.peiqi.protocol.packet;

import com.google.common.collect.Lists;

import java.util.List;

/** 短信下发
 */
public class Packet0xA205 extends BasePacket {
    public Packet0xA205() {
        super("A205");
    }
    @Override
    public byte[] pack() {
        List<String> dataList = getDataItemList();
        return super.packDataItemList(dataList);
    }

    private List<String> getDataItemList() {
        List<String> dataList = Lists.newArrayList();
        // A missing sender label still takes the first slot as an empty string, so the ID and the
        // content keep their positions.
        if (super.get("senderLabel") != null) {
            dataList.add(super.get("senderLabel"));
        } else {
            dataList.add("");
        }
        // 数据项ID
        dataList.add(super.get("notificationId"));
        // 短信内容
        dataList.add(super.get("noticeData"));
        return dataList;
    }
}
