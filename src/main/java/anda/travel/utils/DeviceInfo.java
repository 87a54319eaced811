/*
 * Reads brand, model and OS release from the Build constants. The device id comes from the secure
 * setting ANDROID_ID through the context's content resolver.
 */
package anda.travel.utils;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

/**
 * Facts about the device, sent when the push socket logs in.
 */
public class DeviceInfo {

    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
