/*
 * Builds the address-book body. Each JSON entry in addressBook becomes one "name,phoneNo" data
 * item, in array order, and the base class packs the list.
 */
package com.valdanix.peiqi.protocol.packet;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.Lists;

import java.util.List;

/** 设置设备通讯录
 */
public class Packet0xA308 extends BasePacket {
    
    public Packet0xA308() {
        super("A308");
    }

    @Override
    public byte[] pack() {
        List<String> dataList = getDataItemList();
        return super.packDataItemList(dataList);
    }
    
    private List<String> getDataItemList() {
        List<String> dataList = Lists.newArrayList();
        // 数据
        JSONArray jsonArray = super.get("addressBook");
        JSONObject jo = null;
        String name = null;
        String phoneNo = null;
        // An empty array gives an empty list. A null addressBook throws here, since the loop needs
        // an iterable.
        for(Object addr : jsonArray){
            jo = (JSONObject) addr;
            name = (String) jo.get("name");
            phoneNo = (String) jo.get("phoneNo");
            // String concatenation turns a missing value into the text "null". For example, name
            // "Home" with phone "123" gives "Home,123", and with no phone it gives "Home,null".
            String item = name+","+phoneNo;
            dataList.add(item);
        }
        return dataList;
    }
    
}
