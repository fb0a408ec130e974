package com.valdanix.peiqi.data.dao.mongo;

import com.valdanix.peiqi.data.model.mongo.CmdSendRecord;
import com.valdanix.util.mongo.BaseMongoRepository;

/**
 * 指令下发记录接口
 */
public interface ICmdSendRecordDao extends BaseMongoRepository<CmdSendRecord, String> {
}
