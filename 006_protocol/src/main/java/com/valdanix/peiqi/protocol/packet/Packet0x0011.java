package com.valdanix.peiqi.protocol.packet;

import com.google.common.collect.Lists;
import com.google.common.collect.Sets;
import com.valdanix.das.common.BusinessDataEnum;
import com.valdanix.das.common.ByteUtil;
import com.valdanix.das.common.DateUtil;

import java.util.Date;
import java.util.List;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 客户端位置信息上报
 */
public class Packet0x0011 extends BasePacket {
    private static final int DATA_ITEM_CNT = 6;
    private static final String SPLIT = "_";
    private static final Logger LOGGER = LoggerFactory.getLogger(Packet0x0011.class);

    public Packet0x0011() {
        super("0011");
    }

    /**
     * Layout: 0 time, 1–11 GPS/GSM values, 12 station count N. If N > 0, six cell values (mcc
     * through station signal) follow, then N lac/cid/rx triplets. After that comes a Wi-Fi count M
     * and M ssid/mac/signal triplets.
     */
    public void unpack(byte[] bytes) {
        List<StationParam> stationParams = null;
        List<WifiParam> wifiParams = null;
        List<String> paramList = super.unpackDataItemList(bytes);
        // 13 covers the time, eleven GPS/GSM fields and the station count.
        if (paramList == null || paramList.size() < 13) {
            logInvalid(bytes);
            return;
        }
        String timeStr = paramList.get(0);
        // A bad time is only printed. worldSeconds (epoch seconds as text) is then missing and
        // parsing goes on.
        try {
            Date date = DateUtil.parse(timeStr, "yyyyMMddHHmmss");
            super.put("worldSeconds", String.valueOf(date.getTime()/1000));
        }catch (Exception e) {
            e.printStackTrace();
        }
        
        super.put("gpsValid", paramList.get(1));
        super.put("gpsNum", paramList.get(2));
        super.put("lat", paramList.get(3));
        super.put("latLocation", paramList.get(4));
        super.put("lng", paramList.get(5));
        super.put("lngLocation", paramList.get(6));
        super.put("gpsSpeed", paramList.get(7));
        super.put("gpsDirection", paramList.get(8));
        super.put("gpsAltitude", paramList.get(9));
        super.put("gpsMaxSignalLevel", paramList.get(10));
        super.put("gsmSignalLevel", paramList.get(11));
        // A non-numeric count throws NumberFormatException out of unpack, after the fields above
        // were stored.
        int stationNum = Integer.valueOf(paramList.get(12));
        super.put("stationNumber", paramList.get(12));
        int pos = 12;
        // N ≤ 0 skips the cell block, so the Wi-Fi count sits at index 13.
        if(stationNum > 0) {
            // Needs 20 + 3N items (19 fixed, 3N triplets, Wi-Fi count), so N = 2 needs 26.
            // Rejection leaves the fields above stored without a business type.
            if (stationNum > (paramList.size() - 20) / 3) {
                logInvalid(bytes);
                return;
            }
            super.put("mcc", paramList.get(13));
            super.put("mnc", paramList.get(14));
            super.put("gsmPing", paramList.get(15));
            super.put("stationReginCode", paramList.get(16));
            super.put("stationCode", paramList.get(17));
            super.put("stationSignalLevel", paramList.get(18));
            // Index of the last fixed cell field. Each triplet pre-increments from here, ending at
            // 18 + 3N.
            pos = 18;
            stationParams = Lists.newArrayList();
            StationParam stationParam = null;
            for(int i = 0; i< stationNum ; i++) {
                stationParam = new StationParam();
                pos ++;
                stationParam.setLac(paramList.get(pos));
                pos ++;
                stationParam.setCid(paramList.get(pos));
                pos ++;
                stationParam.setRx(paramList.get(pos));
                stationParams.add(stationParam);
            }
        }
        // The Wi-Fi count index is 13 without cells and 19 + 3N with them.
        pos++;
        if (pos >= paramList.size()) {
            logInvalid(bytes);
            return;
        }
        int wifiNum = Integer.valueOf(paramList.get(pos));
        // M triplets must fit after the count: pos 13 with 20 items allows 2. A negative M passes
        // and yields an empty list, and trailing extra items are ignored.
        if (wifiNum > (paramList.size() - 1 - pos) / 3) {
            logInvalid(bytes);
            return;
        }
        super.put("wifiNumber", paramList.get(pos));
        WifiParam wifiParam = null;
        wifiParams = Lists.newArrayList();
        if(wifiNum > 0) {
            for(int i= 0; i< wifiNum; i++) {
                wifiParam = new WifiParam();
                pos++;
                wifiParam.setSsid(paramList.get(pos));
                pos++;
                wifiParam.setMac(paramList.get(pos));
                pos ++;
                wifiParam.setSignalIntensity(paramList.get(pos));
                wifiParams.add(wifiParam);
            }
        }
        
        // The cell list exists only when N > 0. The Wi-Fi list is always set here, so an empty one
        // is stored when M is 0.
        if(stationParams != null){
            super.put("stationParams", stationParams);
        }
        if(wifiParams != null){
            super.put("wifiParams", wifiParams);
        }

        Set<BusinessDataEnum> businessDataSet = Sets.newHashSet();
        businessDataSet.add(BusinessDataEnum.STAFF_GPS);
        
        super.put("businessDataType", getBusinessDataType(businessDataSet));
    }
    
    /**
     * Holds one lac/cid/rx triplet as raw text. It is an inner class, so each instance keeps a
     * reference to its packet.
     */
    public class StationParam{
        private String lac;
        private String cid;
        private String rx;
        public String getLac() {
            return lac;
        }
        public void setLac(String lac) {
            this.lac = lac;
        }
        public String getCid() {
            return cid;
        }
        public void setCid(String cid) {
            this.cid = cid;
        }
        public String getRx() {
            return rx;
        }
        public void setRx(String rx) {
            this.rx = rx;
        }
        
    }
    
    /**
     * Holds one ssid/mac/signal triplet, read in that wire order.
     */
    public class WifiParam{
        private String mac;
        private String signalIntensity;
        private String ssid;
        public String getMac() {
            return mac;
        }
        public void setMac(String mac) {
            this.mac = mac;
        }
        public String getSignalIntensity() {
            return signalIntensity;
        }
        public void setSignalIntensity(String signalIntensity) {
            this.signalIntensity = signalIntensity;
        }
        public String getSsid() {
            return ssid;
        }
        public void setSsid(String ssid) {
            this.ssid = ssid;
        }
    }
    
    private String getKey(String key, int i) {
        return key + SPLIT + i;
    }

    /**
     * Uses the same message format as checkSize.
     */
    private void logInvalid(byte[] bytes) {
        LOGGER.error("invalid packet[{}] content [{}]", getPacketId(), ByteUtil.bytesToHexString(bytes));
    }

}
