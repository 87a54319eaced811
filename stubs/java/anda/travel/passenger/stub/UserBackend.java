// Part of the backend stand-in (see BackendServer): the User area's operations (anda.travel.passenger.api.PassengerApi
// beyond sign-in): profile changes, avatar pictures, saved routes (kept in the passenger's "routes", which the
// InterCity area lists) and the place search that stands in for the map's POI search server.
package anda.travel.passenger.stub;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/** The User area of the backend stand-in. */
public class UserBackend implements BackendArea {

    private static final int NOT_LOGGED_IN = 401;
    private static final int BAD_REQUEST = 1002;
    private static final int NOT_FOUND = 1004;
    private static final String[] ROUTE_FIELDS = {"startAdcode", "startAreaUuid", "startCity", "startAddressTitle",
            "startAddress", "startLat", "startLng", "endAdcode", "endAreaUuid", "endCity", "endAddressTitle",
            "endAddress", "endLat", "endLng"};

    private final List<JSONObject> places = new ArrayList<>();
    private final Map<String, byte[]> avatars = new HashMap<>();

    public UserBackend() {
        seed();
    }

    @Override
    public JSONObject dispatch(BackendServer server, String path, Map<String, String> p, JSONObject passenger) {
        switch (path) {
            case "address/search":
                return BackendServer.ok(search(p.get("keyword"), p.get("city")));
            case "passenger/update":
            case "passenger/avatar":
            case "passenger/route/save":
            case "passenger/route/delete":
                if (passenger == null) {
                    return BackendServer.fail(NOT_LOGGED_IN, "请先登录");
                }
                break;
            default:
                return null;
        }
        switch (path) {
            case "passenger/update":
                return update(passenger, p);
            case "passenger/avatar":
                return avatar(server, p.get("image"));
            case "passenger/route/save":
                return saveRoute(passenger, p);
            default: // passenger/route/delete
                JSONArray routes = routes(passenger);
                return routes.removeIf(route -> ((JSONObject) route).getString("uuid").equals(p.get("uuid")))
                        ? BackendServer.ok("已删除") : BackendServer.fail(NOT_FOUND, "路线不存在");
        }
    }

    /** The picture uploaded under this url, or null. */
    public synchronized byte[] avatarBytes(String url) {
        return avatars.get(url);
    }

    private JSONObject update(JSONObject passenger, Map<String, String> p) {
        if (p.get("nickName") != null) {
            passenger.put("nickname", p.get("nickName"));
        }
        if (p.get("sex") != null) {
            passenger.put("sex", Integer.parseInt(p.get("sex")));
        }
        if (p.get("avatar") != null) {
            passenger.put("avatar", p.get("avatar"));
        }
        return BackendServer.ok(passenger);
    }

    private synchronized JSONObject avatar(BackendServer server, String image) {
        byte[] bytes;
        try {
            bytes = Base64.getDecoder().decode(image == null ? "" : image);
        } catch (IllegalArgumentException e) {
            bytes = new byte[0];
        }
        if (bytes.length == 0) {
            return BackendServer.fail(BAD_REQUEST, "图片不能为空");
        }
        String url = server.httpHost() + "avatar/" + UUID.randomUUID().toString().replace("-", "") + ".jpg";
        avatars.put(url, bytes);
        return BackendServer.ok(url);
    }

    private JSONObject saveRoute(JSONObject passenger, Map<String, String> p) {
        JSONArray routes = routes(passenger);
        JSONObject route = null;
        if (p.get("uuid") != null) {
            for (Object saved : routes) {
                if (((JSONObject) saved).getString("uuid").equals(p.get("uuid"))) {
                    route = (JSONObject) saved;
                }
            }
            if (route == null) {
                return BackendServer.fail(NOT_FOUND, "路线不存在");
            }
        } else {
            route = new JSONObject(true);
            route.put("uuid", UUID.randomUUID().toString().replace("-", ""));
            route.put("passUuid", passenger.getString("uuid"));
            routes.add(route);
        }
        for (String field : ROUTE_FIELDS) {
            if (p.get(field) != null) {
                route.put(field, p.get(field));
            }
        }
        return BackendServer.ok(route.getString("uuid"));
    }

    private static JSONArray routes(JSONObject passenger) {
        JSONArray routes = passenger.getJSONArray("routes");
        if (routes == null) {
            routes = new JSONArray();
            passenger.put("routes", routes);
        }
        return routes;
    }

    /** Places whose title or address holds the keyword, in the city (any when empty). */
    private List<JSONObject> search(String keyword, String city) {
        List<JSONObject> found = new ArrayList<>();
        if (keyword == null || keyword.trim().isEmpty()) {
            return found;
        }
        // Only the thirteen places that seed() adds can be found, by plain substring match on
        // title or address. A map POI search service, by contrast, searches its own place
        // database.
        for (JSONObject place : places) {
            if ((city == null || city.isEmpty() || city.equals(place.getString("city")))
                    && (place.getString("title").contains(keyword.trim()) || place.getString("address").contains(keyword.trim()))) {
                found.add(place);
            }
        }
        return found;
    }

    // ---------------------------------------------------------------- initial state: the place database

    private void seed() {
        place("常州站", "常州市天宁区竹林西路", "常州市", "320402", 31.7870, 119.9690);
        place("常州北站", "常州市新北区高铁站路", "常州市", "320411", 31.8387, 119.9697);
        place("常州中华恐龙园", "常州市新北区汉江路1号", "常州市", "320411", 31.8189, 119.9705);
        place("南大街商业街", "常州市钟楼区南大街", "常州市", "320404", 31.7795, 119.9540);
        place("武进万达广场", "常州市武进区湖塘镇延政中路", "常州市", "320412", 31.7060, 119.9430);
        place("常州奔牛国际机场", "常州市新北区奔牛镇机场路", "常州市", "320411", 31.9197, 119.7790);
        place("南京南站", "南京市雨花台区玉兰路", "南京市", "320114", 31.9690, 118.7977);
        place("南京站", "南京市玄武区龙蟠路111号", "南京市", "320102", 32.0874, 118.7975);
        place("新街口", "南京市秦淮区中山南路", "南京市", "320104", 32.0415, 118.7845);
        place("夫子庙", "南京市秦淮区贡院街", "南京市", "320104", 32.0208, 118.7888);
        place("无锡站", "无锡市梁溪区车站路", "无锡市", "320213", 31.5895, 120.3040);
        place("三阳广场", "无锡市梁溪区中山路", "无锡市", "320213", 31.5760, 120.2996);
        place("鼋头渚", "无锡市滨湖区鼋渚路1号", "无锡市", "320211", 31.5210, 120.2300);
    }

    private void place(String title, String address, String city, String adCode, double lat, double lng) {
        JSONObject place = new JSONObject(true);
        place.put("uuid", "place-" + places.size());
        place.put("title", title);
        place.put("address", address);
        place.put("city", city);
        place.put("adCode", adCode);
        place.put("lat", lat);
        place.put("lng", lng);
        places.add(place);
    }
}
