package com.valdanix.peiqi.data.service.handler;

import com.google.common.base.Strings;
import com.valdanix.das.msg.DeviceMsg;
import com.valdanix.das.msg.IMsg;
import com.valdanix.dms.ui.IDmsFeignClient;
import com.valdanix.peiqi.data.dao.primary.IWeatherSendRecordDao;
import com.valdanix.peiqi.data.model.primaryDatabase.WeatherSendRecord;
import com.valdanix.peiqi.data.weather.location.ResponseLoc;

import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;
import org.springframework.web.client.RestTemplate;

/**
 * 定位处理: brings a device that reports a GPS position the weather of its city, at most once an
 * hour.
 */
@Service
public class GPSService {
    private static final Logger LOGGER = LoggerFactory.getLogger(GPSService.class);
    /**
     * One hour in milliseconds between two weather sends to a device.
     */
    private static final long WEATHER_PERIOD = 60 * 60 * 1000L;

    @Autowired
    private IWeatherSendRecordDao weatherSendRecordDao;
    @Autowired
    private IDmsFeignClient dmsFeignClient;

    /**
     * Reverse geocoding, with the variables {lat} and {lng}.
     */
    @Value("${peiqi.location.url}")
    private String locationUrl;
    /**
     * Weather of a city, with the variable {city}.
     */
    @Value("${peiqi.weather.url}")
    private String weatherUrl;

    private final RestTemplate restTemplate = new RestTemplate();

    /**
     * A GPS report (gpsValid "1") sends A203 with the city's weather and records the send, unless
     * the device's last send is less than an hour old. A failed lookup sends and records nothing.
     */
    @SuppressWarnings("unchecked")
    public void handleMsg0x0011(IMsg msg, String deviceCode) {
        Map<String, Object> params = msg.getParams();
        if (!"1".equals(params.get("gpsValid"))) {
            return;
        }
        List<WeatherSendRecord> records = weatherSendRecordDao.getByDeviceId(deviceCode);
        if (!records.isEmpty() && System.currentTimeMillis() - records.get(0).getCreateTime() < WEATHER_PERIOD) {
            return;
        }
        ResponseLoc responseLoc = restTemplate.getForObject(locationUrl, ResponseLoc.class, params.get("lat"), params.get("lng"));
        if (responseLoc == null || !Integer.valueOf(0).equals(responseLoc.getStatus()) || responseLoc.getResult() == null
                || responseLoc.getResult().getAddressComponent() == null
                || Strings.isNullOrEmpty(responseLoc.getResult().getAddressComponent().getCity())) {
            LOGGER.warn("device [{}] no city at [{},{}]: {}", deviceCode, params.get("lat"), params.get("lng"), responseLoc);
            return;
        }
        String city = responseLoc.getResult().getAddressComponent().getCity();
        Map<String, Object> weather = restTemplate.getForObject(weatherUrl, Map.class, city);
        if (weather == null || !Integer.valueOf(0).equals(weather.remove("status"))) {
            LOGGER.warn("device [{}] no weather for [{}]: {}", deviceCode, city, weather);
            return;
        }
        weather.put("weatherLocation", city);
        DeviceMsg deviceMsg = DeviceMsg.newMsgFromCloud("A203", msg.getSourceDeviceType(), msg.getSourceDeviceId());
        deviceMsg.setParams(weather);
        dmsFeignClient.sendMsg(deviceMsg);

        WeatherSendRecord record = new WeatherSendRecord();
        record.setDeviceId(deviceCode);
        record.setCreateTime(System.currentTimeMillis());
        weatherSendRecordDao.save(record);
    }

    /**
     * A refused A203 deletes the device's weather records, so the next GPS report sends it again.
     */
    public void handleMsg0x0000(IMsg msg, String deviceCode) {
        Map<String, Object> params = msg.getParams();
        if ("A203".equals(params.get("ackPacketCode")) && !"0".equals(params.get("resultCode"))) {
            weatherSendRecordDao.deleteAllByDeviceId(deviceCode);
        }
    }
}
