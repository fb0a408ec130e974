package com.valdanix.common;

import com.valdanix.dms.ui.RedisDmsClient;
import com.valdanix.mps.api.service.RedisMpsApiService;
import com.valdanix.util.mongo.BaseMongoRepositoryImpl;
import com.valdanix.util.redis.RedisCentralCacheService;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.context.annotation.Import;
import org.springframework.data.mongodb.repository.config.EnableMongoRepositories;

/**
 * Stand-in for the maker's platform application annotation: a Spring Boot application that scans
 * its own package, with Mongo repositories on the platform's base class and the platform's
 * services (central cache, device management client, result queue) as beans.
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
@Documented
@Inherited
@SpringBootApplication
@EnableMongoRepositories(repositoryBaseClass = BaseMongoRepositoryImpl.class)
@Import({RedisCentralCacheService.class, RedisDmsClient.class, RedisMpsApiService.class})
public @interface VortexApplication {
}
