// Part of the backend stand-in (see BackendServer): the Wallet area's operations (anda.travel.passenger.api.WalletApi):
// balance and its history, recharge (WeChat/Alipay are billing services: their orders stay unpaid; a bound bank card
// pays at once after the bank's SMS code, a stand-in that prints the code), bank cards and real-name certification,
// coupons (kept on the passenger, "coupons"), family accounts and invoices.
package anda.travel.passenger.stub;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/** The Wallet area of the backend stand-in. */
public class WalletBackend implements BackendArea {

    private static final int NOT_LOGGED_IN = 401;
    private static final int WRONG_CODE = 1001;
    private static final int BAD_REQUEST = 1002;
    private static final int NOT_FOUND = 1004;
    private static final int PAGE_SIZE = 10;
    private static final long DAY = 24L * 3600 * 1000;
    /** an invoice header may change again this long after its last change */
    private static final long HEADER_LOCK = 90 * DAY;

    private final SecureRandom random = new SecureRandom();
    private final List<JSONObject> rechargeOffers = new ArrayList<>();
    /** redeem code -> coupon it gives (cpnName, cpnType, cpnMoney, days valid) */
    private final Map<String, JSONObject> redeemCodes = new HashMap<>();
    /** card-number prefix -> bank (bankName, bankId, cardType 1 debit / 2 credit) */
    private final Map<String, JSONObject> banks = new LinkedHashMap<>();
    /** the bank's SMS codes by phone */
    private final Map<String, String> cardCodes = new HashMap<>();
    /** by passenger uuid */
    private final Map<String, List<JSONObject>> cards = new HashMap<>();
    private final Map<String, List<JSONObject>> balanceRecords = new HashMap<>();
    private final Map<String, List<JSONObject>> kinships = new HashMap<>();
    private final Map<String, JSONObject> headers = new HashMap<>();
    private final Map<String, List<JSONObject>> headerRecords = new HashMap<>();
    /** recharges waiting for WeChat/Alipay (never paid here) */
    private final List<JSONObject> pendingRecharges = new ArrayList<>();
    private final Map<String, JSONObject> invoices = new LinkedHashMap<>();
    /** mails the mail stand-in has sent: to, invoiceUuid, itinerary */
    private final List<JSONObject> mails = new ArrayList<>();

    public WalletBackend() {
        offer(100, 0, 0, 0);
        offer(200, 10, 0, 0);
        offer(300, 20, 1, 10);
        offer(500, 50, 2, 10);
        offer(1000, 120, 2, 20);
        offer(3000, 400, 3, 20);
        redeemCode("XINREN10", "新人立减券", 1, "10", 30);
        redeemCode("ZHEKOU85", "八五折券", 2, "8.5", 15);
        bank("622848", "中国农业银行", "ABC", 1);
        bank("621700", "中国建设银行", "CCB", 1);
        bank("622202", "中国工商银行", "ICBC", 1);
        bank("625809", "招商银行信用卡", "CMB", 2);
    }

    // ---------------------------------------------------------------- operator's side (tests, runs)

    /** The bank SMS code last sent to this phone (what the card holder reads off the SMS), or null. */
    public synchronized String lastCardCode(String mobile) {
        return cardCodes.get(mobile);
    }

    /** The mails sent so far (to, invoiceUuid, itinerary). */
    public synchronized List<JSONObject> mails() {
        return new ArrayList<>(mails);
    }

    /** The invoice as kept (every field the app sent), or null. */
    public synchronized JSONObject invoice(String uuid) {
        JSONObject invoice = invoices.get(uuid);
        return invoice == null ? null : (JSONObject) invoice.clone();
    }

    /** Makes the passenger's invoice header changeable now (as if its 90 days had passed). */
    public synchronized void unlockHeader(String passengerUuid) {
        JSONObject header = headers.get(passengerUuid);
        if (header != null) {
            header.put("nextUpdTime", System.currentTimeMillis() - 1);
        }
    }

    // ---------------------------------------------------------------- API

    @Override
    public synchronized JSONObject dispatch(BackendServer server, String path, Map<String, String> p, JSONObject passenger) {
        if (!path.matches("(wallet|coupon|recharge|bankcard|kinship|invoice)/.*")) {
            return null;
        }
        if (passenger == null) {
            return BackendServer.fail(NOT_LOGGED_IN, "请先登录");
        }
        String me = passenger.getString("uuid");
        switch (path) {
            case "wallet/balanceDetail":
                return BackendServer.ok(newestFirst(list(balanceRecords, me)));
            case "wallet/cert":
                if (empty(passenger.getString("actualName"))) {
                    return BackendServer.fail(BAD_REQUEST, "请先绑定本人银行卡");
                }
                passenger.put("certStatus", 1);
                return BackendServer.ok("认证成功");
            case "coupon/list":
                passenger.put("newCoupons", 0);
                return BackendServer.ok(usableCoupons(passenger));
            case "coupon/redeem":
                return redeem(passenger, p.get("code"));
            case "recharge/list":
                return BackendServer.ok(rechargeOffers);
            case "recharge/payTypes":
                return BackendServer.ok(payTypes(me));
            case "recharge/wechat":
            case "recharge/alipay":
                return rechargeOutside(path.endsWith("wechat"), me, p.get("money"));
            case "recharge/bankcard":
                return rechargeByCard(passenger, p);
            case "bankcard/list":
                return BackendServer.ok(list(cards, me));
            case "bankcard/check":
                JSONObject bank = bankOf(p.get("cardNo"));
                return bank == null ? BackendServer.fail(BAD_REQUEST, "卡号有误，请核对") : BackendServer.ok(bank);
            case "bankcard/sendCode":
                return sendCode(me, p.get("mobile"), p.get("cardUuid"));
            case "bankcard/bind":
                return bind(passenger, p);
            case "bankcard/unbind":
                return list(cards, me).removeIf(c -> c.getString("passBankcardUuid").equals(p.get("cardUuid")))
                        ? BackendServer.ok("已解除绑定") : BackendServer.fail(NOT_FOUND, "银行卡不存在");
            case "bankcard/payOrder":
                return payOrder(server, passenger, p);
            case "kinship/list":
                return BackendServer.ok(list(kinships, me));
            case "kinship/add":
                return addKinship(passenger, p.get("mobile"), p.get("nickname"));
            case "invoice/orders":
                List<JSONObject> trips = new ArrayList<>();
                for (JSONObject order : invoiceableOrders(server, me)) {
                    trips.add(new JSONObject(true).fluentPut("uuid", order.getString("uuid"))
                            .fluentPut("money", order.getDoubleValue("actualFare"))
                            .fluentPut("createTime", order.getLongValue("createTime")));
                }
                return BackendServer.ok(trips);
            case "invoice/header":
                return BackendServer.ok(headers.get(me));
            case "invoice/submit":
                return submitInvoice(server, passenger, p);
            case "invoice/updateHeader":
                return updateHeader(me, p);
            case "invoice/headerRecords":
                return BackendServer.ok(page(newestFirst(list(headerRecords, me)), p.get("nowPage")));
            case "invoice/history":
                List<JSONObject> history = new ArrayList<>();
                for (JSONObject invoice : invoices.values()) {
                    if (invoice.getString("passengerUuid").equals(me)) {
                        history.add(new JSONObject(true).fluentPut("invoiceUuid", invoice.getString("uuid"))
                                .fluentPut("invoiceType", invoice.getIntValue("invoiceType"))
                                .fluentPut("email", invoice.getString("email"))
                                .fluentPut("status", invoice.getIntValue("status"))
                                .fluentPut("money", invoice.getDoubleValue("money"))
                                .fluentPut("createTime", invoice.getLongValue("createTime")));
                    }
                }
                return BackendServer.ok(page(newestFirst(history), p.get("nowPage")));
            case "invoice/detail":
                JSONObject invoice = invoices.get(p.get("invoiceUuid"));
                return invoice == null || !invoice.getString("passengerUuid").equals(me)
                        ? BackendServer.fail(NOT_FOUND, "发票不存在") : BackendServer.ok(invoice);
            case "invoice/sendEmail":
                return sendEmail(me, p);
            default:
                return null;
        }
    }

    // ---------------------------------------------------------------- recharge and bank cards

    private JSONArray payTypes(String me) {
        JSONArray types = new JSONArray();
        types.add(new JSONObject(true).fluentPut("payType", "微信支付"));
        types.add(new JSONObject(true).fluentPut("payType", "支付宝支付"));
        JSONObject card = new JSONObject(true).fluentPut("payType", "银行卡支付");
        JSONArray bound = new JSONArray();
        for (JSONObject c : list(cards, me)) {
            bound.add(new JSONObject(true).fluentPut("uuid", c.getString("passBankcardUuid")).fluentPut("mobile", c.getString("mobile")));
        }
        if (!bound.isEmpty()) {
            card.put("data", bound.toJSONString());
        }
        types.add(card);
        return types;
    }

    private JSONObject rechargeOutside(boolean wechat, String me, String money) {
        double amount = rechargeAmount(money);
        if (amount < 0) {
            return BackendServer.fail(BAD_REQUEST, "充值金额为1-5000元");
        }
        String uuid = UUID.randomUUID().toString().replace("-", "");
        pendingRecharges.add(new JSONObject(true).fluentPut("uuid", uuid).fluentPut("passengerUuid", me)
                .fluentPut("channel", wechat ? "wechat" : "alipay").fluentPut("money", amount).fluentPut("paid", false));
        if (!wechat) {
            // Unlike a real Alipay app-pay order string, this one carries no sign or sign_type
            // parameter, so the Alipay SDK cannot complete a payment with it.
            return BackendServer.ok("alipay_sdk=stand-in&out_trade_no=" + uuid + "&total_amount=" + money(amount) + "&subject=余额充值");
        }
        // The appid, partnerid and sign are fixed placeholders, not values issued and signed
        // through WeChat Pay, so the WeChat SDK cannot complete a payment with them.
        return BackendServer.ok(new JSONObject(true).fluentPut("appid", "stand-in").fluentPut("partnerid", "stand-in")
                .fluentPut("prepayid", uuid).fluentPut("packageValue", "Sign=WXPay")
                .fluentPut("noncestr", UUID.randomUUID().toString().replace("-", ""))
                .fluentPut("timestamp", String.valueOf(System.currentTimeMillis() / 1000)).fluentPut("sign", "stand-in"));
    }

    private JSONObject rechargeByCard(JSONObject passenger, Map<String, String> p) {
        double amount = rechargeAmount(p.get("money"));
        if (amount < 0) {
            return BackendServer.fail(BAD_REQUEST, "充值金额为1-5000元");
        }
        JSONObject card = card(passenger.getString("uuid"), p.get("cardUuid"));
        if (card == null) {
            return BackendServer.fail(NOT_FOUND, "银行卡不存在");
        }
        if (!takeCode(card.getString("mobile"), p.get("code"))) {
            return BackendServer.fail(WRONG_CODE, "验证码错误");
        }
        JSONObject reached = null;
        for (JSONObject offer : rechargeOffers) {
            if (offer.getIntValue("moneyRchg") <= amount) {
                reached = offer;
            }
        }
        double gift = reached == null ? 0 : reached.getIntValue("moneyGift");
        for (int i = 0; reached != null && i < reached.getIntValue("couponNum"); i++) {
            giveCoupon(passenger, "充值赠券", 1, String.valueOf(reached.getIntValue("couponMoney")), 30);
        }
        passenger.put("invoiceBalance", round(passenger.getDoubleValue("invoiceBalance") + amount));
        changeBalance(passenger, "银行卡充值", amount + gift);
        return BackendServer.ok("充值成功");
    }

    /** The amount as a number of 1 to 5000 yuan, or -1. */
    private static double rechargeAmount(String money) {
        try {
            double amount = Double.parseDouble(money);
            return amount >= 1 && amount <= 5000 ? round(amount) : -1;
        } catch (RuntimeException e) {
            return -1;
        }
    }

    private void changeBalance(JSONObject passenger, String title, double money) {
        double balance = round(passenger.getDoubleValue("balance") + money);
        passenger.put("balance", balance);
        list(balanceRecords, passenger.getString("uuid")).add(new JSONObject(true).fluentPut("title", title)
                .fluentPut("money", round(money)).fluentPut("balance", balance).fluentPut("time", System.currentTimeMillis()));
    }

    /** The bank of a valid 16- or 19-digit card number (Luhn check), or null. */
    private JSONObject bankOf(String cardNo) {
        if (cardNo == null || !cardNo.matches("\\d{16}|\\d{19}")) {
            return null;
        }
        int sum = 0;
        for (int i = 0; i < cardNo.length(); i++) {
            int digit = cardNo.charAt(cardNo.length() - 1 - i) - '0';
            sum += i % 2 == 0 ? digit : digit * 2 > 9 ? digit * 2 - 9 : digit * 2;
        }
        if (sum % 10 != 0) {
            return null;
        }
        JSONObject bank = new JSONObject(true).fluentPut("bankName", "银联卡").fluentPut("bankId", "UNIONPAY").fluentPut("cardType", 1);
        for (Map.Entry<String, JSONObject> entry : banks.entrySet()) {
            if (cardNo.startsWith(entry.getKey())) {
                bank = (JSONObject) entry.getValue().clone();
            }
        }
        return bank.fluentPut("bankAccount", cardNo).fluentPut("singleLimit", "5000");
    }

    private JSONObject sendCode(String me, String mobile, String cardUuid) {
        if (!empty(cardUuid)) {
            JSONObject card = card(me, cardUuid);
            if (card == null) {
                return BackendServer.fail(NOT_FOUND, "银行卡不存在");
            }
            mobile = card.getString("mobile");
        }
        if (mobile == null || !mobile.matches("1\\d{10}")) {
            return BackendServer.fail(BAD_REQUEST, "手机号码格式不正确");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        cardCodes.put(mobile, code);
        System.out.println("[bank SMS stand-in] card code for " + mobile + ": " + code);
        return BackendServer.ok("验证码已发送");
    }

    /** Whether code is the one last sent to mobile; a right code is used up. */
    private boolean takeCode(String mobile, String code) {
        if (code == null || !code.equals(cardCodes.get(mobile))) {
            return false;
        }
        cardCodes.remove(mobile);
        return true;
    }

    private JSONObject bind(JSONObject passenger, Map<String, String> p) {
        String me = passenger.getString("uuid");
        JSONObject card = bankOf(p.get("cardNo"));
        if (card == null) {
            return BackendServer.fail(BAD_REQUEST, "卡号有误，请核对");
        }
        if (!list(cards, me).isEmpty()) {
            return BackendServer.fail(BAD_REQUEST, "仅可绑定一张银行卡");
        }
        if (empty(p.get("name")) || p.get("idCard") == null || !p.get("idCard").matches("\\d{17}[\\dXx]")) {
            return BackendServer.fail(BAD_REQUEST, "请填写持卡人姓名和身份证号");
        }
        if (!takeCode(p.get("mobile"), p.get("code"))) {
            return BackendServer.fail(WRONG_CODE, "验证码错误");
        }
        card.put("passBankcardUuid", UUID.randomUUID().toString().replace("-", ""));
        card.put("mobile", p.get("mobile"));
        list(cards, me).add(card);
        // the bank has checked the holder: the passenger is certified under that name
        passenger.put("actualName", p.get("name"));
        passenger.put("idcard", p.get("idCard"));
        passenger.put("certStatus", 1);
        return BackendServer.ok(card);
    }

    private JSONObject payOrder(BackendServer server, JSONObject passenger, Map<String, String> p) {
        JSONObject order = server.orders().get(p.get("orderUuid"));
        if (order == null || !order.getString("passengerUuid").equals(passenger.getString("uuid"))) {
            return BackendServer.fail(NOT_FOUND, "订单不存在");
        }
        if (order.getIntValue("mainStatus") != 3) {
            return BackendServer.fail(BAD_REQUEST, "订单无需支付");
        }
        JSONObject card = card(passenger.getString("uuid"), p.get("cardUuid"));
        if (card == null) {
            return BackendServer.fail(NOT_FOUND, "银行卡不存在");
        }
        if (!takeCode(card.getString("mobile"), p.get("code"))) {
            return BackendServer.fail(WRONG_CODE, "验证码错误");
        }
        if (order.getDoubleValue("actualFare") <= 0) {
            order.put("actualFare", order.getDoubleValue("totalFare"));
        }
        order.put("payStatus", 1);
        order.put("mainStatus", 4);
        order.put("subStatus", 40100);
        return BackendServer.ok("支付成功");
    }

    private JSONObject card(String me, String cardUuid) {
        for (JSONObject card : list(cards, me)) {
            if (card.getString("passBankcardUuid").equals(cardUuid)) {
                return card;
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- coupons and family accounts

    private static List<JSONObject> usableCoupons(JSONObject passenger) {
        List<JSONObject> usable = new ArrayList<>();
        JSONArray coupons = passenger.getJSONArray("coupons");
        for (int i = 0; coupons != null && i < coupons.size(); i++) {
            JSONObject coupon = coupons.getJSONObject(i);
            if (!coupon.getBooleanValue("used") && coupon.getLongValue("useExpireTime") > System.currentTimeMillis()) {
                usable.add(coupon);
            }
        }
        usable.sort((a, b) -> Long.compare(a.getLongValue("useExpireTime"), b.getLongValue("useExpireTime")));
        return usable;
    }

    private JSONObject redeem(JSONObject passenger, String code) {
        JSONObject template = code == null ? null : redeemCodes.get(code.toUpperCase());
        if (template == null) {
            return BackendServer.fail(NOT_FOUND, "兑换码无效");
        }
        JSONArray redeemed = passenger.getJSONArray("redeemedCodes");
        if (redeemed != null && redeemed.contains(template.getString("code"))) {
            return BackendServer.fail(BAD_REQUEST, "该兑换码已使用");
        }
        if (redeemed == null) {
            passenger.put("redeemedCodes", redeemed = new JSONArray());
        }
        redeemed.add(template.getString("code"));
        return BackendServer.ok(giveCoupon(passenger, template.getString("cpnName"), template.getIntValue("cpnType"),
                template.getString("cpnMoney"), template.getIntValue("days")));
    }

    private static JSONObject giveCoupon(JSONObject passenger, String name, int type, String money, int days) {
        JSONArray coupons = passenger.getJSONArray("coupons");
        if (coupons == null) {
            passenger.put("coupons", coupons = new JSONArray());
        }
        JSONObject coupon = new JSONObject(true).fluentPut("uuid", UUID.randomUUID().toString().replace("-", ""))
                .fluentPut("cpnName", name).fluentPut("cpnType", type).fluentPut("cpnMoney", money)
                .fluentPut("useExpireTime", System.currentTimeMillis() + days * DAY).fluentPut("used", false);
        coupons.add(coupon);
        passenger.put("newCoupons", passenger.getIntValue("newCoupons") + 1);
        return coupon;
    }

    private JSONObject addKinship(JSONObject passenger, String mobile, String nickname) {
        if (mobile == null || !mobile.matches("1\\d{10}")) {
            return BackendServer.fail(BAD_REQUEST, "手机号码格式不正确");
        }
        List<JSONObject> mine = list(kinships, passenger.getString("uuid"));
        if (mobile.equals(passenger.getString("mobile")) || mine.stream().anyMatch(k -> k.getString("mobile").equals(mobile))) {
            return BackendServer.fail(BAD_REQUEST, "该号码已是亲情账户");
        }
        JSONObject kinship = new JSONObject(true).fluentPut("uuid", UUID.randomUUID().toString().replace("-", ""))
                .fluentPut("nickname", empty(nickname) ? "亲友" + mobile.substring(7) : nickname).fluentPut("mobile", mobile);
        mine.add(kinship);
        return BackendServer.ok(kinship);
    }

    // ---------------------------------------------------------------- invoices

    /** The passenger's paid trips with a fare and no invoice yet. */
    private static List<JSONObject> invoiceableOrders(BackendServer server, String me) {
        List<JSONObject> orders = new ArrayList<>();
        for (JSONObject order : server.orders().values()) {
            if (order.getString("passengerUuid").equals(me) && order.getIntValue("mainStatus") == 4
                    && order.getDoubleValue("actualFare") > 0 && order.getString("invoiceUuid") == null) {
                orders.add(order);
            }
        }
        return orders;
    }

    private JSONObject submitInvoice(BackendServer server, JSONObject passenger, Map<String, String> p) {
        String me = passenger.getString("uuid");
        JSONObject header = headers.get(me);
        if (header == null) {
            JSONObject problem = checkHeader(p);
            if (problem != null) {
                return problem;
            }
        }
        String uuid = UUID.randomUUID().toString().replace("-", "");
        JSONArray covered = new JSONArray();
        double money;
        if ("1".equals(p.get("type"))) {
            List<JSONObject> trips = new ArrayList<>();
            for (String orderUuid : String.valueOf(p.get("orderUuids")).split(",")) {
                JSONObject trip = invoiceableOrders(server, me).stream()
                        .filter(o -> o.getString("uuid").equals(orderUuid)).findFirst().orElse(null);
                if (trip == null) {
                    return BackendServer.fail(BAD_REQUEST, "行程不可开票");
                }
                trips.add(trip);
            }
            money = 0;
            for (JSONObject trip : trips) {
                trip.put("invoiceUuid", uuid);
                money += trip.getDoubleValue("actualFare");
                covered.add(new JSONObject(true).fluentPut("orderUuid", trip.getString("uuid"))
                        .fluentPut("originAddress", trip.getString("originAddress"))
                        .fluentPut("destAddress", trip.getString("destAddress"))
                        .fluentPut("departTime", trip.getLongValue("createTime"))
                        .fluentPut("actualFare", trip.getDoubleValue("actualFare")));
            }
        } else {
            money = p.get("money") == null ? 0 : round(Double.parseDouble(p.get("money")));
            if (money <= 0 || money > passenger.getDoubleValue("invoiceBalance")) {
                return BackendServer.fail(BAD_REQUEST, "开票金额超过可开票额度");
            }
            passenger.put("invoiceBalance", round(passenger.getDoubleValue("invoiceBalance") - money));
        }
        if (header == null) {
            header = setHeader(me, p);
        }
        String files = server.httpHost() + "invoice/" + uuid;
        boolean electronic = !"2".equals(p.get("invoiceType"));
        JSONObject invoice = new JSONObject(true);
        invoice.put("uuid", uuid);
        invoice.put("passengerUuid", me);
        invoice.put("header", header.getString("header"));
        invoice.put("headerType", header.getIntValue("headerType"));
        invoice.put("dutyParagraph", header.getString("dutyParagraph"));
        invoice.put("content", p.get("content"));
        invoice.put("money", round(money));
        invoice.put("email", p.get("email"));
        invoice.put("orders", covered);
        invoice.put("orderCount", covered.size());
        invoice.put("passInvoiceType", electronic ? 1 : 2);
        invoice.put("invoiceType", 1);  // a blue (ordinary) invoice
        // an electronic invoice is issued at once; a paper one waits for the post
        invoice.put("status", electronic ? 6 : 5);
        invoice.put("fileUrl", electronic ? files + ".pdf" : null);
        invoice.put("itineraryPic", "2".equals(p.get("itineraryStatus")) ? files + "-itinerary.pdf" : null);
        invoice.put("createTime", System.currentTimeMillis());
        for (String key : new String[]{"recipient", "mobile", "area", "detailAddress", "companyAddress", "companyMobile",
                "companyBank", "companyAccount", "remark"}) {
            invoice.put(key, p.get(key));
        }
        invoices.put(uuid, invoice);
        if (electronic && !empty(p.get("email"))) {
            mail(p.get("email"), invoice, invoice.getString("itineraryPic") != null);
        }
        return BackendServer.ok(new JSONObject(true).fluentPut("uuid", uuid).fluentPut("money", invoice.getDoubleValue("money"))
                .fluentPut("createTime", invoice.getLongValue("createTime")));
    }

    /** A refusal when the header fields are not complete, else null. */
    private static JSONObject checkHeader(Map<String, String> p) {
        if (empty(p.get("header"))) {
            return BackendServer.fail(BAD_REQUEST, "请输入发票抬头");
        }
        if ("1".equals(p.get("headerType")) && (p.get("dutyParagraph") == null || p.get("dutyParagraph").length() < 15)) {
            return BackendServer.fail(BAD_REQUEST, "请输入最少15位数税号");
        }
        return null;
    }

    private JSONObject setHeader(String me, Map<String, String> p) {
        long now = System.currentTimeMillis();
        boolean company = "1".equals(p.get("headerType"));
        JSONObject header = new JSONObject(true).fluentPut("header", p.get("header")).fluentPut("headerType", company ? 1 : 2)
                .fluentPut("dutyParagraph", company ? p.get("dutyParagraph") : null)
                .fluentPut("lastUpdTime", now).fluentPut("nextUpdTime", now + HEADER_LOCK);
        headers.put(me, header);
        list(headerRecords, me).add(new JSONObject(true).fluentPut("header", header.getString("header"))
                .fluentPut("headerType", header.getIntValue("headerType"))
                .fluentPut("dutyParagraph", header.getString("dutyParagraph")).fluentPut("updateTime", now));
        return header;
    }

    private JSONObject updateHeader(String me, Map<String, String> p) {
        JSONObject header = headers.get(me);
        if (header == null) {
            return BackendServer.fail(NOT_FOUND, "暂无发票抬头");
        }
        if (System.currentTimeMillis() <= header.getLongValue("nextUpdTime")) {
            return BackendServer.fail(BAD_REQUEST, "抱歉，暂未达到修改日期");
        }
        JSONObject problem = checkHeader(p);
        if (problem != null) {
            return problem;
        }
        setHeader(me, p);
        return BackendServer.ok("修改成功");
    }

    private JSONObject sendEmail(String me, Map<String, String> p) {
        JSONObject invoice = invoices.get(p.get("invoiceUuid"));
        if (invoice == null || !invoice.getString("passengerUuid").equals(me)) {
            return BackendServer.fail(NOT_FOUND, "发票不存在");
        }
        if (invoice.getIntValue("status") != 6) {
            return BackendServer.fail(BAD_REQUEST, "发票尚未开具");
        }
        String email = p.get("email");
        if (email == null || !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            return BackendServer.fail(BAD_REQUEST, "请填写正确的邮箱");
        }
        invoice.put("email", email);
        mail(email, invoice, "2".equals(p.get("itineraryStatus")) && invoice.getString("itineraryPic") != null);
        return BackendServer.ok("发送成功");
    }

    /** The mail stand-in: keeps and prints what would be mailed. */
    private void mail(String to, JSONObject invoice, boolean itinerary) {
        mails.add(new JSONObject(true).fluentPut("to", to).fluentPut("invoiceUuid", invoice.getString("uuid"))
                .fluentPut("itinerary", itinerary));
        System.out.println("[mail stand-in] invoice " + invoice.getString("fileUrl") + (itinerary ? " with itinerary" : "") + " to " + to);
    }

    // ---------------------------------------------------------------- helpers and seed

    private void offer(int money, int gift, int couponNum, int couponMoney) {
        rechargeOffers.add(new JSONObject(true).fluentPut("uuid", "RCHG" + money).fluentPut("name", money + "元")
                .fluentPut("moneyRchg", money).fluentPut("moneyGift", gift).fluentPut("couponNum", couponNum)
                .fluentPut("couponMoney", couponMoney).fluentPut("status", 1));
    }

    private void redeemCode(String code, String name, int type, String money, int days) {
        redeemCodes.put(code, new JSONObject(true).fluentPut("code", code).fluentPut("cpnName", name)
                .fluentPut("cpnType", type).fluentPut("cpnMoney", money).fluentPut("days", days));
    }

    private void bank(String prefix, String name, String id, int cardType) {
        banks.put(prefix, new JSONObject(true).fluentPut("bankName", name).fluentPut("bankId", id).fluentPut("cardType", cardType));
    }

    private static List<JSONObject> list(Map<String, List<JSONObject>> byPassenger, String me) {
        return byPassenger.computeIfAbsent(me, k -> new ArrayList<>());
    }

    private static List<JSONObject> newestFirst(List<JSONObject> list) {
        List<JSONObject> copy = new ArrayList<>(list);
        Collections.reverse(copy);
        return copy;
    }

    /** Page nowPage (from 1) of list. */
    private static List<JSONObject> page(List<JSONObject> list, String nowPage) {
        int page = nowPage == null ? 1 : Math.max(1, Integer.parseInt(nowPage));
        int from = Math.min(list.size(), (page - 1) * PAGE_SIZE);
        return new ArrayList<>(list.subList(from, Math.min(list.size(), from + PAGE_SIZE)));
    }

    private static boolean empty(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static double round(double money) {
        return new BigDecimal(String.valueOf(money)).setScale(2, RoundingMode.HALF_UP).doubleValue();
    }

    private static String money(double money) {
        return new BigDecimal(String.valueOf(money)).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }
}
