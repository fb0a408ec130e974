/*
 * Parses a batched location report into fields. These are a time in seconds, GPS readings, and
 * optional cell data with a list of StationParam. They are followed by a list of WifiParam. A
 * running index pos walks the split fields, and each count is checked against the list size before
 * its group is read. The packet is tagged STAFF_GPS or STAFF_LBS_WIFI, depending on the GPS flag.
 */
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
 * 客户端位置信息上报（批量上传高频定位数据）
 */
public class Packet0x0011 extends BasePacket {
    private static final Logger LOGGER = LoggerFactory.getLogger(Packet0x0011.class);
    
    public static final String GPS_VALID = "1"; // GPS有效标识值
    public static final String GPS_INVALID = "0"; // GPS无效标识值
    
    private static final int DATA_ITEM_CNT = 6;
    private static final String SPLIT = "_"; // 参数名与索引之间的分隔符

    public Packet0x0011() {
        super("0011");
    }


    /**
     * Layout: 0 time, 1–11 GPS/GSM values, 12 station count N. If N > 0, six cell values (mcc
     * through station signal) follow, then N lac/cid/rx triplets. After that comes a Wi-Fi count M
     * and M ssid/mac/signal triplets. Counts are checked, not thrown: a short or non-numeric one
     * stops parsing, keeps the fields already stored and sets no business type.
     */
    @Override
    public void unpack(byte[] bytes) {
        // Station stays null unless the station count is positive, and then no stationParams key
        // is stored.
        List<StationParam> stationParams = null;
        List<WifiParam> wifiParams = null;
        
        List<String> paramList = super.unpackDataItemList(bytes);
        // At least 13 fields are needed, because index 12 is the station count.
        if (paramList == null || paramList.size() <= 12) {
            logInvalid(bytes);
            return;
        }
        
        String timeStr = paramList.get(0); // 时间，取第一组数据
        try {
            Date date = DateUtil.parse(timeStr, "yyyyMMddHHmmss");
            // The time is stored in whole seconds, not milliseconds. An unparsable time stops
            // parsing before any field or the business type is stored.
            super.put("worldSeconds", String.valueOf(date.getTime()/1000));
            
        } catch (Exception e) {
            LOGGER.error(e.toString(), e);
            return;
        }
        
        // Each value is stored as the text sent, with no number checks.
        super.put("gpsValid", paramList.get(1)); // 是否使用GPS定位
        super.put("gpsNum", paramList.get(2)); // GPS定位颗数
        super.put("lat", paramList.get(3)); // 纬度
        super.put("latLocation", paramList.get(4)); // 纬度 N/S
        super.put("lng", paramList.get(5)); // 经度
        super.put("lngLocation", paramList.get(6)); // 经度 E/W 
        super.put("gpsSpeed", paramList.get(7)); // 移动速度
        super.put("gpsDirection", paramList.get(8)); // 移动方向
        super.put("gpsAltitude", paramList.get(9)); // 海拔
        super.put("gpsMaxSignalLevel", paramList.get(10)); // GPS最大信号强度
        super.put("gsmSignalLevel", paramList.get(11)); // 信号强度

        // 基站个数
        Integer stationNum = parseCount(paramList.get(12));
        // A non-numeric count has already been logged by parseCount. The fields stored so far
        // stay.
        if (stationNum == null) {
            return;
        }
        super.put("stationNumber", paramList.get(12));
        
        // pos always marks the last field used, so the Wi-Fi count is read at pos + 1.
        int pos = 12;
        
        if (stationNum > 0) {
            // With N stations, the last triplet ends at index 18 + 3N, which must be under the
            // size. N = 2 needs at least 25 fields. The long math keeps a huge N from wrapping. A
            // zero or negative N skips this whole block, and the Wi-Fi count then sits at index
            // 13.
            if (18L + 3L * stationNum >= paramList.size()) {
                logInvalid(bytes);
                return;
            }
            super.put("mcc", paramList.get(13)); // MCC
            super.put("mnc", paramList.get(14)); // MNC
            super.put("gsmPing", paramList.get(15)); // Ping值
            super.put("stationReginCode", paramList.get(16)); // 基站区域码
            super.put("stationCode", paramList.get(17)); // 基站编码
            super.put("stationSignalLevel", paramList.get(18)); // 信号强度
            pos = 18;
            
            stationParams = Lists.newArrayList();
            for (int i = 0; i < stationNum; i++) {
                StationParam stationParam = new StationParam();
                stationParam.setLac(paramList.get(++pos));
                stationParam.setCid(paramList.get(++pos));
                stationParam.setRx(paramList.get(++pos));
                stationParams.add(stationParam);
            }
        }
        
        // WIFI个数
        if (pos + 1 >= paramList.size()) {
            logInvalid(bytes);
            return;
        }
        Integer wifiNum = parseCount(paramList.get(++pos));
        if (wifiNum == null) {
            return;
        }
        super.put("wifiNumber", paramList.get(pos));
        
        wifiParams = Lists.newArrayList();
        
        if (wifiNum > 0) {
            // With the Wi-Fi count at index 25 and M = 1, the triplet spans 26 to 28, so at least
            // 29 fields are needed. Fields after the last triplet are ignored.
            if (pos + 3L * wifiNum >= paramList.size()) {
                logInvalid(bytes);
                return;
            }
            for (int i = 0; i < wifiNum; i++) {
                WifiParam wifiParam = new WifiParam();
                wifiParam.setSsid(paramList.get(++pos));
                wifiParam.setMac(paramList.get(++pos));
                wifiParam.setSignalIntensity(paramList.get(++pos));
                wifiParams.add(wifiParam);
            }
        }
        
        // wifiParams is never null here, so wifiParams is always stored, even empty when M ≤ 0.
        if (stationParams != null) {
            super.put("stationParams", stationParams);
        }
        
        if (wifiParams != null) {
            super.put("wifiParams", wifiParams);
        }
        
        
        // 对应 BusinessDataEnum
        Set<BusinessDataEnum> businessDataSet = Sets.newHashSet();
        // Only the exact text "1" selects GPS. "0" or any other value selects the cell/Wi-Fi tag.
        if (GPS_VALID.equals(paramList.get(1))) {
            businessDataSet.add(BusinessDataEnum.STAFF_GPS);
        } else {
            businessDataSet.add(BusinessDataEnum.STAFF_LBS_WIFI);
        }
        
        super.put("businessDataType", getBusinessDataType(businessDataSet));
        
    }
    
    
    /**
     * Returns null instead of throwing, so the caller can stop parsing and keep what it has.
     */
    private Integer parseCount(String value) {
        try {
            return Integer.valueOf(value);
        } catch (NumberFormatException e) {
            LOGGER.warn("0011 invalid count: " + value);
            return null;
        }
    }
    
    
    /**
     * Joins key, "_" and index. For example, lac and 2 give lac_2.
     */
    private String getKey(final String key, int i) {
        return key + SPLIT + i;
    }

    private void logInvalid(byte[] bytes) {
        LOGGER.error("invalid packet[{}] content [{}]", getPacketId(), ByteUtil.bytesToHexString(bytes));
    }
    
    
    /**
     * Holds one station triplet as raw strings, as sent.
     */
    public class StationParam {

        private String lac; // 基站区域码
        private String cid; // 基站详细码
        private String rx; // RSSI强度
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
     * Holds one Wi-Fi triplet as raw strings. The fields are set in the order ssid, mac, signal.
     */
    public class WifiParam {

        private String mac; // MAC
        private String signalIntensity; // 信号强度
        private String ssid; // WIFI SSID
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
}
