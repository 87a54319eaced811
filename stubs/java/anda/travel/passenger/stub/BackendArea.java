// Part of the backend stand-in (see BackendServer): one area of the API (home, delivery, intercity, ...).
package anda.travel.passenger.stub;

import com.alibaba.fastjson.JSONObject;

import java.util.Map;

/** The operations of one area of the app's API, answered from the stand-in's state. */
public interface BackendArea {

    /**
     * Answers one call, or returns null when the path is not this area's.
     * @param passenger the caller's account, or null when the request carries no valid token
     */
    JSONObject dispatch(BackendServer server, String path, Map<String, String> params, JSONObject passenger);
}
