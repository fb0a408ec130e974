/*
 * Builds the A003 reply to a time request. It puts the current local time under the time key as a
 * 14-digit yyyyMMddHHmmss string, using a new formatter on each call.
 */
package com.valdanix.peiqi.das.service;

import com.valdanix.peiqi.protocol.packet.Packet0xA003;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.springframework.stereotype.Component;

@Component
public class TimeService {

    public Packet0xA003 handle0x0003()  {
        Packet0xA003 res = new Packet0xA003();
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
        Calendar time = Calendar.getInstance();
        String timeStr = format.format(time.getTime());
        res.put("time",timeStr);
        return res;
    }
}
