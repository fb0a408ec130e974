/*
 * Sends an upgrade command (A210, empty params) through the DMS client to each listed device whose
 * id starts with PEIQI. upgrade hands the whole list to one background thread and returns at once,
 * so batches run one after another in submission order. Each device id is split into a
 * five-character type prefix and the remaining id.
 */
package com.valdanix.peiqi.data.service;

import com.google.common.collect.Maps;
import com.valdanix.das.msg.DeviceMsg;
import com.valdanix.dms.ui.IDmsFeignClient;
import com.valdanix.peiqi.data.dto.MultiDeviceUpgradeDto;

import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class DeviceUpgradeService implements IDeviceUpgradeService {

    public final static Logger LOGGER = LoggerFactory.getLogger(DeviceUpgradeService.class);

    /**
     * One worker thread per service instance, so the batches of separate calls never overlap.
     */
    private ExecutorService executor = Executors.newSingleThreadExecutor();

    @Autowired
    private IDmsFeignClient dmsFeignClient;
    
    @Override
    public void upgrade(MultiDeviceUpgradeDto multiDeviceUpgradeDto) {
        executor.execute(new Runnable() {
			@Override
			public void run() {
				for (String deviceId : multiDeviceUpgradeDto.getDeviceList()) {
	  	        	// Errors are caught per device, so a failed send, or an id shorter than five
	  	        	// characters (where substring throws), skips only that device.
	  	        	try {
	  	        		if("PEIQI".equals(deviceId.substring(0,5))) {
				        	Map<String,Object> param = Maps.newHashMap();
				  	    	 
				      	   	sendMsg(deviceId,"A210",param);
	  	        		}else if("XMZZZ".equals(deviceId.substring(0,5))) {
	  	        			
	  	        		}
		        	} catch (Exception e) {
		                LOGGER.error(e.toString(), e);
		            }
	        	}
			}
        });
        
    }

    private void sendMsg(String deviceId,String msgCode,Map<String,Object> param) {
        DeviceMsg msg = DeviceMsg.newMsgFromCloud(msgCode);
        // The first five characters become the device type and the rest the device id; "PEIQI123"
        // gives PEIQI and 123.
        msg.setTargetDevice(deviceId.substring(0,5), deviceId.substring(5));
        msg.setParams(param);

        LOGGER.info("sendUpgrade: deviceId[{}]", deviceId);
        dmsFeignClient.sendMsg(msg);
    }

	
}
