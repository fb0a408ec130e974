package com.valdanix.stubs.servers;

import com.alibaba.fastjson.JSON;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import de.bwaldvogel.mongo.MongoServer;
import de.bwaldvogel.mongo.backend.memory.MemoryBackend;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in servers for the data service, started together: MongoDB (mongo-java-server, in memory)
 * and an HTTP service for reverse geocoding and weather. GET /location?lat=..&lng=.. answers the
 * nearest city of cities.csv within 200 km, GET /weather?city=.. the weather of weather.csv; each
 * answers status 0, or status 1 and a message when it has no such city or weather.
 */
public class StubServers {

    private static final double MAX_DISTANCE_KM = 200;
    private static final String[] WEATHER_FIELDS = {"weatherPicture", "pm2.5", "weatherTemp", "weatherWind",
        "todayTempMinHigh", "tomorrowTempMinHigh"};

    private final List<String[]> cities = read("cities.csv");
    private final Map<String, String[]> weather = new HashMap<>();

    public static void main(String[] args) throws IOException {
        int mongoPort = Integer.getInteger("mongo.port", 27017);
        int httpPort = Integer.getInteger("http.port", 8090);
        // The MemoryBackend keeps data only in memory, so it is lost when the process exits,
        // unlike a MongoDB server, which stores data on disk. It also listens on the loopback
        // address only.
        new MongoServer(new MemoryBackend()).bind("127.0.0.1", mongoPort);
        new StubServers().startHttp(httpPort);
        System.out.println("stand-in MongoDB on 127.0.0.1:" + mongoPort + ", geocoding and weather on 127.0.0.1:" + httpPort);
    }

    public StubServers() throws IOException {
        for (String[] row : read("weather.csv")) {
            weather.put(row[0], row);
        }
    }

    public void startHttp(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/location", exchange -> answer(exchange, location(query(exchange))));
        server.createContext("/weather", exchange -> answer(exchange, weather(query(exchange).get("city"))));
        server.start();
    }

    private Map<String, Object> location(Map<String, String> query) {
        String[] nearest = null;
        double nearestKm = MAX_DISTANCE_KM;
        try {
            double lat = Double.parseDouble(query.get("lat"));
            double lng = Double.parseDouble(query.get("lng"));
            for (String[] city : cities) {
                double km = distanceKm(lat, lng, Double.parseDouble(city[1]), Double.parseDouble(city[2]));
                if (km <= nearestKm) {
                    nearest = city;
                    nearestKm = km;
                }
            }
        } catch (RuntimeException e) {
            return failure("bad location " + query);
        }
        if (nearest == null) {
            return failure("no city within " + MAX_DISTANCE_KM + " km of " + query);
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("status", 0);
        answer.put("result", Map.of("addressComponent", Map.of("city", nearest[0])));
        return answer;
    }

    private Map<String, Object> weather(String city) {
        String[] row = city == null ? null : weather.get(city);
        if (row == null) {
            return failure("no weather for " + city);
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("status", 0);
        for (int i = 0; i < WEATHER_FIELDS.length; i++) {
            answer.put(WEATHER_FIELDS[i], row[i + 1]);
        }
        return answer;
    }

    private static Map<String, Object> failure(String message) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("status", 1);
        answer.put("message", message);
        return answer;
    }

    /** Great-circle distance on a sphere of the earth's mean radius. */
    private static double distanceKm(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * 6371 * Math.asin(Math.sqrt(a));
    }

    private static Map<String, String> query(HttpExchange exchange) {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return query;
    }

    private static void answer(HttpExchange exchange, Map<String, Object> body) throws IOException {
        byte[] bytes = JSON.toJSONString(body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static List<String[]> read(String resource) throws IOException {
        List<String[]> rows = new ArrayList<>();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                StubServers.class.getResourceAsStream("/" + resource), StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (!line.isBlank() && !line.startsWith("#")) {
                    rows.add(line.split(","));
                }
            }
        }
        return rows;
    }
}
