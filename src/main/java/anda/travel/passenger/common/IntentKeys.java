package anda.travel.passenger.common;

/**
 * Intent extra keys shared by several screens.
 */
public final class IntentKeys {
    public static final String CITY_NAME = "CITY_NAME";
    public static final String CITY_TAG = "CITY_TAG";

    private IntentKeys() {
    }
}
