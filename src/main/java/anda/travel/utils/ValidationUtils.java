/*
 * Trims the input and requires a local part, "@" and at least two dot-separated domain labels.
 * Null fails.
 */
package anda.travel.utils;

import java.util.regex.Pattern;

/**
 * Checks on what the user typed.
 */
public class ValidationUtils {

    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");

    public static boolean isEmail(String text) {
        return text != null && EMAIL.matcher(text.trim()).matches();
    }
}
