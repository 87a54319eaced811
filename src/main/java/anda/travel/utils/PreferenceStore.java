/*
 * Wraps one private preferences file. Each put writes with apply(), so later reads see the value
 * at once while the disk write happens in the background.
 */
package anda.travel.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's key-value settings, kept in one SharedPreferences file.
 */
public class PreferenceStore {

    private final SharedPreferences prefs;

    public PreferenceStore(Context context) {
        // Taking the application context keeps the store from holding on to a passed-in activity.
        prefs = context.getApplicationContext().getSharedPreferences("anda_travel_prefs", Context.MODE_PRIVATE);
    }

    public String getString(String key) {
        // Missing keys read as null here, as false for booleans and as 0 for longs.
        return prefs.getString(key, null);
    }

    public String getString(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    public void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    public boolean getBoolean(String key) {
        return prefs.getBoolean(key, false);
    }

    public void put(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    public long getLong(String key) {
        return prefs.getLong(key, 0L);
    }

    public void putLong(String key, long value) {
        prefs.edit().putLong(key, value).apply();
    }
}
