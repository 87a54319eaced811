// Stand-in for the passenger app's backend (REST API + push socket), a server that cannot be had.
// JDK HttpServer and a plain TCP socket server, fastjson, in-memory state, 127.0.0.1 only. It serves
// the operations declared by anda.travel.passenger.api.{PassengerApi,OrderApi,CityApi} and answers
// from its state; the SMS gateway is a sign-in stand-in (random code, printed, checked at login);
// driving is played through driver() by a test or a run.
package anda.travel.passenger.stub;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * The backend stand-in. {@code new BackendServer(0, 0).start()} in tests (free ports), or
 * {@code main} with the ports of res/values/config.xml (18080 HTTP, 18081 socket).
 */
public class BackendServer {

    public static final int DEFAULT_HTTP_PORT = 18080;
    public static final int DEFAULT_SOCKET_PORT = 18081;

    private static final int OK = 200;
    private static final int NOT_LOGGED_IN = 401;
    private static final int WRONG_CODE = 1001;
    private static final int ACCOUNT_FORBIDDEN = 1003;
    private static final int BAD_REQUEST = 1002;
    private static final int NOT_FOUND = 1004;

    private final SecureRandom random = new SecureRandom();
    private final HttpServer http;
    private final PushServer push;
    private final Driver driver = new Driver();

    // ---- state ----
    private final JSONObject config = new JSONObject(true);
    private final JSONObject upgrade = new JSONObject(true);
    private final List<JSONObject> cities = new ArrayList<>();
    private final Map<String, List<JSONObject>> business = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Map<String, JSONObject> passengersByMobile = new HashMap<>();
    private final Map<String, JSONObject> passengersByToken = new HashMap<>();
    private final Map<String, JSONObject> orders = new LinkedHashMap<>();
    private final List<JSONObject> alarms = new ArrayList<>();
    private final List<BackendArea> areas = java.util.Arrays.asList(
            new HomeBackend(), new DeliveryBackend(), new InterCityBackend(), new MenuBackend(this), new WalletBackend(), new UserBackend(), new OrderBackend());

    public BackendServer(int httpPort, int socketPort) throws IOException {
        InetAddress loopback = InetAddress.getLoopbackAddress();
        http = HttpServer.create(new InetSocketAddress(loopback, httpPort), 0);
        http.createContext("/", this::handle);
        push = new PushServer(this, socketPort);
        seed();
    }

    public static void main(String[] args) throws IOException {
        int httpPort = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_HTTP_PORT;
        int socketPort = args.length > 1 ? Integer.parseInt(args[1]) : DEFAULT_SOCKET_PORT;
        BackendServer server = new BackendServer(httpPort, socketPort).start();
        System.out.println("backend stand-in: " + server.httpHost() + " , push socket " + server.socketHost());
    }

    public BackendServer start() {
        http.start();
        push.start();
        return this;
    }

    public void stop() {
        http.stop(0);
        push.stop();
    }

    /** For LoginPage.setHost, e.g. "http://127.0.0.1:18080/". */
    public String httpHost() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    /** For SocketService.setServerHost, e.g. "127.0.0.1:18081". */
    public String socketHost() {
        return "127.0.0.1:" + push.getPort();
    }

    public Driver driver() {
        return driver;
    }

    /** The code the SMS stand-in last sent to this phone (what the passenger reads off the SMS), or null. */
    public synchronized String lastSmsCode(String mobile) {
        return smsCodes.get(mobile);
    }

    /** Publishes a new version of the app (as the operator would); optional false forces the upgrade. */
    public synchronized void publishUpgrade(int versionCode, String content, boolean optional) {
        upgrade.put("versionCode", versionCode);
        upgrade.put("updContent", content);
        upgrade.put("used", optional);
    }

    /** Forbids the account of this phone (as the operator would): its next sign-in is refused. */
    public synchronized void forbid(String mobile) {
        passengerByMobile(mobile).put("forbidden", true);
    }

    /** Whether the passenger with this phone has acknowledged every push sent to it. */
    public boolean pushesAcknowledged(String mobile) {
        JSONObject passenger;
        synchronized (this) {
            passenger = passengersByMobile.get(mobile);
        }
        return passenger != null && push.pending(passenger.getString("uuid")).isEmpty();
    }

    /** The alarms passengers have reported (one-button alarm), oldest first. */
    public synchronized List<JSONObject> alarms() {
        return new ArrayList<>(alarms);
    }

    /** Publishes a new version of the app (as the operator would); optional false forces the update. */
    public synchronized void release(int versionCode, String content, boolean optional) {
        upgrade.put("versionCode", versionCode);
        upgrade.put("updContent", content);
        upgrade.put("used", optional);
    }

    /**
     * Places an order for a signed-in passenger (waiting for a driver, sub-status 10100), as the
     * app's order creation will once it is declared; returns the order uuid.
     */
    public synchronized String placeOrder(String mobile, String originAddress, double originLat, double originLng,
                                          String destAddress, double destLat, double destLng) {
        JSONObject passenger = passengersByMobile.get(mobile);
        if (passenger == null) {
            throw new IllegalArgumentException("no passenger " + mobile);
        }
        JSONObject order = new JSONObject(true);
        order.put("uuid", UUID.randomUUID().toString().replace("-", ""));
        order.put("passengerUuid", passenger.getString("uuid"));
        order.put("passenger", passenger);
        order.put("entBusiUuid", "ENTBUSINESS100000000000000000002");
        order.put("isCity", 0);
        order.put("typeTime", 0);
        order.put("mainStatus", 1);
        order.put("subStatus", 10100);
        order.put("originAddress", originAddress);
        order.put("originLat", originLat);
        order.put("originLng", originLng);
        order.put("destAddress", destAddress);
        order.put("destLat", destLat);
        order.put("destLng", destLng);
        order.put("createTime", System.currentTimeMillis());
        order.put("track", new JSONArray());
        orders.put(order.getString("uuid"), order);
        return order.getString("uuid");
    }

    // ---------------------------------------------------------------- HTTP

    private void handle(HttpExchange exchange) throws IOException {
        JSONObject answer;
        try {
            Map<String, String> params = params(exchange);
            String token = exchange.getRequestHeaders().getFirst("token");
            answer = dispatch(exchange.getRequestURI().getPath().replaceFirst("^/", ""), params, token);
        } catch (RuntimeException e) {
            answer = fail(BAD_REQUEST, String.valueOf(e.getMessage()));
        }
        if (answer == null) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        byte[] bytes = answer.toJSONString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream body = exchange.getResponseBody()) {
            body.write(bytes);
        }
    }

    private synchronized JSONObject dispatch(String path, Map<String, String> p, String token) {
        switch (path) {
            case "config/app":
                return ok(config);
            case "city/openList":
                return ok(cities);
            case "business/list":
                List<JSONObject> lines = business.get(cityCode(p.get("adcode")));
                return lines == null ? fail(NOT_FOUND, "该城市暂未开通服务") : ok(lines);
            case "app/upgrade":
                JSONObject info = (JSONObject) upgrade.clone();
                info.put("update", Integer.parseInt(p.get("versionCode")) < upgrade.getIntValue("versionCode"));
                return ok(info);
            case "passenger/sendCode":
                return sendCode(p.get("mobile"));
            case "passenger/login":
                return login(p.get("mobile"), p.get("code"));
            default:
                break;
        }
        JSONObject passenger = token == null ? null : passengersByToken.get(token);
        switch (path) {
            case "passenger/info":
            case "passenger/logout":
            case "passenger/alarm":
            case "order/home":
            case "order/detail":
                if (passenger == null) {
                    return fail(NOT_LOGGED_IN, "请先登录");
                }
                break;
            default:
                for (BackendArea area : areas) {
                    JSONObject answer = area.dispatch(this, path, p, passenger);
                    if (answer != null) {
                        return answer;
                    }
                }
                return null;
        }
        switch (path) {
            case "passenger/info":
                return ok(passenger);
            case "passenger/logout":
                passengersByToken.remove(token);
                passenger.remove("token");
                push.drop(passenger.getString("uuid"));
                return ok("已退出");
            case "passenger/alarm":
                JSONObject alarm = new JSONObject(true);
                alarm.put("uuid", UUID.randomUUID().toString());
                alarm.put("passengerUuid", passenger.getString("uuid"));
                alarm.put("orderUuid", p.get("orderUuid"));
                alarm.put("address", p.get("address"));
                alarm.put("time", System.currentTimeMillis());
                alarms.add(alarm);
                return ok(alarm.getString("uuid"));
            case "order/home":
                return ok(homeOrder(passenger.getString("uuid")));
            default: // order/detail
                JSONObject order = orders.get(p.get("orderUuid"));
                if (order == null || !order.getString("passengerUuid").equals(passenger.getString("uuid"))) {
                    return fail(NOT_FOUND, "订单不存在");
                }
                return ok(order);
        }
    }

    private JSONObject sendCode(String mobile) {
        if (mobile == null || !mobile.matches("1\\d{10}")) {
            return fail(BAD_REQUEST, "手机号码格式不正确");
        }
        String code = String.format("%04d", random.nextInt(10000));
        smsCodes.put(mobile, code);
        System.out.println("[SMS stand-in] sign-in code for " + mobile + ": " + code);
        return ok("验证码已发送");
    }

    private JSONObject login(String mobile, String code) {
        String expected = smsCodes.get(mobile);
        if (expected == null || !expected.equals(code)) {
            return fail(WRONG_CODE, "验证码错误");
        }
        smsCodes.remove(mobile);
        JSONObject passenger = passengersByMobile.get(mobile);
        if (passenger != null && passenger.getBooleanValue("forbidden")) {
            return fail(ACCOUNT_FORBIDDEN, "该账号已被禁用");
        }
        if (passenger == null) {
            passenger = new JSONObject(true);
            passenger.put("uuid", UUID.randomUUID().toString().replace("-", ""));
            passenger.put("mobile", mobile);
            passenger.put("nickname", "乘客" + mobile.substring(7));
            passenger.put("sex", 0);
            passenger.put("certStatus", 0);
            passenger.put("balance", 0.0);
            passenger.put("invoiceBalance", 0.0);
            passengersByMobile.put(mobile, passenger);
        }
        if (passenger.getString("token") != null) {
            passengersByToken.remove(passenger.getString("token"));
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        passenger.put("token", token);
        passengersByToken.put(token, passenger);
        return ok(passenger);
    }

    private JSONObject homeOrder(String passengerUuid) {
        JSONObject home = new JSONObject(true);
        home.put("status", 9);
        for (JSONObject order : orders.values()) {
            int main = order.getIntValue("mainStatus");
            if (!order.getString("passengerUuid").equals(passengerUuid) || main > 3) {
                continue;
            }
            int sub = order.getIntValue("subStatus");
            home.put("orderUuid", order.getString("uuid"));
            home.put("entBusiUuid", order.getString("entBusiUuid"));
            home.put("isCity", order.getIntValue("isCity"));
            home.put("typeTrip", order.getIntValue("typeTime") == 0 ? 1 : 2);
            home.put("status", main == 1 ? 1 : main == 3 ? 3 : sub == 20100 ? 4 : 2);
        }
        return home;
    }

    /** The area of this type, for a test or a run to play the service's side of it. */
    public <T extends BackendArea> T area(Class<T> type) {
        return areas.stream().filter(type::isInstance).map(type::cast).findFirst().orElseThrow();
    }

    /** The orders map the driver hook plays (for the areas that place orders). */
    Map<String, JSONObject> orders() {
        return orders;
    }

    /** The open cities (adcode, name, lat, lng, isDefault). */
    List<JSONObject> cities() {
        return cities;
    }

    /** The business line with this uuid, or null. */
    JSONObject businessOf(String uuid) {
        return business.values().stream().flatMap(List::stream).filter(b -> b.getString("uuid").equals(uuid)).findFirst().orElse(null);
    }

    /** The passenger account of this phone, or null. */
    JSONObject passengerByMobile(String mobile) {
        return passengersByMobile.get(mobile);
    }

    /** All passenger accounts. */
    java.util.Collection<JSONObject> passengers() {
        return passengersByMobile.values();
    }

    /** Answers an operation of another area as this passenger gets it (for areas that build on each other's state). */
    JSONObject ask(String path, Map<String, String> params, JSONObject passenger) {
        for (BackendArea area : areas) {
            JSONObject answer = area.dispatch(this, path, params, passenger);
            if (answer != null) {
                return answer;
            }
        }
        return null;
    }

    /** The passenger a push-socket token belongs to (uuid), or null. */
    synchronized String passengerOfToken(String token) {
        JSONObject passenger = token == null ? null : passengersByToken.get(token);
        return passenger == null ? null : passenger.getString("uuid");
    }

    /** Track sync of an order of the passenger: route, driver positions, what is left. */
    synchronized JSONObject trackOf(String passengerUuid, String orderUuid) {
        JSONObject order = orders.get(orderUuid);
        if (order == null || !order.getString("passengerUuid").equals(passengerUuid)) {
            return null;
        }
        JSONArray route = new JSONArray();
        int parts = 20;
        for (int i = 0; i <= parts; i++) {
            JSONObject point = new JSONObject(true);
            point.put("lat", lerp(order.getDoubleValue("originLat"), order.getDoubleValue("destLat"), i, parts));
            point.put("lng", lerp(order.getDoubleValue("originLng"), order.getDoubleValue("destLng"), i, parts));
            route.add(point);
        }
        JSONArray track = order.getJSONArray("track");
        int current = 0;
        double left = 0;
        if (!track.isEmpty()) {
            JSONObject last = track.getJSONObject(track.size() - 1);
            double best = Double.MAX_VALUE;
            for (int i = 0; i < route.size(); i++) {
                double d = distance(last.getDoubleValue("matchedLat"), last.getDoubleValue("matchedLng"),
                        route.getJSONObject(i).getDoubleValue("lat"), route.getJSONObject(i).getDoubleValue("lng"));
                if (d < best) {
                    best = d;
                    current = i;
                }
            }
            left = distance(last.getDoubleValue("matchedLat"), last.getDoubleValue("matchedLng"),
                    order.getDoubleValue("destLat"), order.getDoubleValue("destLng"));
        }
        JSONObject alsRoute = new JSONObject(true);
        alsRoute.put("routeId", orderUuid);
        alsRoute.put("routePoints", route);
        alsRoute.put("currentPointIndex", current);
        JSONObject rest = new JSONObject(true);
        rest.put("leftDistance", left);
        rest.put("leftTime", Math.round(left / (30 / 3.6)));
        JSONObject sync = new JSONObject(true);
        sync.put("route", alsRoute);
        sync.put("locations", track);
        sync.put("order", rest);
        return sync;
    }

    // ---------------------------------------------------------------- driver's side

    /** Plays the driver of an order; each step changes the order and pushes the change to its passenger. */
    public class Driver {

        /** The driver takes the order (sub-status 20200, coming to pick up). */
        public void accept(String orderUuid, String name, String phone, String plateNumber) {
            JSONObject driverInfo = new JSONObject(true);
            driverInfo.put("uuid", UUID.randomUUID().toString().replace("-", ""));
            driverInfo.put("name", name);
            driverInfo.put("phone", phone);
            driverInfo.put("plateNumber", plateNumber);
            driverInfo.put("orderCount", 0);
            change(orderUuid, 1, 2, 20200, "司机已接单", name + "（" + plateNumber + "）正在赶来", order -> order.put("driver", driverInfo));
        }

        /** The driver reports a position (used by track syncs). */
        public void moveTo(String orderUuid, double lat, double lng) {
            synchronized (BackendServer.this) {
                JSONObject location = new JSONObject(true);
                location.put("matchedLat", lat);
                location.put("matchedLng", lng);
                location.put("time", System.currentTimeMillis());
                order(orderUuid).getJSONArray("track").add(location);
            }
        }

        public void arrive(String orderUuid) {
            change(orderUuid, 2, 2, 20300, "司机已到达", "司机已到达上车地点，请尽快上车", order -> { });
        }

        public void start(String orderUuid) {
            change(orderUuid, 2, 2, 20400, "行程开始", "行程已开始", order -> { });
        }

        /** Sets the fare of the trip (before or after finishing it). */
        public void setFare(String orderUuid, double fare) {
            synchronized (BackendServer.this) {
                order(orderUuid).put("totalFare", fare);
                order(orderUuid).put("actualFare", fare);
            }
        }

        /** The trip ends; the order waits for payment (main status 3) with the passenger's best coupon on it. */
        public void finish(String orderUuid) {
            change(orderUuid, 2, 3, 30100, "行程结束", "行程已结束，请支付车费", OrderBackend::offerBestCoupon);
        }

        private void change(String orderUuid, int fromMain, int main, int sub, String title, String content,
                            java.util.function.Consumer<JSONObject> edit) {
            String passengerUuid;
            JSONObject change = new JSONObject(true);
            synchronized (BackendServer.this) {
                JSONObject order = order(orderUuid);
                if (order.getIntValue("mainStatus") != fromMain) {
                    throw new IllegalStateException("order " + orderUuid + " is in status " + order.get("subStatus"));
                }
                order.put("mainStatus", main);
                order.put("subStatus", sub);
                edit.accept(order);
                passengerUuid = order.getString("passengerUuid");
                change.put("orderUuid", orderUuid);
                change.put("subStatus", sub);
                change.put("typeStr", title);
                change.put("content", content);
            }
            push.push(passengerUuid, change);
        }

        private JSONObject order(String orderUuid) {
            JSONObject order = orders.get(orderUuid);
            if (order == null) {
                throw new IllegalArgumentException("no order " + orderUuid);
            }
            return order;
        }
    }

    // ---------------------------------------------------------------- helpers

    static JSONObject ok(Object data) {
        JSONObject answer = new JSONObject(true);
        answer.put("code", OK);
        answer.put("msg", "成功");
        answer.put("data", data);
        return answer;
    }

    static JSONObject fail(int code, String msg) {
        JSONObject answer = new JSONObject(true);
        answer.put("code", code);
        answer.put("msg", msg);
        return answer;
    }

    private static Map<String, String> params(HttpExchange exchange) throws IOException {
        Map<String, String> params = new HashMap<>();
        parse(exchange.getRequestURI().getRawQuery(), params);
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        byte[] body = exchange.getRequestBody().readAllBytes();
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            parse(new String(body, StandardCharsets.UTF_8), params);
        }
        return params;
    }

    private static void parse(String encoded, Map<String, String> into) {
        if (encoded == null || encoded.isEmpty()) {
            return;
        }
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    private static double lerp(double a, double b, int i, int n) {
        return a + (b - a) * i / n;
    }

    /** The code of the city an adcode lies in (a district's code ends in its own two digits). */
    static String cityCode(String adcode) {
        return adcode == null || adcode.length() != 6 ? adcode : adcode.substring(0, 4) + "00";
    }

    static double distance(double lat1, double lng1, double lat2, double lng2) {
        double p1 = Math.toRadians(lat1), p2 = Math.toRadians(lat2);
        double h = Math.pow(Math.sin((p2 - p1) / 2), 2)
                + Math.cos(p1) * Math.cos(p2) * Math.pow(Math.sin(Math.toRadians(lng2 - lng1) / 2), 2);
        return 2 * 6371008.8 * Math.asin(Math.min(1, Math.sqrt(h)));
    }

    // ---------------------------------------------------------------- initial state

    private void seed() {
        String h5 = "http://127.0.0.1:" + http.getAddress().getPort() + "/h5/";
        String[][] urls = {{"cancelRuleUrl", "cancel-rule"}, {"otherCancelRuleUrl", "other-cancel-rule"},
                {"priceRuleUrl", "price-rule"}, {"invoiceRuleUrl", "invoice-rule"}, {"realnameAuthUrl", "realname"},
                {"bankcardAboutUrl", "bankcard"}, {"deliveryRuleUrl", "delivery-rule"}, {"userProtocolUrl", "user-protocol"},
                {"privateProtocolUrl", "private-protocol"}, {"defaultClauseUrl", "default-clause"},
                {"legalProvisionsUrl", "legal-provisions"}, {"shareUrl", "share"}, {"shareTripUrl", "share-trip"}};
        for (String[] url : urls) {
            config.put(url[0], h5 + url[1]);
        }
        config.put("realNameSwitch", "true");
        config.put("certified", "true");
        config.put("bankCardEnabled", "false");
        config.put("kinshipEnabled", "false");
        config.put("carMoveDuration", 15);
        config.put("locationInterval", 5);
        config.put("moveSteps", 10);
        config.put("pickUpTimeRatio", 1.0);
        config.put("fareBottomExplain", "实际费用以行程结束时计算为准");
        config.put("rchgInlet", 1);
        config.put("emergency_methods", "1");
        config.put("serverPhone", "4000000000");
        config.put("lowestAmount", "1");
        config.put("freeShippingAmount", "200");
        config.put("invoiceContent", "客运服务费");
        config.put("introduction", "出行服务");
        config.put("copyright", "本地测试服务");

        upgrade.put("versionCode", 1);
        upgrade.put("updTitle", "版本更新");
        upgrade.put("updContent", "已是最新版本");
        upgrade.put("updUrl", h5 + "passenger.apk");
        upgrade.put("fileSize", 0);
        upgrade.put("used", true);

        city("320400", "常州市", 31.772752, 119.946973, 1, "2", "3", "4", "6", "8");
        city("320100", "南京市", 32.060255, 118.796877, 0, "2", "3", "6");
        city("320200", "无锡市", 31.491169, 120.311910, 0, "2");
    }

    private void city(String adcode, String name, double lat, double lng, int isDefault, String... lines) {
        JSONObject city = new JSONObject(true);
        city.put("adcode", adcode);
        city.put("name", name);
        city.put("lat", lat);
        city.put("lng", lng);
        city.put("isDefault", isDefault);
        cities.add(city);
        Map<String, String> labels = Map.of("2", "专车", "3", "接送机", "4", "定制巴士", "6", "城际", "8", "租车");
        List<JSONObject> list = new ArrayList<>();
        for (String line : lines) {
            JSONObject entry = new JSONObject(true);
            entry.put("uuid", adcode + "-" + line);
            entry.put("entBusiUuid", "ENTBUSINESS10000000000000000000" + line);
            entry.put("label", labels.get(line));
            entry.put("adcode", adcode);
            entry.put("cityType", "6".equals(line) ? 1 : 0);
            entry.put("status", 1);
            entry.put("type", 0);
            // options of the confirm panel (1 = offered) and the vehicle levels (car types)
            entry.put("typeTime", 1);
            entry.put("typeTip", 1);
            entry.put("typePassChange", 1);
            entry.put("typeRemark", 1);
            entry.put("typeService", 2);
            JSONArray levels = new JSONArray();
            String[] levelNames = {"经济型", "舒适型", "商务型"};
            for (int i = 0; i < levelNames.length; i++) {
                levels.add(new JSONObject(true).fluentPut("uuid", adcode + "-" + line + "-" + (i + 1))
                        .fluentPut("name", levelNames[i]));
            }
            entry.put("vehLvs", levels);
            list.add(entry);
        }
        business.put(adcode, list);
    }
}
