/*
 * Starts the data service as a Spring Boot application that also registers itself as a Eureka
 * client for service discovery.
 */
package com.valdanix.peiqi.data;

import com.valdanix.common.VortexApplication;

import org.springframework.boot.SpringApplication;
import org.springframework.cloud.netflix.eureka.EnableEurekaClient;

@VortexApplication
@EnableEurekaClient
public class PeiQiDataApplication {
    public static void main(String[] args) {
        SpringApplication.run(PeiQiDataApplication.class, args);
    }
}
