package com.valdanix.peiqi.das.send;

import com.valdanix.das.bean.MsgSender;

/**
 * 消息发送者
 *
 */
public class PeiqiMsgSender extends MsgSender {
}
