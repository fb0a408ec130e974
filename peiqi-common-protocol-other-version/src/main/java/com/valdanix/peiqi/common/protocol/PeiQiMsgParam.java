/*
 * Names the string keys for the fields of PeiQi protocol frames. A header group runs from head
 * through frame length, running number, frame attributes, sub-package info, message ID and CRC to
 * tail. Body fields follow for version queries, passwords, language and time zone, server address,
 * reporting periods, weather, heart-rate monitoring, text and multimedia messages, scheduled power
 * on and off, the address book and location mode. Some Javadoc notes give the size or encoding a
 * field's value must follow: COMPILE_DATE is 8 bytes, SENDER_LABEL is 1 byte with 0 for phone and
 * 1 for watch, and TEXT_CONTENT is GBK.
 */
package com.valdanix.peiqi.common.protocol;

/**
 * Code that stores or reads a field sees only the string value, and several values differ from
 * their constant names. RUNNING_RUM is "runningNum", PWD is "password", TEXT_ID and TEXT_CONTENT
 * carry an "up" prefix, and MUTIMEDIA_DATA is "multimediaData" while its siblings use
 * "multiMediaData". Renaming a constant is therefore harmless, but editing a value changes the key
 * itself. Every value here is distinct, so no two fields share a key. PM2o5 is the only value
 * containing a period, "pm2.5", which matters to any lookup that treats dots as path separators.
 */
public interface PeiQiMsgParam
{
//-----------------------------消息头begin-------------------------------------
    
	/**
	 * 协议头消息头通用参数
	 */
	public static final String HEAD = "head";
	
	/**
	 * 帧长度
	 */
	public static final String FRAME_LENGTH = "frameLength";
	
	/**
	 * 累积流水号
	 */
	public static final String RUNNING_RUM = "runningNum";
	
	/**
	 * 帧属性
	 */
	public static final String FRAME_ATTR = "frameAttr";
	
	/**
	 * 子包信息
	 */
	public static final String SUB_PACKAGE_INFO = "subPackageInfo";
	
	/**
	 * 消息ID
	 */
	public static final String PACKET_CODE = "packetCode";
	
	/**
	 * CRC校验
	 */
	public static final String CRC = "crc";
	
	/**
	 * 帧尾
	 */
	public static final String TAIL = "tail";
	
//-----------------------------消息头end-------------------------------------
	
  //--------A100--查询版本号---------------	
	/**
	 * 应答消息ID
	 */
	public static final String ACK_PACKET_CODE = "ackPacketCode";
	
	/**
	 * 结果码
	 */
	public static final String RESULT_CODE = "resultCode";
	
	/**
	 * 平台终端ID
	 */
	public static final String DEVICE_ID = "deviceId";
	
	/**
	 * 时间
	 */
	public static final String TIME = "time";
	
	/**
	 * 版本号
	 */
	public static final String VERSION_CODE = "versionCode";
	
	/**
	 * 编译时间      8字节
	 */
	public static final String COMPILE_DATE = "compileDate";
	 //--------A100-----------	
	
	/**
	 * 密码 
	 */
	public static final String PWD = "password";
	
	/**
	 * 语言
	 */
	public static final String LANGUAGE = "language";
	
	/**
	 * 时区
	 */
	public static final String TIME_ZONE = "timeZone";
	
	/**
	 * IP
	 */
	public static final String IP = "ip";
	
	/**
	 *  PORT
	 */
	public static final String PORT = "port";
	
	
	/**
	 * 报文发送周期
	 */
	public static final String INTERVAL = "interval";
	
	/**
	 * 积极定位周期
	 */
	public static final String GPS_CYC = "gpsCyc";
	
	/**
	 * 定位状态WIFI定位周期
	 */
	public static final String WIFI_CYC = "wifiCyc";
	
	/**
	 * 天气图标
	 */
	public static final String WEATHER_PIC = "weatherPicture";
	
	/**
	 * PM2.5含量
	 */
	public static final String PM2o5 = "pm2.5";
	
	/**
	 * 天气温度
	 */
	public static final String WEATHER_TEMP = "weatherTemp";
	
	/**
	 * 风力和风向
	 */
	public static final String WEATHER_WIND = "weatherWind";
	
	
	/**
	 * 天气所在地信息
	 */
	public static final String WEATHER_LOC = "weatherLocation";

	/**
	 * 今日气温（最低/最高）
	 */
	public static final String TODAY_TEMP_M_H = "todayTempMinHigh";

	/**
	 * 明日温度（最低/最高）
	 */
	public static final String TOMO_TEMP_M_H = "tomorrowTempMinHigh";
	
	/**
	 * 监测类型
	 */
	public static final String MONITOR_TYPE = "monitorType";
	
	/**
	 * 具体监测值
	 */
	public static final String MONITOR_NUMBER = "monitorNumber";
	
	
	/**
	 * 心跳速率更新周期
	 */
	public static final String HEART_UPDATE_PERIOD = "heartUpdatePeriod";
	
	/**
	 * 时间使用00000000 00000000 00000000 00000000，监测时长使用分钟
	 */
	public static final String TIME_STR = "timeStr";
	
	/**
	 *  心跳速率监测参数
	 */
	public static final String HEART_RATE_PARAM = "heartRateParam";

	/**
	 * 通知ID
	 */
	public static final String NOTIFICATION_ID = "notificationId";
	
	/**
	 * 消息文本ID
	 */
	public static final String TEXT_ID = "upTextId";
	
	/**
	 * 消息内容 GBK 规则
	 */
	public static final String TEXT_CONTENT = "upTextContent";

	/**
	 * 多媒体数据ID
	 */
	public static final String MUTIMEDIA_ID = "multiMediaDataId";
	
	
	/**
	 *  多媒体数据类型
	 */
	public static final String MUTIMEDIA_TYPE = "multiMediaDataType";

	/**
	 * 多媒体格式编码
	 */
	public static final String MUTIMEDIA_FORMAT = "multiMediaDataFormat";
	
	/**
	 * 多媒体数据 
	 */
	public static final String MUTIMEDIA_DATA = "multimediaData";
	
	/**
	 * 通知标志
	 */
	public static final String NOTIFICATION_FLAG = "notificationFlag";
	
	/**
	 * 处理结果
	 */
	public static final String PROCESS_RESULT = "processResult";
	
	/**
	 * 定时开机开关
	 */
	
	public static final String REGULAR_START_SWITCH = "regularStartSwitch";
	
	/**
	 * 开机时间
	 */
	
	public static final String BOOT_TIME = "bootTime";
	
	/**
	 * 定时关机开关
	 */
	
	public static final String REGULAR_OFF_SWITCH = "regularOffSwitch";
	
	/**
	 * 关机时间
	 */
	
	public static final String OFF_TIME = "offTime";
	
	/**
	 * 是否支持关机
	 */
	public static final String OFF_SWITCH = "offSwitch";
	
	/**
	 * 通讯录
	 */
	public static final String ADDRESS_BOOK = "addressBook";
	
	/**
	 * 定位模式
	 * 用二进制的方式区分哪种一定方式
	 * 
	 */
	public static final String LOCATE_MODE = "locateMode";
	
	/**
	 * 语音消息发送方标识，1 Byte
	 * 0代表手机发送，1代表手表发送
	 */
	public static final String SENDER_LABEL = "senderLabel";
	
	
	/**
	 * 通知数据 
	 */
	public static final String NOTICE_DATA = "noticeData";
}
