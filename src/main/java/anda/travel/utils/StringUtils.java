package anda.travel.utils;

/**
 * Null-safe string helpers.
 */
public class StringUtils {

    public static String nullToEmpty(String s) {
        return s == null ? "" : s;
    }

    /** The text without surrounding blanks, or "" for null. */
    public static String format(String s) {
        return s == null ? "" : s.trim();
    }

    public static int zeroIfNull(Integer value) {
        return value == null ? 0 : value;
    }
}
