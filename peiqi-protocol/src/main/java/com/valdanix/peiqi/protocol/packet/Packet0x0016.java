/*
 * Decodes a text payload made of a timestamp, a semicolon, a text id, a semicolon, and then text
 * running to the end. Each delimited field is found by searching for the next semicolon from the
 * current reader position, copied out, and its semicolon then skipped. The results are stored with
 * a STAFF_TEXT_DATA tag.
 */
package com.valdanix.peiqi.protocol.packet;

import com.google.common.collect.Sets;
import com.valdanix.das.common.BusinessDataEnum;
import com.valdanix.das.common.ByteUtil;
import com.valdanix.das.common.DateUtil;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import java.util.Date;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 文本数据
 * 
 *
 */
public class Packet0x0016 extends BasePacket {
	private static final long serialVersionUID = 1L;
	private static final Logger LOGGER = LoggerFactory.getLogger(Packet0x0016.class);

	@Override
	public void unpack(byte[] bytes) {
		ByteBuf buf = Unpooled.wrappedBuffer(bytes);
		int index = buf.indexOf(buf.readerIndex(), buf.writerIndex(), (byte) 0x3B);
		// indexOf gives -1 when no semicolon remains, and a semicolon right at the reader position
		// means an empty field. Both are below readerIndex + 1, so decoding ends with nothing
		// stored.
		if(index < buf.readerIndex() + 1){
			LOGGER.error("invalid packet[{}] content [{}]", super.getPacketId(), ByteUtil.bytesToHexString(bytes));
			return;
		}
		
		byte[] tmpBytes = new byte[index - buf.readerIndex()];
		buf.readBytes(tmpBytes);
		String timeStr = ByteUtil.getAsciiString(tmpBytes);
		Date time = null;
		try {
			time = DateUtil.parse(timeStr, "yyyyMMddHHmmss");
		} catch (Exception e) {
			LOGGER.error(e.toString(), e);
			return;
		}
		
		//skip ;
		buf.readByte();
		
		index = buf.indexOf(buf.readerIndex(), buf.writerIndex(), (byte) 0x3B);
		if(index < buf.readerIndex() + 1){
			LOGGER.error("invalid packet[{}] content [{}]", super.getPacketId(), ByteUtil.bytesToHexString(bytes));
			return;
		}
		tmpBytes = new byte[index - buf.readerIndex()];
		buf.readBytes(tmpBytes);
		String textId = ByteUtil.getAsciiString(tmpBytes);
		
		//skip ;
		buf.readByte();
		
		tmpBytes = new byte[buf.readableBytes()];
		buf.readBytes(tmpBytes);
		// The text is decoded as UTF-8 rather than ASCII. It may be empty, and it keeps any
		// semicolons it contains because no further split is done.
		String text = ByteUtil.getAsciiString(tmpBytes, "UTF-8");

		// getTime is in milliseconds and integer division truncates, so 1,700,999 ms is stored as
		// "1700".
		super.put("worldSeconds", String.valueOf(time.getTime() / 1000));
		super.put("textId", textId);
		super.put("textContent", text);
		
		Set<BusinessDataEnum> businessDataSet = Sets.newHashSet();
		businessDataSet.add(BusinessDataEnum.STAFF_TEXT_DATA);
		super.put("businessDataType", BasePacket.getBusinessDataType(businessDataSet));

	}

}
