/*
 * Holds the ZooKeeper connection string from the zookeeper.connectString property and passes it to
 * the StaffService, DMS and MPS factories to reach staff data, device management and message
 * publishing services.
 */
package com.valdanix.peiqi.data.config;

import com.valdanix.dms.DMS;
import com.valdanix.dms.IDeviceManageService;
import com.valdanix.mps.MPS;
import com.valdanix.mps.service.IMsgPubService;
import com.valdanix.staff.StaffService;
import com.valdanix.staff.data.service.IStaffDataService;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Configuration;

@Configuration
public class PeiQiConfig {

    @Value("${zookeeper.connectString}")
    private String zkConnectString;

    /**
     * These are not bean methods, so only the Spring-managed instance has zkConnectString
     * injected.
     */
    public IStaffDataService getStaffDataService(){
        return StaffService.getService(zkConnectString);
    }

    public IDeviceManageService getDms(){
        return  DMS.getService(zkConnectString);
    }

    public IMsgPubService getMps(){
        return  MPS.getService(zkConnectString);
    }

}
