// Part of the backend stand-in (see BackendServer): the Home area's operations (anda.travel.passenger.api.HomeApi):
// ads, nearby free cars, car types and remark tags, fare estimates, placing and cancelling special/rent/airport
// orders (kept in BackendServer's orders map, so driver() plays them), airports, bus tickets, the activity centre.
package anda.travel.passenger.stub;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/** The Home area of the backend stand-in. */
public class HomeBackend implements BackendArea {

    private static final int OK = 200;
    private static final int NOT_LOGGED_IN = 401;
    private static final int BAD_REQUEST = 1002;
    private static final int NOT_FOUND = 1004;
    private static final int UNPAID_ORDER = 2001;
    private static final int UNFINISHED_ORDER = 2002;
    /** metres per second (30 km/h), as the route stand-in */
    private static final double CITY_SPEED = 30 / 3.6;
    /** free cars farther than this from the pick-up point are not offered (m) */
    private static final double NEARBY_RADIUS = 5000;

    private final List<JSONObject> ads = new ArrayList<>();
    private final List<JSONObject> tags = new ArrayList<>();
    private final List<JSONObject> airports = new ArrayList<>();
    private final List<JSONObject> activities = new ArrayList<>();
    /** free cars: carId, lat, lng */
    private final List<JSONObject> cars = new ArrayList<>();
    /** bus ticket orders by passenger uuid */
    private final Map<String, List<JSONObject>> tickets = new LinkedHashMap<>();

    public HomeBackend() {
        for (String tag : new String[]{"有大件行李", "携带宠物", "需要儿童座椅", "请勿吸烟", "请开空调"}) {
            tags.add(new JSONObject(true).fluentPut("uuid", UUID.randomUUID().toString()).fluentPut("tagName", tag));
        }
        airport("320400", "常州奔牛国际机场", 31.919566, 119.779003);
        airport("320100", "南京禄口国际机场T1", 31.742042, 118.862025);
        airport("320100", "南京禄口国际机场T2", 31.735164, 118.868408);
        // a few free cars around each open city's centre (north, east, south-west of it)
        double[][] offsets = {{0.004, 0.001}, {-0.002, 0.006}, {-0.009, -0.007}};
        addCarsAround(31.772752, 119.946973, offsets);
        addCarsAround(32.060255, 118.796877, offsets);
        addCarsAround(31.491169, 120.311910, offsets);
    }

    // ---------------------------------------------------------------- operator's side (tests, runs)

    /** Publishes an ad (type 1 top banner, 2 pop-up, 4 bus panel, 5 drawer banner) in a city (null: all). */
    public synchronized String addAd(String adcode, int type, String title, String imgUrl, String href,
                                     int jumpType, int pageType) {
        JSONObject ad = new JSONObject(true);
        ad.put("uuid", UUID.randomUUID().toString().replace("-", ""));
        ad.put("adcode", adcode);
        ad.put("type", type);
        ad.put("title", title);
        ad.put("imgUrl", imgUrl);
        ad.put("href", href);
        ad.put("jumpType", jumpType);
        ad.put("pageType", pageType);
        ads.add(ad);
        return ad.getString("uuid");
    }

    /** Publishes an activity of the activity centre in a city (null: all). */
    public synchronized String addActivity(String adcode, String title, String content, String linkUrl) {
        JSONObject activity = new JSONObject(true);
        activity.put("uuid", UUID.randomUUID().toString().replace("-", ""));
        activity.put("adcode", adcode);
        activity.put("title", title);
        activity.put("content", content);
        activity.put("linkUrl", linkUrl);
        activity.put("type", 1);
        activity.put("pushTime", System.currentTimeMillis());
        activities.add(activity);
        return activity.getString("uuid");
    }

    /** A free car appears at a position. */
    public synchronized String addCar(double lat, double lng) {
        String carId = UUID.randomUUID().toString().replace("-", "");
        cars.add(new JSONObject(true).fluentPut("carId", carId).fluentPut("lat", lat).fluentPut("lng", lng));
        return carId;
    }

    /** A bus ticket is sold to the passenger with this phone (status 1 valid, 2 used); returns its uuid. */
    public String sellTicket(BackendServer server, String mobile, String originAddress, String destAddress,
                             long departTime, int ticketNum, double totalFare, int status) {
        JSONObject passenger;
        synchronized (server) {
            passenger = server.passengerByMobile(mobile);
        }
        if (passenger == null) {
            throw new IllegalArgumentException("no passenger " + mobile);
        }
        JSONObject ticket = new JSONObject(true);
        ticket.put("uuid", UUID.randomUUID().toString().replace("-", ""));
        ticket.put("originAddress", originAddress);
        ticket.put("destAddress", destAddress);
        ticket.put("departTime", departTime);
        ticket.put("ticketNum", ticketNum);
        ticket.put("totalFare", totalFare);
        ticket.put("status", status);
        synchronized (this) {
            tickets.computeIfAbsent(passenger.getString("uuid"), k -> new ArrayList<>()).add(ticket);
        }
        return ticket.getString("uuid");
    }

    // ---------------------------------------------------------------- HTTP

    @Override
    public JSONObject dispatch(BackendServer server, String path, Map<String, String> p, JSONObject passenger) {
        switch (path) {
            case "home/ads":
                return ok(byCity(ads, p.get("adcode")));
            case "home/nearbyCars":
                return nearbyCars(Double.parseDouble(p.get("lat")), Double.parseDouble(p.get("lng")));
            case "home/carTypes":
                return carTypes(server, p.get("businessUuid"));
            case "home/remarkTags":
                return ok(tags);
            case "special/estimate":
                return estimate(server, p);
            case "airport/list":
                return ok(byCityOnly(airports, BackendServer.cityCode(p.get("adcode"))));
            case "airport/city":
                return city(server, BackendServer.cityCode(p.get("adcode")));
            case "airport/cities":
                return airportCities(server);
            case "activity/list":
                return ok(byCity(activities, p.get("adcode")));
            case "home/unread":
            case "special/create":
            case "special/cancel":
            case "bus/tickets":
            case "bus/ticket":
                if (passenger == null) {
                    return fail(NOT_LOGGED_IN, "请先登录");
                }
                break;
            default:
                return null;
        }
        switch (path) {
            case "home/unread":
                return ok(new JSONObject(true).fluentPut("message", passenger.getIntValue("unreadMessages") > 0)
                        .fluentPut("coupon", passenger.getIntValue("newCoupons") > 0));
            case "special/create":
                return createOrder(server, p, passenger);
            case "special/cancel":
                return cancelOrder(server, p.get("orderUuid"), passenger);
            case "bus/tickets":
                return tickets(passenger, p.get("page") == null ? 1 : Integer.parseInt(p.get("page")));
            default: // bus/ticket
                return ticket(passenger, p.get("orderUuid"));
        }
    }

    private synchronized JSONObject nearbyCars(double lat, double lng) {
        JSONArray near = new JSONArray();
        double nearest = Double.MAX_VALUE;
        for (JSONObject car : cars) {
            double d = distance(lat, lng, car.getDoubleValue("lat"), car.getDoubleValue("lng"));
            if (d <= NEARBY_RADIUS) {
                near.add(car);
                nearest = Math.min(nearest, d);
            }
        }
        int eta = near.isEmpty() ? -1 : (int) Math.ceil(nearest / CITY_SPEED / 60);
        return ok(new JSONObject(true).fluentPut("eta", eta).fluentPut("cars", near));
    }

    private static JSONObject carTypes(BackendServer server, String businessUuid) {
        JSONObject business;
        synchronized (server) {
            business = server.businessOf(businessUuid);
        }
        if (business == null) {
            return fail(NOT_FOUND, "业务不存在");
        }
        String[] pics = {"kuaiche", "haohua", "shangwu"};
        int[] seats = {4, 4, 6};
        JSONArray types = new JSONArray();
        JSONArray levels = business.getJSONArray("vehLvs");
        for (int i = 0; i < levels.size(); i++) {
            types.add(new JSONObject(true).fluentPut("uuid", levels.getJSONObject(i).getString("uuid"))
                    .fluentPut("name", levels.getJSONObject(i).getString("name"))
                    .fluentPut("pic", pics[Math.min(i, pics.length - 1)])
                    .fluentPut("seats", seats[Math.min(i, seats.length - 1)]));
        }
        return ok(types);
    }

    /** The fare of a trip: start fare (3 km), distance, time, booking fee; times the car level's factor. */
    private static JSONObject fare(JSONObject business, String carTypeUuid, double fromLat, double fromLng,
                                   double toLat, double toLng, boolean booking) {
        JSONArray levels = business.getJSONArray("vehLvs");
        int level = 0;
        for (int i = 0; i < levels.size(); i++) {
            if (levels.getJSONObject(i).getString("uuid").equals(carTypeUuid)) {
                level = i;
            }
        }
        double factor = 1 + 0.5 * level;
        double metres = distance(fromLat, fromLng, toLat, toLng);
        double minutes = metres / CITY_SPEED / 60;
        JSONArray items = new JSONArray();
        double start = round(10 * factor);
        double mileage = round(Math.max(0, metres / 1000 - 3) * 2.5 * factor);
        double duration = round(minutes * 0.5 * factor);
        items.add(item("起步价", start));
        items.add(item("里程费", mileage));
        items.add(item("时长费", duration));
        double total = start + mileage + duration;
        if (booking) {
            items.add(item("预约服务费", 5));
            total += 5;
        }
        JSONObject fare = new JSONObject(true);
        fare.put("totalFare", round(total));
        fare.put("couponMoney", 0.0);
        fare.put("costItemBean", items);
        fare.put("isDenominated", 2);
        fare.put("giftRemark", "");
        fare.put("rechargeRemark", "");
        return fare;
    }

    private static JSONObject estimate(BackendServer server, Map<String, String> p) {
        JSONObject business;
        synchronized (server) {
            business = server.businessOf(p.get("businessUuid"));
        }
        if (business == null) {
            return fail(NOT_FOUND, "业务不存在");
        }
        return ok(fare(business, p.get("carTypeUuid"), Double.parseDouble(p.get("originLat")),
                Double.parseDouble(p.get("originLng")), Double.parseDouble(p.get("destLat")),
                Double.parseDouble(p.get("destLng")), "1".equals(p.get("typeTime"))));
    }

    private static JSONObject createOrder(BackendServer server, Map<String, String> p, JSONObject passenger) {
        synchronized (server) {
            JSONObject business = server.businessOf(p.get("businessUuid"));
            if (business == null) {
                return fail(NOT_FOUND, "业务不存在");
            }
            if (p.get("originAddress") == null || p.get("destAddress") == null) {
                return fail(BAD_REQUEST, "请选择起点和终点");
            }
            for (JSONObject order : server.orders().values()) {
                int main = order.getIntValue("mainStatus");
                if (order.getString("passengerUuid").equals(passenger.getString("uuid")) && main <= 3) {
                    return main == 3 ? fail(UNPAID_ORDER, "您有未支付的订单") : fail(UNFINISHED_ORDER, "您有未完成的订单");
                }
            }
            double fromLat = Double.parseDouble(p.get("originLat")), fromLng = Double.parseDouble(p.get("originLng"));
            double toLat = Double.parseDouble(p.get("destLat")), toLng = Double.parseDouble(p.get("destLng"));
            boolean booking = "1".equals(p.get("typeTime"));
            JSONObject fare = fare(business, p.get("carTypeUuid"), fromLat, fromLng, toLat, toLng, booking);
            int tip = p.get("tip") == null ? 0 : Integer.parseInt(p.get("tip"));
            String levelName = null;
            for (Object level : business.getJSONArray("vehLvs")) {
                if (((JSONObject) level).getString("uuid").equals(p.get("carTypeUuid"))) {
                    levelName = ((JSONObject) level).getString("name");
                }
            }
            JSONObject order = new JSONObject(true);
            order.put("uuid", UUID.randomUUID().toString().replace("-", ""));
            order.put("passengerUuid", passenger.getString("uuid"));
            order.put("passenger", passenger);
            order.put("entBusiUuid", business.getString("entBusiUuid"));
            order.put("busiUuid", business.getString("uuid"));
            order.put("label", business.getString("label"));
            order.put("vehLvUuid", p.get("carTypeUuid"));
            order.put("vehLvName", levelName);
            order.put("isCity", 0);
            order.put("typeTime", booking ? 1 : 0);
            order.put("typeTrip", p.get("typeTrip") == null ? 0 : Integer.parseInt(p.get("typeTrip")));
            order.put("departTime", Long.parseLong(p.get("departTime")));
            order.put("deparTime", Long.parseLong(p.get("departTime")));
            order.put("mainStatus", 1);
            order.put("subStatus", 10100);
            order.put("originAddress", p.get("originAddress"));
            order.put("originAdcode", p.get("originAdcode"));
            order.put("originLat", fromLat);
            order.put("originLng", fromLng);
            order.put("destAddress", p.get("destAddress"));
            order.put("destAdcode", p.get("destAdcode"));
            order.put("destLat", toLat);
            order.put("destLng", toLng);
            order.put("tip", (double) tip);
            order.put("totalFare", fare.getDoubleValue("totalFare") + tip);
            order.put("remark", p.get("remark"));
            order.put("actualPassNam", p.get("passengerName"));
            order.put("actualPassMob", p.get("passengerMobile") == null ? passenger.getString("mobile") : p.get("passengerMobile"));
            order.put("createTime", System.currentTimeMillis());
            order.put("track", new JSONArray());
            server.orders().put(order.getString("uuid"), order);
            return ok(order.getString("uuid"));
        }
    }

    private static JSONObject cancelOrder(BackendServer server, String orderUuid, JSONObject passenger) {
        synchronized (server) {
            JSONObject order = orderUuid == null ? null : server.orders().get(orderUuid);
            if (order == null || !order.getString("passengerUuid").equals(passenger.getString("uuid"))) {
                return fail(NOT_FOUND, "订单不存在");
            }
            if (order.getIntValue("mainStatus") != 1) {
                return fail(BAD_REQUEST, "司机已接单，请在行程中取消");
            }
            order.put("mainStatus", 5);
            order.put("subStatus", 50200);
            order.put("cancelTime", System.currentTimeMillis());
            return ok("订单已取消");
        }
    }

    private static JSONObject city(BackendServer server, String adcode) {
        synchronized (server) {
            for (JSONObject city : server.cities()) {
                if (city.getString("adcode").equals(adcode)) {
                    return ok(cityEntity(city));
                }
            }
        }
        return fail(NOT_FOUND, "该城市暂未开通服务");
    }

    private JSONObject airportCities(BackendServer server) {
        List<JSONObject> cities;
        synchronized (server) {
            cities = new ArrayList<>(server.cities());
        }
        JSONArray answer = new JSONArray();
        for (JSONObject city : cities) {
            List<JSONObject> ofCity = byCityOnly(airports, city.getString("adcode"));
            if (!ofCity.isEmpty()) {
                answer.add(new JSONObject(true).fluentPut("city", cityEntity(city)).fluentPut("airports", ofCity));
            }
        }
        return ok(answer);
    }

    private synchronized JSONObject tickets(JSONObject passenger, int page) {
        List<JSONObject> all = tickets.getOrDefault(passenger.getString("uuid"), new ArrayList<>());
        int size = 10;
        List<JSONObject> pageOf = all.subList(Math.min(all.size(), (page - 1) * size), Math.min(all.size(), page * size));
        JSONArray doing = new JSONArray();
        JSONArray done = new JSONArray();
        for (JSONObject ticket : pageOf) {
            (ticket.getIntValue("status") == 1 ? doing : done).add(ticket);
        }
        return ok(new JSONObject(true).fluentPut("orderDoings", doing).fluentPut("orderDones", done));
    }

    private synchronized JSONObject ticket(JSONObject passenger, String uuid) {
        for (JSONObject ticket : tickets.getOrDefault(passenger.getString("uuid"), new ArrayList<>())) {
            if (ticket.getString("uuid").equals(uuid)) {
                return ok(ticket);
            }
        }
        return fail(NOT_FOUND, "订单不存在");
    }

    // ---------------------------------------------------------------- helpers

    private void airport(String adcode, String name, double lat, double lng) {
        JSONObject airport = new JSONObject(true);
        airport.put("uuid", UUID.randomUUID().toString().replace("-", ""));
        airport.put("name", name);
        airport.put("address", name);
        airport.put("adcode", adcode);
        airport.put("lat", lat);
        airport.put("lng", lng);
        airports.add(airport);
    }

    private void addCarsAround(double lat, double lng, double[][] offsets) {
        for (double[] offset : offsets) {
            addCar(lat + offset[0], lng + offset[1]);
        }
    }

    /** Entries of the city, and those published for all cities (adcode null). */
    private synchronized List<JSONObject> byCity(List<JSONObject> list, String adcode) {
        List<JSONObject> answer = new ArrayList<>();
        for (JSONObject entry : list) {
            if (entry.getString("adcode") == null || entry.getString("adcode").equals(adcode)) {
                answer.add(entry);
            }
        }
        return answer;
    }

    private synchronized List<JSONObject> byCityOnly(List<JSONObject> list, String adcode) {
        List<JSONObject> answer = new ArrayList<>();
        for (JSONObject entry : list) {
            if (entry.getString("adcode").equals(adcode)) {
                answer.add(entry);
            }
        }
        return answer;
    }

    private static JSONObject cityEntity(JSONObject city) {
        return new JSONObject(true).fluentPut("uuid", city.getString("adcode"))
                .fluentPut("cityName", city.getString("name")).fluentPut("adcode", city.getString("adcode"));
    }

    private static JSONObject item(String name, double cost) {
        return new JSONObject(true).fluentPut("item", name).fluentPut("cost", cost);
    }

    private static double round(double money) {
        return Math.round(money * 10) / 10.0;
    }

    private static double distance(double lat1, double lng1, double lat2, double lng2) {
        double p1 = Math.toRadians(lat1), p2 = Math.toRadians(lat2);
        double h = Math.pow(Math.sin((p2 - p1) / 2), 2)
                + Math.cos(p1) * Math.cos(p2) * Math.pow(Math.sin(Math.toRadians(lng2 - lng1) / 2), 2);
        return 2 * 6371008.8 * Math.asin(Math.min(1, Math.sqrt(h)));
    }

    private static JSONObject ok(Object data) {
        return new JSONObject(true).fluentPut("code", OK).fluentPut("msg", "成功").fluentPut("data", data);
    }

    private static JSONObject fail(int code, String msg) {
        return new JSONObject(true).fluentPut("code", code).fluentPut("msg", msg);
    }
}
