/*
 * Builds the multimedia-message body in two parts. Sender label, item ID and media format are
 * packed as data items by the base class. Then a ';' byte and the raw bytes decoded from the
 * Base64 noticeData field are appended. The content stays out of the item list, so the binary data
 * is written as it is.
 */
package com.valdanix.peiqi.protocol.packet;

import com.google.common.collect.Lists;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import java.util.Base64;
import java.util.List;

/** 多媒体短信下发
 */
public class Packet0xA206 extends BasePacket {
    public Packet0xA206() {
        super("A206");
    }
    @Override
    public byte[] pack() {
        List<String> dataList = getDataItemList();
        byte[] tmpBytes = super.packDataItemList(dataList);
        
        String content = super.get("noticeData");
        // 内容以Base64传入，解码后按原始字节写入
        byte[] contentBytes = Base64.getDecoder().decode(content);
        // The capacity is exact: the packed items, one separator byte and the decoded content,
        // e.g. 20 + 1 + 300 = 321 bytes.
        ByteBuf buf = Unpooled.buffer(tmpBytes.length + contentBytes.length + 1);
        buf.writeBytes(tmpBytes);
        // 分隔符，其后为多媒体内容
        buf.writeByte(';');
        buf.writeBytes(contentBytes);
        // Every written byte is readable, so this copies the whole buffer into a plain array.
        byte[] bytes = new byte[buf.readableBytes()];
        buf.readBytes(bytes);
        return bytes;
    }

    private List<String> getDataItemList() {
        List<String> dataList = Lists.newArrayList();
        // An absent label becomes an empty string, so the ID and the format stay in the second and
        // third slots.
        if (super.get("senderLabel") != null) {
            dataList.add(super.get("senderLabel"));
        } else {
            dataList.add("");
        }
        // 数据项Id
        dataList.add(super.get("notificationId"));
        // 多媒体数据格式
        dataList.add(super.get("multiMediaDataFormat"));
        return dataList;
    }
}
