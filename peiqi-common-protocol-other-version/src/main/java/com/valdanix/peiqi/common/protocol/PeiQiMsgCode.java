/*
 * Defines the four-character message IDs that identify each frame type of the PeiQi device
 * protocol. They are held as strings, so callers compare them with equals or switch on them. A
 * leading "0" marks a frame sent by the terminal and a leading "A" marks one sent by the platform.
 * A request and its reply usually share the last three characters, as with 0003 and A003 for time
 * sync. Every value is distinct, so a switch over these constants has no clashing labels.
 */
package com.valdanix.peiqi.common.protocol;

/**
 * The UP_ or DOWN_ prefix of a name follows which side opens the exchange, not which way the frame
 * travels. DOWN_INQUIRE_VERSION_RES holds "0100", the reply the terminal sends to the platform's
 * A100, while UP_LOGIN_RES holds "A001", the platform's reply to 0001. When dispatching incoming
 * frames, go by the value's first character rather than the name. Interface fields are implicitly
 * public, static and final, so an implementing class can use the codes unqualified. Each is a
 * compile-time constant inlined into callers, so changing a value means recompiling every class
 * that uses it.
 */
public interface PeiQiMsgCode
{
	/**
	 * 下行--通用应答
	 */
	public static final String DOWN_GENERAL_RES = "A000";

//---------------------------------- 上行协议消息码集合 ----------------------------------

	/**
	 * 上行--通用应答
	 */
	public static final String UP_GENERAL_RES = "0000";
	
	/**
	 * 上行--下载应答、上行--终端注册
	 */
	public static final String UP_LOGIN = "0001";
	
	/**
	 * 下行--下载应答、上行---终端注册应答
	 */
	public static final String UP_LOGIN_RES = "A001";

	/**
	 * 上行--终端HeartBeat
	 */
	public static final String UP_HB = "0002";
	
	/**
	 * 上行--时间同步
	 */
	public static final String UP_TIME_SYNC = "0003";
	/**
	 * 下行--时间同步
	 */
	public static final String UP_TIME_SYNC_RES = "A003";
	
	/**
	 * 上行--版本升级
	 */
	public static final String UP_VERSION = "0004";
	
	/**
	 * 上行--设备状态数据
	 */
	public static final String UP_DEVICE_STATUS = "0010";
	
	/**
	 * 上行--GPS定位
	 */
	public static final String UP_GPS_LOC = "0011";
	
	/**
	 * 上行--签到打卡（手动）
	 */
	public static final String UP_SIGN_IN = "0012";
	
	/**
	 * 上行--SOS紧急呼叫
	 */
	public static final String UP_SOS = "0013";
	
	/**
	 * 上行--心跳状态数据
	 */
	public static final String UP_HEART_BEAT = "0014";
	
	/**
	 * 上行--消息已阅
	 */
	public static final String UP_MSG_READ = "0015";
	
	
	/**
	 * 上行--文本数据
	 */
	public static final String UP_TEXT_DATA = "0016";
	
	/**
	 * 上行--多媒体数据
	 */
	public static final String UP_MUTIMEDIA_DATA = "0017";

	
	/**
	 * 上行--文本数据处理结果（已读、开始播、播放完）
	 */
	public static final String UP_TEXT_PROCESS_RES = "0018";

	
	/**
	 * 上行--多媒体数据处理结果（已读、开始播、播放完）
	 */
	public static final String UP_MUTIMEDIA_PROCESS_RES = "0019";
	
//---------------- 下行协议消息码集合 -----------------------
	
	/**
	 * 下行--设置访问密码
	 */
	public static final String DOWN_SET_ACCESS_PDW = "A010";
	
	/**
	 * 下行--查询版本号
	 */
	public static final String DOWN_INQUIRE_VERSION = "A100";
	
	/**
	 * 上行--查询版本号--应答
	 */
	public static final String DOWN_INQUIRE_VERSION_RES = "0100";

	/**
	 * 下行--查询AP密码
	 */
	public static final String DOWN_INQUIRE_PWD = "A101";
	
	/**
	 * 上行--查询AP密码--应答
	 */
	public static final String DOWN_INQUIRE_PWD_RES = "0101";

	/**
	 * 下行--查询状态上报速率
	 */
	public static final String DOWN_INQUIRE_STATUS_RATE = "A102";
	
	/**
	 * 上行--查询状态上报速率 --应答
	 */
	public static final String DOWN_INQUIRE_STATUS_RATE_RES = "0102";

	/**
	 * 下行--查询GPS上报速率
	 */
	public static final String DOWN_INQUIRE_GPS_RATE = "A103";
	
	/**
	 * 上行--查询GPS上报速率 --应答
	 */
	public static final String DOWN_INQUIRE_GPS_RATE_RES = "0103";

	/**
	 * 下行--查询心跳速率
	 */
	public static final String DOWN_INQUIRE_HEART_RATE = "A104";
	
	/**
	 * 上行--查询心跳速率 --应答
	 */
	public static final String DOWN_INQUIRE_HEART_RATE_RES = "0104";

	/**
	 * 下行--查询定时开关机
	 */
	public static final String DOWN_INQUIRE_TIEM_ON_OFF = "A105";
	
	/**
	 * 上行--查询定时开关机 --应答
	 */
	public static final String DOWN_INQUIRE_TIEM_ON_OFF_RES = "0105";

	/**
	 * 下行--查询拒绝关机
	 */
	public static final String DOWN_INQUIRE_REFUSE_OFF = "A106";
	
	/**
	 * 上行--查询拒绝关机 --应答
	 */
	public static final String DOWN_INQUIRE_REFUSE_OFF_RES = "0106";

	/**
	 * 下行--查询通讯录
	 */
	public static final String DOWN_INQUIRE_ADDRESS_BOOK = "A107";
	
	/**
	 * 上行--查询通讯录 --应答
	 */
	public static final String DOWN_INQUIRE_ADDRESS_BOOK_RES = "0107";
	
	/**
	 * 下行--天气信息
	 */
	public static final String DOWN_WEATHER_INFO = "A203";
	
	/**
	 * 下行--设置语言和时区
	 */
	public static final String DOWN_LANGUAGE_TIMEZONE = "A301";
	
	
	/**
	 * 下行--设置报文参数
	 */
	public static final String DOWN_DEVICE_PARAM = "A303";
	
	/**
	 * 下行--设置位置上报模式
	 */
	public static final String DOWN_LOC_PARAM = "A304";
	
	/**
	 * 下行--启动心跳速率监测
	 */
	public static final String DOWN_HEART_RATE = "A305";
	
	/**
	 * 下行--请求心跳
	 */
	public static final String DOWN_HEART_BEAT = "A310";

}
