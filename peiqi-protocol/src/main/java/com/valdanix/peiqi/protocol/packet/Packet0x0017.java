/*
 * Decodes a multimedia payload of four semicolon-terminated fields (timestamp, id, type, format)
 * followed by raw media bytes to the end, and stores the media as Base64 text with a
 * STAFF_MULTI_MEDIA_DATA tag. Fields are read strictly left to right: each is found by searching
 * for the next semicolon, and that semicolon is consumed after the copy. The timestamp is parsed
 * only after every field has been read, and a parse failure returns before any value is stored.
 */
package com.valdanix.peiqi.protocol.packet;

import com.google.common.collect.Sets;
import com.valdanix.das.common.BusinessDataEnum;
import com.valdanix.das.common.ByteUtil;
import com.valdanix.das.common.DateUtil;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import java.util.Base64;
import java.util.Date;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 多媒体数据
 * 
 *
 */
public class Packet0x0017 extends BasePacket {
	private static final long serialVersionUID = 1L;
	private static final Logger LOGGER = LoggerFactory.getLogger(Packet0x0017.class);

	@Override
	public void unpack(byte[] bytes) {
		ByteBuf buf = Unpooled.wrappedBuffer(bytes);
		int index = buf.indexOf(buf.readerIndex(), buf.writerIndex(), (byte) 0x3B);
		// The buffer is freshly wrapped, so readerIndex is 0 here and the timestamp length equals
		// index. A semicolon at position 0, or none at all (-1), is rejected.
		if(index < 1){
			LOGGER.error("invalid packet[{}] content [{}]", super.getPacketId(), ByteUtil.bytesToHexString(bytes));
			return;
		}
		
		byte[] tmpBytes = new byte[index];
		buf.readBytes(tmpBytes);
		String timeStr = ByteUtil.getAsciiString(tmpBytes);
		
		//skip ;
		buf.readByte();
		
		index = buf.indexOf(buf.readerIndex(), buf.writerIndex(), (byte) 0x3B);
		// Later fields are measured from the moved reader position. For example, with the id
		// starting at 15 and its semicolon at 18, the id is 3 bytes.
		if(index < buf.readerIndex() + 1){
			LOGGER.error("invalid packet[{}] content [{}]", super.getPacketId(), ByteUtil.bytesToHexString(bytes));
			return;
		}
		tmpBytes = new byte[index - buf.readerIndex()];
		buf.readBytes(tmpBytes);
		String multimediaId = ByteUtil.getAsciiString(tmpBytes);

		//skip ;
		buf.readByte();
		
		index = buf.indexOf(buf.readerIndex(), buf.writerIndex(), (byte) 0x3B);
		if(index < buf.readerIndex() + 1){
			LOGGER.error("invalid packet[{}] content [{}]", super.getPacketId(), ByteUtil.bytesToHexString(bytes));
			return;
		}
		tmpBytes = new byte[index - buf.readerIndex()];
		buf.readBytes(tmpBytes);
		String multimediaType = ByteUtil.getAsciiString(tmpBytes);

		//skip ;
		buf.readByte();
		
		index = buf.indexOf(buf.readerIndex(), buf.writerIndex(), (byte) 0x3B);
		if(index < buf.readerIndex() + 1){
			LOGGER.error("invalid packet[{}] content [{}]", super.getPacketId(), ByteUtil.bytesToHexString(bytes));
			return;
		}
		tmpBytes = new byte[index - buf.readerIndex()];
		buf.readBytes(tmpBytes);
		String multimediaFormat = ByteUtil.getAsciiString(tmpBytes);
		
		//skip ;
		buf.readByte();

		tmpBytes = new byte[buf.readableBytes()];
		buf.readBytes(tmpBytes);
		// The media tail is not split on semicolons, so binary content may contain 0x3B. An empty
		// tail Base64-encodes to an empty string.
		String multimediaData = Base64.getEncoder().encodeToString(tmpBytes);
		
		try {
			final Date time = DateUtil.parse(timeStr, "yyyyMMddHHmmss");
			super.put("timestamp", time.getTime());
		} catch (Exception e) {
			LOGGER.error(e.toString(), e);
			return;
		}
		
		super.put("multiMediaId", multimediaId);
		super.put("multiMediaDataType", multimediaType);
		super.put("multiMediaDataFormat", multimediaFormat);
		super.put("multiMediaData", multimediaData);
		
		Set<BusinessDataEnum> businessDataSet = Sets.newHashSet();
		businessDataSet.add(BusinessDataEnum.STAFF_MULTI_MEDIA_DATA);
		super.put("businessDataType", BasePacket.getBusinessDataType(businessDataSet));

	}

}
