// Part of the backend stand-in (see BackendServer): the Menu area's operations.
package anda.travel.passenger.stub;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * The Menu area of the backend stand-in: messages, feedback, the trip list (from the server's
 * orders), emergency contacts with automatic trip sharing, home and company addresses, and the
 * referral tree. State is kept per passenger phone and guarded by the server's lock. The service's
 * side (sending a notice, answering feedback, a user signing up with a referrer) is played through
 * {@link #notice}, {@link #replyFeedback} and {@link #refer}.
 */
public class MenuBackend implements BackendArea {

    private static final int OK = 200;
    private static final int NOT_LOGGED_IN = 401;
    private static final int BAD_REQUEST = 1002;
    private static final int NOT_FOUND = 1004;
    private static final int PAGE_SIZE = 10;
    private static final int MAX_CONTACTS = 5;
    private static final String[] LEVEL_COUNTS = {"firstNum", "secondNum", "threeNum"};

    private final Map<String, List<JSONObject>> messages = new HashMap<>();
    private final Map<String, List<JSONObject>> feedbacks = new HashMap<>();
    private final Map<String, List<JSONObject>> contacts = new HashMap<>();
    private final Map<String, JSONObject> shares = new HashMap<>();
    /** mobile -> addressType (HOME, COMPANY) -> address */
    private final Map<String, Map<String, JSONObject>> addresses = new HashMap<>();
    /** mobile -> {referrer, time}, in the order users signed up. */
    private final Map<String, JSONObject> referrals = new LinkedHashMap<>();

    private final BackendServer server;

    public MenuBackend(BackendServer server) {
        this.server = server;
    }

    /** The service sends a message to the passenger with this phone (unread until the list is read); returns its uuid. */
    public String notice(String mobile, int type, String title, String content, String linkUrl, String orderUuid) {
        JSONObject message = new JSONObject(true);
        message.put("uuid", uuid());
        message.put("type", type);
        message.put("title", title);
        message.put("content", content);
        message.put("linkUrl", linkUrl);
        message.put("orderUuid", orderUuid);
        message.put("pushTime", System.currentTimeMillis());
        synchronized (server) {
            JSONObject passenger = server.passengerByMobile(mobile);
            if (passenger != null) {
                passenger.put("unreadMessages", passenger.getIntValue("unreadMessages") + 1);
            }
            list(messages, mobile).add(0, message);
        }
        return message.getString("uuid");
    }

    /** The service answers a feedback; its sender gets a message (type 2) that leads to the feedback list. */
    public void replyFeedback(String feedbackUuid, String reply) {
        synchronized (server) {
            for (Map.Entry<String, List<JSONObject>> sent : feedbacks.entrySet()) {
                for (JSONObject feedback : sent.getValue()) {
                    if (feedback.getString("uuid").equals(feedbackUuid)) {
                        feedback.put("reply", reply);
                        feedback.put("replyTime", System.currentTimeMillis());
                        notice(sent.getKey(), 2, "您的反馈有了回复", reply, null, null);
                        return;
                    }
                }
            }
        }
        throw new IllegalArgumentException("no feedback " + feedbackUuid);
    }

    /** The user with this phone signed up through the invitation of referrerMobile. */
    public void refer(String referrerMobile, String mobile) {
        JSONObject referral = new JSONObject(true);
        referral.put("referrer", referrerMobile);
        referral.put("time", System.currentTimeMillis());
        synchronized (server) {
            referrals.put(mobile, referral);
        }
    }

    /** Called by the server under its lock, which guards this area's state too. */
    @Override
    public JSONObject dispatch(BackendServer server, String path, Map<String, String> p, JSONObject passenger) {
        switch (path) {
            case "message/list":
            case "feedback/submit":
            case "feedback/list":
            case "route/list":
            case "contact/list":
            case "contact/save":
            case "contact/delete":
            case "contact/share":
            case "contact/share/update":
            case "contact/share/period":
            case "address/common":
            case "address/common/save":
            case "offline/list":
            case "offline/child":
                if (passenger == null) {
                    return fail(NOT_LOGGED_IN, "请先登录");
                }
                break;
            default:
                return null;
        }
        String me = passenger.getString("mobile");
        switch (path) {
            case "message/list":
                passenger.put("unreadMessages", 0);
                return ok(page(list(messages, me), p.get("nowPage")));
            case "feedback/submit":
                return submitFeedback(me, p.get("content"));
            case "feedback/list":
                return ok(page(list(feedbacks, me), p.get("nowPage")));
            case "route/list":
                return ok(trips(server, passenger.getString("uuid"), p.get("nowPage")));
            case "contact/list":
                return ok(list(contacts, me));
            case "contact/save":
                return saveContact(me, p);
            case "contact/delete":
                JSONObject contact = contact(me, p.get("uuid"));
                if (contact == null) {
                    return fail(NOT_FOUND, "联系人不存在");
                }
                list(contacts, me).remove(contact);
                return ok("已删除");
            case "contact/share":
                return ok(share(me));
            case "contact/share/update":
                int isShare = Integer.parseInt(p.get("isShare"));
                if (isShare != 1 && isShare != 2) {
                    return fail(BAD_REQUEST, "参数错误");
                }
                share(me).put("isShare", isShare);
                return setPeriod(me, p);
            case "contact/share/period":
                return setPeriod(me, p);
            case "address/common":
                return ok(new ArrayList<>(addresses.computeIfAbsent(me, k -> new LinkedHashMap<>()).values()));
            case "address/common/save":
                return saveAddress(me, p);
            case "offline/list":
                return ok(offline(me, 0, p.get("nowPage")));
            default: // offline/child
                String mobile = p.get("mobile");
                int level = Integer.parseInt(p.get("level"));
                String up = mobile;
                for (int i = 0; i < level && up != null; i++) {
                    up = referrals.containsKey(up) ? referrals.get(up).getString("referrer") : null;
                }
                if (level < 1 || level > 2 || !me.equals(up)) {
                    return fail(NOT_FOUND, "该用户不是您推荐的用户");
                }
                return ok(offline(mobile, level, p.get("nowPage")));
        }
    }

    private JSONObject submitFeedback(String me, String content) {
        if (content == null || content.trim().isEmpty()) {
            return fail(BAD_REQUEST, "请填写反馈内容");
        }
        JSONObject feedback = new JSONObject(true);
        feedback.put("uuid", uuid());
        feedback.put("content", content.trim());
        feedback.put("createTime", System.currentTimeMillis());
        feedback.put("reply", "");
        feedback.put("replyTime", 0);
        list(feedbacks, me).add(0, feedback);
        return ok(feedback.getString("uuid"));
    }

    /** The passenger's orders: all unfinished ones (main status 1-3) on page 1, then pages of the others. */
    private static JSONObject trips(BackendServer server, String passengerUuid, String nowPage) {
        List<JSONObject> doing = new ArrayList<>();
        List<JSONObject> done = new ArrayList<>();
        for (JSONObject order : server.orders().values()) {
            if (!passengerUuid.equals(order.getString("passengerUuid"))) {
                continue;
            }
            JSONObject trip = (JSONObject) order.clone();
            trip.remove("passenger");
            trip.remove("track");
            // the time of a trip: when it sets off, or when it was ordered for a trip at once
            trip.put("departTime", order.getLongValue("departTime") > 0 ? order.getLongValue("departTime")
                    : order.getLongValue("createTime"));
            (order.getIntValue("mainStatus") <= 3 ? doing : done).add(0, trip);
        }
        JSONObject route = new JSONObject(true);
        route.put("orderDoing", "1".equals(nowPage) ? doing : Collections.emptyList());
        route.put("orderDone", page(done, nowPage));
        return route;
    }

    private JSONObject saveContact(String me, Map<String, String> p) {
        String mobile = p.get("mobile");
        if (mobile == null || !mobile.matches("1\\d{10}")) {
            return fail(BAD_REQUEST, "手机号码格式不正确");
        }
        String uuid = p.get("uuid");
        JSONObject contact;
        if (uuid == null || uuid.isEmpty()) {
            if (list(contacts, me).size() >= MAX_CONTACTS) {
                return fail(BAD_REQUEST, "最多添加" + MAX_CONTACTS + "位紧急联系人");
            }
            contact = new JSONObject(true);
            contact.put("uuid", uuid());
            contact.put("selectStatus", 1);
            list(contacts, me).add(contact);
        } else {
            contact = contact(me, uuid);
            if (contact == null) {
                return fail(NOT_FOUND, "联系人不存在");
            }
        }
        contact.put("name", p.get("name"));
        contact.put("mobile", mobile);
        if (p.get("selectStatus") != null) {
            contact.put("selectStatus", Integer.parseInt(p.get("selectStatus")));
        }
        return ok(contact.getString("uuid"));
    }

    private JSONObject contact(String me, String uuid) {
        for (JSONObject contact : list(contacts, me)) {
            if (contact.getString("uuid").equals(uuid)) {
                return contact;
            }
        }
        return null;
    }

    private JSONObject share(String me) {
        return shares.computeIfAbsent(me, k -> {
            JSONObject share = new JSONObject(true);
            share.put("isShare", 2);
            share.put("startPeriod", 0L);
            share.put("endPeriod", 0L);
            return share;
        });
    }

    private JSONObject setPeriod(String me, Map<String, String> p) {
        share(me).put("startPeriod", Long.parseLong(p.get("startPeriod")));
        share(me).put("endPeriod", Long.parseLong(p.get("endPeriod")));
        return ok(share(me));
    }

    private JSONObject saveAddress(String me, Map<String, String> p) {
        String type = p.get("addressType");
        if (!"HOME".equals(type) && !"COMPANY".equals(type)) {
            return fail(BAD_REQUEST, "地址类型错误");
        }
        if (p.get("title") == null || p.get("title").isEmpty()) {
            return fail(BAD_REQUEST, "请选择地址");
        }
        JSONObject address = new JSONObject(true);
        address.put("uuid", uuid());
        address.put("addressType", type);
        for (String key : new String[] {"title", "address", "city", "adCode"}) {
            address.put(key, p.get(key));
        }
        address.put("lat", Double.parseDouble(p.get("lat")));
        address.put("lng", Double.parseDouble(p.get("lng")));
        addresses.computeIfAbsent(me, k -> new LinkedHashMap<>()).put(type, address);
        return ok(address.getString("uuid"));
    }

    /**
     * The users recommended by mobile, who sits level levels below the passenger: the counts of the
     * levels under it (first to third level of the passenger) and one page of its own list.
     */
    private JSONObject offline(String mobile, int level, String nowPage) {
        JSONObject entity = new JSONObject(true);
        List<String> row = Collections.singletonList(mobile);
        for (int l = level; l < LEVEL_COUNTS.length; l++) {
            row = children(row);
            entity.put(LEVEL_COUNTS[l], row.size());
        }
        List<JSONObject> users = new ArrayList<>();
        for (String child : children(Collections.singletonList(mobile))) {
            JSONObject user = new JSONObject(true);
            user.put("mobile", child);
            user.put("createTime", referrals.get(child).getLongValue("time"));
            boolean deeper = level + 1 < LEVEL_COUNTS.length;
            user.put("isNext", deeper && !children(Collections.singletonList(child)).isEmpty() ? 1 : 0);
            users.add(0, user);
        }
        entity.put("pageList", page(users, nowPage));
        return entity;
    }

    /** The users recommended by any of the given users. */
    private List<String> children(List<String> mobiles) {
        List<String> children = new ArrayList<>();
        for (Map.Entry<String, JSONObject> referral : referrals.entrySet()) {
            if (mobiles.contains(referral.getValue().getString("referrer"))) {
                children.add(referral.getKey());
            }
        }
        return children;
    }

    private static List<JSONObject> list(Map<String, List<JSONObject>> byMobile, String mobile) {
        return byMobile.computeIfAbsent(mobile, k -> new ArrayList<>());
    }

    private static List<JSONObject> page(List<JSONObject> list, String nowPage) {
        int from = (Math.max(1, nowPage == null ? 1 : Integer.parseInt(nowPage)) - 1) * PAGE_SIZE;
        return from >= list.size() ? new ArrayList<>() : new ArrayList<>(list.subList(from, Math.min(list.size(), from + PAGE_SIZE)));
    }

    private static String uuid() {
        return UUID.randomUUID().toString().replace("-", "");
    }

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
}
