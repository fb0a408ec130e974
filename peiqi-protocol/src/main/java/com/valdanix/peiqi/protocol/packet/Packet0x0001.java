/*
 * Client registration. The body must hold exactly one field, stored as deviceId. Any other count
 * stores nothing.
 */
package com.valdanix.peiqi.protocol.packet;

import java.util.List;

/**
 * 客户端注册
 */
public class Packet0x0001 extends BasePacket {
    
    private static final int DATA_ITEM_CNT = 1;
    
    public Packet0x0001() {
        super("0001");
    }

    @Override
    public void unpack(byte[] bytes) {
        List<String> paramList = super.unpackDataItemList(bytes);
        if (!checkSize(paramList, DATA_ITEM_CNT, bytes)) {
            return;
        }
        
        super.put("deviceId", paramList.get(0));
    }

}
