/*
 * Command-word constants for the watch protocol, each written as a four-character hex string.
 * Codes the watch sends start with 0 and codes the server sends start with A. A reply usually
 * mirrors its request by swapping that first character: login 0001 is answered with A001, and the
 * version query A100 is answered with 0100. The 99xx codes are grouped as commands the server
 * starts on its own.
 */
package com.valdanix.peiqi.common.protocol;

/**
 * As an interface, every field is implicitly public static final, so any class can read the codes
 * directly or through static imports.
 */
public interface PeiQiMsgCode {
	
	
	
	
	/**
	 * 通用应答 手表上行
	 */
	String UP_GENERAL_RES = "0000";
	
	/**
	 * 通用应答 手表下行
	 */
	String DOWN_GENERAL_RES = "A000";
	
	/**
	 * 登录请求
	 */
	String UP_LOGIN = "0001";
	
	/**
	 * 登陆应答
	 */
	String UP_LOGIN_RES = "A001";
	
	/**
	 * 心跳包 手表上行
	 */
	String UP_HB = "0002";
	
	/**
	 * 时间同步请求 手表上行
	 */
	String UP_TIME_SYNC = "0003";
	
	/**
	 * 时间同步应答 下行
	 */
	String UP_TIME_SYNC_RES = "A003"; 
	
	/**
	 * 上报版本号
	 */
	String UP_VERSION = "0004";
	
	/**
	 * 手表状态数据
	 */
	String UP_DEVICE_STATUS = "0010";
	
	/**
	 * GPS 数据（除心跳包外，手表运动中默认每2分钟上报一次）
	 */
	String UP_GPS_LOC = "0011";
	
	/**
	 * 用户签到
	 */
	String UP_SIGN_IN = "0012";
	
	/**
	 * SOS 紧急呼叫
	 */
	String UP_SOS = "0013";
	
	/**
	 * 跌倒后心率上报
	 */
	String UP_HEART_BEAT = "0014";
	
	/**
	 * 信息已读上报
	 */
	String UP_MSG_READ = "0015";
	
	/**
	 * 文本信息上报
	 */
	String UP_TEXT_DATA = "0016";
	
	/**
	 * 多媒体信息上报
	 */
	String UP_MUTIMEDIA_DATA = "0017";
	
	/**
	 * 文本信息处理结果上报
	 */
	String UP_TEXT_PROCESS_RES = "0018";
	
	/**
	 * 多媒体信息处理结果上报
	 */
	String UP_MUTIMEDIA_PROCESS_RES = "0019";
	
	// 以下为下行指令
	
	/**
	 * 设置准入密码
	 */
	String DOWN_SET_ACCESS_PDW = "A010";
	
	/*=================	查询指令	==========================================*/ 
	/**
	 * 查询固件版本
	 */
	String DOWN_INQUIRE_VERSION = "A100";
	/**
	 * Reply to A100; the watch answers with the same digits led by 0 instead of A.
	 */
	String DOWN_INQUIRE_VERSION_RES = "0100";
	/**
	 * 查询准入密码
	 */
	String DOWN_INQUIRE_PWD = "A101";
	/**
	 * Reply to A101, the access password query.
	 */
	String DOWN_INQUIRE_PWD_RES = "0101";
	/**
	 * 查询状态数据上报频率
	 */
	String DOWN_INQUIRE_STATUS_RATE = "A102";
	/**
	 * Reply to A102, carrying the status report rate.
	 */
	String DOWN_INQUIRE_STATUS_RATE_RES = "0102";
	/**
	 * 查询GPS 数据上报频率
	 */
	String DOWN_INQUIRE_GPS_RATE = "A103";
	/**
	 * Reply to A103, carrying the GPS report rate.
	 */
	String DOWN_INQUIRE_GPS_RATE_RES = "0103";
	/**
	 * 查询心率上报频率
	 */
	String DOWN_INQUIRE_HEART_RATE = "A104";
	/**
	 * Reply to A104, the heart rate report query.
	 */
	String DOWN_INQUIRE_HEART_RATE_RES = "0104";
	
	/**
	 * 查询终端定时开关机时间
	 */
	String DOWN_INQUIRE_TIEM_ON_OFF = "A105";
	/**
	 * Reply to A105, the scheduled power on/off query.
	 */
	String DOWN_INQUIRE_TIEM_ON_OFF_RES = "0105";
	
	/**
	 * 查询终端定时拒绝时间
	 */
	String DOWN_INQUIRE_REFUSE_OFF = "A106";
	/**
	 * Reply to A106, the timed refusal query.
	 */
	String DOWN_INQUIRE_REFUSE_OFF_RES = "0106";
	
	/**
	 * 查询通信录设置
	 */
	String DOWN_INQUIRE_ADDRESS_BOOK = "A107";
	/**
	 * Reply to A107, the address book query.
	 */
	String DOWN_INQUIRE_ADDRESS_BOOK_RES = "0107";
	
	/*=================	信息下发指令	==========================================*/ 
	
	/**
	 * 下发天气信息
	 */
	String DOWN_WEATHER_INFO = "A203";
	
	/**
	 * 下发文本信息
	 */
	String DOWN_TEXT_MSG = "A205";
	
	/**
	 * 下发语音信息
	 */
	String DOWN_SPEECH_MSG = "A206";
	
	/**
	 * 下发终端升级信息
	 */
	String DOWN_UPGRADE_MSG = "A210";
	
	/*=================	设置指令	==========================================*/ 
	
	/**
	 * 终端语言及时区设置
	 */
	String DOWN_LANGUAGE_TIMEZONE = "A301";
	
	/**
	 * 终端参数配置设置（IP及端口 上报频率等）
	 */
	String DOWN_DEVICE_PARAM = "A303";
	
	/**
	 * 位置信息监控与查询
	 */
	String DOWN_LOC_PARAM = "A304";
	
	/**
	 * 心率信息监控设置
	 */
	String DOWN_HEART_RATE = "A305";
	
	/**
	 * 下发心跳包
	 */
	String DOWN_HEART_BEAT = "A310";
	
	// 以下为服务器发起的指令
	
	/**
	 * SOS警报
	 */
	String MSG_ALARM = "9999";
	
	/**
	 * 反校验异常
	 */
	String MSG_CLOSE_CHANNEL = "9998";
	

}
