// Part of the backend stand-in (see BackendServer): the Delivery area's operations.
package anda.travel.passenger.stub;

import com.alibaba.fastjson.JSONObject;

import java.util.Map;

/** The Delivery area of the backend stand-in. */
public class DeliveryBackend implements BackendArea {

    @Override
    public JSONObject dispatch(BackendServer server, String path, Map<String, String> params, JSONObject passenger) {
        return null;
    }
}
