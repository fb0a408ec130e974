/*
 * Redis key prefixes; the trailing colon means a suffix completes each key.
 */
package com.valdanix.peiqi.common.protocol;

public interface PeiQiRedisKey {
	
	//命令中的录音文件存放key  
	String CMD_SPEECH_RECORD = "peiqi:cmd:speech:";

}
