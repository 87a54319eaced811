package anda.travel.passenger.util;

import android.text.InputFilter;

/**
 * Limits a text field to a number of characters (names of passengers and senders).
 */
public class LengthInputFilter extends InputFilter.LengthFilter {

    public LengthInputFilter(int maxLength) {
        super(maxLength);
    }
}
