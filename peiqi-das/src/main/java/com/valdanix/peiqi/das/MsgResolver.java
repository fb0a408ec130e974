/*
 * Converts between raw frames and platform messages in both directions. Inbound, bufToMsg checks
 * the two-byte head, decodes through FrameCodec and requires the F7F8 tail. onDecodeMsg then loads
 * the body class Packet0x<code> by name, unpacks it and turns the merged parameters into
 * connection and device messages. A failing stage adds a 9999 alarm holding the frame's hex dump,
 * with an alarm code of 0 to 3 set by the stage. Outbound, msgToBuf loads the class named by the
 * message code, packs the params and lets FrameCodec encode the frame.
 */
package com.valdanix.peiqi.das;

import com.google.common.collect.Lists;
import com.valdanix.das.DasConfig;
import com.valdanix.das.NettyUtil;
import com.valdanix.das.common.ByteUtil;
import com.valdanix.das.common.packet.AbstractPacket;
import com.valdanix.das.msg.DeviceAlarmMsg;
import com.valdanix.das.msg.DeviceConnectionMsg;
import com.valdanix.das.msg.DeviceMsg;
import com.valdanix.das.msg.IMsg;
import com.valdanix.das.pojo.DeviceGuid;
import com.valdanix.das.simple.ISimpleMsgResolver;
import com.valdanix.peiqi.protocol.Decoder;
import com.valdanix.peiqi.protocol.FrameCodec;
import com.valdanix.peiqi.protocol.packet.BasePacket;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import io.netty.channel.ChannelHandlerContext;

import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class MsgResolver extends FrameCodec implements ISimpleMsgResolver {

	private static final Logger logger = LoggerFactory.getLogger(MsgResolver.class);
	public static final String TAIL = "F7F8";

	@Autowired
	private DasConfig dasConfig;

	// Netty解码帧
	@Override
	public List<IMsg> bufToMsg(ChannelHandlerContext ctx, ByteBuffer buf) {
		// Both reads use getBytes at the reader index, which leaves the index unmoved, so the hex
		// copy and the head check each start at the first byte.
		ByteBuf byteBuf = Unpooled.wrappedBuffer(buf);
		byte[] tmpBytes = new byte[byteBuf.readableBytes()];
		byteBuf.getBytes(byteBuf.readerIndex(), tmpBytes);
		String hexStr = ByteUtil.bytesToHexString(tmpBytes);

		byte[] header = new byte[2];

		byteBuf.getBytes(byteBuf.readerIndex(), header);

		// A frame whose first two bytes differ from Decoder.HEAD is never decoded: it yields only
		// alarm 0, or nothing if the channel has no client ID.
		if (!Arrays.equals(Decoder.HEAD, header)) {
			List<IMsg> msgList = Lists.newArrayList();
			String terminalID = NettyUtil.getClientId(ctx.channel());
			if (terminalID != null) {
				addAlarmMsg(msgList, terminalID, hexStr, "0");
			}
			return msgList;
		}

		AbstractPacket mainPacket = null;
		// 先解码，后校验
		try {
			// A decode exception or a tail other than F7F8 leaves mainPacket null, which
			// onDecodeMsg reports as alarm 1.
			mainPacket = super.decode(buf);
			if (!TAIL.equals(mainPacket.get("tail").toString())) {
				mainPacket = null;
			}
		} catch (Exception e) {
			logger.error(e.getMessage(), e);
			mainPacket = null;
		}
		return onDecodeMsg(ctx, mainPacket, hexStr);
	}

	private List<IMsg> onDecodeMsg(ChannelHandlerContext ctx, AbstractPacket mainPacket, String hexBytes) {

		List<IMsg> msgList = Lists.newArrayList();
		String terminalID = NettyUtil.getClientId(ctx.channel());
		if (mainPacket == null) {
			if (terminalID != null) {
				addAlarmMsg(msgList, terminalID, hexBytes, "1");
			}
			return msgList;
		}

		String msgCode = mainPacket.getPacketId();

		BasePacket packet = null;

		// 按消息码反射创建对应的报文类
		String className = mainPacket.getClass().getPackage().getName() + ".Packet0x" + msgCode;

		try {
			packet = (BasePacket) Class.forName(className).newInstance();
		} catch (Exception e) {
			logger.error(e.getMessage(), e);
		}

		if (packet == null) {
			if (terminalID != null) {
				addAlarmMsg(msgList, terminalID, hexBytes, "3");
			}
			return msgList;
		}

		packet.setMessageBody(mainPacket.getMessageBody());
		// An unpack failure adds alarm 2 but does not return, so the device message below is still
		// built from whatever was parsed.
		try {
			packet.unpack(packet.getMessageBody());
		} catch (Exception e) {
			logger.error(e.getMessage(), e);
			if (terminalID != null) {
				addAlarmMsg(msgList, terminalID, hexBytes, "2");
			}
		}

		// The sub-packet's fields are written into the main packet's own map, and on a shared key
		// the sub-packet's value wins.
		Map<String, Object> paramMap = mainPacket.getParamMap();
		paramMap.putAll(packet.getParamMap());

		// For the 0001 auth frame the source ID comes from the decoded deviceId field rather than
		// the channel.
		if ("0001".equalsIgnoreCase(msgCode)) {
			terminalID = (String) paramMap.get("deviceId");
		}
		switch (msgCode) {
		// Code 0001 has no break, so it adds a connection message and then falls into the shared
		// cases, adding a device message too. Codes not listed add nothing.
		case "0001":
			// 上报鉴权帧
			// 连接消息
			addConnectionMsg(ctx, msgList, terminalID, msgCode, paramMap);

		case "0000":
		case "0002":
		case "0003":
		case "0004":
		case "0010":
		case "0011":
		case "0012":
		case "0013":
		case "0014":
		case "0015":
		case "0016":
		case "0017":
		case "0018":
		case "0019":
		case "0100":
		case "0101":
		case "0102":
		case "0103":
		case "0104":
		case "0105":
		case "0106":
		case "0107":
			addDeviceMsg(msgList, terminalID, msgCode, paramMap);
			break;
		}
		return msgList;
	}

	private void addConnectionMsg(ChannelHandlerContext ctx, List<IMsg> msgList, String sourceDeviceCode,
			String msgCode, Map<String, Object> paramMap) {
		DeviceConnectionMsg dcMsg = new DeviceConnectionMsg();
		dcMsg.setSourceDevice("PEIQI", sourceDeviceCode);
		dcMsg.setTargetDevice(DeviceGuid.getCloudType(), DeviceGuid.getCloudNum());
		dcMsg.setConnected(true);
		dcMsg.setDasNodeId(dasConfig.getDasNodeId());
		dcMsg.setTerminalIp(NettyUtil.getChannelRemoteIP(ctx.channel()));
		msgList.add(dcMsg);
	}

	private void addDeviceMsg(List<IMsg> msgList, String sourceDeviceCode, String msgCode, Map<String, Object> paramMap) {
		DeviceMsg deviceMsg = DeviceMsg.newMsgToCloud(msgCode);
		deviceMsg.setSourceDevice("PEIQI", sourceDeviceCode);
		deviceMsg.setParams(paramMap);
		deviceMsg.setTag(paramMap.get("businessDataType"));
		msgList.add(deviceMsg);
	}

	private void addAlarmMsg(List<IMsg> msgList, String sourceDeviceId, String message, String alarmCode) {
		DeviceAlarmMsg deviceAlarmMsg = new DeviceAlarmMsg();
		deviceAlarmMsg.setMsgCode("9999");
		deviceAlarmMsg.setSourceDevice("PEIQI", sourceDeviceId);
		deviceAlarmMsg.setTargetDevice(DeviceGuid.getCloudType(), DeviceGuid.getCloudNum());
		deviceAlarmMsg.setAlarmCode(alarmCode);
		deviceAlarmMsg.setAlarmDescription(message);
		msgList.add(deviceAlarmMsg);
	}

	@Override
	public ByteBuffer msgToBuf(IMsg msg) {
		// Returns null, so no bytes are produced, when onEncodeMsg finds no packet class for the
		// code.
		AbstractPacket packet = onEncodeMsg(msg);
		if (packet == null) {
			return null;
		}
		return super.encode(packet);
	}

	private AbstractPacket onEncodeMsg(IMsg msg) {

		BasePacket packet = null;

		String packageName = BasePacket.class.getPackage().getName();
		String className = packageName + ".Packet0x" + msg.getMsgCode();

		try {
			packet = (BasePacket) Class.forName(className).newInstance();
		} catch (Exception e) {
			logger.error(e.getMessage(), e);
		}

		if (packet == null) {
			return null;
		}

		// The whole param map, including fields copied from the inbound message, goes to the
		// packet before pack builds the body bytes.
		packet.setParamMap(msg.getParams());

		byte[] bytes = packet.pack();
		packet.setMessageBody(bytes);

		return packet;
	}

}
