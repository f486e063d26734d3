/*
 * Serves HTTP on 127.0.0.1. The last segment of the request path picks the call, and query and
 * form-body parameters are merged, with the body winning on the same key. Every answer is sent
 * with status 200, and a failed call is reported as code 1 with the exception's text as its
 * message. Order ids are the order count plus one, starting at 1. Shop distances are great-circle
 * kilometres on a sphere of radius 6371.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the car-rental backend, not the real server: it answers the paths that
 * zuche.api's services call with the envelope {code, message, data}. Shops, cars, filters, rules,
 * settings and violation records come from stubs/rent-data.json; orders, real-name data and photos
 * live in memory. Payment is billing, which is not rebuilt: wxPay and alipayPay give pay
 * parameters and leave the order unpaid, prePay (the balance) always answers unpaid.
 * Start: RentBackend.main(port), then point the app's api.host at http://127.0.0.1:port/.
 */
public class RentBackend {
    private static final String[] REAL_NAME = {"passengerPhone", "idcardName", "idcardString", "driverLicenseString",
            "idcardPositivePhoto", "idcardBackPhoto", "driverLicensePhoto"};
    private final JsonObject data;
    private final Map<Long, JsonObject> orders = new LinkedHashMap<>();
    private final Map<String, JsonObject> realNames = new HashMap<>();
    private final Map<String, byte[]> photos = new HashMap<>();
    private final HttpServer server;

    public RentBackend(int port) throws IOException {
        try (Reader reader = Files.newBufferedReader(Paths.get("stubs", "rent-data.json"))) {
            data = new JsonParser().parse(reader).getAsJsonObject();
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public static void main(String[] args) throws IOException {
        RentBackend backend = new RentBackend(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("rental backend stand-in on http://127.0.0.1:" + backend.port() + "/");
    }

    private void handle(HttpExchange exchange) throws IOException {
        byte[] body = exchange.getRequestBody().readAllBytes();
        String path = exchange.getRequestURI().getPath();
        JsonObject answer = new JsonObject();
        try {
            if (path.equals("/api/photo/upload")) {
                answer = upload(exchange.getRequestHeaders().getFirst("Content-Type"), body,
                        exchange.getRequestHeaders().getFirst("Host"));
            } else {
                Map<String, String> p = params(exchange.getRequestURI().getRawQuery());
                p.putAll(params(new String(body, StandardCharsets.UTF_8)));
                answer.addProperty("code", 0);
                answer.addProperty("message", "ok");
                answer.add("data", call(path.substring(path.lastIndexOf('/') + 1), p));
            }
        } catch (RuntimeException e) {
            answer.addProperty("code", 1);
            answer.addProperty("message", e.getMessage());
        }
        byte[] out = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, out.length);
        exchange.getResponseBody().write(out);
        exchange.close();
    }

    private JsonElement call(String name, Map<String, String> p) {
        switch (name) {
            case "queryRentCar":
                List<JsonObject> cars = new ArrayList<>();
                for (JsonObject car : items("cars")) {
                    boolean match = true;
                    for (String key : new String[]{"typeId", "brandId", "displacementId", "transmissionId", "price", "seat", "shopId"}) {
                        match &= !p.containsKey(key) || car.get(key).getAsString().equals(p.get(key));
                    }
                    if (match) {
                        cars.add(car);
                    }
                }
                return page(cars, number(p, "page"), number(p, "rows"));
            case "queryRealName":
                JsonObject realName = realNames.get(required(p, "phone"));
                if (realName == null) {
                    throw new IllegalArgumentException("no real-name data for " + p.get("phone"));
                }
                return realName;
            case "insertInforMation":
                JsonObject record = new JsonObject();
                for (String key : REAL_NAME) {
                    record.addProperty(key, p.get(key));
                }
                required(p, "idcardName");
                required(p, "idcardString");
                realNames.put(required(p, "passengerPhone"), record);
                return record;
            case "createRentOrder":
                JsonObject order = new JsonObject();
                for (Map.Entry<String, String> field : p.entrySet()) {
                    order.addProperty(field.getKey(), field.getValue());
                }
                order.remove("appKey");
                order.add("shopName", shop(required(p, "shopId")).get("name"));
                required(p, "passengerId");
                required(p, "passengerPhone");
                long id = orders.size() + 1;
                order.addProperty("id", id);
                order.addProperty("status", "unpaid");
                orders.put(id, order);
                return order;
            case "getRentConfig":
                return data.get("settings");
            case "queryNearShop":
                List<JsonObject> near = shopsByDistance(required(p, "cityName"), p);
                if (near.isEmpty()) {
                    throw new IllegalArgumentException("no shop in " + p.get("cityName"));
                }
                return near.get(0);
            case "queryRentShops":
                List<JsonObject> shops = shopsByDistance(required(p, "city"), p);
                return page(shops, 1, Integer.MAX_VALUE);
            case "cancelRentOrder":
                order = order(p, "orderId");
                order.addProperty("status", "cancelled");
                return order;
            case "queryPhone":
                return shop(order(p, "orderId").get("shopId").getAsString());
            case "queryRentOrders":
                List<JsonObject> mine = new ArrayList<>();
                String passengerId = required(p, "passengerId");
                String phone = required(p, "phone");
                for (JsonObject o : orders.values()) {
                    if (o.get("passengerId").getAsString().equals(passengerId) && o.get("passengerPhone").getAsString().equals(phone)) {
                        mine.add(o);
                    }
                }
                return page(mine, number(p, "startPage"), number(p, "maxResult"));
            case "queryRentOrderById":
                return order(p, "id");
            case "queryRegulationsRecords":
                return filter("records", "customerId", required(p, "customerId"));
            case "rateRentOrder":
                order = order(p, "id");
                order.addProperty("degree", Double.parseDouble(required(p, "degree")));
                order.addProperty("comments", p.get("comments"));
                return order;
            case "selectCategoryByPid":
                return filter("rules", "pid", required(p, "pid"));
            case "queryAllProperty":
                return data.get("properties");
            case "queryRentScreen":
                return filter("screens", "pid", required(p, "pid"));
            case "wxPay":
                order = order(p, "id");
                JsonObject wx = new JsonObject();
                wx.addProperty("out_trade_no", "rent" + p.get("id"));
                wx.addProperty("body", order.get("shopName").getAsString());
                wx.addProperty("total_fee", Math.round(Double.parseDouble(required(p, "money")) * 100));
                wx.addProperty("nonce_str", UUID.randomUUID().toString().replace("-", ""));
                return wx;
            case "alipayPay":
                order = order(p, "id");
                JsonObject ali = new JsonObject();
                ali.addProperty("orderInfo", "out_trade_no=rent" + p.get("id") + "&subject=" + order.get("shopName").getAsString()
                        + "&total_amount=" + String.format("%.2f", Double.parseDouble(required(p, "money"))));
                return ali;
            case "prePay":
                order(p, "id");
                throw new IllegalArgumentException("balance payment is not available: order " + p.get("id") + " stays unpaid");
            default:
                throw new IllegalArgumentException("unknown call " + name);
        }
    }

    /** Stores the part named photo and answers its address as a PhotoResult, not in the envelope. */
    private JsonObject upload(String contentType, byte[] body, String host) {
        String boundary = "--" + contentType.substring(contentType.indexOf("boundary=") + 9);
        for (String part : new String(body, StandardCharsets.ISO_8859_1).split(Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            Matcher file = Pattern.compile("name=\"photo\"; filename=\"([^\"]*)\"").matcher(part);
            if (split > 0 && file.find()) {
                String name = (photos.size() + 1) + "-" + file.group(1);
                photos.put(name, part.substring(split + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1));
                JsonObject result = new JsonObject();
                result.addProperty("url", "http://" + host + "/photos/" + name);
                return result;
            }
        }
        throw new IllegalArgumentException("missing photo");
    }

    private List<JsonObject> items(String name) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement item : data.getAsJsonArray(name)) {
            list.add(item.getAsJsonObject());
        }
        return list;
    }

    private JsonArray filter(String name, String key, String value) {
        JsonArray list = new JsonArray();
        for (JsonObject item : items(name)) {
            if (item.get(key).getAsString().equals(value)) {
                list.add(item);
            }
        }
        return list;
    }

    private JsonObject shop(String id) {
        JsonArray shops = filter("shops", "id", id);
        if (shops.size() == 0) {
            throw new IllegalArgumentException("no shop " + id);
        }
        return shops.get(0).getAsJsonObject();
    }

    private JsonObject order(Map<String, String> p, String key) {
        JsonObject order = orders.get(Long.parseLong(required(p, key)));
        if (order == null) {
            throw new IllegalArgumentException("no order " + p.get(key));
        }
        return order;
    }

    /** The city's shops, each with its distance in km from the point lat, lng, nearest first. */
    private List<JsonObject> shopsByDistance(String city, Map<String, String> p) {
        double lat = Math.toRadians(Double.parseDouble(required(p, "lat")));
        double lng = Math.toRadians(Double.parseDouble(required(p, "lng")));
        List<JsonObject> shops = new ArrayList<>();
        for (JsonElement item : filter("shops", "city", city)) {
            JsonObject shop = item.getAsJsonObject().deepCopy();
            double shopLat = Math.toRadians(shop.get("lat").getAsDouble());
            double a = Math.pow(Math.sin((shopLat - lat) / 2), 2) + Math.cos(lat) * Math.cos(shopLat)
                    * Math.pow(Math.sin((Math.toRadians(shop.get("lng").getAsDouble()) - lng) / 2), 2);
            shop.addProperty("distance", 2 * 6371 * Math.asin(Math.sqrt(a)));
            shops.add(shop);
        }
        shops.sort(Comparator.comparingDouble(shop -> shop.get("distance").getAsDouble()));
        return shops;
    }

    /** Page number page (from 1) of rows rows each. */
    private static JsonObject page(List<JsonObject> all, int page, int rows) {
        if (page < 1 || rows < 1) {
            throw new IllegalArgumentException("bad page " + page + " of " + rows);
        }
        JsonArray list = new JsonArray();
        for (JsonObject item : all.subList(Math.min((page - 1) * rows, all.size()), Math.min(page * rows, all.size()))) {
            list.add(item);
        }
        JsonObject result = new JsonObject();
        result.add("rows", list);
        result.addProperty("total", all.size());
        return result;
    }

    private static String required(Map<String, String> p, String key) {
        String value = p.get(key);
        if (value == null || value.isEmpty()) {
            throw new IllegalArgumentException("missing " + key);
        }
        return value;
    }

    private static int number(Map<String, String> p, String key) {
        return Integer.parseInt(required(p, key));
    }

    private static Map<String, String> params(String text) {
        Map<String, String> params = new HashMap<>();
        if (text != null && !text.isEmpty()) {
            for (String pair : text.split("&")) {
                String[] kv = pair.split("=", 2);
                params.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                        kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
        }
        return params;
    }
}
