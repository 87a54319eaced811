// Part of the backend stand-in (see BackendServer): the Delivery area's operations (anda.travel.passenger.api.DeliveryApi):
// parcel fares, parcel orders (kept in BackendServer's orders map, so driver() plays them: accept = coming to the sender,
// arrive = at the sender, start = delivering, finish = delivered), paying them first (balance; Alipay/WeChat get their
// SDK data), coupons, cancelling (fee once a driver has it), confirming receipt and rating.
package anda.travel.passenger.stub;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/** The Delivery area of the backend stand-in. */
public class DeliveryBackend implements BackendArea {

    static final String BUSINESS = "ENTBUSINESS100000000000000000006";

    private static final int NOT_LOGGED_IN = 401;
    private static final int BAD_REQUEST = 1002;
    private static final int NOT_FOUND = 1004;
    private static final int NOT_ENOUGH_BALANCE = 1007;
    private static final int WRONG_STATUS = 1008;
    /** an unpaid parcel order is closed after this long */
    private static final long PAY_WINDOW_MS = 15 * 60 * 1000L;
    private static final double START_FARE = 10;
    private static final double START_KM = 3;
    private static final double PER_KM = 2;
    private static final double LARGE_FARE = 10;
    private static final double CANCEL_FEE = 5;

    private final List<JSONObject> cancelReasons = new ArrayList<>();
    private final List<JSONObject> rateTags = new ArrayList<>();

    public DeliveryBackend() {
        String[] reasons = {"寄件信息填写错误", "暂时不需要寄件了", "司机上门太慢", "已选择其他方式寄送", "其他原因"};
        for (String reason : reasons) {
            cancelReasons.add(new JSONObject(true).fluentPut("uuid", uuid()).fluentPut("tagName", reason));
        }
        String[][] tags = {{"取件太慢", "物品损坏"}, {"态度一般", "送达延误"}, {"服务一般", "沟通不畅"},
                {"准时送达", "包装完好"}, {"服务热情", "送达迅速", "物品完好"}};
        for (int star = 1; star <= tags.length; star++) {
            for (String tag : tags[star - 1]) {
                rateTags.add(new JSONObject(true).fluentPut("uuid", uuid()).fluentPut("tagName", tag).fluentPut("star", star));
            }
        }
    }

    /** Lets the pay window of an order pass, as the clock would (for a run or a test). */
    public void endPayWindow(BackendServer server, String orderUuid) {
        synchronized (server) {
            server.orders().get(orderUuid).put("payDeadline", System.currentTimeMillis() - 1);
        }
    }

    @Override
    public JSONObject dispatch(BackendServer server, String path, Map<String, String> p, JSONObject passenger) {
        if (!path.startsWith("delivery/")) {
            return null;
        }
        if (passenger == null) {
            return BackendServer.fail(NOT_LOGGED_IN, "请先登录");
        }
        Map<String, JSONObject> orders = server.orders();
        String me = passenger.getString("uuid");
        closeUnpaid(orders);
        switch (path) {
            case "delivery/ongoing":
                int count = 0;
                for (JSONObject order : orders.values()) {
                    int main = order.getIntValue("mainStatus");
                    count += isParcelOf(order, me) && main >= 1 && main <= 3 ? 1 : 0;
                }
                return BackendServer.ok(count);
            case "delivery/fare":
                JSONObject fare = fare(num(p, "originLat"), num(p, "originLng"), num(p, "destLat"), num(p, "destLng"),
                        integer(p, "cargoType"));
                JSONObject estimate = new JSONObject(true);
                estimate.put("price", fare.getDoubleValue("totalFare"));
                estimate.put("cargoType", integer(p, "cargoType"));
                estimate.put("orderFareItemBean", fare);
                return BackendServer.ok(estimate);
            case "delivery/create":
                return create(p, passenger, orders);
            case "delivery/cancelReasons":
                return BackendServer.ok(cancelReasons);
            case "delivery/rateTags":
                return BackendServer.ok(rateTags);
            default:
                break;
        }
        JSONObject order = orders.get(p.get("orderUuid"));
        if (order == null || !isParcelOf(order, me)) {
            return BackendServer.fail(NOT_FOUND, "订单不存在");
        }
        int main = order.getIntValue("mainStatus");
        int sub = order.getIntValue("subStatus");
        switch (path) {
            case "delivery/detail":
                return BackendServer.ok(shown(order));
            case "delivery/fareDetail":
                return BackendServer.ok(fareDetail(order, coupon(passenger, p.get("couponUuid"))));
            case "delivery/coupon":
                if (sub != 10000) {
                    return BackendServer.fail(WRONG_STATUS, "订单无需支付");
                }
                JSONObject chosen = coupon(passenger, p.get("couponUuid"));
                if (chosen == null && p.get("couponUuid") != null) {
                    return BackendServer.fail(NOT_FOUND, "优惠券不可用");
                }
                useCoupon(order, chosen);
                return BackendServer.ok(shown(order));
            case "delivery/pay/balance":
            case "delivery/pay/alipay":
            case "delivery/pay/wechat":
                return pay(path, order, passenger, p.get("couponUuid"));
            case "delivery/cancelInfo":
                if (!cancellable(order)) {
                    return BackendServer.fail(WRONG_STATUS, "物品已取件，订单不能取消");
                }
                double fee = cancelFee(order);
                JSONObject info = new JSONObject(true);
                info.put("totalFare", fee);
                info.put("description", fee > 0 ? "司机已接单，取消订单将收取" + money(fee) + "元取消费"
                        : "订单尚未被司机接单，可免费取消");
                info.put("details", money(fee));
                return BackendServer.ok(info);
            case "delivery/cancel":
                if (!cancellable(order)) {
                    return BackendServer.fail(WRONG_STATUS, "物品已取件，订单不能取消");
                }
                double cancelFare = Math.min(cancelFee(order), order.getDoubleValue("actualFare"));
                if (order.getIntValue("payStatus") == 1) {
                    passenger.put("balance", passenger.getDoubleValue("balance") + order.getDoubleValue("actualFare") - cancelFare);
                }
                order.put("cancelFare", cancelFare);
                order.put("cancelObject", 1);
                order.put("cancelReason", p.get("reason"));
                order.put("mainStatus", 9);
                order.put("subStatus", 90100);
                return BackendServer.ok("订单已取消");
            case "delivery/recall":
                if (main != 9) {
                    return BackendServer.fail(WRONG_STATUS, "订单未取消");
                }
                for (String key : new String[]{"cancelFare", "cancelObject", "cancelReason", "closeReason", "driver",
                        "couponUuid", "couponFare", "discountRemark", "payType"}) {
                    order.remove(key);
                }
                waitForPayment(order);
                useCoupon(order, bestCoupon(passenger, order));
                return BackendServer.ok("已重新叫车");
            case "delivery/confirmArrived":
                if (main != 3) {
                    return BackendServer.fail(WRONG_STATUS, "物品尚未送达");
                }
                order.put("mainStatus", 4);
                order.put("subStatus", 40100);
                return BackendServer.ok("已确认收货");
            case "delivery/rate":
                if (sub != 40100) {
                    return BackendServer.fail(WRONG_STATUS, "订单不能评价");
                }
                int score = integer(p, "score");
                if (score < 1 || score > 5) {
                    return BackendServer.fail(BAD_REQUEST, "请选择星级");
                }
                order.put("orderRate", new JSONObject(true).fluentPut("score", score)
                        .fluentPut("tags", p.get("tags")).fluentPut("content", p.get("content")));
                order.put("passengerCom", 1);
                order.put("subStatus", 40200);
                return BackendServer.ok("评价成功");
            default:
                return null;
        }
    }

    private JSONObject create(Map<String, String> p, JSONObject passenger, Map<String, JSONObject> orders) {
        for (String side : new String[]{"send", "consignee"}) {
            if (empty(p.get(side + "Name"))) {
                return BackendServer.fail(BAD_REQUEST, "请填写寄件人和收件人姓名");
            }
            if (p.get(side + "Mobile") == null || !p.get(side + "Mobile").matches("1\\d{10}")) {
                return BackendServer.fail(BAD_REQUEST, "手机号码格式不正确");
            }
        }
        int cargoType = integer(p, "cargoType");
        if (empty(p.get("cargoName")) || (cargoType != 1 && cargoType != 2)) {
            return BackendServer.fail(BAD_REQUEST, "请选择物品类型和规格");
        }
        if (empty(p.get("departTime"))) {
            return BackendServer.fail(BAD_REQUEST, "请选择发货时间");
        }
        JSONObject order = new JSONObject(true);
        order.put("uuid", uuid());
        order.put("passengerUuid", passenger.getString("uuid"));
        order.put("passenger", passenger);
        order.put("entBusiUuid", BUSINESS);
        order.put("tripType", 3);
        order.put("isCity", 1);
        order.put("typeTime", 1);
        for (String key : new String[]{"sendName", "sendMobile", "consigneeName", "consigneeMobile", "cargoName", "remark",
                "originAreaUuid", "originCity", "originAddress", "originAddressDetail",
                "destAreaUuid", "destCity", "destAddress", "destAddressDetail"}) {
            order.put(key, p.get(key));
        }
        for (String key : new String[]{"originLat", "originLng", "destLat", "destLng"}) {
            order.put(key, num(p, key));
        }
        order.put("cargoType", cargoType);
        long departTime = Long.parseLong(p.get("departTime"));
        order.put("departTime", departTime);
        order.put("preDepartureTime", departTime);
        order.put("fare", fare(num(p, "originLat"), num(p, "originLng"), num(p, "destLat"), num(p, "destLng"), cargoType));
        order.put("totalFare", order.getJSONObject("fare").getDoubleValue("totalFare"));
        order.put("createTime", System.currentTimeMillis());
        order.put("track", new JSONArray());
        waitForPayment(order);
        useCoupon(order, bestCoupon(passenger, order));
        orders.put(order.getString("uuid"), order);
        return BackendServer.ok(shown(order));
    }

    /** Unpaid (sub-status 10000), to be paid within the pay window. */
    private static void waitForPayment(JSONObject order) {
        order.put("mainStatus", 1);
        order.put("subStatus", 10000);
        order.put("payStatus", 0);
        order.put("actualFare", 0.0);
        order.put("discountMoney", 0.0);
        order.put("payDeadline", System.currentTimeMillis() + PAY_WINDOW_MS);
    }

    private static void closeUnpaid(Map<String, JSONObject> orders) {
        for (JSONObject order : orders.values()) {
            if (order.getIntValue("tripType") == 3 && order.getIntValue("subStatus") == 10000
                    && order.getLongValue("payDeadline") < System.currentTimeMillis()) {
                order.put("mainStatus", 9);
                order.put("subStatus", 90301);
                order.put("cancelObject", 4);
                order.put("closeReason", "超时未支付，订单已关闭");
            }
        }
    }

    /** The order as the app reads it: countdown = seconds left to pay (0 when paid or closed). */
    private static JSONObject shown(JSONObject order) {
        JSONObject shown = (JSONObject) order.clone();
        shown.remove("track");
        shown.remove("passenger");
        long left = order.getIntValue("subStatus") == 10000
                ? (order.getLongValue("payDeadline") - System.currentTimeMillis()) / 1000 : 0;
        shown.put("countdown", Math.max(0, left));
        return shown;
    }

    private static boolean isParcelOf(JSONObject order, String passengerUuid) {
        return order.getIntValue("tripType") == 3 && BUSINESS.equals(order.getString("entBusiUuid"))
                && passengerUuid.equals(order.getString("passengerUuid"));
    }

    /** Start fare with the first 3 km, then 2 yuan a km; large parcels 10 yuan more. */
    private static JSONObject fare(double originLat, double originLng, double destLat, double destLng, int cargoType) {
        double km = BackendServer.distance(originLat, originLng, destLat, destLng) / 1000;
        JSONArray items = new JSONArray();
        items.add(item("起步价（含" + (int) START_KM + "公里）", START_FARE));
        double mileage = round(Math.max(0, km - START_KM) * PER_KM);
        items.add(item("里程费（" + money(km) + "公里）", mileage));
        double large = cargoType == 1 ? LARGE_FARE : 0;
        if (large > 0) {
            items.add(item("大件费", large));
        }
        return new JSONObject(true).fluentPut("totalFare", round(START_FARE + mileage + large)).fluentPut("costItemBean", items);
    }

    private static JSONObject fareDetail(JSONObject order, JSONObject coupon) {
        JSONObject detail = (JSONObject) order.getJSONObject("fare").clone();
        JSONArray items = (JSONArray) detail.getJSONArray("costItemBean").clone();
        double off = coupon != null ? couponMoney(order, coupon) : order.getDoubleValue("discountMoney");
        if (off > 0) {
            items.add(item("优惠券抵扣", -off));
        }
        detail.put("costItemBean", items);
        detail.put("totalFare", round(order.getDoubleValue("totalFare") - off));
        return detail;
    }

    private static JSONObject item(String name, double cost) {
        return new JSONObject(true).fluentPut("item", name).fluentPut("cost", cost);
    }

    private JSONObject pay(String path, JSONObject order, JSONObject passenger, String couponUuid) {
        if (order.getIntValue("subStatus") != 10000) {
            return BackendServer.fail(WRONG_STATUS, "订单无需支付");
        }
        JSONObject coupon = coupon(passenger, couponUuid);
        double amount = round(order.getDoubleValue("totalFare") - (coupon == null ? 0 : couponMoney(order, coupon)));
        if (path.endsWith("alipay")) {
            // The answer holds only the trade number and the amount under a fixed alipay_sdk
            // value, with no app id and no signature, whereas the order string Alipay's app SDK
            // expects carries both and is signed by the merchant.
            return BackendServer.ok("alipay_sdk=stand-in&out_trade_no=" + order.getString("uuid") + "&total_amount=" + money(amount));
        }
        if (path.endsWith("wechat")) {
            // The appid, partnerid and sign are fixed placeholder strings, and the prepayid is
            // just the order uuid; WeChat Pay's app SDK instead expects a merchant's ids, a prepay
            // id issued by WeChat Pay and a signature over these fields.
            return BackendServer.ok(new JSONObject(true).fluentPut("appid", "stand-in").fluentPut("partnerid", "stand-in")
                    .fluentPut("prepayid", order.getString("uuid")).fluentPut("packageValue", "Sign=WXPay")
                    .fluentPut("noncestr", uuid()).fluentPut("timestamp", String.valueOf(System.currentTimeMillis() / 1000))
                    .fluentPut("sign", "stand-in"));
        }
        double balance = passenger.getDoubleValue("balance");
        if (balance < amount) {
            return BackendServer.fail(NOT_ENOUGH_BALANCE, "余额不足，请先充值");
        }
        passenger.put("balance", round(balance - amount));
        useCoupon(order, coupon);
        if (coupon != null) {
            coupon.put("used", true);
        }
        order.put("actualFare", amount);
        order.put("payType", 2);
        order.put("payStatus", 1);
        order.put("subStatus", 10100);
        return BackendServer.ok("支付成功");
    }

    /** Puts the coupon (or none) on the order: its uuid, amount and remark. */
    private static void useCoupon(JSONObject order, JSONObject coupon) {
        double off = coupon == null ? 0 : couponMoney(order, coupon);
        order.put("couponUuid", coupon == null ? null : coupon.getString("uuid"));
        order.put("couponFare", off);
        order.put("discountMoney", off);
        order.put("discountRemark", coupon == null ? "暂无可用优惠券" : coupon.getString("cpnName") + " 抵扣" + money(off) + "元 >");
    }

    /** The passenger's usable coupon worth the most on this order, or null. */
    private static JSONObject bestCoupon(JSONObject passenger, JSONObject order) {
        JSONArray coupons = passenger.getJSONArray("coupons");
        JSONObject best = null;
        for (int i = 0; coupons != null && i < coupons.size(); i++) {
            JSONObject coupon = coupons.getJSONObject(i);
            if (usable(coupon) && (best == null || couponMoney(order, coupon) > couponMoney(order, best))) {
                best = coupon;
            }
        }
        return best;
    }

    private static boolean usable(JSONObject coupon) {
        return !coupon.getBooleanValue("used") && coupon.getLongValue("useExpireTime") > System.currentTimeMillis();
    }

    /** A usable coupon of the passenger, or null. */
    private static JSONObject coupon(JSONObject passenger, String couponUuid) {
        JSONArray coupons = passenger.getJSONArray("coupons");
        for (int i = 0; coupons != null && couponUuid != null && i < coupons.size(); i++) {
            JSONObject coupon = coupons.getJSONObject(i);
            if (couponUuid.equals(coupon.getString("uuid")) && usable(coupon)) {
                return coupon;
            }
        }
        return null;
    }

    /** Money off (type 1) up to the fare, or a discount (type 2, 8.5 = 八五折) of it. */
    private static double couponMoney(JSONObject order, JSONObject coupon) {
        double fare = order.getDoubleValue("totalFare");
        return coupon.getIntValue("cpnType") == 2 ? round(fare * (1 - coupon.getDoubleValue("cpnMoney") / 10))
                : Math.min(coupon.getDoubleValue("cpnMoney"), fare);
    }

    /** Until the driver has picked the parcel up. */
    private static boolean cancellable(JSONObject order) {
        int main = order.getIntValue("mainStatus");
        return main == 1 || (main == 2 && order.getIntValue("subStatus") < 20400);
    }

    /** Free until a driver has taken the order. */
    private static double cancelFee(JSONObject order) {
        return order.getIntValue("mainStatus") == 2 ? CANCEL_FEE : 0;
    }

    private static double num(Map<String, String> p, String key) {
        return empty(p.get(key)) ? 0 : Double.parseDouble(p.get(key));
    }

    private static int integer(Map<String, String> p, String key) {
        return empty(p.get(key)) ? 0 : Integer.parseInt(p.get(key));
    }

    private static boolean empty(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static double round(double money) {
        return Math.round(money * 10) / 10.0;
    }

    private static String money(double value) {
        return String.format("%.1f", value);
    }

    private static String uuid() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
