/*
 * Shared base for the 0x00xx packets. Bodies are text fields separated by ";". Subclasses split a
 * body with unpackDataItemList, check the field count with checkSize, and store fields plus a
 * "|"-joined business type tag.
 */
package com.valdanix.peiqi.protocol.packet;

import com.google.common.base.Joiner;
import com.google.common.base.Splitter;
import com.valdanix.das.common.BusinessDataEnum;
import com.valdanix.das.common.ByteUtil;
import com.valdanix.das.common.packet.AbstractPacket;

import java.nio.charset.Charset;
import java.util.List;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.util.CollectionUtils;

public class BasePacket extends AbstractPacket {

    public BasePacket(String packetId) {
        super(packetId);
    }
    
    public BasePacket() {
        super(null);
    }
    
    protected static final String SPLIT_STR = ";";
    
    private static final String BUSINESS_DATA_TYPE_JOINER = "|";
    
    private final Logger logger = LoggerFactory.getLogger(BasePacket.class);

    /**
     * Pieces are trimmed and empty ones are dropped, so "a; ;b;" gives [a, b]. A blank field
     * therefore shifts every later index.
     */
    protected List<String> unpackDataItemList(byte[] bytes) {
        String string = ByteUtil.getAsciiString(bytes, "UTF-8");
        return Splitter.on(SPLIT_STR).omitEmptyStrings().trimResults().splitToList(string);
    }
    
    protected byte[] packDataItemList(List<String> dataList) {
        String content = Joiner.on(SPLIT_STR).skipNulls().join(dataList);
        return content.getBytes(Charset.forName("UTF-8"));
    }
    
    protected static String getBusinessDataType(Set<BusinessDataEnum> enumSet) {
        // Elements are joined as text. HashSet order is not fixed, so with several tags the order
        // may vary.
        return Joiner.on(BUSINESS_DATA_TYPE_JOINER).skipNulls().join(enumSet);
    }
    
    protected boolean checkSize(List<String> paramList, int size, byte[] sources) {
        // A null, empty or wrong-sized list is logged with the raw bytes, and false is returned.
        if (CollectionUtils.isEmpty(paramList) || paramList.size() != size) {
            logger.error("invalid packet[{}] content [{}]", getPacketId(), ByteUtil.bytesToHexString(sources));
            return false;
        }
        return true;
    }

}
