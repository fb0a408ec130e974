/*
 * Repository for TextSendRecord documents with String ids, adding nothing to BaseMongoRepository.
 */
package com.valdanix.peiqi.data.dao.mongo;

import com.valdanix.peiqi.data.model.mongo.TextSendRecord;
import com.valdanix.util.mongo.BaseMongoRepository;

public interface ITextSendRecordDao extends BaseMongoRepository<TextSendRecord, String> {
}
