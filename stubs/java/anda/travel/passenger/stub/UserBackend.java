// Part of the backend stand-in (see BackendServer): the User area's operations.
package anda.travel.passenger.stub;

import com.alibaba.fastjson.JSONObject;

import java.util.Map;

/** The User area of the backend stand-in. */
public class UserBackend implements BackendArea {

    @Override
    public JSONObject dispatch(BackendServer server, String path, Map<String, String> params, JSONObject passenger) {
        return null;
    }
}
