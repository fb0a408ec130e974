package com.valdanix.peiqi.das;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valdanix.das.common.packet.AbstractPacket;
import com.valdanix.peiqi.protocol.FrameCodec;
import com.valdanix.peiqi.protocol.packet.BasePacket;

import io.lettuce.core.RedisClient;
import io.lettuce.core.api.sync.RedisCommands;
import io.lettuce.core.pubsub.RedisPubSubAdapter;
import io.lettuce.core.pubsub.StatefulRedisPubSubConnection;

import java.io.DataInputStream;
import java.io.IOException;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Drives the DAS as started by its main, with a TCP client as the watch and Redis as the bus.
 */
class PeiQiDasApplicationTest {

    private static final int PORT = 19800;
    private static final FrameCodec CODEC = new FrameCodec();
    private static final BlockingQueue<JSONObject> UP = new LinkedBlockingQueue<>();
    private static RedisClient redisClient;
    private static RedisCommands<String, String> redis;

    @BeforeAll
    static void start() {
        redisClient = RedisClient.create("redis://127.0.0.1:6379");
        redis = redisClient.connect().sync();
        StatefulRedisPubSubConnection<String, String> sub = redisClient.connectPubSub();
        sub.addListener(new RedisPubSubAdapter<String, String>() {
            @Override
            public void message(String channel, String message) {
                UP.add(JSON.parseObject(message).getJSONObject("msg"));
            }
        });
        sub.sync().subscribe("dms:topic:PEIQI");
        PeiQiDasApplication.main(new String[] {"--das.port=" + PORT, "--das.nodeId=das-test"});
    }

    @AfterAll
    static void stop() {
        redisClient.shutdown();
    }

    @BeforeEach
    void clearBus() {
        UP.clear();
    }

    /** A watch connection that writes frames and reads them back through the project's codec. */
    private static class Watch implements AutoCloseable {
        final Socket socket;
        final DataInputStream in;

        Watch() throws IOException {
            socket = new Socket("127.0.0.1", PORT);
            socket.setSoTimeout(3000);
            in = new DataInputStream(socket.getInputStream());
        }

        void send(String code, int runningNum, String body) throws IOException {
            BasePacket packet = new BasePacket(code);
            packet.put("runningNum", runningNum);
            packet.setMessageBody(body.getBytes(StandardCharsets.UTF_8));
            ByteBuffer buf = CODEC.encode(packet);
            buf.flip();
            byte[] frame = new byte[buf.remaining()];
            buf.get(frame);
            socket.getOutputStream().write(frame);
        }

        AbstractPacket read() throws IOException {
            byte[] frame = new byte[4];
            in.readFully(frame);
            int length = ((frame[2] & 0xFF) << 8 | (frame[3] & 0xFF)) + 6;
            byte[] whole = new byte[length];
            System.arraycopy(frame, 0, whole, 0, 4);
            in.readFully(whole, 4, length - 4);
            return CODEC.decode(ByteBuffer.wrap(whole));
        }

        boolean nothingToRead() throws IOException {
            socket.setSoTimeout(700);
            try {
                return socket.getInputStream().read() < 0;
            } catch (SocketTimeoutException e) {
                return true;
            } finally {
                socket.setSoTimeout(3000);
            }
        }

        Watch login(String deviceId) throws Exception {
            send("0001", 1, deviceId);
            read();
            up("0001");
            return this;
        }

        @Override
        public void close() throws IOException {
            socket.close();
        }
    }

    private static String body(AbstractPacket packet) {
        return new String(packet.getMessageBody(), StandardCharsets.UTF_8);
    }

    private static JSONObject up(String msgCode) throws InterruptedException {
        JSONObject msg;
        do {
            msg = UP.poll(3, TimeUnit.SECONDS);
            assertNotNull(msg, "nothing went up for " + msgCode);
        } while (!msgCode.equals(msg.getString("msgCode")));
        return msg;
    }

    @Test
    void startListensOnDasPort() throws Exception {
        try (Watch watch = new Watch()) {
            assertTrue(watch.socket.isConnected());
        }
    }

    @Test
    void loginIsAnsweredKeptAsConnectedAndGoesUp() throws Exception {
        try (Watch watch = new Watch()) {
            watch.send("0001", 4242, "T-LOGIN");
            AbstractPacket reply = watch.read();
            assertEquals("A001", reply.getPacketId());
            assertEquals("0", body(reply));
            assertEquals(4242, (Integer) reply.get("runningNum"));
            JSONObject msg = up("0001");
            assertEquals("T-LOGIN", msg.getJSONObject("params").getString("deviceId"));
            assertEquals("PEIQI", msg.getString("sourceDeviceType"));
            assertTrue(JSON.parseObject(redis.get("dms:status:PEIQIT-LOGIN")).getBooleanValue("connected"));
        }
    }

    @Test
    void reportsAreAnsweredWithA000AndGoUpWithTheirFields() throws Exception {
        try (Watch watch = new Watch().login("T-REPORT")) {
            watch.send("0011", 11, "20240102030405;1;8;22.5;N;113.9;E;0;90;10;40;25;0;1;home;AA:BB;-50");
            assertEquals("0011;0", body(watch.read()));
            JSONObject position = up("0011").getJSONObject("params");
            assertEquals("22.5", position.getString("lat"));
            assertEquals("113.9", position.getString("lng"));
            assertEquals("STAFF_GPS", position.getString("businessDataType"));
            assertEquals("AA:BB", position.getJSONArray("wifiParams").getJSONObject(0).getString("mac"));

            watch.send("0010", 10, "20240102030405;80;1200;0;4;1");
            assertEquals("0010;0", body(watch.read()));
            JSONObject status = up("0010").getJSONObject("params");
            assertEquals("80", status.getString("battery"));
            assertEquals("1200", status.getString("steps"));
            long time = new SimpleDateFormat("yyyyMMddHHmmss").parse("20240102030405").getTime();
            assertEquals(time, status.getLongValue("batteryTime"));
            assertEquals(time, status.getLongValue("stepsTime"));

            for (String code : new String[] {"0002", "0004", "0012", "0013", "0014", "0015", "0016", "0017",
                    "0018", "0019", "0104", "0105", "0106", "0107"}) {
                watch.send(code, 20, "");
                AbstractPacket reply = watch.read();
                assertEquals("A000", reply.getPacketId());
                assertEquals(code + ";0", body(reply));
                assertEquals(20, (Integer) reply.get("runningNum"));
                up(code);
            }
        }
    }

    @Test
    void timeRequestIsAnsweredWithServerTime() throws Exception {
        try (Watch watch = new Watch().login("T-TIME")) {
            long before = System.currentTimeMillis() / 1000 * 1000;
            watch.send("0003", 3, "");
            AbstractPacket reply = watch.read();
            assertEquals("A003", reply.getPacketId());
            Date time = new SimpleDateFormat("yyyyMMddHHmmss").parse(body(reply));
            assertTrue(time.getTime() >= before && time.getTime() <= System.currentTimeMillis());
        }
    }

    @Test
    void answersGoUpWithoutReply() throws Exception {
        try (Watch watch = new Watch().login("T-ANSWER")) {
            watch.send("0000", 5, "A205;0");
            assertEquals("A205", up("0000").getJSONObject("params").getString("ackPacketCode"));
            for (String code : new String[] {"0100", "0101", "0102", "0103"}) {
                watch.send(code, 6, "1");
                up(code);
            }
            assertTrue(watch.nothingToRead());
        }
    }

    @Test
    void badInputSendsAlarmsOnlyAfterLogin() throws Exception {
        try (Watch stranger = new Watch()) {
            stranger.send("0002", 1, "");
            stranger.send("0099", 1, "");
            assertTrue(stranger.nothingToRead());
            assertTrue(UP.isEmpty());
        }
        try (Watch watch = new Watch().login("T-ALARM")) {
            watch.socket.getOutputStream().write("0123456789ABCDEFGH".getBytes(StandardCharsets.US_ASCII));
            watch.send("0002", 2, "");
            assertEquals("0", up("9999").getString("alarmCode"));
            up("0002");

            byte[] wrongTail = {(byte) 0xF5, (byte) 0xF6, 0, 11, 0, 9, 0, 0, 1, 0, 1, 0, 2, 0, 0, 0, 1};
            watch.socket.getOutputStream().write(wrongTail);
            assertEquals("1", up("9999").getString("alarmCode"));

            watch.send("0099", 3, "x");
            JSONObject alarm = up("9999");
            assertEquals("3", alarm.getString("alarmCode"));
            assertEquals("T-ALARM", alarm.getString("sourceDeviceId"));
        }
    }

    @Test
    void commandsDownReachTheConnectedWatch() throws Exception {
        try (Watch watch = new Watch().login("T-DOWN")) {
            String voice = Base64.getEncoder().encodeToString(new byte[] {1, 2, ';'});
            down("A205", "{\"notificationId\":\"n1\",\"noticeData\":\"hello\",\"runningNum\":300}");
            down("A206", "{\"notificationId\":\"n2\",\"multiMediaDataFormat\":\"6\",\"noticeData\":\"" + voice
                    + "\",\"runningNum\":301}");
            down("A304", "{\"gpsCyc\":\"60\",\"wifiCyc\":\"120\"}");
            down("A210", "{}");

            AbstractPacket text = watch.read();
            assertEquals("A205", text.getPacketId());
            assertEquals(300, (Integer) text.get("runningNum"));
            assertEquals(";n1;hello", body(text));
            AbstractPacket speech = watch.read();
            assertEquals("A206", speech.getPacketId());
            assertEquals(";n2;6;\u0001\u0002;", body(speech));
            assertEquals("60;120", body(watch.read()));
            AbstractPacket upgrade = watch.read();
            assertEquals("A210", upgrade.getPacketId());
            assertEquals(0, upgrade.getMessageBody().length);
        }
    }

    private static void down(String msgCode, String params) {
        redis.publish("dms:downlink", "{\"msgCode\":\"" + msgCode + "\",\"targetDeviceType\":\"PEIQI\","
                + "\"targetDeviceId\":\"T-DOWN\",\"params\":" + params + "}");
    }

    @Test
    void disconnectForgetsTheDevice() throws Exception {
        Watch watch = new Watch().login("T-GONE");
        assertNotNull(redis.get("dms:status:PEIQIT-GONE"));
        watch.close();
        for (int i = 0; i < 30 && redis.get("dms:status:PEIQIT-GONE") != null; i++) {
            Thread.sleep(100);
        }
        assertNull(redis.get("dms:status:PEIQIT-GONE"));
        assertFalse(redis.exists("dms:status:PEIQIT-GONE") > 0);
    }
}
