package anda.travel.utils;

/**
 * Reports a failed AMap search by its error code.
 */
public class AmapErrorHandler {

    private static final AmapErrorHandler INSTANCE = new AmapErrorHandler();

    public static AmapErrorHandler getInstance() {
        return INSTANCE;
    }

    public void handle(int errorCode) {
        Logger.e("AMap", "search failed, error code " + errorCode);
    }
}
