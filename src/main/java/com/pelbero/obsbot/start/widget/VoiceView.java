/*
 * Draws an audio level bar: a rounded background track, a gradient fill whose length follows the
 * level, and a thin marker that jumps to new highs and then falls back to zero. Callers feed
 * levels through setCurrentVoice, which starts a 30 ms animator for the fill and a 2 s animator
 * for the marker. Both update listeners write shared fields and invalidate, and draw renders from
 * those fields. onLayout takes the track length and thickness from the view size, swapping axes
 * when isVertical is set, then calls init to rebuild the paint, gradient and pixels-per-unit
 * scale. Detaching cancels both animators and makes later updates be ignored.
 */
package com.pelbero.obsbot.start.widget;

import android.animation.Keyframe;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.pelbero.obsbot.res.R;
import com.pelbero.obsbot.start.vertical.VerticalManager;

import app.util2.DensityUtils;

public class VoiceView extends View {


    //开始渐变色，-->>渐变色中间，-->>尾渐变色
    private final int[] colors = {ContextCompat.getColor(getContext(), R.color.voice_start), ContextCompat.getColor(getContext(), R.color.voice_mid), ContextCompat.getColor(getContext(), R.color.voice_high_end)};

    /**
     * Field initializers can call getContext() because they run after the View constructor has
     * stored the context.
     */
    private final int backgroundColor = ContextCompat.getColor(getContext(), R.color.white20);

    private final int corner = DensityUtils.dpToPx(getContext(), 1.5f);//圆角

    private Paint paint;
    private LinearGradient linearGradient;
    private ValueAnimator voiceAnimator;
    private ValueAnimator floatRectAnimator;
    private int currentVoice = 0;
    /**
     * Pixels per level unit, set by init from the track length.
     */
    private float perItem; //每个单位

    private Keyframe startKeyframe, endKeyframe;
    private Keyframe rectStartKeyFrame, rectEndKeyFrame;

    //宽和高反过来
    private int rectWidth = DensityUtils.dpToPx(getContext(), 3);//单方向 内宽
    private int rectHeight = DensityUtils.dpToPx(getContext(), 82);// 单方向 内高
    private int floatViewWidth = DensityUtils.dpToPx(getContext(), 3); //单方向 外高
    private int floatViewHeight = DensityUtils.dpToPx(getContext(), 1);// 单方向 外宽


    /**
     * Marker position in level units, on the same scale as currentVoice; the fall animator drives
     * it to 0.
     */
    private int currentFloatViewValue;//浮动值，现在值Y
    /**
     * Set on detach and cleared on attach; while it is set, setCurrentVoice drops every update.
     */
    private boolean isDetachWindow;
    /**
     * When true, the track runs along the x axis from the left edge; otherwise it runs along the y
     * axis upward from the bottom.
     */
    private boolean isVertical = false;

    public VoiceView(Context context) {
        this(context, null);
    }

    public VoiceView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VoiceView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The orientation is set before init so that the first gradient follows the matching axis.
        setDirectionChange(VerticalManager.INSTANCE.deviceDirection());
        init();
    }

    /**
     * Paints in a fixed order: the track in the background color set by draw, then the marker in
     * colors[1] with no shader, then the fill with the gradient shader.
     */
    private void drawLine(Canvas canvas) {
        if (isVertical){
            //画背景参考条
            canvas.drawRoundRect(0, 0, rectHeight, rectWidth, corner, corner, paint);
            // The marker is skipped at 0, and also when fewer than floatViewHeight pixels remain
            // beyond its position.
            if (rectHeight - perItem * currentFloatViewValue > floatViewHeight && currentFloatViewValue != 0) { //当前浮动不在尽头，且单位数不是0
                paint.setColor(colors[1]);
                //这个矩形图是倒过来的，X是Y来绘制，y是X来绘制的
                canvas.drawRect(perItem * currentFloatViewValue, 0, perItem * currentFloatViewValue + floatViewHeight, floatViewWidth, paint);
            }
            //再画声音位置
            paint.setColor(Color.WHITE);
            paint.setShader(linearGradient);



            //圆角和矩形分开画
            if (currentVoice >= 93 || currentVoice < corner / perItem) {
                // Levels of 93 and above, or below corner/perItem units, are drawn as one rounded
                // rect of length currentVoice*perItem; y is the unfilled length.
                float y = rectHeight - currentVoice * perItem;
                canvas.drawRoundRect(0, 0, rectHeight - y, rectWidth, corner, corner, paint);
            } else {
                float y = rectHeight - currentVoice * perItem;
                // Mid-range levels get a rounded cap of length corner*2 at the start and a
                // square-edged rect from corner to the fill end, so only the start is rounded.
                // Example: rectHeight 96, perItem 1, corner 3 and level 50 give y 46, a cap over
                // 0..6 and a rect over 3..50.
                if (y > corner) {
                    canvas.drawRoundRect(0, 0, corner * 2, rectWidth, corner, corner, paint);
                    canvas.drawRect(corner, 0, rectHeight - y, rectWidth, paint);
                }
            }
        }else {
            //画背景参考条
            canvas.drawRoundRect(0, 0, rectWidth, rectHeight, corner, corner, paint);

            // Same steps as the vertical branch, mirrored onto the y axis, with positions measured
            // up from the bottom edge rectHeight.
            if (rectHeight - perItem * currentFloatViewValue > floatViewHeight && currentFloatViewValue != 0) { //当前浮动不在尽头，且单位数不是0
                paint.setColor(colors[1]);
                canvas.drawRect(0, rectHeight - perItem * currentFloatViewValue, floatViewWidth, rectHeight - perItem * currentFloatViewValue - floatViewHeight, paint);
            }
            //再画声音位置
            paint.setColor(Color.WHITE);
            paint.setShader(linearGradient);



            //圆角和矩形分开画
            if (currentVoice >= 93 || currentVoice < corner / perItem) {
                float y = rectHeight - currentVoice * perItem;
                // The fill spans from y, which is currentVoice*perItem above the bottom, down to
                // the bottom edge.
                canvas.drawRoundRect(0, y, rectWidth, rectHeight, corner, corner, paint);
            } else {
                float y = rectHeight - currentVoice * perItem;
                if (y > corner) {
                    canvas.drawRoundRect(0, rectHeight, rectWidth, rectHeight - corner * 2, corner, corner, paint);
                    canvas.drawRect(0, rectHeight - corner, rectWidth, y, paint);
                }
            }
        }
    }

    private void init() {
        // init runs from the constructor and again from every onLayout, creating a new Paint each
        // time.
        paint = new Paint();
        paint.setAntiAlias(true);
        if (isVertical) {
            // Rebuilt on each layout from the current sizes and orientation.
            linearGradient = new LinearGradient(0, 0, rectHeight, rectWidth, colors, new float[]{0.3F, 0.5F, 0.8F}, Shader.TileMode.CLAMP);

        } else {

            // The gradient starts at the bottom-right corner, so colors[0] sits where the fill
            // begins.
            linearGradient = new LinearGradient(rectWidth, rectHeight, 0, 0, colors, new float[]{0.3F, 0.5F, 0.8F}, Shader.TileMode.CLAMP);
        }
        // The level scale is 0..96 units. With rectHeight 96 px, one unit is 1 px, so level 48
        // fills half the bar. The value is recomputed from rectHeight on each layout.
        perItem = rectHeight / 96.0f;


    }

    /**
     * 线条回落动画
     */
    private void startFloatRectAnimation(int startValue, int endValue) {
        // Keyframes and the animator are created on the first call and reused after that: later
        // calls overwrite the keyframe values, cancel any run in progress and hand the keyframes
        // back to the holder before restarting.
        if (rectStartKeyFrame == null) {
            rectStartKeyFrame = Keyframe.ofInt(0f, startValue);
        } else {
            rectStartKeyFrame.setValue(startValue);
        }
        if (rectEndKeyFrame == null) {
            rectEndKeyFrame = Keyframe.ofInt(1f, endValue);
        } else {
            rectEndKeyFrame.setValue(endValue);
        }
        if (floatRectAnimator == null) {
            floatRectAnimator = ValueAnimator.ofPropertyValuesHolder(PropertyValuesHolder.ofKeyframe("y", rectStartKeyFrame, rectEndKeyFrame));
            floatRectAnimator.setInterpolator(new AccelerateInterpolator());
            floatRectAnimator.addUpdateListener(animation -> {
                int value = (int) animation.getAnimatedValue();
                currentFloatViewValue = value;
                invalidate();
            });
            // With the accelerating curve over 2 s, the marker lingers near its peak before
            // dropping.
            floatRectAnimator.setDuration(2000);
            floatRectAnimator.start();
        } else {
            if (floatRectAnimator.isRunning()) {
                floatRectAnimator.cancel();
            }
            PropertyValuesHolder[] holders = floatRectAnimator.getValues();
            if (holders.length > 0) {
                holders[0].setKeyframes(rectStartKeyFrame, rectEndKeyFrame);
            }
            floatRectAnimator.start();
        }
    }

    /**
     * 声音值动画
     */
    private void startVoiceAnimation(int startValue, int endValue) {
        // Uses the same create-once, reuse-keyframes scheme as startFloatRectAnimation.
        if (startKeyframe == null) {
            startKeyframe = Keyframe.ofInt(0f, startValue);
        } else {
            startKeyframe.setValue(startValue);
        }
        if (endKeyframe == null) {
            endKeyframe = Keyframe.ofInt(1f, endValue);
        } else {
            endKeyframe.setValue(endValue);
        }
        if (voiceAnimator == null) {
            voiceAnimator = ValueAnimator.ofPropertyValuesHolder(PropertyValuesHolder.ofKeyframe("y", startKeyframe, endKeyframe));
            voiceAnimator.setInterpolator(new DecelerateInterpolator());
            voiceAnimator.addUpdateListener(animation -> {
                int value = (int) animation.getAnimatedValue();
                currentVoice = value;
                invalidate();
            });
            // A 30 ms run keeps the fill close to each new level while still smoothing the step.
            voiceAnimator.setDuration(30);
            voiceAnimator.start();
        } else {
            if (voiceAnimator.isRunning()) {
                voiceAnimator.cancel();
            }
            PropertyValuesHolder[] holders = voiceAnimator.getValues();
            if (holders.length > 0) {
                holders[0].setKeyframes(startKeyframe, endKeyframe);
            }
            voiceAnimator.start();
        }
    }


    //需要刷新重新画背景
    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        // Sets the track color and fill style that drawLine starts with.
        paint.setColor(backgroundColor);
        paint.setStyle(Paint.Style.FILL);
        drawLine(canvas);
        // Clears the gradient left by drawLine so that the next frame's track and marker are not
        // painted with it.
        paint.setShader(null);

    }


    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        isDetachWindow = false;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        isDetachWindow = true;
        // Cancelled so that update listeners stop invalidating a detached view.
        if (voiceAnimator != null) {
            voiceAnimator.cancel();
        }
        if (floatRectAnimator != null) {
            floatRectAnimator.cancel();
        }
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // In vertical mode the track length comes from the width and its thickness from the
        // height.
        if (isVertical) {
            rectHeight = getWidth();
            rectWidth = getHeight();
        }else {
            rectHeight = getHeight();
            rectWidth = getWidth();
        }
        // Rebuilds the gradient and perItem for the new size.
        init();
    }

    /**
     * 用户更新数据
     */
    public void setCurrentVoice(int value) {
        if (isDetachWindow){
            return;
        }
        // Negative input resets both the fill and the marker, and redraws only if something was
        // showing.
        if (value < 0) {
            if (currentVoice != 0 || currentFloatViewValue != 0) {
                currentVoice = 0;
                currentFloatViewValue = 0;
                invalidate();
            }
            return;
        }
        // Zero always resets both values and redraws.
        if (value == 0) {
            currentVoice = 0;
            currentFloatViewValue = 0;
            invalidate();
            return;
        }
        if (currentFloatViewValue != value) {
            // When the new level exceeds the marker by more than floatViewHeight, the fill and
            // marker jump straight to it and the marker starts falling from there. Example: marker
            // 10, floatViewHeight 3 and value 50 give a marker at 50 that falls to 0 over 2 s.
            // Smaller rises and drops animate only the fill.
            if (value - currentFloatViewValue > floatViewHeight) { //差值大于带宽
                currentFloatViewValue = value;
                currentVoice = value;
                invalidate();
                startFloatRectAnimation(currentFloatViewValue, 0);
            }

        }
        // Animates the fill from its current level to value; after a jump both ends are equal, so
        // the fill stays at value.
        startVoiceAnimation(currentVoice, value);
    }

    public void setDirectionChange(boolean directionChange) {
        // Only stores the flag; the drawing changes after the next onLayout calls init.
        this.isVertical = directionChange;
    }
}
