/*
 * Server general reply. unpack needs exactly two fields, the acknowledged packet code and the
 * result code. Any other count stores nothing.
 */
package com.valdanix.peiqi.protocol.packet;

import java.util.List;

/**
 * 服务器对客户端通用应答
 */
public class Packet0x0000 extends BasePacket {
    private static final int DATA_ITEM_CNT = 2;
    
    public Packet0x0000() {
        super("0000");
    }

    @Override
    public void unpack(byte[] bytes) {
        List<String> paramList = super.unpackDataItemList(bytes);
        if (!checkSize(paramList, DATA_ITEM_CNT, bytes)) {
            return;
        }
        super.put("ackPacketCode", paramList.get(0));
        super.put("resultCode", paramList.get(1));
    }

}
