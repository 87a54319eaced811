// Part of the backend stand-in (see BackendServer): the Wallet area's operations.
package anda.travel.passenger.stub;

import com.alibaba.fastjson.JSONObject;

import java.util.Map;

/** The Wallet area of the backend stand-in. */
public class WalletBackend implements BackendArea {

    @Override
    public JSONObject dispatch(BackendServer server, String path, Map<String, String> params, JSONObject passenger) {
        return null;
    }
}
