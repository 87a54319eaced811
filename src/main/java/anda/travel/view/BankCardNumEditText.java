/*
 * Regroups the text after every edit by stripping spaces and reinserting one after each fourth
 * character. getTextWithoutSpace removes the grouping again.
 */
package anda.travel.view;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;

/**
 * Card number field that shows the digits in groups of four ("6222 0212 3456 7890").
 */
public class BankCardNumEditText extends AppCompatEditText {

    public BankCardNumEditText(Context context) {
        this(context, null);
    }

    public BankCardNumEditText(Context context, AttributeSet attrs) {
        // Passing the AppCompat editTextStyle attribute keeps the usual edit-text look when
        // inflated from XML.
        this(context, attrs, android.support.v7.appcompat.R.attr.editTextStyle);
    }

    public BankCardNumEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Drops every space, including typed ones, before regrouping. Other characters are
                // kept as they are.
                String digits = s.toString().replace(" ", "");
                StringBuilder grouped = new StringBuilder();
                for (int i = 0; i < digits.length(); i++) {
                    // For example, "62220212" becomes "6222 0212": a space goes before index 4, 8,
                    // 12 and so on.
                    if (i > 0 && i % 4 == 0) {
                        grouped.append(' ');
                    }
                    grouped.append(digits.charAt(i));
                }
                // Replacing the Editable fires this watcher again. The equality check makes that
                // second pass a no-op, which stops endless recursion.
                if (!grouped.toString().equals(s.toString())) {
                    s.replace(0, s.length(), grouped);
                }
            }
        });
    }

    /** The number without the group spaces. */
    public String getTextWithoutSpace() {
        return getText().toString().replace(" ", "");
    }
}
