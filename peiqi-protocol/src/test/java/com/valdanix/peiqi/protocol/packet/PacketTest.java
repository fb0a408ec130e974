/*
 * These tests feed semicolon-separated bodies to Packet0x0011 and Packet0x0010 and check which
 * fields unpack stores. They also check when it stops early and leaves businessDataType unset.
 * Packet0xA206 is checked to pack its items as text and then the Base64-decoded content as raw
 * bytes.
 */
package com.valdanix.peiqi.protocol.packet;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.List;

import org.junit.jupiter.api.Test;

class PacketTest {

    /**
     * Time plus eleven GPS/GSM values, ending in ';', so text appended here starts at item 12, the
     * station count.
     */
    private static final String POSITION = "20240102030405;1;8;22.5;N;113.9;E;0;90;10;40;25;";

    private static Packet0x0011 unpack0011(String body) {
        Packet0x0011 packet = new Packet0x0011();
        packet.unpack(body.getBytes(StandardCharsets.UTF_8));
        return packet;
    }

    @Test
    void position0011UnpacksStationsAndWifi() {
        // Two stations, so cell values fill 13–18 and triplets fill 19–24. WiFi count 1 sits at 25
        // and its triplet at 26–28, giving 29 items in all.
        Packet0x0011 packet = unpack0011(POSITION + "2;460;0;30;9;99;50;1;11;-60;2;22;-70;1;home;AA:BB;-50");
        assertEquals("22.5", packet.get("lat"));
        assertEquals("113.9", packet.get("lng"));
        assertEquals("460", packet.get("mcc"));
        List<Packet0x0011.StationParam> stations = packet.get("stationParams");
        assertEquals(2, stations.size());
        assertEquals("22", stations.get(1).getCid());
        List<Packet0x0011.WifiParam> wifi = packet.get("wifiParams");
        assertEquals("AA:BB", wifi.get(0).getMac());
        assertEquals("-50", wifi.get(0).getSignalIntensity());
        assertEquals("STAFF_GPS", packet.get("businessDataType"));
    }

    @Test
    void position0011StoresOnlyPlainFieldsWhenCountsDoNotFit() {
        // Two stations are promised but one triplet is given, so 22 items. 18 + 3·2 = 24 ≥ 22
        // stops parsing after the plain fields.
        Packet0x0011 shortStations = unpack0011(POSITION + "2;460;0;30;9;99;50;1;11;-60");
        assertEquals("22.5", shortStations.get("lat"));
        assertNull(shortStations.get("stationParams"));
        assertNull(shortStations.get("wifiParams"));
        assertNull(shortStations.get("businessDataType"));

        // A non-numeric station count stops parsing but keeps fields up to index 11.
        Packet0x0011 badCount = unpack0011(POSITION + "x;0");
        assertEquals("25", badCount.get("gsmSignalLevel"));
        assertNull(badCount.get("businessDataType"));

        // With no stations the WiFi count 2 is at index 13. 13 + 6 = 19 ≥ 16 items, so no list is
        // stored.
        Packet0x0011 shortWifi = unpack0011(POSITION + "0;2;home;AA:BB");
        assertNull(shortWifi.get("wifiParams"));

        // Three items are below the 13 needed, so nothing is stored.
        assertNull(unpack0011("20240102030405;1;8").get("gpsValid"));
    }

    @Test
    void position0011WithoutGpsIsLbsWifi() {
        // Flag "0" with zero stations and zero WiFi still completes parsing and stores an empty
        // WiFi list.
        Packet0x0011 packet = unpack0011(POSITION.replace(";1;8;", ";0;8;") + "0;0");
        assertEquals("STAFF_LBS_WIFI", packet.get("businessDataType"));
        assertEquals(0, ((List<?>) packet.get("wifiParams")).size());
    }

    @Test
    void status0010ParsesReportTimeIntoEachReadingTime() {
        Packet0x0010 packet = new Packet0x0010();
        packet.unpack("20240102030405;80;1200;0;4;1".getBytes(StandardCharsets.US_ASCII));
        // Each reading time comes from the one parsed report time, so they are equal.
        long time = packet.<Long>get("batteryTime");
        assertEquals(time, (Long) packet.get("stepsTime"));
        assertEquals(time, (Long) packet.get("wearDetectionTime"));
        assertEquals("80", packet.get("battery"));

        Packet0x0010 badTime = new Packet0x0010();
        // An unparsable time stops before any reading is stored.
        badTime.unpack("2024x;80;1200;0;4;1".getBytes(StandardCharsets.US_ASCII));
        assertNull(badTime.get("batteryTime"));
        assertNull(badTime.get("steps"));
    }

    @Test
    void speechA206PacksItemsThenDecodedContent() {
        // The content holds a ';' and the bytes F7 F8. These must pass through as raw bytes after
        // the items.
        byte[] voice = {0x01, ';', (byte) 0xF7, (byte) 0xF8};
        Packet0xA206 packet = new Packet0xA206();
        packet.put("notificationId", "n9");
        packet.put("multiMediaDataFormat", "6");
        packet.put("noticeData", Base64.getEncoder().encodeToString(voice));
        byte[] body = packet.pack();
        byte[] items = ";n9;6;".getBytes(StandardCharsets.US_ASCII);
        // The body length is the item text plus the decoded bytes, so the content is not packed as
        // Base64 text.
        assertEquals(items.length + voice.length, body.length);
        for (int i = 0; i < items.length; i++) {
            assertEquals(items[i], body[i]);
        }
        byte[] tail = new byte[voice.length];
        System.arraycopy(body, items.length, tail, 0, voice.length);
        assertArrayEquals(voice, tail);
    }
}
