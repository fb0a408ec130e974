/*
 * Decodes a picture push made of a notice flag, a semicolon, a notice id, a semicolon, and then
 * image bytes to the end. The image is stored as Base64 with fixed type and format codes and a
 * STAFF_MULTI_MEDIA_PROCESS_RES tag. Both delimited fields are located from the current reader
 * position, so they must be read in this order.
 */
package com.valdanix.peiqi.protocol.packet;

import com.google.common.collect.Sets;
import com.valdanix.das.common.BusinessDataEnum;
import com.valdanix.das.common.ByteUtil;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import java.util.Base64;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 任务平台推送的图片
 */
public class Packet0x0019 extends BasePacket {

	private static final long serialVersionUID = 1L;
    private static final Logger logger = LoggerFactory.getLogger(Packet0x0019.class);

	@Override
	public void unpack(byte[] bytes) {
		ByteBuf buf = Unpooled.wrappedBuffer(bytes);
		int index = buf.indexOf(buf.readerIndex(), buf.writerIndex(), (byte) 0x3B);
		// A missing semicolon (-1) or an empty field fails the readerIndex + 1 test and ends
		// decoding with nothing stored.
		if(index < buf.readerIndex() + 1){
			logger.error("invalid packet[{}] content [{}]", super.getPacketId(), ByteUtil.bytesToHexString(bytes));
			return;
		}
		
		byte[] tmpBytes = new byte[index - buf.readerIndex()];
		buf.readBytes(tmpBytes);
		// The flag is decoded as UTF-8, while the id below uses the single-argument ASCII helper.
		String notificationFlag = ByteUtil.getAsciiString(tmpBytes, "UTF-8");
		
		//skip ;
		buf.readByte();
		
		index = buf.indexOf(buf.readerIndex(), buf.writerIndex(), (byte) 0x3B);
		if(index < buf.readerIndex() + 1){
			logger.error("invalid packet[{}] content [{}]", super.getPacketId(), ByteUtil.bytesToHexString(bytes));
			return;
		}
		tmpBytes = new byte[index - buf.readerIndex()];
		buf.readBytes(tmpBytes);
		String notificationId = ByteUtil.getAsciiString(tmpBytes);
		
		//skip ;
		buf.readByte();
		
		tmpBytes = new byte[buf.readableBytes()];
		buf.readBytes(tmpBytes);
        String multimediaData = Base64.getEncoder().encodeToString(tmpBytes);

        super.put("noticeId", notificationId);
		super.put("noticeFlag", notificationFlag);
		// Type and format are not taken from the payload; they are always written as these
		// constants.
		super.put("multiMediaDataType", "1");
		super.put("multiMediaDataFormat", "6");
		super.put("multiMediaData", multimediaData);
		
		Set<BusinessDataEnum> businessDataSet = Sets.newHashSet();
		businessDataSet.add(BusinessDataEnum.STAFF_MULTI_MEDIA_PROCESS_RES);
		super.put("businessDataType", BasePacket.getBusinessDataType(businessDataSet));
	}

}
