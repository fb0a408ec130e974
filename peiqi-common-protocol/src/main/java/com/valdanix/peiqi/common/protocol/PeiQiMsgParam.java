package com.valdanix.peiqi.common.protocol;

/**
 * Keys under which frame fields and body values are stored. The strings are only names, and the
 * byte counts noted on each constant are the sizes on the wire. For the checksum, bytes that add
 * up to 300 give 300 mod 256 = 44. The sub-package byte is present only when bit 14 of the frame
 * attribute is 0, so later offsets shift by one.
 */
public interface PeiQiMsgParam {
	
	/**
	 * 消息固定头
	 * 49 44 
	 */
	String HEAD = "head";
	
	/**
	 * 整帧长度
	 *  2 字节 无符号
	 */
	String FRAME_LENGTH = "frameLength";
	
	/**
	 * 整帧运行号
	 * 1 字节 无符号
	 */
	String RUNNING_RUM = "runningNum";
	
	/**
	 * 分帧属性
	 *  2 字节 无符号
	 */
	String FRAME_ATTR = "frameAttr";
	
	/**
	 * 分包信息（如果分帧属性第14位为0，则有此字节，如果第14位为1，则没有此字节）
	 *  1 字节 无符号
	 */
	String SUB_PACKAGE_INFO = "subPackageInfo";
	
	/**
	 * 命令字
	 *  2 字节 无符号
	 */
	String PACKET_CODE = "packetCode";
	
	/**
	 * 应答帧所应答的命令字（如果为非应答帧，则无此字段）
	 * 2 字节 无符号 
	 */
	String ACK_PACKET_CODE = "ackPacketCode";
	
	/**
	 * 应答结果（如果为非应答帧，则无此字段）
	 *  1 字节 无符号
	 */
	String RESULT_CODE = "resultCode";
	
	/**
	 * 终端唯一 ID
	 *  11字节 ASCII
	 */
	String DEVICE_ID = "deviceId";
	
	/**
	 * 字节校验（按字节累加再求余 256）
	 *  1 字节 无符号
	 */
	String CRC = "crc";
	
	/**
	 * 消息固定尾
	 *  2 字节（0x23,0x23）
	 */
	String TAIL = "tail";
	
	
	
	/**
	 * 当前时间
	 */
	String TIME = "time";
	
	/**
	 * N 字节 ；
	 */
	String VERSION_CODE = "versionCode";
	
	/**
	 * N 字节 ；
	 */
	String COMPILE_DATE = "compileDate";
	
	/**
	 * N 字节 ；
	 */
	String PWD = "password";
	
	/**
	 * 低字节表示语言，高字节表示国家
	 * 2 字节 无符号
	 */
	String LANGUAGE = "language";
	
	/**
	 * 表示时区，其范围为 0~23，对应 12 个时区
	 * 2 字节 无符号 
	 */
	String TIME_ZONE = "timeZone";
	
	/**
	 * IP地址
	 * 2 字节 无符号 
	 */
	String IP = "ip";
	
	/**
	 *端口号 
	 *N 字节；
	 */
	String PORT = "port";
	
	/**
	 * 状态数据上报时间间隔
	 *  1 字节 无符号
	 */
	String INTERVAL = "interval";
	
	/**
	 * GPS上报间隔
	 *  1 字节 无符号
	 */
	String GPS_CYC = "gpsCyc";
	
	/**
	 * WIFI上报间隔
	 *  1 字节 无符号 
	 */
	String WIFI_CYC = "wifiCyc";
	
	/**
	 * 天气图片：
	 * @see PeiQiWeatherPic
	 *  1 字节 无符号
	 */
	String WEATHER_PIC ="weatherPicture";
	
	/**
	 * PM2.5
	 * 天气 pm2.5 数值
	 *  1 字节 无符号
	 */
	String PM2o5 ="pm2.5";
	
	/**
	 *目标地方的实时温度
	 * 1 字节 ASCII
	 */
	String WEATHER_TEMP ="weatherTemp";
	
	/**
	 *  风向 （风向含义及对应的数值）：
	 *  0xe0 北 0xe1 东北 0xe2 东 0xe3 东南 0xe4 南 0xe5 西南 0xe6 西西北
	 *  0xe7 北
	 * 1 字节 
	 */
	String WEATHER_WIND ="weatherWind";
	
	/**
	 * 所在位置，采用城市的名使用 UTF-8 编码
	 * N 字节 UTF-8
	 */
	String WEATHER_LOC ="weatherLocation";
	
	/**
	 * 今日温度范围(最低 最高)，采用 C 标准单位
	 * 2 字节
	 */
	String TODAY_TEMP_M_H ="todayTempMinHigh";
	
	/**
	 * 明日温度范围(最低 最高)，采用 C 标准单位
	 * 2 字节
	 */
	String TOMO_TEMP_M_H ="tomorrowTempMinHigh";
	
	/**
	 *指定监护类型
	 * 1表示老人，0 表示儿童
	 */
	String MONITOR_TYPE ="monitorType";
	
	/**
	 *指定监护对象编号
	 * 
	 * 3 字节
	 */
	String MONITOR_NUMBER ="monitorNumber";
	
	/**
	 *心率上报周期
	 *   
	 * 1 字节
	 */
	String HEART_UPDATE_PERIOD ="heartUpdatePeriod";
	
	/**
	 *发送开始时间，升序
	 *   
	 * N 字节 每个timestr 中间用分号隔开
	 */
	String TIME_STR ="timeStr";
	
	/**
	 *有效时长，单位为秒
	 *每一组 8个字节， 前4个字节代表起始心率时间，后四个字节代表持续时长，单位为秒
	 * 
	 */
	String HEART_RATE_PARAM="heartRateParam";
	
	/**
	 *整帧运行号 
	 *2字节
	 */
	String NOTIFICATION_ID ="notificationId";
	
	/**
	 *单次上报文本信息流水号，累加  
	 *2字节
	 */
	String TEXT_ID ="upTextId";
	
	/**
	 *
	 * @see com.valdanix.peiqi.common.constant.PeiQiConstant MSG_TYPE_...
	 */
	String TEXT_CONTENT ="upTextContent";
	
	
	/**
	 * This key is spelled multiMediaDataId with a capital M, unlike multimediaData below, so the
	 * two spellings must be kept exactly as written.
	 */
	String MUTIMEDIA_ID ="multiMediaDataId";
	
	/**
	 *
	 * @see com.valdanix.peiqi.common.constant.PeiQiConstant MSG_TYPE_...
	 * 1 byte
	 */
	String MUTIMEDIA_TYPE ="multiMediaDataType";
	
	/**
	 *多媒体数据格式编码  ,  
	 *   3 byte : PCM WAV
	 */
	String MUTIMEDIA_FORMAT ="multiMediaDataFormat";
	
	/**
	 *多媒体数据包  ,  
	 *   N byte :
	 */
	String MUTIMEDIA_DATA ="multimediaData";
	
	/**
	 *1 : 网络中心已接收 ， 0 服务器端已经无此ID
	 */
	String NOTIFICATION_FLAG ="notificationFlag";
	
	/**
	 *	0x00 : 末端已接收
	 *	0x01 ： 处理完毕
	 */
	String PROCESS_RESULT ="processResult";
	
	/**
	 *0 开始定时关机 1 定时关机取消
	 *   
	 *  1 byte
	 */
	String REGULAR_START_SWITCH ="regularStartSwitch";
	
	/**
	 * boot time
	 * 其中包含 时分和 每天的节点
	 * 
	 */
	String BOOT_TIME ="bootTime";
	
	/**
	 * 1 开始定时关机 0 定时关机取消
	 * 
	 */
	String REGULAR_OFF_SWITCH ="regularOffSwitch";
	
	/**
	 * off time 
	 * 其中包含 时分和 每天的节点
	 * 
	 * 
	 */
	String OFF_TIME ="offTime";
	
	/**
	 * 0 关闭禁止呼入拒绝通信 1打开禁止呼入拒绝通信 2禁止通话功能
	 * 
	 * 1 byte
	 * 
	 */
	String OFF_SWITCH ="offSwitch";
	
	
	/**
	 * 依次为1-3 编号  0表示相应的编号（1-3）
	 * 然后依次为 SOS 通信录  SMS录入通信录  呼入拒绝通信录
	 * 各项为 0 表示无效  1-3 
	 * 如 ： 00112233445566  表示 SOS1-3#1  通信录1-3#1
	 * 说明： SOS 通信录对应a007  SMS录入通信录对应a208 呼入拒绝通信录对应a106
	 * 
	 * 1位代表通信录号码个数  ascii码 不足后面补1
	 * 电话号码 10  不足11
	 * 18 byte * 6 
	 */
	String ADDRESS_BOOK ="addressBook";
	
	/**
	 *定位指令模式
	 * 0 定位一次  1 持续监控模式 
	 * 1 byte
	 */
	String LOCATE_MODE ="locateMode";
	
	/**
	 *发件人标签
	 * 1 byte  0x0e
	 */
	String SENDER_LABEL ="senderLabel";
	
	String NOTICE_DATA ="noticeData";
	
	/**
	 * 创建时间
	 */
	String CREATE_TIME="createTime";
	
	/**
	 * 最后发送时间
	 */
	String LAST_SEND_TIME ="lastSendTime";
	
	
	String SEND_TIME ="sendTime";
	
}
