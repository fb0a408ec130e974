/*
 * Answers inbound device messages on the cloud side. It builds a reply addressed back to the
 * sender and picks a reply code and packet from the inbound code. It then merges parameters and
 * hands the reply to MsgSender. Code 0003 gets its packet from TimeService, and codes with no case
 * get no reply. processInboundMsg returns true for every message.
 */
package com.valdanix.peiqi.das;

import com.google.common.base.Strings;
import com.valdanix.das.bean.MsgSender;
import com.valdanix.das.core.InboundMsgProcessor;
import com.valdanix.das.msg.DeviceMsg;
import com.valdanix.das.msg.IMsg;
import com.valdanix.peiqi.das.service.TimeService;
import com.valdanix.peiqi.protocol.packet.BasePacket;
import com.valdanix.peiqi.protocol.packet.Packet0xA000;
import com.valdanix.peiqi.protocol.packet.Packet0xA001;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import org.springframework.stereotype.Component;

@Component
public class MsgProcessor implements InboundMsgProcessor {

	private static final Logger logger = LoggerFactory.getLogger(MsgProcessor.class);

	@Autowired
	private ApplicationContext ctx;
	@Autowired
	private MsgSender msgSender;
	@Autowired
	private TimeService timeService;

	@Override
	public boolean processInboundMsg(IMsg msg) {
		boolean needThrowUp = true;
		DeviceMsg res = DeviceMsg.newMsgFromCloud();
		res.setTargetDevice(msg.getSourceDeviceType(), msg.getSourceDeviceId());
		String msgCode = msg.getMsgCode();
		BasePacket basePacket = null;
		switch (msgCode) {
		// Code 0001 is answered with A001, result "0". The packets pack strings only.
		case "0001":
			res.setMsgCode("A001");
			basePacket = new Packet0xA001();
			basePacket.put("resultCode", "0");
			break;
		case "0002":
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
		case "0104":
		case "0105":
		case "0106":
		case "0107":
			// Each listed code gets a generic A000 acknowledgement that echoes the inbound
			// packetCode parameter as ackPacketCode, with resultCode 0.
			res.setMsgCode("A000");
			basePacket = new Packet0xA000();
			basePacket.put("ackPacketCode", msg.getParams().get("packetCode"));
			basePacket.put("resultCode", "0");
			break;
		case "0003":

			res.setMsgCode("A003");
			basePacket = timeService.handle0x0003();

			break;
		default:
			break;
		}
		// The reply goes out only when a case above set a nonempty code; codes that reach default
		// send nothing.
		if (!Strings.isNullOrEmpty(res.getMsgCode())) {
			// Inbound params are copied first and the packet's map second, so on a shared key such
			// as resultCode the packet's value wins.
			res.getParams().putAll(msg.getParams());
			if (basePacket != null) {
				res.getParams().putAll(basePacket.getParamMap());
			}
			msgSender.sendMsg(res);
		}
		return needThrowUp;
	}



}
