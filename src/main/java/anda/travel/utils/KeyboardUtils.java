/*
 * Gets the input method manager from the field's context. Showing focuses the field first, and
 * hiding uses the field's window token.
 */
package anda.travel.utils;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * Shows and hides the soft keyboard for an input field.
 */
public class KeyboardUtils {

    public static void showKeyboard(EditText editText) {
        // The soft keyboard serves the focused view, so focus must come before showSoftInput.
        editText.requestFocus();
        manager(editText).showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    public static void hideKeyboard(EditText editText) {
        manager(editText).hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    private static InputMethodManager manager(EditText editText) {
        return (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
    }
}
