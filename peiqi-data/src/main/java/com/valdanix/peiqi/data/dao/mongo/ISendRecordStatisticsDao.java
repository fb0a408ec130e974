package com.valdanix.peiqi.data.dao.mongo;

import com.valdanix.peiqi.data.model.mongo.SendRecordStatistics;
import com.valdanix.util.mongo.BaseMongoRepository;

/**
 * Description:  语音统计记录
 */
public interface ISendRecordStatisticsDao extends BaseMongoRepository<SendRecordStatistics,String> {
}
