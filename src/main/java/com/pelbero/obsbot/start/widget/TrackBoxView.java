/*
 * Draws a stretched nine-patch frame around the AI tracking target over whatever the view itself
 * draws. updateTargetInfo stores the latest target info and triggers a redraw. draw then scales
 * the target's bounds by the view's current size and stretches the frame to that rectangle.
 */
package com.pelbero.obsbot.start.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.NinePatchDrawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.pelbero.obsbot.smart.remocontract.entity.ai.AiTrackTargetInfo;
import com.pelbero.obsbot.start2.R;

public class TrackBoxView extends View {

    private Paint paint;
    private NinePatchDrawable npd;

    private AiTrackTargetInfo aiTrackTargetInfo;

    public TrackBoxView(Context context) {
        this(context, null);
    }

    public TrackBoxView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TrackBoxView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        // The cast requires this resource to be a nine-patch image.
        npd = (NinePatchDrawable) ContextCompat.getDrawable(getContext(), R.mipmap.img_ai_tracking_n);
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        // Nothing is drawn until info is set and reports at least one target.
        if (aiTrackTargetInfo != null && aiTrackTargetInfo.getNumber() > 0) {
            AiTrackTargetInfo.TargetInfo targetInfo = aiTrackTargetInfo.getTargetInfo();
            int width = getWidth();
            int height = getHeight();
            // Bounds are treated as fractions of the view size; for example a width of 1000 and an
            // xmin of 0.25 give a left of 250.
            int left = (int) (width * targetInfo.getXmin());
            int top = (int) (height * targetInfo.getYmin());
            int right = (int) (width * targetInfo.getXmax());
            int bottom = (int) (height * targetInfo.getYmax());
            // copyBounds returns a new Rect, which is overwritten with the target rectangle before
            // being applied.
            Rect temp = npd.copyBounds();
            temp.set(left,top,right,bottom);
            npd.setBounds(temp);
            npd.draw(canvas);
        }
    }

    /**
     * invalidate must run on the UI thread, so callers have to be on it when they pass new info.
     */
    public void updateTargetInfo(AiTrackTargetInfo aiTrackTargetInfo) {
        this.aiTrackTargetInfo = aiTrackTargetInfo;
        invalidate();
    }

}
