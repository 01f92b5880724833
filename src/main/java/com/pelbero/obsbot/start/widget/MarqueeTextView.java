/*
 * Custom view that scrolls one line of white text from right to left by posting itself as a
 * Runnable. Each run() moves the text 2 pixels left, and once the text has fully left the view it
 * wraps it back to the right edge. It then redraws and reposts after DELAY while isMarqueeing is
 * true. startMarquee turns the loop on or off; setText and the first layout reset the start
 * position to the view width.
 */
package com.pelbero.obsbot.start.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

public class MarqueeTextView extends View implements Runnable {
    private Paint paint;
    private Rect textBounds = new Rect();
    /**
     * Starts empty so onDraw and measureText have a string before setText is called; a null text
     * would make text.length() throw in onDraw.
     */
    private String text = "";
    private float positionX;
    private int textSize = 40;
    private int id;
    private String otherMessage;
    /**
     * Milliseconds between steps; at 2 pixels per step that is about 100 pixels per second.
     */
    private static final int DELAY = 20;
    boolean isMarqueeing = false;


    public MarqueeTextView(Context context) {
        super(context);
        init();
    }

    public MarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MarqueeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(Color.WHITE);
        paint.setTextSize(textSize);
        // getWidth() is 0 during construction, so the text starts at x 0 until onSizeChanged moves
        // it to the right edge.
        positionX = getWidth();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();

        paint.getTextBounds(text, 0, text.length(), textBounds);
        int textWidth = textBounds.width();
        int textHeight = textBounds.height();

        int startX = textBounds.left;
        // Centres the text vertically: with height 100 and bounds top -30, bottom 8, textHeight is
        // 38 and y = 50 + 19 - 8 = 61, so the glyphs span 31 to 69.
        float startY = height / 2f + textHeight / 2f - textBounds.bottom;

        canvas.drawText(text, positionX, startY, paint);
    }

    @Override
    public void run() {
        positionX -= 2; // 调整文本移动速度

        // 检查文本是否完全移出屏幕
        if (positionX < -paint.measureText(text)) {
            positionX = getWidth();
        }

        invalidate();
        if (isMarqueeing) {
            postDelayed(this, DELAY);
        }
    }

    public void setText(String newText) {
        text = newText;
        // Restarts from the right edge; before the first layout this is 0.
        positionX = getWidth(); // 重置位置
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Only the first layout, where the old width is 0, moves the text to the right edge; later
        // resizes keep its current position.
        if (oldw == 0) {
            positionX = w;
        }
    }

    public void setTextSize(int size) {
        textSize = size;
        paint.setTextSize(textSize);
        invalidate();
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getOtherMessage() {
        return otherMessage;
    }

    public void setOtherMessage(String otherMessage) {
        this.otherMessage = otherMessage;
    }

    public void startMarquee(boolean start) {
        isMarqueeing = start;
        if (start) {
            // Pending runs are removed before posting, so repeated start calls never run two loops
            // at once, which would double the speed.
            removeCallbacks(this);
            post(this);
        } else {
            removeCallbacks(this);
        }
    }
}
