// Part of the backend stand-in (see BackendServer): the Order area's operations (anda.travel.passenger.api.OrderApi;
// order/home and order/detail are BackendServer's own): a special-car order's fare and coupon, paying it (from the
// balance or a relative's family account here; Alipay/WeChat are billing services: their orders stay unpaid; bank
// cards are the Wallet area's), cancelling, rating and complaints. Coupons are kept on the passenger ("coupons"),
// bank cards and family accounts are asked of the Wallet area.
package anda.travel.passenger.stub;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/** The Order area of the backend stand-in. */
public class OrderBackend implements BackendArea {

    private static final int OK = 200;
    private static final int NOT_LOGGED_IN = 401;
    private static final int BAD_REQUEST = 1002;
    private static final int NOT_FOUND = 1004;
    private static final int NOT_ENOUGH_BALANCE = 1007;
    private static final int WRONG_STATUS = 1008;
    /** cancelling after the driver has arrived at the pick-up point costs this (yuan) */
    private static final double CANCEL_FEE = 5;

    private final List<JSONObject> cancelReasons = new ArrayList<>();
    private final List<JSONObject> rateTags = new ArrayList<>();
    private final List<JSONObject> complaintTags = new ArrayList<>();
    /** by order uuid */
    private final Map<String, JSONObject> complaints = new HashMap<>();

    public OrderBackend() {
        for (String reason : new String[]{"行程有变，暂不需要用车", "司机迟到或联系不上", "司机要求取消订单", "上车地点有误", "等待时间太长"}) {
            cancelReasons.add(tag(reason, 0));
        }
        String[][] byStar = {{"态度恶劣", "绕路", "车内脏乱"}, {"态度冷淡", "车速过快"}, {"服务一般", "车内有异味"},
                {"驾驶平稳", "车内整洁"}, {"服务热情", "准时到达", "驾驶平稳", "车内整洁"}};
        for (int star = 1; star <= byStar.length; star++) {
            for (String name : byStar[star - 1]) {
                rateTags.add(tag(name, star));
            }
        }
        for (String reason : new String[]{"司机态度差", "司机绕路", "多收费用", "车辆与信息不符", "危险驾驶"}) {
            complaintTags.add(tag(reason, 0));
        }
    }

    // ---------------------------------------------------------------- operator's side (tests, runs)

    /** Customer service has handled the order's complaint (status 3) with this result. */
    public synchronized void resolveComplaint(String orderUuid, String result) {
        JSONObject complaint = complaints.get(orderUuid);
        if (complaint == null) {
            throw new IllegalArgumentException("no complaint about " + orderUuid);
        }
        complaint.put("status", 3);
        complaint.put("result", result);
    }

    // ---------------------------------------------------------------- API

    @Override
    public synchronized JSONObject dispatch(BackendServer server, String path, Map<String, String> p, JSONObject passenger) {
        if (!path.startsWith("order/")) {
            return null;
        }
        if (passenger == null) {
            return fail(NOT_LOGGED_IN, "请先登录");
        }
        switch (path) {
            case "order/cancelReasons":
                return ok(cancelReasons);
            case "order/rateTags":
                return ok(rateTags);
            case "order/complaintTags":
                return ok(complaintTags);
            default:
                break;
        }
        JSONObject order = server.orders().get(p.get("orderUuid"));
        if (order == null || !order.getString("passengerUuid").equals(passenger.getString("uuid"))) {
            return fail(NOT_FOUND, "订单不存在");
        }
        int main = order.getIntValue("mainStatus");
        switch (path) {
            case "order/cost":
                return ok(cost(order, passenger, p.get("couponUuid")));
            case "order/coupon":
                return main != 3 ? fail(WRONG_STATUS, "订单无需支付") : selectCoupon(order, passenger, p.get("couponUuid"));
            case "order/payTypes":
                return main != 3 ? fail(WRONG_STATUS, "订单无需支付") : ok(payTypes(server, passenger));
            case "order/pay/balance":
            case "order/pay/kinship":
            case "order/pay/alipay":
            case "order/pay/wechat":
            case "order/pay/cash":
                return main != 3 ? fail(WRONG_STATUS, "订单无需支付") : pay(server, path.substring("order/pay/".length()), order, passenger, p);
            case "order/cancelInfo":
                if (!cancellable(order)) {
                    return fail(WRONG_STATUS, "行程已开始，不能取消订单");
                }
                double fee = cancelFee(order);
                return ok(new JSONObject(true).fluentPut("totalFare", fee)
                        .fluentPut("description", fee > 0 ? "取消将收取取消费" + money(fee) + "元" : "本次取消不收取费用")
                        .fluentPut("details", fee > 0 ? "司机已到达上车点，为补偿司机的等候，现在取消需支付取消费" : "司机到达上车点前取消订单免费"));
            case "order/cancel":
                return cancel(order, p.get("reason"));
            case "order/rate":
                return rate(order, p);
            case "order/complaint":
                return ok(complaints.get(order.getString("uuid")));
            case "order/complaint/submit":
                return complain(order, p.get("contents"), p.get("remark"));
            default:
                return null;
        }
    }

    // ---------------------------------------------------------------- fare and coupon

    /** The lines of the fare (trip and tip), the total and the coupon's deduction. */
    private JSONObject cost(JSONObject order, JSONObject passenger, String couponUuid) {
        double total = order.getDoubleValue("totalFare");
        double tip = order.getDoubleValue("tip");
        JSONArray items = new JSONArray();
        items.add(new JSONObject(true).fluentPut("item", "行程费").fluentPut("cost", round(total - tip)));
        if (tip > 0) {
            items.add(new JSONObject(true).fluentPut("item", "小费").fluentPut("cost", tip));
        }
        double discount = order.getIntValue("mainStatus") == 4 ? order.getDoubleValue("couponFare")
                : discount(coupon(passenger, couponUuid != null ? couponUuid : order.getString("couponUuid")), total);
        return new JSONObject(true).fluentPut("totalFare", total).fluentPut("couponMoney", discount).fluentPut("costItemBean", items);
    }

    private JSONObject selectCoupon(JSONObject order, JSONObject passenger, String couponUuid) {
        if (empty(couponUuid)) {
            order.remove("couponUuid");
            order.put("couponFare", 0.0);
        } else {
            JSONObject coupon = coupon(passenger, couponUuid);
            if (coupon == null) {
                return fail(NOT_FOUND, "优惠券不可用");
            }
            order.put("couponUuid", couponUuid);
            order.put("couponFare", discount(coupon, order.getDoubleValue("totalFare")));
        }
        order.put("discountMoney", order.getDoubleValue("couponFare"));
        return ok(cost(order, passenger, null));
    }

    /** The trip has ended: the passenger's usable coupon that takes the most off the fare goes on the order. */
    static void offerBestCoupon(JSONObject order) {
        if (order.containsKey("payType")) {
            return; // paid in advance (intercity, delivery): it keeps the coupon it was paid with
        }
        JSONObject passenger = order.getJSONObject("passenger");
        JSONArray coupons = passenger.getJSONArray("coupons");
        double total = order.getDoubleValue("totalFare");
        JSONObject best = null;
        for (int i = 0; coupons != null && i < coupons.size(); i++) {
            JSONObject coupon = coupon(passenger, coupons.getJSONObject(i).getString("uuid"));
            if (coupon != null && (best == null || discount(coupon, total) > discount(best, total))) {
                best = coupon;
            }
        }
        if (best != null) {
            order.put("couponUuid", best.getString("uuid"));
            order.put("couponFare", discount(best, total));
            order.put("discountMoney", discount(best, total));
        }
    }

    /** The passenger's usable coupon of that uuid, or null. */
    private static JSONObject coupon(JSONObject passenger, String couponUuid) {
        JSONArray coupons = passenger.getJSONArray("coupons");
        for (int i = 0; coupons != null && !empty(couponUuid) && i < coupons.size(); i++) {
            JSONObject coupon = coupons.getJSONObject(i);
            if (couponUuid.equals(coupon.getString("uuid")) && !coupon.getBooleanValue("used")
                    && coupon.getLongValue("useExpireTime") > System.currentTimeMillis()) {
                return coupon;
            }
        }
        return null;
    }

    /** What the coupon takes off the fare: type 1 its amount, 2 a discount (8.5 = 85%), 3 all of it. */
    private static double discount(JSONObject coupon, double fare) {
        if (coupon == null) {
            return 0;
        }
        switch (coupon.getIntValue("cpnType")) {
            case 1:
                return Math.min(fare, coupon.getDoubleValue("cpnMoney"));
            case 2:
                return round(fare * (1 - coupon.getDoubleValue("cpnMoney") / 10));
            default:
                return fare;
        }
    }

    // ---------------------------------------------------------------- paying

    private static JSONArray payTypes(BackendServer server, JSONObject passenger) {
        JSONArray types = new JSONArray();
        types.add(new JSONObject(true).fluentPut("payType", "余额支付"));
        JSONArray payers = new JSONArray();
        for (Map.Entry<String, JSONObject> payer : payers(server, passenger).entrySet()) {
            payers.add(new JSONObject(true).fluentPut("uuid", payer.getKey())
                    .fluentPut("nickname", payer.getValue().getString("nickname")).fluentPut("mobile", payer.getValue().getString("mobile")));
        }
        if (!payers.isEmpty()) {
            types.add(new JSONObject(true).fluentPut("payType", "亲情账户支付").fluentPut("data", payers.toJSONString()));
        }
        types.add(new JSONObject(true).fluentPut("payType", "微信支付"));
        types.add(new JSONObject(true).fluentPut("payType", "支付宝支付"));
        JSONObject card = new JSONObject(true).fluentPut("payType", "银行卡支付");
        JSONArray cards = new JSONArray();
        for (Object bound : server.ask("bankcard/list", new HashMap<>(), passenger).getJSONArray("data")) {
            JSONObject c = (JSONObject) bound;
            cards.add(new JSONObject(true).fluentPut("uuid", c.getString("passBankcardUuid"))
                    .fluentPut("mobile", c.getString("mobile")).fluentPut("cardNo", c.getString("bankAccount")));
        }
        if (!cards.isEmpty()) {
            card.put("data", cards.toJSONString());
        }
        types.add(card);
        return types;
    }

    /** The relatives who pay the passenger's trips, by the uuid of their family account (Wallet area) for the passenger. */
    private static Map<String, JSONObject> payers(BackendServer server, JSONObject passenger) {
        Map<String, JSONObject> payers = new HashMap<>();
        for (JSONObject other : server.passengers()) {
            if (other == passenger) {
                continue;
            }
            for (Object entry : server.ask("kinship/list", new HashMap<>(), other).getJSONArray("data")) {
                JSONObject kinship = (JSONObject) entry;
                if (kinship.getString("mobile").equals(passenger.getString("mobile"))) {
                    payers.put(kinship.getString("uuid"), other);
                }
            }
        }
        return payers;
    }

    private JSONObject pay(BackendServer server, String way, JSONObject order, JSONObject passenger, Map<String, String> p) {
        JSONObject coupon = coupon(passenger, p.get("couponUuid"));
        double amount = round(order.getDoubleValue("totalFare") - discount(coupon, order.getDoubleValue("totalFare")));
        JSONObject payer = passenger;
        switch (way) {
            case "alipay":
                // Alipay's app payment takes an order string that the merchant has signed. This
                // string carries no sign parameter, so the Alipay SDK cannot complete a payment
                // from it.
                return ok("alipay_sdk=stand-in&out_trade_no=" + order.getString("uuid") + "&total_amount=" + money(amount));
            case "wechat":
                // Every field here except noncestr and timestamp is fixed text or the order's
                // uuid. WeChat Pay's app payment expects a prepay id issued by WeChat and a
                // signature computed over these fields, so the WeChat SDK cannot complete a
                // payment from this answer, and the order stays unpaid.
                return ok(new JSONObject(true).fluentPut("appid", "stand-in").fluentPut("partnerid", "stand-in")
                        .fluentPut("prepayid", order.getString("uuid")).fluentPut("packageValue", "Sign=WXPay")
                        .fluentPut("noncestr", UUID.randomUUID().toString().replace("-", ""))
                        .fluentPut("timestamp", String.valueOf(System.currentTimeMillis() / 1000)).fluentPut("sign", "stand-in"));
            case "cash":
                order.put("payType", 4);
                return ok(new JSONObject(true).fluentPut("title", "现金支付")
                        .fluentPut("content", "请将车费" + money(amount) + "元以现金付给司机，司机确认收款后订单完成"));
            case "kinship":
                payer = payers(server, passenger).get(p.get("relationUuid"));
                if (payer == null) {
                    return fail(NOT_FOUND, "亲情账户不存在");
                }
                break;
            default: // balance
                break;
        }
        if (payer.getDoubleValue("balance") < amount) {
            return fail(NOT_ENOUGH_BALANCE, payer == passenger ? "余额不足，请先充值" : "亲情账户余额不足");
        }
        payer.put("balance", round(payer.getDoubleValue("balance") - amount));
        if (coupon != null) {
            coupon.put("used", true);
            order.put("couponUuid", coupon.getString("uuid"));
            order.put("couponFare", round(order.getDoubleValue("totalFare") - amount));
        } else {
            order.remove("couponUuid");
            order.put("couponFare", 0.0);
        }
        order.put("discountMoney", order.getDoubleValue("couponFare"));
        order.put("actualFare", amount);
        order.put("payType", payer == passenger ? 2 : 6);
        order.put("payStatus", 1);
        order.put("mainStatus", 4);
        order.put("subStatus", 40100);
        return ok("支付成功");
    }

    // ---------------------------------------------------------------- cancelling, rating, complaints

    /** Until the trip starts (main status 1 waiting or 2 with a driver, before sub-status 20400). */
    private static boolean cancellable(JSONObject order) {
        int main = order.getIntValue("mainStatus");
        return main == 1 || main == 2 && order.getIntValue("subStatus") < 20400;
    }

    /** Free until the driver has arrived at the pick-up point. */
    private static double cancelFee(JSONObject order) {
        return order.getIntValue("subStatus") == 20300 ? Math.min(CANCEL_FEE, order.getDoubleValue("totalFare")) : 0;
    }

    private static JSONObject cancel(JSONObject order, String reason) {
        if (!cancellable(order)) {
            return fail(WRONG_STATUS, "行程已开始，不能取消订单");
        }
        double fee = cancelFee(order);
        order.put("mainStatus", 9);
        order.put("subStatus", 90100);
        order.put("cancelObject", 1);
        order.put("cancelReason", reason);
        order.put("cancelFare", fee);
        order.put("cancelDescription", fee > 0 ? "取消费" + money(fee) + "元" : "免费取消");
        order.put("cancelTime", System.currentTimeMillis());
        return ok("订单已取消");
    }

    private static JSONObject rate(JSONObject order, Map<String, String> p) {
        if (order.getIntValue("mainStatus") != 4 || order.getIntValue("subStatus") != 40100) {
            return fail(WRONG_STATUS, "订单不能评价");
        }
        int score = p.get("score") == null ? 0 : Integer.parseInt(p.get("score"));
        if (score < 1 || score > 5) {
            return fail(BAD_REQUEST, "请选择星级");
        }
        order.put("orderRate", new JSONObject(true).fluentPut("score", score)
                .fluentPut("content", p.get("content")).fluentPut("tags", p.get("tags")));
        order.put("passengerCom", 1);
        order.put("subStatus", 40200);
        return ok("评价成功");
    }

    private JSONObject complain(JSONObject order, String contents, String remark) {
        if (complaints.containsKey(order.getString("uuid"))) {
            return fail(WRONG_STATUS, "已投诉，请等待处理");
        }
        if (empty(contents) && empty(remark)) {
            return fail(BAD_REQUEST, "请选择或填写投诉原因");
        }
        JSONObject complaint = new JSONObject(true).fluentPut("uuid", UUID.randomUUID().toString().replace("-", ""))
                .fluentPut("contents", contents).fluentPut("remark", remark).fluentPut("status", 1);
        complaints.put(order.getString("uuid"), complaint);
        return ok(complaint);
    }

    // ---------------------------------------------------------------- helpers

    private static JSONObject tag(String name, int star) {
        return new JSONObject(true).fluentPut("uuid", UUID.randomUUID().toString().replace("-", ""))
                .fluentPut("tagName", name).fluentPut("star", star);
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    private static double round(double money) {
        return Math.round(money * 100) / 100.0;
    }

    private static String money(double money) {
        return String.format("%.2f", money);
    }

    private static JSONObject ok(Object data) {
        return new JSONObject(true).fluentPut("code", OK).fluentPut("msg", "成功").fluentPut("data", data);
    }

    private static JSONObject fail(int code, String msg) {
        return new JSONObject(true).fluentPut("code", code).fluentPut("msg", msg);
    }
}
