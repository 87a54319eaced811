package anda.travel.network;

import anda.travel.utils.PreferenceStore;

import com.alibaba.fastjson.support.retrofit.Retrofit2ConverterFactory;

import java.util.Date;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

/**
 * Holds the request key, the app id and the signed-in passenger's token, uuid and phone, and builds
 * the Retrofit clients that send app id, key and token with every request.
 */
public class RetrofitRequestTool {

    private static final String KEY_TOKEN = "RetrofitRequestTool#token";
    private static final String KEY_UUID = "RetrofitRequestTool#uuid";
    private static final String KEY_PHONE = "RetrofitRequestTool#phone";

    private static String key = "";
    private static String appid = "";
    /** server clock minus this device's clock, taken from the Date header of the last answer */
    private static volatile long serverTimeOffset;

    public static void setKey(String requestKey) {
        key = requestKey;
    }

    public static void setAppid(String appId) {
        appid = appId;
    }

    public static String getToken(PreferenceStore store) {
        return store.getString(KEY_TOKEN);
    }

    public static void saveToken(PreferenceStore store, String token) {
        store.putString(KEY_TOKEN, token);
    }

    public static String getUuid(PreferenceStore store) {
        return store.getString(KEY_UUID);
    }

    public static void saveUuid(PreferenceStore store, String uuid) {
        store.putString(KEY_UUID, uuid);
    }

    public static String getPhone(PreferenceStore store) {
        return store.getString(KEY_PHONE);
    }

    public static void savePhone(PreferenceStore store, String phone) {
        store.putString(KEY_PHONE, phone);
    }

    /** The current time on the server's clock, as far as the answers seen so far tell. */
    public static long getServerTime() {
        return System.currentTimeMillis() + serverTimeOffset;
    }

    /**
     * An API client for {@code host} (e.g. "http://127.0.0.1:18080/"); the token is read from
     * {@code store} at each request (no token is sent when {@code store} is null).
     */
    public static <T> T create(Class<T> api, String host, PreferenceStore store) {
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(chain -> {
                    Request.Builder request = chain.request().newBuilder()
                            .header("appid", appid == null ? "" : appid)
                            .header("key", key == null ? "" : key);
                    String token = store == null ? null : getToken(store);
                    if (token != null) {
                        request.header("token", token);
                    }
                    Response response = chain.proceed(request.build());
                    Date date = response.headers().getDate("Date");
                    if (date != null) {
                        serverTimeOffset = date.getTime() - System.currentTimeMillis();
                    }
                    return response;
                })
                .build();
        return new Retrofit.Builder()
                .baseUrl(host)
                .client(client)
                .addConverterFactory(Retrofit2ConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build()
                .create(api);
    }
}
