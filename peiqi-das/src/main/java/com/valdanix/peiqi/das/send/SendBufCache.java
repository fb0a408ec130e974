package com.valdanix.peiqi.das.send;

/**
* 发送缓冲区缓存
*/
public class SendBufCache {
}
