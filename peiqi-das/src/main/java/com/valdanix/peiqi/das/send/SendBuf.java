package com.valdanix.peiqi.das.send;

/**
* 发送缓冲.
*/
public class SendBuf {
}
