package com.valdanix.das.common.packet;

import com.valdanix.das.common.ByteUtil;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the maker's DAS library packet: an id (the packet code), a raw body and the named
 * values that unpack reads from the body or pack writes into it.
 */
public abstract class AbstractPacket implements Serializable {

    private static final long serialVersionUID = 1L;

    private String packetId;
    private byte[] messageBody;
    private Map<String, Object> paramMap = new HashMap<>();

    protected AbstractPacket(String packetId) {
        this.packetId = packetId;
    }

    /**
     * Reads the body into named values; a packet without fields reads nothing.
     */
    public void unpack(byte[] bytes) {
    }

    /**
     * Writes the named values into a body; a packet without fields has an empty one.
     */
    public byte[] pack() {
        return ByteUtil.EMPTY_BYTE;
    }

    public String getPacketId() {
        return packetId;
    }

    public void setPacketId(String packetId) {
        this.packetId = packetId;
    }

    public byte[] getMessageBody() {
        return messageBody;
    }

    public void setMessageBody(byte[] messageBody) {
        this.messageBody = messageBody;
    }

    public Map<String, Object> getParamMap() {
        return paramMap;
    }

    public void setParamMap(Map<String, Object> paramMap) {
        this.paramMap = paramMap;
    }

    public void put(String key, Object value) {
        paramMap.put(key, value);
    }

    @SuppressWarnings("unchecked")
    public <T> T get(String key) {
        return (T) paramMap.get(key);
    }
}
