package com.valdanix.util.mongo;

import java.util.List;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageImpl;
import org.springframework.data.domain.Pageable;
import org.springframework.data.mongodb.core.MongoOperations;
import org.springframework.data.mongodb.core.query.Query;
import org.springframework.data.mongodb.repository.query.MongoEntityInformation;
import org.springframework.data.mongodb.repository.support.SimpleMongoRepository;

/**
 * Stand-in for the maker's base Mongo repository class, which @VortexApplication makes the base of
 * every Mongo repository.
 */
public class BaseMongoRepositoryImpl<T, ID> extends SimpleMongoRepository<T, ID> implements BaseMongoRepository<T, ID> {

    private final MongoOperations mongoOperations;
    private final MongoEntityInformation<T, ID> entityInformation;

    public BaseMongoRepositoryImpl(MongoEntityInformation<T, ID> entityInformation, MongoOperations mongoOperations) {
        super(entityInformation, mongoOperations);
        this.mongoOperations = mongoOperations;
        this.entityInformation = entityInformation;
    }

    @Override
    public Page<T> find(Query query) {
        return new PageImpl<>(findList(query));
    }

    /**
     * Counts all matches first, then applies the page to the query.
     */
    @Override
    public Page<T> find(Query query, Pageable pageable) {
        long total = mongoOperations.count(query, entityInformation.getJavaType(), entityInformation.getCollectionName());
        return new PageImpl<>(findList(query.with(pageable)), pageable, total);
    }

    private List<T> findList(Query query) {
        return mongoOperations.find(query, entityInformation.getJavaType(), entityInformation.getCollectionName());
    }
}
