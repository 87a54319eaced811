package anda.travel.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import anda.travel.network.RequestError;

/**
 * Network state, and what to tell the user when a request fails.
 */
public class NetworkUtils {

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** The backend's message for a refused request, else the text for a failed connection. */
    public static String errorMessage(Throwable e) {
        return e instanceof RequestError ? ((RequestError) e).getMsg() : "网络异常，请稍后重试";
    }
}
