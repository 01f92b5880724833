/*
 * An EditText that remembers the selection bounds from the last onSelectionChanged callback and
 * exposes them through getters.
 */
package com.pelbero.obsbot.start.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

public class CustomEditText extends AppCompatEditText {
    private static final String TAG = "CustomEditText";
    /**
     * Both stay 0 until the first callback; when nothing is selected they are equal and mark the
     * cursor position.
     */
    private int selStart, selEnd;

    public CustomEditText(Context context) {
        super(context);
    }

    public CustomEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public int getSelEnd() {
        return selEnd;
    }

    public int getSelStart() {
        return selStart;
    }

    @Override
    public void onSelectionChanged(int selStart, int selEnd) {
        // super runs first, so the base EditText handles the change before the cached values are
        // updated.
        super.onSelectionChanged(selStart, selEnd);
        this.selStart = selStart;
        this.selEnd = selEnd;
    }
}
