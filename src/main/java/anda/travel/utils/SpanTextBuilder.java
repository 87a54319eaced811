package anda.travel.utils;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

/**
 * Builds a styled text piece by piece: {@code create(text)} and {@code append(text)} start a piece,
 * the setters after them style that piece, {@code into(textView)} shows the result.
 */
public class SpanTextBuilder {

    private final SpannableStringBuilder text = new SpannableStringBuilder();
    private int start;
    private boolean clickable;

    public static SpanTextBuilder create(String text) {
        return new SpanTextBuilder().append(text);
    }

    public SpanTextBuilder append(String piece) {
        start = text.length();
        text.append(piece == null ? "" : piece);
        return this;
    }

    public SpanTextBuilder color(int color) {
        return span(new ForegroundColorSpan(color));
    }

    /** Text size in sp. */
    public SpanTextBuilder size(int sp, Context context) {
        return span(new AbsoluteSizeSpan(DensityUtils.sp2px(context, sp)));
    }

    /** Text size in px, or in dip when {@code dip} is true. */
    public SpanTextBuilder size(int size, boolean dip) {
        return span(new AbsoluteSizeSpan(size, dip));
    }

    /** Makes the piece clickable, underlined or not. */
    public SpanTextBuilder clickable(View.OnClickListener listener, boolean underline) {
        clickable = true;
        return span(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                listener.onClick(widget);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(underline);
            }
        });
    }

    public void into(TextView view) {
        if (clickable) {
            view.setMovementMethod(LinkMovementMethod.getInstance());
            view.setHighlightColor(0);
        }
        view.setText(text);
    }

    private SpanTextBuilder span(Object span) {
        text.setSpan(span, start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }
}
