// Part of the backend stand-in (see BackendServer): the Menu area's operations.
package anda.travel.passenger.stub;

import com.alibaba.fastjson.JSONObject;

import java.util.Map;

/** The Menu area of the backend stand-in. */
public class MenuBackend implements BackendArea {

    @Override
    public JSONObject dispatch(BackendServer server, String path, Map<String, String> params, JSONObject passenger) {
        return null;
    }
}
