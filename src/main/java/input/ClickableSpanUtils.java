package input;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

/**
 * Makes words of a TextView's text tappable. A tap sets the TextView's tag to the tapped word and
 * then calls the listener with the TextView.
 */
public final class ClickableSpanUtils {

    private ClickableSpanUtils() {
    }

    /**
     * Sets text on textView with the first occurrence of each keyword clickable; keywords not in
     * the text are skipped.
     */
    public static void setClickableSpans(TextView textView, String text, String[] keywords, View.OnClickListener listener) {
        SpannableString spannable = new SpannableString(text);
        for (final String keyword : keywords) {
            int start = keyword == null || keyword.isEmpty() ? -1 : text.indexOf(keyword);
            if (start < 0) {
                continue;
            }
            spannable.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    widget.setTag(keyword);
                    listener.onClick(widget);
                }
            }, start, start + keyword.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        textView.setText(spannable);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setHighlightColor(Color.TRANSPARENT);
    }

    /**
     * Removes the clickable words, so the text no longer holds the listener.
     */
    public static void clearClickableSpans(TextView textView) {
        CharSequence text = textView.getText();
        if (text instanceof Spannable) {
            Spannable spannable = (Spannable) text;
            for (ClickableSpan span : spannable.getSpans(0, spannable.length(), ClickableSpan.class)) {
                spannable.removeSpan(span);
            }
        }
        textView.setMovementMethod(null);
    }
}
