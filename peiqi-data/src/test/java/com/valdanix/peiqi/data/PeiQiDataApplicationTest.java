/*
 * Starts the data service on a random port and checks it end to end. Requests go in through
 * TestRestTemplate and as device messages published on dms:topic:PEIQI, and the commands it
 * publishes are caught from dms:downlink into DOWN. Redis and MariaDB outlive a run and are shared
 * by all tests, so each test uses its own device codes, and clear() wipes the downlink queue,
 * mps:queue and the speech cache first. Device codes carry the PEIQI type prefix, while bus
 * messages name the device without it.
 */
package com.valdanix.peiqi.data;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.valdanix.peiqi.data.dao.primary.IWeatherSendRecordDao;
import com.valdanix.peiqi.data.dao.secondary.IDeviceParamDao;
import com.valdanix.peiqi.data.model.mongo.CmdSendRecord;
import com.valdanix.peiqi.data.model.mongo.SendRecordStatistics;
import com.valdanix.peiqi.data.model.secondaryDatabase.DeviceParam;
import com.valdanix.stubs.servers.StubServers;

import de.bwaldvogel.mongo.MongoServer;
import de.bwaldvogel.mongo.backend.memory.MemoryBackend;

import io.lettuce.core.RedisClient;
import io.lettuce.core.api.sync.RedisCommands;
import io.lettuce.core.pubsub.RedisPubSubAdapter;
import io.lettuce.core.pubsub.StatefulRedisPubSubConnection;

import java.io.IOException;
import java.net.ServerSocket;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.bson.Document;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.data.mongodb.core.MongoTemplate;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.Query;
import org.springframework.test.context.DynamicPropertyRegistry;
import org.springframework.test.context.DynamicPropertySource;

/**
 * Drives the data service as one program: REST calls, device messages published on the bus as the
 * DAS publishes them, commands read from the downlink, with Redis and MariaDB and the stand-in
 * MongoDB, geocoding and weather servers.
 */
@SpringBootTest(classes = PeiQiDataApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT,
        properties = {"eureka.client.enabled=false",
            "spring.datasource.url=jdbc:mariadb://127.0.0.1:3306/peiqi_test?createDatabaseIfNotExist=true"})
class PeiQiDataApplicationTest {

    // Base64 of five bytes, so every record made from it has a data length of 5.
    private static final String SPEECH = Base64.getEncoder().encodeToString("voice".getBytes());
    // Filled by the Redis listener thread and drained by down() and nothingDown(), which block on
    // it with a timeout.
    private static final BlockingQueue<JSONObject> DOWN = new LinkedBlockingQueue<>();
    // Static so that servers() can subscribe before the Spring context exists. stop() shuts the
    // client down once, after all tests.
    private static final RedisClient REDIS_CLIENT = RedisClient.create("redis://127.0.0.1:6379");
    private static final RedisCommands<String, String> REDIS = REDIS_CLIENT.connect().sync();
    private static MongoServer mongo;

    @Autowired
    private TestRestTemplate rest;
    @Autowired
    private MongoTemplate mongoTemplate;
    @Autowired
    private IDeviceParamDao deviceParamDao;
    @Autowired
    private IWeatherSendRecordDao weatherSendRecordDao;

    // Runs before the context is built, so MongoDB, the HTTP server and the downlink subscription
    // are up before any bean reads these properties. Each value is a supplier over a port chosen
    // here.
    @DynamicPropertySource
    static void servers(DynamicPropertyRegistry registry) throws IOException {
        mongo = new MongoServer(new MemoryBackend());
        int mongoPort = freePort();
        mongo.bind("127.0.0.1", mongoPort);
        registry.add("spring.data.mongodb.uri", () -> "mongodb://127.0.0.1:" + mongoPort + "/peiqi");
        int httpPort = freePort();
        new StubServers().startHttp(httpPort);
        // The {lat}, {lng} and {city} placeholders are filled by GPSService through RestTemplate
        // URI variables.
        registry.add("peiqi.location.url", () -> "http://127.0.0.1:" + httpPort + "/location?lat={lat}&lng={lng}");
        registry.add("peiqi.weather.url", () -> "http://127.0.0.1:" + httpPort + "/weather?city={city}");
        // Subscribing before the application starts means no command it publishes is missed.
        StatefulRedisPubSubConnection<String, String> sub = REDIS_CLIENT.connectPubSub();
        sub.addListener(new RedisPubSubAdapter<String, String>() {
            @Override
            public void message(String channel, String message) {
                DOWN.add(JSON.parseObject(message));
            }
        });
        sub.sync().subscribe("dms:downlink");
    }

    // Port 0 makes the system pick an unused port. The socket is closed before the number is
    // returned, so the server can bind it.
    private static int freePort() throws IOException {
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        }
    }

    @AfterAll
    static void stop() {
        REDIS_CLIENT.shutdown();
        mongo.shutdownNow();
    }

    @BeforeEach
    void clear() {
        // Left-over downlink messages, queued results and cached speech from an earlier test would
        // otherwise match this test's assertions.
        DOWN.clear();
        REDIS.del("mps:queue");
        REDIS.keys("peiqi:cmd:speech:*").forEach(REDIS::del);
    }

    // Posts to the send endpoint. deviceId carries the PEIQI prefix, and paramMap is raw JSON
    // spliced into the body.
    private Map<String, Object> send(String deviceCode, String msgCode, String paramMap) {
        return rest.postForObject("/device/peiqi/cmd/send", JSON.parseObject("{\"deviceId\":\"" + deviceCode
                + "\",\"msgCode\":\"" + msgCode + "\",\"paramMap\":" + paramMap + "}"), JSONObject.class);
    }

    private JSONObject get(String path) {
        return rest.getForObject("/device/peiqi/cmd/" + path, JSONObject.class);
    }

    /** Publishes a device message as the DAS does. */
    private static void fromDevice(String deviceId, String msgCode, String params) {
        // Wraps the message in an object under msg. The source id is the bare device id, without
        // PEIQI.
        REDIS.publish("dms:topic:PEIQI", "{\"msg\":{\"msgCode\":\"" + msgCode + "\",\"sourceDeviceType\":\"PEIQI\","
                + "\"sourceDeviceId\":\"" + deviceId + "\",\"targetDeviceType\":\"CLOUD\","
                + "\"targetDeviceId\":\"VORTEX__PLAT\",\"params\":" + params + "}}");
    }

    // Takes only the next message, so commands must be checked in the order they are published. A
    // wrong code or target fails at once rather than being skipped.
    private static JSONObject down(String msgCode, String deviceId) throws InterruptedException {
        JSONObject msg = DOWN.poll(5, TimeUnit.SECONDS);
        assertNotNull(msg, "no " + msgCode + " went down");
        assertEquals(msgCode, msg.getString("msgCode"));
        assertEquals(deviceId, msg.getString("targetDeviceId"));
        return msg;
    }

    // Waits 1.5 s and fails if anything arrives, which catches commands that should not go down.
    private static void nothingDown() throws InterruptedException {
        assertNull(DOWN.poll(1500, TimeUnit.MILLISECONDS));
    }

    // Retries up to 100 times with 100 ms sleeps, about 10 s, then asserts the condition once more
    // so a timeout fails the test.
    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(100);
        }
        assertTrue(condition.getAsBoolean());
    }

    // Speech records still waiting for an answer, found by their prefixed device code.
    private List<CmdSendRecord> pending(String deviceCode) {
        return mongoTemplate.find(Query.query(Criteria.where("deviceCode").is(deviceCode)), CmdSendRecord.class);
    }

    // Speech records that were answered or timed out.
    private List<SendRecordStatistics> answered(String deviceCode) {
        return mongoTemplate.find(Query.query(Criteria.where("deviceCode").is(deviceCode)), SendRecordStatistics.class);
    }

    // Range 0 to -1 returns the whole mps:queue list, oldest entry first.
    private static List<JSONObject> queue() {
        return REDIS.lrange("mps:queue", 0, -1).stream().map(JSON::parseObject).collect(java.util.stream.Collectors.toList());
    }

    /** Sends a speech and answers it as the watch would. */
    private void answeredSpeech(String deviceCode, String notificationId, int bytes) throws InterruptedException {
        // A zero-filled payload, so its data length is exactly bytes.
        String content = Base64.getEncoder().encodeToString(new byte[bytes]);
        send(deviceCode, "A206", "{\"notificationId\":\"" + notificationId + "\",\"noticeData\":\"" + content + "\"}");
        // substring(5) drops the five-letter PEIQI prefix, so PEIQIA1 becomes A1, the target id on
        // the bus. The running number read back is what the answer must quote.
        int runningNum = down("A206", deviceCode.substring(5)).getJSONObject("params").getIntValue("runningNum");
        fromDevice(deviceCode.substring(5), "0000", "{\"ackPacketCode\":\"A206\",\"resultCode\":\"0\",\"runningNum\":" + runningNum + "}");
        // The answer is handled asynchronously, so the method returns only once the statistics
        // hold this notice.
        await(() -> answered(deviceCode).stream().anyMatch(s -> notificationId.equals(s.getNotificationId())));
    }

    @Test
    void startServesTheRestApi() {
        // A device with nothing cached still gets code 0, with ret null.
        JSONObject result = get("getRealTimeSendRecord?deviceCode=PEIQINONE");
        assertEquals(0, result.getIntValue("code"));
        assertNull(result.get("ret"));
    }

    @Test
    void textIsSavedAndSentOthersRefused() throws Exception {
        // The send returns code 0 and the text goes down at once, because texts are not queued
        // behind earlier ones.
        assertEquals(0, send("PEIQIT1", "A205", "{\"notificationId\":\"n1\",\"noticeData\":\"hello\"}").get("code"));
        JSONObject msg = down("A205", "T1");
        // Reads the raw document, since TextSendRecord exposes no getter for these fields.
        Document record = mongoTemplate.findOne(Query.query(Criteria.where("deviceCode").is("PEIQIT1")), Document.class, "text_send_record");
        assertEquals(record.get("runningNo"), msg.getJSONObject("params").getInteger("runningNum"));
        assertEquals("hello", record.get("noticeData"));
        assertEquals(false, record.get("isDeleted"));

        // Each refused request is checked by its message text. A207, an empty or missing
        // noticeData, a missing notificationId and a non-PEIQI device code are all refused.
        assertEquals("msgCodes Wrong", send("PEIQIT1", "A207", "{\"notificationId\":\"n1\",\"noticeData\":\"x\"}").get("msg"));
        assertTrue(send("PEIQIT1", "A205", "{\"notificationId\":\"n2\",\"noticeData\":\"\"}").get("msg").toString().contains("noticeData empty"));
        assertTrue(send("PEIQIT1", "A205", "{\"notificationId\":\"n2\"}").get("msg").toString().contains("noticeData empty"));
        assertTrue(send("PEIQIT1", "A205", "{\"noticeData\":\"x\"}").get("msg").toString().contains("notificationId empty"));
        assertTrue(send("XMZZZT1", "A205", "{\"notificationId\":\"n3\",\"noticeData\":\"x\"}").get("msg").toString().contains("deviceType wrong"));
        // None of the refused requests produced a command.
        nothingDown();
    }

    @Test
    void speechIsSavedCachedAndSentOneAtATime() throws Exception {
        send("PEIQIS1", "A206", "{\"notificationId\":\"s1\",\"noticeData\":\"" + SPEECH + "\"}");
        JSONObject msg = down("A206", "S1");
        assertEquals(SPEECH, msg.getJSONObject("params").getString("noticeData"));
        assertEquals("6", msg.getJSONObject("params").getString("multiMediaDataFormat"));
        // The speech cache holds the one speech in flight for a device, with sendTime 1 after the
        // first send.
        JSONObject cache = JSON.parseObject(REDIS.get("peiqi:cmd:speech:PEIQIS1"));
        assertEquals("s1", cache.getString("notificationId"));
        assertEquals(1, cache.getIntValue("sendTime"));
        CmdSendRecord record = pending("PEIQIS1").get(0);
        assertEquals("6", record.getMultiMediaDataFormat());
        // dataLength counts decoded bytes, which is 5 for the five-byte payload, not the length of
        // the Base64 text.
        assertEquals(5, record.getDataLength());
        assertNull(record.getSenderLabel());

        // A second speech is stored but held back while the first is unanswered, so two records
        // are pending and nothing goes down.
        send("PEIQIS1", "A206", "{\"notificationId\":\"s2\",\"noticeData\":\"" + SPEECH + "\"}");
        nothingDown();
        assertEquals(2, pending("PEIQIS1").size());

        // 20001 bytes is refused and not stored, so the pending count stays at 2.
        String tooLong = Base64.getEncoder().encodeToString(new byte[20001]);
        assertTrue(send("PEIQIS1", "A206", "{\"notificationId\":\"s3\",\"noticeData\":\"" + tooLong + "\"}")
                .get("msg").toString().contains("msg too long"));
        assertEquals(2, pending("PEIQIS1").size());
    }

    @Test
    void realTimeSendRecordIsTheCacheEntry() {
        send("PEIQIR1", "A206", "{\"notificationId\":\"r1\",\"noticeData\":\"" + SPEECH + "\"}");
        // The endpoint returns the cache entry itself, so it shows the first notice with sendTime
        // 1.
        JSONObject ret = get("getRealTimeSendRecord?deviceCode=PEIQIR1").getJSONObject("ret");
        assertEquals("r1", ret.getString("notificationId"));
        assertEquals(1, ret.getIntValue("sendTime"));
    }

    @Test
    void clearRecordDeletesThePendingSpeechOfThatNotice() {
        send("PEIQIC1", "A206", "{\"notificationId\":\"c1\",\"noticeData\":\"" + SPEECH + "\"}");
        send("PEIQIC1", "A206", "{\"notificationId\":\"c2\",\"noticeData\":\"" + SPEECH + "\"}");
        // Only records of notice c1 are removed. c2 stays pending.
        assertEquals(0, get("clearRecord?deviceCode=PEIQIC1&noticeId=c1").getIntValue("code"));
        List<CmdSendRecord> left = pending("PEIQIC1");
        assertEquals(1, left.size());
        assertEquals("c2", left.get(0).getNotificationId());
    }

    @Test
    void sendRecordsListPendingSpeechByTimeAndPage() throws Exception {
        // One millisecond before the first send, so all three records fall on or after beginTime.
        long begin = System.currentTimeMillis() - 1;
        for (String id : new String[] {"p1", "p2", "p3"}) {
            send("PEIQIP1", "A206", "{\"notificationId\":\"" + id + "\",\"noticeData\":\"" + SPEECH + "\"}");
            Thread.sleep(5);
        }
        // pageIndex counts from 0. With three records and pageSize 2, page 1 holds only the third,
        // p3.
        JSONArray page = get("getSendRecords?deviceCode=PEIQIP1&isDeleted=false&beginTime=" + begin
                + "&pageIndex=1&pageSize=2").getJSONObject("ret").getJSONArray("items");
        assertEquals(1, page.size());
        assertEquals("p3", page.getJSONObject(0).getString("notificationId"));
        // Without beginTime all three count. A beginTime of now excludes them all.
        assertEquals(3, get("getSendRecords?deviceCode=PEIQIP1&isDeleted=false").getJSONObject("ret").getIntValue("total"));
        assertEquals(0, get("getSendRecords?deviceCode=PEIQIP1&isDeleted=false&beginTime=" + System.currentTimeMillis())
                .getJSONObject("ret").getIntValue("total"));
    }

    @Test
    void statisticsListAnsweredSpeechWithinSizeBounds() throws Exception {
        answeredSpeech("PEIQIA1", "a1", 10);
        answeredSpeech("PEIQIA1", "a2", 100);
        answeredSpeech("PEIQIA1", "a3", 1000);
        // Only the 100-byte a2 is returned, so records of exactly 10 and 1000 bytes fall outside
        // the bounds.
        JSONObject ret = get("getSendRecordsStatistics?deviceCode=PEIQIA1&minSize=10&maxSize=1000&pageIndex=0&pageSize=5").getJSONObject("ret");
        assertEquals(1, ret.getIntValue("total"));
        assertEquals("a2", ret.getJSONArray("items").getJSONObject(0).getString("notificationId"));
        // With no size bounds, page 1 of size 2 starts at the third answered speech, a3.
        JSONArray second = get("getSendRecordsStatistics?deviceCode=PEIQIA1&pageIndex=1&pageSize=2").getJSONObject("ret").getJSONArray("items");
        assertEquals("a3", second.getJSONObject(0).getString("notificationId"));
    }

    @Test
    void sendRateCountsResends() throws Exception {
        answeredSpeech("PEIQIM1", "m1", 10);
        answeredSpeech("PEIQIM1", "m2", 10);
        SendRecordStatistics resent = answered("PEIQIM1").get(0);
        // A record sent three times counts as resent. One of two records gives a resend rate of
        // 0.5.
        resent.setSendTime(3);
        mongoTemplate.save(resent);
        JSONObject ret = get("getMsgSendRate?deviceCode=PEIQIM1").getJSONObject("ret");
        assertEquals(2, ret.getIntValue("totalCount"));
        assertEquals(1, ret.getIntValue("resendCount"));
        assertEquals(0.5, ret.getDoubleValue("resendRate"));
    }

    @Test
    void upgradeGoesToPeiqiDevicesOnly() throws Exception {
        // Only codes with the PEIQI prefix get A210, sent with the prefix stripped. XMZZZU2 and
        // the bare U3 get nothing.
        JSONObject result = rest.postForObject("/device/peiqi/cmd/upgrade",
                JSON.parseObject("{\"deviceList\":[\"PEIQIU1\",\"XMZZZU2\",\"U3\",\"PEIQIU4\"]}"), JSONObject.class);
        assertEquals(0, result.getIntValue("code"));
        down("A210", "U1");
        down("A210", "U4");
        nothingDown();
    }

    @Test
    void answersSettleTheirSendRecords() throws Exception {
        // senderLabel given here must reach the statistics record once the speech is answered.
        send("PEIQIN1", "A206", "{\"notificationId\":\"v1\",\"noticeData\":\"" + SPEECH + "\",\"senderLabel\":\"boss\"}");
        int speechNum = down("A206", "N1").getJSONObject("params").getIntValue("runningNum");
        send("PEIQIN1", "A205", "{\"notificationId\":\"t1\",\"noticeData\":\"hi\"}");
        int textNum = down("A205", "N1").getJSONObject("params").getIntValue("runningNum");

        // An answer quoting a running number that was never sent settles nothing. The speech stays
        // pending and no result is queued.
        fromDevice("N1", "0000", "{\"ackPacketCode\":\"A206\",\"resultCode\":\"0\",\"runningNum\":" + (speechNum + 1000) + "}");
        Thread.sleep(1000);
        assertEquals(1, pending("PEIQIN1").size());
        assertTrue(queue().isEmpty());

        // The matching answer moves the speech from pending to statistics with sendTime 1 and a
        // response time, and removes the cache entry.
        fromDevice("N1", "0000", "{\"ackPacketCode\":\"A206\",\"resultCode\":\"0\",\"runningNum\":" + speechNum + "}");
        await(() -> pending("PEIQIN1").isEmpty());
        await(() -> !answered("PEIQIN1").isEmpty());
        SendRecordStatistics stats = answered("PEIQIN1").get(0);
        assertEquals(1, stats.getSendTime());
        assertNotNull(stats.getResponseTime());
        assertEquals("boss", stats.getSenderLabel());
        assertNull(REDIS.get("peiqi:cmd:speech:PEIQIN1"));

        // The text answer deletes the text record and queues a second result. The speech result
        // was queued first, so the text result is entry 1.
        fromDevice("N1", "0000", "{\"ackPacketCode\":\"A205\",\"resultCode\":\"0\",\"runningNum\":" + textNum + "}");
        await(() -> queue().size() == 2);
        assertNull(mongoTemplate.findOne(Query.query(Criteria.where("deviceCode").is("PEIQIN1")), Document.class, "text_send_record"));
        JSONObject result = queue().get(1);
        assertEquals("PEIQI_GENERATE_RES", result.getString("tag"));
        assertEquals("t1", result.getJSONObject("params").getString("noticeId"));
        assertEquals("A205", result.getJSONObject("params").getString("ackPacketCode"));
        assertEquals("v1", queue().get(0).getJSONObject("params").getString("noticeId"));
    }

    @Test
    void loginSendsTheStoredParameters() throws Exception {
        // MariaDB keeps rows between runs, so earlier PEIQIL parameters are deleted before this
        // device's row is saved.
        deviceParamDao.findAll().stream().filter(p -> p.getDeviceId().startsWith("PEIQIL")).forEach(deviceParamDao::delete);
        DeviceParam param = new DeviceParam();
        param.setDeviceId("PEIQIL1");
        param.setCycleOfGpsLocation("60");
        param.setCycleOfLbsWifiLocation("120");
        param.setCycleOfHeartRate("30");
        param.setTimezone("8");
        deviceParamDao.save(param);

        // The stored row has both location cycles and a heart rate cycle but no heartbeat cycle.
        // So A304 and then A305 go down, with no A310. The time zone goes nowhere, and
        // nothingDown() confirms it.
        fromDevice("L1", "0001", "{\"deviceId\":\"L1\"}");
        JSONObject location = down("A304", "L1").getJSONObject("params");
        assertEquals("60", location.getString("gpsCyc"));
        assertEquals("120", location.getString("wifiCyc"));
        assertEquals("30", down("A305", "L1").getJSONObject("params").getString("heartRateParam"));
        nothingDown();

        // L2 has no stored parameters, so its login sends nothing.
        fromDevice("L2", "0001", "{\"deviceId\":\"L2\"}");
        nothingDown();
    }

    @Test
    void gpsReportBringsTheWeatherAtMostHourly() throws Exception {
        // Deleting the device's weather records first makes the first report start with no last
        // send.
        weatherSendRecordDao.deleteAllByDeviceId("PEIQIG1");
        String position = "{\"gpsValid\":\"1\",\"lat\":\"22.5\",\"lng\":\"113.9\"}";
        fromDevice("G1", "0011", position);
        JSONObject weather = down("A203", "G1").getJSONObject("params");
        assertEquals("Shenzhen", weather.getString("weatherLocation"));
        assertEquals("24", weather.getString("weatherTemp"));
        assertEquals("35", weather.getString("pm2.5"));
        // GPSService removes status from the weather answer before forwarding it, and adds
        // weatherLocation.
        assertFalse(weather.containsKey("status"));
        await(() -> weatherSendRecordDao.getByDeviceId("PEIQIG1").size() == 1);

        // Within the hour a second report sends nothing. An accepted A203 answer (resultCode 0)
        // keeps the record, so the next report is still held back.
        fromDevice("G1", "0011", position);
        nothingDown();
        fromDevice("G1", "0000", "{\"ackPacketCode\":\"A203\",\"resultCode\":\"0\"}");
        fromDevice("G1", "0011", position);
        nothingDown();

        // A refused answer deletes the records, so the following report fetches and sends the
        // weather again.
        fromDevice("G1", "0000", "{\"ackPacketCode\":\"A203\",\"resultCode\":\"1\"}");
        await(() -> weatherSendRecordDao.getByDeviceId("PEIQIG1").isEmpty());
        fromDevice("G1", "0011", position);
        down("A203", "G1");

        // gpsValid 0 is skipped before any lookup. The two other positions bring no A203 either,
        // and no record is saved.
        fromDevice("G2", "0011", "{\"gpsValid\":\"0\",\"lat\":\"22.5\",\"lng\":\"113.9\"}");
        fromDevice("G2", "0011", "{\"gpsValid\":\"1\",\"lat\":\"29.65\",\"lng\":\"91.17\"}");
        fromDevice("G2", "0011", "{\"gpsValid\":\"1\",\"lat\":\"0\",\"lng\":\"0\"}");
        nothingDown();
        assertTrue(weatherSendRecordDao.getByDeviceId("PEIQIG2").isEmpty());
    }

    @Test
    void unansweredSpeechIsResentToConnectedWatchesUntilItTimesOut() throws Exception {
        // Marks only W1 as connected, so W2 must never be resent however old its last send is.
        REDIS.set("dms:status:PEIQIW1", "{\"connected\":true}");
        try {
            send("PEIQIW1", "A206", "{\"notificationId\":\"w1\",\"noticeData\":\"" + SPEECH + "\"}");
            send("PEIQIW2", "A206", "{\"notificationId\":\"w2\",\"noticeData\":\"" + SPEECH + "\"}");
            down("A206", "W1");
            down("A206", "W2");
            nothingDown();

            long now = System.currentTimeMillis();
            // With sendTime 1, a last send 35 s old is not resent for W1, and W2 at 41 s is not
            // resent because it is not connected.
            age("PEIQIW1", now, now - 35_000, 1);
            age("PEIQIW2", now, now - 41_000, 1);
            nothingDown();
            // At 41 s W1 is resent, and its cache entry's sendTime becomes 2.
            age("PEIQIW1", now, now - 41_000, 1);
            down("A206", "W1");
            assertEquals(2, JSON.parseObject(REDIS.get("peiqi:cmd:speech:PEIQIW1")).getIntValue("sendTime"));
            // After the second send the gap shrinks: 15 s brings nothing, 21 s brings a third
            // send.
            age("PEIQIW1", now, System.currentTimeMillis() - 15_000, 2);
            nothingDown();
            age("PEIQIW1", now, System.currentTimeMillis() - 21_000, 2);
            down("A206", "W1");
            assertEquals(3, JSON.parseObject(REDIS.get("peiqi:cmd:speech:PEIQIW1")).getIntValue("sendTime"));

            // A create time just over three days old (3 × 24 × 3600000 ms) ends the resends. The
            // speech moves to statistics with sendTime 3 and responseTime 0, a result with
            // resultCode 99 is queued, and the cache entry is deleted.
            age("PEIQIW1", now - 3 * 24 * 3600_000L - 1, System.currentTimeMillis() - 21_000, 3);
            await(() -> pending("PEIQIW1").isEmpty());
            await(() -> !queue().isEmpty());
            SendRecordStatistics stats = answered("PEIQIW1").get(0);
            assertEquals(3, stats.getSendTime());
            assertEquals(0L, stats.getResponseTime());
            JSONObject result = queue().get(0).getJSONObject("params");
            assertEquals("99", result.getString("resultCode"));
            assertEquals("w1", result.getString("noticeId"));
            assertNull(REDIS.get("peiqi:cmd:speech:PEIQIW1"));
        } finally {
            // Removed even when an assertion fails, so later runs do not see W1 as connected.
            REDIS.del("dms:status:PEIQIW1");
        }
    }

    // Rewrites the cached speech's create time, last send time and send count in place, so the
    // resend timer sees it as older without the test waiting.
    private static void age(String deviceCode, long createTime, long lastSendTime, int sendTime) {
        REDIS.set("peiqi:cmd:speech:" + deviceCode, JSON.parseObject(REDIS.get("peiqi:cmd:speech:" + deviceCode))
                .fluentPut("createTime", createTime).fluentPut("lastSendTime", lastSendTime).fluentPut("sendTime", sendTime)
                .toJSONString());
    }
}
