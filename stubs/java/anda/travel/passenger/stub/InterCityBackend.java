// Part of the backend stand-in (see BackendServer): the InterCity area's operations (anda.travel.passenger.api.InterCityApi):
// operating areas and special lines, fares, departure slots, booking intercity orders (kept in BackendServer's orders
// map, so driver() plays them), paying them from the balance (frozen until the passenger confirms arrival),
// cancelling, evaluating and complaining.
package anda.travel.passenger.stub;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/** The InterCity area of the backend stand-in. */
public class InterCityBackend implements BackendArea {

    static final String BUSINESS = "ENTBUSINESS100000000000000000006";

    private static final int OK = 200;
    private static final int NOT_LOGGED_IN = 401;
    private static final int BAD_REQUEST = 1002;
    private static final int NOT_FOUND = 1004;
    private static final int NO_SEATS = 1005;
    private static final int OUT_OF_AREA = 1006;
    private static final int NOT_ENOUGH_BALANCE = 1007;
    private static final int WRONG_STATUS = 1008;
    private static final int UNPAID_ORDER = 2001;
    private static final int UNFINISHED_ORDER = 2002;
    /** an unpaid order is closed after this long */
    private static final long PAY_WINDOW_MS = 15 * 60 * 1000L;
    private static final int PAGE_SIZE = 10;

    private final List<JSONObject> areas = new ArrayList<>();
    private final List<JSONObject> lines = new ArrayList<>();
    private final List<JSONObject> carTypes = new ArrayList<>();
    private final Map<String, List<JSONObject>> tags = new LinkedHashMap<>();
    private final List<JSONObject> safeTips = new ArrayList<>();
    private final List<JSONObject> adverts = new ArrayList<>();
    private final Map<String, JSONObject> complaints = new LinkedHashMap<>();
    private final JSONObject notice = new JSONObject(true);

    public InterCityBackend() {
        seed();
    }

    /**
     * The dispatcher gives a paid order to a driver who sets off at the departure time (sub-status 20100);
     * server.driver() plays the rest (arrive, start, finish).
     */
    public void assign(BackendServer server, String orderUuid, String name, String phone, String plateNumber) {
        server.driver().accept(orderUuid, name, phone, plateNumber);
        synchronized (server) {
            server.orders().get(orderUuid).put("subStatus", 20100);
        }
    }

    /** Lets the pay window of an unpaid order pass, as the clock would (for a run or a test). */
    public void endPayWindow(BackendServer server, String orderUuid) {
        synchronized (server) {
            server.orders().get(orderUuid).put("countdown", System.currentTimeMillis() - 1);
        }
    }

    @Override
    public JSONObject dispatch(BackendServer server, String path, Map<String, String> p, JSONObject passenger) {
        if (!path.startsWith("intercity/")) {
            return null;
        }
        Map<String, JSONObject> orders = server.orders();
        closeUnpaid(orders);
        switch (path) {
            case "intercity/notice":
                return ok(notice);
            case "intercity/safeTips":
            case "intercity/adverts":
                List<JSONObject> pages = new ArrayList<>();
                for (JSONObject page : path.endsWith("safeTips") ? safeTips : adverts) {
                    pages.add(((JSONObject) page.clone()).fluentPut("href", server.httpHost() + page.getString("href")));
                }
                return ok(pages);
            case "intercity/area/locate":
                return locate(num(p, "lat"), num(p, "lng"), integer(p, "serviceType"));
            case "intercity/cities":
                return ok(cities(p.get("addressType"), p.get("areaUuid"), p.get("cityAdcode"), integer(p, "serviceType")));
            case "intercity/lines":
                return ok(lines(num(p, "lat"), num(p, "lng"), Math.max(1, integer(p, "page"))));
            case "intercity/address/search":
                return ok(search(p.get("keyword"), p.get("city"), orders));
            case "intercity/address/regeo":
                return ok(regeo(num(p, "lat"), num(p, "lng")));
            case "intercity/priceRange":
            case "intercity/carTypes":
            case "intercity/evaluate":
                JSONObject line = line(p.get("originAreaUuid"), p.get("destAreaUuid"));
                if (line == null) {
                    return fail(NOT_FOUND, "暂未开通该线路");
                }
                return ok(path.endsWith("priceRange") ? priceRange(line)
                        : path.endsWith("carTypes") ? carTypes : evaluate(line, Math.max(1, integer(p, "passengerCount")), passenger));
            case "intercity/seats":
                JSONObject seatLine = line(p.get("originAreaUuid"), p.get("destAreaUuid"));
                return seatLine == null ? fail(NOT_FOUND, "暂未开通该线路")
                        : ok(seatsLeft(seatLine, Long.parseLong(p.get("departTime")), orders));
            case "intercity/tags":
                List<JSONObject> kind = tags.get(p.get("kind"));
                return kind == null ? fail(NOT_FOUND, "没有这类标签") : ok(kind);
            case "intercity/times":
                return ok(times(Long.parseLong(p.get("day"))));
            case "intercity/payTypes":
                JSONArray payTypes = new JSONArray();
                for (String name : new String[]{"余额支付", "支付宝支付", "微信支付"}) {
                    payTypes.add(new JSONObject(true).fluentPut("payType", name));
                }
                return ok(payTypes);
            default:
                break;
        }
        if (passenger == null) {
            return fail(NOT_LOGGED_IN, "请先登录");
        }
        String me = passenger.getString("uuid");
        switch (path) {
            case "intercity/routes":
                return ok(routes(passenger, orders));
            case "intercity/orders":
                List<JSONObject> ongoing = new ArrayList<>();
                for (JSONObject order : mine(me, orders)) {
                    if (order.getIntValue("mainStatus") <= 3) {
                        ongoing.add(order);
                    }
                }
                return ok(ongoing);
            case "intercity/address/history":
                return ok(history(me, "origin".equals(p.get("type")), p.get("city"), orders));
            case "intercity/order/create":
                return create(passenger, p, orders);
            default:
                break;
        }
        JSONObject order = orders.get(p.get("orderUuid"));
        if (order == null || !me.equals(order.getString("passengerUuid"))) {
            return fail(NOT_FOUND, "订单不存在");
        }
        int main = order.getIntValue("mainStatus");
        int sub = order.getIntValue("subStatus");
        switch (path) {
            case "intercity/order/cancelInfo":
                return main > 2 ? fail(WRONG_STATUS, "订单已不能取消") : ok(cancelInfo(order));
            case "intercity/order/cancel":
                if (main > 2) {
                    return fail(WRONG_STATUS, "订单已不能取消");
                }
                double fee = cancelFee(order);
                refund(passenger, order, fee);
                order.put("mainStatus", 9);
                order.put("subStatus", 90100);
                order.put("cancelObject", 1);
                order.put("cancelFare", fee);
                order.put("cancelDescription", fee > 0 ? "司机已接单，取消收取" + money(fee) + "元" : "免费取消");
                return ok("已取消");
            case "intercity/order/cancelReason":
                if (main != 9 || empty(p.get("reason"))) {
                    return fail(BAD_REQUEST, "请选择取消原因");
                }
                order.put("cancelReason", p.get("reason"));
                return ok("已提交");
            case "intercity/order/recall":
                if (main != 9) {
                    return fail(WRONG_STATUS, "订单未取消");
                }
                JSONObject again = (JSONObject) order.clone();
                for (String key : new String[]{"cancelObject", "cancelFare", "cancelDescription", "cancelReason", "closeReason", "frozen", "payType"}) {
                    again.remove(key);
                }
                return ok(place(again, orders));
            case "intercity/order/cost":
                return ok(cost(order, coupon(passenger, p.get("couponUuid"))));
            case "intercity/order/coupon":
                JSONObject coupon = coupon(passenger, p.get("couponUuid"));
                return coupon == null ? fail(NOT_FOUND, "优惠券不可用") : ok(coupon);
            case "intercity/order/payByBalance":
            case "intercity/order/payByAli":
            case "intercity/order/payByWechat":
                if (main != 1 || sub != 10000) {
                    return fail(WRONG_STATUS, "订单无需支付");
                }
                JSONObject payCoupon = coupon(passenger, p.get("couponUuid"));
                double amount = Math.max(0, order.getDoubleValue("totalFare") - (payCoupon == null ? 0 : payCoupon.getDoubleValue("cpnMoney")));
                if (path.endsWith("payByAli")) {
                    // Alipay's app payment takes an order string signed with the merchant's key.
                    // This string carries only the trade number, the amount and a fixed sdk value,
                    // with no sign. It cannot open a real Alipay payment, and paying through this
                    // path leaves the order unpaid.
                    return ok("alipay_sdk=stand-in&out_trade_no=" + order.getString("uuid") + "&total_amount=" + money(amount));
                }
                if (path.endsWith("payByWechat")) {
                    // WeChat Pay's APP payment needs a prepayid issued by WeChat's order API and a
                    // sign computed over these fields with the merchant key. This stub puts the
                    // order uuid in prepayid and fixed strings in appid, partnerid and sign. The
                    // WeChat SDK would reject these parameters, and the order stays unpaid.
                    return ok(new JSONObject(true).fluentPut("appid", "stand-in").fluentPut("partnerid", "stand-in")
                            .fluentPut("prepayid", order.getString("uuid")).fluentPut("packageValue", "Sign=WXPay")
                            .fluentPut("noncestr", UUID.randomUUID().toString().replace("-", ""))
                            .fluentPut("timestamp", String.valueOf(System.currentTimeMillis() / 1000)).fluentPut("sign", "stand-in"));
                }
                double balance = passenger.getDoubleValue("balance");
                if (balance < amount) {
                    return fail(NOT_ENOUGH_BALANCE, "余额不足，请先充值");
                }
                passenger.put("balance", balance - amount);
                if (payCoupon != null) {
                    payCoupon.put("used", true);
                    order.put("couponUuid", payCoupon.getString("uuid"));
                    order.put("couponFare", payCoupon.getDoubleValue("cpnMoney"));
                }
                order.put("frozen", amount);
                order.put("actualFare", amount);
                // minutes until the car comes for the passenger (the waiting panel's dispatch tip)
                order.put("preDepartureTime", Math.max(0, (order.getLongValue("pickUpTime") - System.currentTimeMillis()) / 60000));
                order.put("payType", 2);
                order.put("subStatus", 10100);
                return ok("支付成功");
            case "intercity/order/confirmArrived":
                if (main != 3) {
                    return fail(WRONG_STATUS, "行程尚未结束");
                }
                double fare = Math.max(0, order.getDoubleValue("totalFare") - order.getDoubleValue("couponFare"));
                if (passenger.getDoubleValue("balance") + order.getDoubleValue("frozen") < fare) {
                    return fail(NOT_ENOUGH_BALANCE, "余额不足，请先充值");
                }
                passenger.put("balance", passenger.getDoubleValue("balance") + order.getDoubleValue("frozen") - fare);
                order.put("frozen", 0.0);
                order.put("actualFare", fare);
                order.put("payStatus", 1);
                order.put("mainStatus", 4);
                order.put("subStatus", 40100);
                return ok("已支付");
            case "intercity/order/evaluate":
                if (main != 4 || order.getIntValue("passengerCom") == 1) {
                    return fail(WRONG_STATUS, "订单不能评价");
                }
                int score = integer(p, "score");
                if (score < 1 || score > 5) {
                    return fail(BAD_REQUEST, "请选择星级");
                }
                order.put("orderRate", new JSONObject(true).fluentPut("score", score)
                        .fluentPut("tags", p.get("tags")).fluentPut("content", p.get("content")));
                order.put("passengerCom", 1);
                order.put("subStatus", 40200);
                return ok("评价成功");
            case "intercity/complaint":
                return ok(complaints.get(order.getString("uuid")));
            case "intercity/complaint/commit":
                if (complaints.containsKey(order.getString("uuid"))) {
                    return fail(WRONG_STATUS, "已投诉，请等待处理");
                }
                if (empty(p.get("contents")) && empty(p.get("remark"))) {
                    return fail(BAD_REQUEST, "请选择或填写投诉原因");
                }
                JSONObject complaint = new JSONObject(true);
                complaint.put("uuid", uuid());
                complaint.put("contents", p.get("contents"));
                complaint.put("remark", p.get("remark"));
                complaint.put("status", 1);
                complaints.put(order.getString("uuid"), complaint);
                return ok(complaint);
            default:
                return null;
        }
    }

    // ---------------------------------------------------------------- areas and lines

    /**
     * The area holding the point: for serviceType 0 any area (an area before a station inside it),
     * else a start of a line of the service type.
     */
    private JSONObject locate(double lat, double lng, int serviceType) {
        JSONObject found = null;
        for (JSONObject area : areas) {
            if (serviceType == 0 && contains(area, lat, lng) && (found == null || found.getIntValue("type") == 2)) {
                found = area;
            }
        }
        if (found != null) {
            return ok(found);
        }
        for (JSONObject line : lines) {
            if (serviceOf(line) == serviceType) {
                JSONObject start = area(line.getString("startAreaUuid"));
                if (contains(start, lat, lng)) {
                    return ok(start);
                }
            }
        }
        return fail(NOT_FOUND, "不在运营区域内");
    }

    /**
     * Cities with their areas for the address type: ends of lines (DESTINATION, RECEIVE_ADDRESS)
     * or their starts; areaUuid / cityAdcode (of the city or a district of it) restrict the other end to that area / city.
     */
    private List<JSONObject> cities(String addressType, String areaUuid, String cityAdcode, int serviceType) {
        boolean toEnd = "DESTINATION".equals(addressType) || "RECEIVE_ADDRESS".equals(addressType);
        Map<String, JSONObject> cities = new LinkedHashMap<>();
        for (JSONObject line : lines) {
            if (serviceType != 0 && serviceOf(line) != serviceType) {
                continue;
            }
            JSONObject other = area(line.getString(toEnd ? "startAreaUuid" : "endAreaUuid"));
            if ((!empty(areaUuid) && !areaUuid.equals(other.getString("uuid")))
                    || (!empty(cityAdcode) && !sameCity(cityAdcode, other.getString("cityAdcode")))) {
                continue;
            }
            JSONObject area = area(line.getString(toEnd ? "endAreaUuid" : "startAreaUuid"));
            JSONObject city = cities.computeIfAbsent(area.getString("cityAdcode"), adcode -> new JSONObject(true)
                    .fluentPut("uuid", adcode).fluentPut("cityName", area.getString("cityName"))
                    .fluentPut("adcode", adcode).fluentPut("areas", new JSONArray()));
            JSONArray cityAreas = city.getJSONArray("areas");
            if (!cityAreas.contains(area)) {
                cityAreas.add(area);
            }
        }
        return new ArrayList<>(cities.values());
    }

    private List<JSONObject> lines(double lat, double lng, int page) {
        List<JSONObject> sorted = new ArrayList<>(lines);
        sorted.sort(Comparator.comparingDouble(line -> {
            JSONObject start = area(line.getString("startAreaUuid"));
            return distance(lat, lng, start.getDoubleValue("centerLat"), start.getDoubleValue("centerLng"));
        }));
        List<JSONObject> result = new ArrayList<>();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(sorted.size(), page * PAGE_SIZE); i++) {
            JSONObject line = sorted.get(i);
            JSONObject start = area(line.getString("startAreaUuid"));
            JSONObject end = area(line.getString("endAreaUuid"));
            result.add(new JSONObject(true).fluentPut("startAreaName", start.getString("areaName"))
                    .fluentPut("startAreaUuid", start.getString("uuid")).fluentPut("startArea", start)
                    .fluentPut("endAreaName", end.getString("areaName")).fluentPut("endAreaUuid", end.getString("uuid"))
                    .fluentPut("endArea", end).fluentPut("price", money(line.getDoubleValue("seatPrice"))));
        }
        return result;
    }

    /** Adcodes of one city (a city's or a district's) share their first four digits. */
    private static boolean sameCity(String adcode, String cityAdcode) {
        return adcode.length() >= 4 && cityAdcode.startsWith(adcode.substring(0, 4));
    }

    private JSONObject line(String startAreaUuid, String endAreaUuid) {
        for (JSONObject line : lines) {
            if (line.getString("startAreaUuid").equals(startAreaUuid) && line.getString("endAreaUuid").equals(endAreaUuid)) {
                return line;
            }
        }
        return null;
    }

    /** 1 picks up at a station, 2 sends to a station, 3 plain intercity. */
    private int serviceOf(JSONObject line) {
        return area(line.getString("startAreaUuid")).getIntValue("type") == 2 ? 1
                : area(line.getString("endAreaUuid")).getIntValue("type") == 2 ? 2 : 3;
    }

    private JSONObject area(String uuid) {
        for (JSONObject area : areas) {
            if (area.getString("uuid").equals(uuid)) {
                return area;
            }
        }
        return null;
    }

    private static boolean contains(JSONObject area, double lat, double lng) {
        if (area.getIntValue("formType") == 1) {
            return distance(lat, lng, area.getDoubleValue("centerLat"), area.getDoubleValue("centerLng")) <= area.getDoubleValue("radius");
        }
        JSONArray polygon = area.getJSONArray("polygonList");
        boolean inside = false;
        for (int i = 0, j = polygon.size() - 1; i < polygon.size(); j = i++) {
            double yi = polygon.getJSONObject(i).getDoubleValue("lat"), xi = polygon.getJSONObject(i).getDoubleValue("lng");
            double yj = polygon.getJSONObject(j).getDoubleValue("lat"), xj = polygon.getJSONObject(j).getDoubleValue("lng");
            if ((yi > lat) != (yj > lat) && lng < (xj - xi) * (lat - yi) / (yj - yi) + xi) {
                inside = !inside;
            }
        }
        return inside;
    }

    // ---------------------------------------------------------------- places

    /** Areas (as places) and the points of past orders whose name holds the keyword, in the city. */
    private List<JSONObject> search(String keyword, String city, Map<String, JSONObject> orders) {
        Map<String, JSONObject> found = new LinkedHashMap<>();
        if (empty(keyword)) {
            return new ArrayList<>();
        }
        for (JSONObject area : areas) {
            if ((empty(city) || city.equals(area.getString("cityName"))) && area.getString("areaName").contains(keyword)) {
                found.putIfAbsent(area.getString("areaName"), place(area.getString("areaName"), area.getString("cityName")
                        + area.getString("areaName"), area, area.getDoubleValue("centerLat"), area.getDoubleValue("centerLng")));
            }
        }
        for (JSONObject order : orders.values()) {
            for (String end : new String[]{"origin", "dest"}) {
                JSONObject point = point(order, end);
                if ((empty(city) || city.equals(point.getString("city"))) && point.getString("title").contains(keyword)) {
                    found.putIfAbsent(point.getString("title"), point);
                }
            }
        }
        return new ArrayList<>(found.values());
    }

    private List<JSONObject> history(String me, boolean origin, String city, Map<String, JSONObject> orders) {
        Map<String, JSONObject> found = new LinkedHashMap<>();
        List<JSONObject> mine = mine(me, orders);
        for (int i = mine.size() - 1; i >= 0; i--) {
            JSONObject point = point(mine.get(i), origin ? "origin" : "dest");
            if (empty(city) || city.equals(point.getString("city"))) {
                found.putIfAbsent(point.getString("title"), point);
            }
        }
        return new ArrayList<>(found.values());
    }

    /** The area that holds the point, or the nearest area's city, described as an address. */
    private JSONObject regeo(double lat, double lng) {
        JSONObject nearest = null;
        for (JSONObject area : areas) {
            if (contains(area, lat, lng) && (nearest == null || area.getIntValue("type") == 2)) {
                nearest = area;
            }
        }
        if (nearest != null) {
            return place(nearest.getString("areaName") + "附近", nearest.getString("cityName") + nearest.getString("areaName"), nearest, lat, lng);
        }
        nearest = areas.get(0);
        for (JSONObject area : areas) {
            if (distance(lat, lng, area.getDoubleValue("centerLat"), area.getDoubleValue("centerLng"))
                    < distance(lat, lng, nearest.getDoubleValue("centerLat"), nearest.getDoubleValue("centerLng"))) {
                nearest = area;
            }
        }
        String title = String.format("%s(%.5f,%.5f)", nearest.getString("cityName"), lat, lng);
        return place(title, title, nearest, lat, lng);
    }

    private static JSONObject place(String title, String address, JSONObject area, double lat, double lng) {
        return new JSONObject(true).fluentPut("title", title).fluentPut("addressTitle", title).fluentPut("address", address)
                .fluentPut("city", area.getString("cityName")).fluentPut("adCode", area.getString("adcode"))
                .fluentPut("lat", lat).fluentPut("lng", lng);
    }

    private static JSONObject point(JSONObject order, String end) {
        return new JSONObject(true).fluentPut("title", order.getString(end + "Address"))
                .fluentPut("addressTitle", order.getString(end + "Address"))
                .fluentPut("address", order.getString(end + "AddressDetail")).fluentPut("city", order.getString(end + "City"))
                .fluentPut("adCode", order.getString(end + "Adcode")).fluentPut("lat", order.getDoubleValue(end + "Lat"))
                .fluentPut("lng", order.getDoubleValue(end + "Lng"));
    }

    private JSONObject routes(JSONObject passenger, Map<String, JSONObject> orders) {
        JSONArray history = new JSONArray();
        List<String> seen = new ArrayList<>();
        List<JSONObject> mine = mine(passenger.getString("uuid"), orders);
        for (int i = mine.size() - 1; i >= 0; i--) {
            JSONObject order = mine.get(i);
            JSONObject start = order.getJSONObject("originArea");
            JSONObject end = order.getJSONObject("destArea");
            if (seen.contains(start.getString("uuid") + end.getString("uuid"))) {
                continue;
            }
            seen.add(start.getString("uuid") + end.getString("uuid"));
            JSONObject route = new JSONObject(true);
            route.put("uuid", order.getString("uuid"));
            route.put("passUuid", passenger.getString("uuid"));
            for (String[] side : new String[][]{{"start", "origin"}, {"end", "dest"}}) {
                JSONObject area = order.getJSONObject(side[1] + "Area");
                route.put(side[0] + "Adcode", area.getIntValue("adcode"));
                route.put(side[0] + "AreaUuid", area.getString("uuid"));
                route.put(side[0] + "City", area.getString("cityName"));
                route.put(side[0] + "AddressTitle", area.getString("areaName"));
                route.put(side[0] + "Address", order.getString(side[1] + "Address"));
                route.put(side[0] + "Lat", order.getDoubleValue(side[1] + "Lat"));
                route.put(side[0] + "Lng", order.getDoubleValue(side[1] + "Lng"));
            }
            history.add(route);
        }
        JSONArray own = passenger.getJSONArray("routes");
        return new JSONObject(true).fluentPut("passRoutes", own == null ? new JSONArray() : own).fluentPut("historyRoutes", history);
    }

    // ---------------------------------------------------------------- prices and slots

    private JSONObject priceRange(JSONObject line) {
        double charter = Double.MAX_VALUE;
        for (JSONObject carType : carTypes) {
            charter = Math.min(charter, line.getDoubleValue("charterPrice") * carType.getDoubleValue("rate"));
        }
        return new JSONObject(true).fluentPut("seatPrice", line.getDoubleValue("seatPrice")).fluentPut("charterPrice", charter);
    }

    private List<JSONObject> evaluate(JSONObject line, int count, JSONObject passenger) {
        JSONObject coupon = bestCoupon(passenger);
        double discount = coupon == null ? 0 : coupon.getDoubleValue("cpnMoney");
        List<JSONObject> prices = new ArrayList<>();
        for (JSONObject carType : carTypes) {
            double share = line.getDoubleValue("seatPrice") * count;
            double charter = line.getDoubleValue("charterPrice") * carType.getDoubleValue("rate");
            prices.add(new JSONObject(true).fluentPut("baseVehUuid", carType.getString("uuid"))
                    .fluentPut("sharePrice", share).fluentPut("shareDiscount", Math.min(share, discount))
                    .fluentPut("shareCouponUuid", coupon == null ? null : coupon.getString("uuid"))
                    .fluentPut("charterPrice", charter).fluentPut("charterDiscount", Math.min(charter, discount))
                    .fluentPut("charterCouponUuid", coupon == null ? null : coupon.getString("uuid")));
        }
        return prices;
    }

    private int seatsLeft(JSONObject line, long departTime, Map<String, JSONObject> orders) {
        int taken = 0;
        for (JSONObject order : orders.values()) {
            if (order.getBooleanValue("intercity") && order.getIntValue("tripType") == 1
                    && order.getIntValue("mainStatus") <= 3 && order.getLongValue("lateStart") == departTime
                    && line.getString("startAreaUuid").equals(order.getJSONObject("originArea").getString("uuid"))
                    && line.getString("endAreaUuid").equals(order.getJSONObject("destArea").getString("uuid"))) {
                taken += order.getIntValue("actualPassNum");
            }
        }
        return Math.max(0, line.getIntValue("seats") - taken);
    }

    /** Hourly departures 7:00-20:00 of the day; pick-up half an hour before; only those still ahead. */
    private static List<JSONObject> times(long day) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(day);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        List<JSONObject> slots = new ArrayList<>();
        for (int hour = 7; hour <= 20; hour++) {
            calendar.set(Calendar.HOUR_OF_DAY, hour);
            long start = calendar.getTimeInMillis();
            if (start - 30 * 60 * 1000L > System.currentTimeMillis()) {
                slots.add(new JSONObject(true).fluentPut("earlyStart", start - 30 * 60 * 1000L)
                        .fluentPut("lateStart", start).fluentPut("pickUpTime", start - 30 * 60 * 1000L));
            }
        }
        return slots;
    }

    // ---------------------------------------------------------------- orders

    private JSONObject create(JSONObject passenger, Map<String, String> p, Map<String, JSONObject> orders) {
        for (JSONObject order : mine(passenger.getString("uuid"), orders)) {
            int main = order.getIntValue("mainStatus");
            if (main <= 3) {
                return order.getIntValue("subStatus") == 10000 ? fail(UNPAID_ORDER, "您有未支付的订单")
                        : fail(UNFINISHED_ORDER, "您有未完成的订单");
            }
        }
        JSONObject line = line(p.get("originAreaUuid"), p.get("destAreaUuid"));
        if (line == null) {
            return fail(NOT_FOUND, "暂未开通该线路");
        }
        JSONObject start = area(line.getString("startAreaUuid"));
        JSONObject end = area(line.getString("endAreaUuid"));
        if (!contains(start, num(p, "originLat"), num(p, "originLng")) || !contains(end, num(p, "destLat"), num(p, "destLng"))) {
            return fail(OUT_OF_AREA, "上下车点不在运营区域内");
        }
        if (empty(p.get("lateStart"))) {
            return fail(BAD_REQUEST, "请选择出发时间");
        }
        boolean pooling = integer(p, "tripType") == 1;
        int count = integer(p, "passengerCount");
        long lateStart = Long.parseLong(p.get("lateStart"));
        JSONObject carType = null;
        for (JSONObject type : carTypes) {
            if (type.getString("uuid").equals(p.get("carTypeUuid"))) {
                carType = type;
            }
        }
        if (pooling ? count < 1 : carType == null) {
            return fail(BAD_REQUEST, pooling ? "请选择乘车人数" : "请选择车型");
        }
        if (pooling && count > seatsLeft(line, lateStart, orders)) {
            return fail(NO_SEATS, "该班次余座不足");
        }
        JSONObject order = new JSONObject(true);
        order.put("passengerUuid", passenger.getString("uuid"));
        order.put("passenger", passenger);
        order.put("entBusiUuid", BUSINESS);
        order.put("isCity", 1);
        order.put("intercity", true);
        order.put("typeTime", 1);
        order.put("tripType", pooling ? 1 : 2);
        for (String end2 : new String[]{"origin", "dest"}) {
            order.put(end2 + "Address", p.get(end2 + "Title"));
            order.put(end2 + "AddressDetail", p.get(end2 + "Address"));
            order.put(end2 + "City", p.get(end2 + "City"));
            order.put(end2 + "Adcode", p.get(end2 + "Adcode"));
            order.put(end2 + "Lat", num(p, end2 + "Lat"));
            order.put(end2 + "Lng", num(p, end2 + "Lng"));
        }
        order.put("originArea", start);
        order.put("destArea", end);
        order.put("earlyStart", Long.parseLong(p.getOrDefault("earlyStart", p.get("lateStart"))));
        order.put("lateStart", lateStart);
        order.put("pickUpTime", Long.parseLong(p.getOrDefault("pickUpTime", p.get("lateStart"))));
        order.put("deparTime", lateStart);
        order.put("departTime", lateStart);
        if (pooling) {
            order.put("actualPassNum", count);
            order.put("totalFare", line.getDoubleValue("seatPrice") * count);
        } else {
            order.put("baseVehUuid", carType.getString("uuid"));
            order.put("baseVehName", carType.getString("name"));
            order.put("actualPassNum", carType.getIntValue("seats"));
            order.put("totalFare", line.getDoubleValue("charterPrice") * carType.getDoubleValue("rate"));
        }
        String mobile = p.get("passengerMobile");
        order.put("typeSelf", empty(mobile) || mobile.equals(passenger.getString("mobile")) ? 1 : 0);
        order.put("actualPassNam", empty(p.get("passengerName")) ? passenger.getString("nickname") : p.get("passengerName"));
        order.put("actualPassMob", empty(mobile) ? passenger.getString("mobile") : mobile);
        order.put("remark", p.get("remark"));
        JSONObject coupon = bestCoupon(passenger);
        order.put("discountMoney", coupon == null ? 0.0 : Math.min(order.getDoubleValue("totalFare"), coupon.getDoubleValue("cpnMoney")));
        order.put("couponUuid", coupon == null ? null : coupon.getString("uuid"));
        order.put("discountRemark", coupon == null ? "暂无可用优惠券" : "券已抵扣" + money(coupon.getDoubleValue("cpnMoney")) + "元 >");
        order.put("isVrPhoneNum", 0);
        return ok(place(order, orders));
    }

    /** Books the order as waiting for payment, with its payment deadline (countdown, ms since the epoch). */
    private static String place(JSONObject order, Map<String, JSONObject> orders) {
        order.put("uuid", uuid());
        order.put("mainStatus", 1);
        order.put("subStatus", 10000);
        order.put("createTime", System.currentTimeMillis());
        order.put("countdown", System.currentTimeMillis() + PAY_WINDOW_MS);
        order.put("rechargeRemark", "请在" + PAY_WINDOW_MS / 60000 + "分钟内完成支付");
        order.put("track", new JSONArray());
        orders.put(order.getString("uuid"), order);
        return order.getString("uuid");
    }

    /** Closes the orders whose payment deadline has passed (sub status 90301). */
    private static void closeUnpaid(Map<String, JSONObject> orders) {
        for (JSONObject order : orders.values()) {
            if (order.getBooleanValue("intercity") && order.getIntValue("subStatus") == 10000
                    && order.getLongValue("countdown") < System.currentTimeMillis()) {
                order.put("mainStatus", 9);
                order.put("subStatus", 90301);
                order.put("cancelObject", 3);
                order.put("closeReason", "超时未支付，订单已关闭");
            }
        }
    }

    /** The passenger's intercity orders (marked "intercity"), oldest first. */
    private static List<JSONObject> mine(String passengerUuid, Map<String, JSONObject> orders) {
        List<JSONObject> mine = new ArrayList<>();
        for (JSONObject order : orders.values()) {
            if (passengerUuid.equals(order.getString("passengerUuid")) && order.getBooleanValue("intercity")) {
                mine.add(order);
            }
        }
        return mine;
    }

    /** Free until a driver has taken the order; then a fifth of the fare. */
    private static double cancelFee(JSONObject order) {
        return order.getIntValue("mainStatus") == 2 ? Math.round(order.getDoubleValue("totalFare") * 20) / 100.0 : 0;
    }

    private static JSONObject cancelInfo(JSONObject order) {
        double fee = cancelFee(order);
        return new JSONObject(true).fluentPut("totalFare", fee)
                .fluentPut("description", fee > 0 ? "司机已接单，现在取消将收取取消费" : "司机接单前取消不收取费用")
                .fluentPut("details", fee > 0 ? "取消费" + money(fee) + "元" : "免费取消");
    }

    /** Gives back the frozen fare less the fee. */
    private static void refund(JSONObject passenger, JSONObject order, double fee) {
        double frozen = order.getDoubleValue("frozen");
        passenger.put("balance", passenger.getDoubleValue("balance") + Math.max(0, frozen - fee));
        order.put("frozen", 0.0);
    }

    private static JSONObject cost(JSONObject order, JSONObject coupon) {
        JSONArray items = new JSONArray();
        if (!order.getBooleanValue("intercity")) {
            items.add(new JSONObject(true).fluentPut("item", "运费").fluentPut("cost", order.getDoubleValue("totalFare")));
        } else if (order.getIntValue("tripType") == 1) {
            items.add(new JSONObject(true).fluentPut("item", "拼车费（" + order.getIntValue("actualPassNum") + "人）")
                    .fluentPut("cost", order.getDoubleValue("totalFare")));
        } else {
            items.add(new JSONObject(true).fluentPut("item", "包车费（" + order.getString("baseVehName") + "）")
                    .fluentPut("cost", order.getDoubleValue("totalFare")));
        }
        return new JSONObject(true).fluentPut("totalFare", order.getDoubleValue("totalFare"))
                .fluentPut("couponMoney", coupon == null ? null : coupon.getDoubleValue("cpnMoney"))
                .fluentPut("costItemBean", items);
    }

    /** The passenger's unused coupon of that uuid (coupons are kept on the passenger, "coupons"). */
    private static JSONObject coupon(JSONObject passenger, String couponUuid) {
        JSONArray coupons = passenger.getJSONArray("coupons");
        if (coupons == null || empty(couponUuid)) {
            return null;
        }
        for (int i = 0; i < coupons.size(); i++) {
            JSONObject coupon = coupons.getJSONObject(i);
            if (couponUuid.equals(coupon.getString("uuid")) && !coupon.getBooleanValue("used")) {
                return coupon;
            }
        }
        return null;
    }

    private static JSONObject bestCoupon(JSONObject passenger) {
        JSONArray coupons = passenger == null ? null : passenger.getJSONArray("coupons");
        JSONObject best = null;
        for (int i = 0; coupons != null && i < coupons.size(); i++) {
            JSONObject coupon = coupons.getJSONObject(i);
            if (!coupon.getBooleanValue("used") && (best == null || coupon.getDoubleValue("cpnMoney") > best.getDoubleValue("cpnMoney"))) {
                best = coupon;
            }
        }
        return best;
    }

    // ---------------------------------------------------------------- helpers

    private static JSONObject ok(Object data) {
        JSONObject answer = new JSONObject(true);
        answer.put("code", OK);
        answer.put("msg", "成功");
        answer.put("data", data);
        return answer;
    }

    private static JSONObject fail(int code, String msg) {
        JSONObject answer = new JSONObject(true);
        answer.put("code", code);
        answer.put("msg", msg);
        return answer;
    }

    private static double num(Map<String, String> p, String key) {
        return empty(p.get(key)) ? 0 : Double.parseDouble(p.get(key));
    }

    private static int integer(Map<String, String> p, String key) {
        return empty(p.get(key)) ? 0 : (int) Double.parseDouble(p.get(key));
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty() || "null".equals(s);
    }

    private static String money(double yuan) {
        return String.format("%.2f", yuan);
    }

    private static String uuid() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    private static double distance(double lat1, double lng1, double lat2, double lng2) {
        double p1 = Math.toRadians(lat1), p2 = Math.toRadians(lat2);
        double h = Math.pow(Math.sin((p2 - p1) / 2), 2)
                + Math.cos(p1) * Math.cos(p2) * Math.pow(Math.sin(Math.toRadians(lng2 - lng1) / 2), 2);
        return 2 * 6371008.8 * Math.asin(Math.min(1, Math.sqrt(h)));
    }

    // ---------------------------------------------------------------- initial state

    private void seed() {
        JSONObject czCity = circle("常州市区", "320402", "320400", "常州市", 1, 31.772752, 119.946973, 8000);
        JSONObject wujin = polygon("武进区", "320412", "320400", "常州市", 31.74, 119.90, 31.66, 120.02);
        JSONObject czStation = circle("常州北站", "320411", "320400", "常州市", 2, 31.8387, 119.9697, 600);
        JSONObject njCity = circle("南京主城区", "320102", "320100", "南京市", 1, 32.060255, 118.796877, 10000);
        JSONObject jiangning = circle("江宁区", "320115", "320100", "南京市", 1, 31.9539, 118.8400, 6000);
        JSONObject njStation = circle("南京南站", "320114", "320100", "南京市", 2, 31.9690, 118.7977, 600);
        JSONObject wxCity = circle("无锡市区", "320202", "320200", "无锡市", 1, 31.491169, 120.311910, 8000);
        line(czCity, njCity, 60, 300, 6);
        line(czCity, jiangning, 55, 280, 6);
        line(wujin, njCity, 65, 320, 6);
        line(czCity, wxCity, 30, 150, 6);
        line(czStation, njCity, 70, 330, 4);
        line(czCity, njStation, 58, 290, 4);

        carTypes.add(new JSONObject(true).fluentPut("uuid", "intercity-car-5").fluentPut("name", "舒适型5座")
                .fluentPut("pic", "").fluentPut("seats", 4).fluentPut("rate", 1.0));
        carTypes.add(new JSONObject(true).fluentPut("uuid", "intercity-car-7").fluentPut("name", "商务型7座")
                .fluentPut("pic", "").fluentPut("seats", 6).fluentPut("rate", 1.4));

        tags("remark", 0, "行李较多", "有老人同行", "有小孩同行", "需要发票");
        tags("cancel", 0, "行程有变", "等待时间太长", "司机要求取消", "预约错了");
        tags("complaint", 0, "司机迟到", "绕路", "车内不整洁", "态度不好");
        tags("evaluate", 5, "准时接送", "车内整洁", "服务热情");
        tags("evaluate", 4, "驾驶平稳", "路线熟悉");
        tags("evaluate", 3, "一般", "等待较久");
        tags("evaluate", 2, "迟到", "车内有异味");
        tags("evaluate", 1, "态度恶劣", "危险驾驶");

        notice.put("content", "1.请提前10分钟到达上车点\\n2.每位乘客限带一件随身行李\\n3.儿童须由成人陪同乘车");
        String h5 = "h5/";
        safeTips.add(new JSONObject(true).fluentPut("mainTitle", "安心出行").fluentPut("subTitle", "城际行程全程保障")
                .fluentPut("iconUrl", "").fluentPut("href", h5 + "intercity-safety"));
        adverts.add(new JSONObject(true).fluentPut("uuid", uuid()).fluentPut("title", "城际拼车 每日多班")
                .fluentPut("imgUrl", "").fluentPut("href", h5 + "intercity-lines"));
    }

    private JSONObject circle(String name, String adcode, String cityAdcode, String cityName, int type,
                              double lat, double lng, double radius) {
        JSONObject area = area(name, adcode, cityAdcode, cityName, type, 1, lat, lng);
        area.put("radius", radius);
        area.put("polygonList", new JSONArray());
        return area;
    }

    /** A rectangle between two corners. */
    private JSONObject polygon(String name, String adcode, String cityAdcode, String cityName,
                               double north, double west, double south, double east) {
        JSONObject area = area(name, adcode, cityAdcode, cityName, 1, 2, (north + south) / 2, (west + east) / 2);
        JSONArray points = new JSONArray();
        double[][] corners = {{north, west}, {north, east}, {south, east}, {south, west}};
        StringBuilder arr = new StringBuilder();
        for (double[] corner : corners) {
            points.add(new JSONObject(true).fluentPut("lat", corner[0]).fluentPut("lng", corner[1]));
            arr.append(arr.length() == 0 ? "" : ";").append(corner[1]).append(',').append(corner[0]);
        }
        area.put("polygonList", points);
        area.put("polygonArr", arr.toString());
        return area;
    }

    private JSONObject area(String name, String adcode, String cityAdcode, String cityName, int type, int formType,
                            double lat, double lng) {
        JSONObject area = new JSONObject(true);
        area.put("uuid", "area-" + adcode + "-" + areas.size());
        area.put("areaName", name);
        area.put("adcode", adcode);
        area.put("cityAdcode", cityAdcode);
        area.put("cityName", cityName);
        area.put("districtAdcode", adcode);
        area.put("type", type);
        area.put("formType", formType);
        area.put("centerLat", lat);
        area.put("centerLng", lng);
        area.put("rank", 0);
        areas.add(area);
        return area;
    }

    /** A line both ways. */
    private void line(JSONObject a, JSONObject b, double seatPrice, double charterPrice, int seats) {
        for (JSONObject[] ends : new JSONObject[][]{{a, b}, {b, a}}) {
            lines.add(new JSONObject(true).fluentPut("uuid", uuid()).fluentPut("startAreaUuid", ends[0].getString("uuid"))
                    .fluentPut("endAreaUuid", ends[1].getString("uuid")).fluentPut("seatPrice", seatPrice)
                    .fluentPut("charterPrice", charterPrice).fluentPut("seats", seats));
        }
    }

    private void tags(String kind, int star, String... names) {
        List<JSONObject> list = tags.computeIfAbsent(kind, k -> new ArrayList<>());
        for (String name : names) {
            list.add(new JSONObject(true).fluentPut("uuid", kind + "-" + list.size()).fluentPut("tagName", name).fluentPut("star", star));
        }
    }
}
