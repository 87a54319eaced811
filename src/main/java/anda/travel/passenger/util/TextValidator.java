package anda.travel.passenger.util;

import java.util.regex.Pattern;

/**
 * Checks typed names: Chinese characters, letters, digits, spaces and the middle dot are allowed.
 */
public final class TextValidator {

    private static final Pattern VALID = Pattern.compile("[\\u4e00-\\u9fa5a-zA-Z0-9 ·]*");

    private TextValidator() {
    }

    /** True when the text holds a character a name may not hold (emoji, symbols). */
    public static boolean isInvalid(String text) {
        return text != null && !VALID.matcher(text).matches();
    }
}
