/*
 * Draws a horizontal level meter with a draggable volume thumb on top of it. The track is a
 * translucent bar centred vertically; over it a gradient bar shows the level set through
 * setCurrentVoice, and a small peak marker jumps to new highs and then slides back to zero over
 * two seconds. Level changes are eased by a 33 ms animator, and both animators are reused by
 * swapping their start and end values. The thumb is placed from setCurrentVolume or by dragging,
 * and on release its position is converted to a 0..100 volume and sent to the camera. onLayout
 * must run before drawing or touch handling gives meaningful positions, because perItem, perVolume
 * and the gradient are set there.
 */
package com.pelbero.obsbot.start.widget;

import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.pelbero.obsbot.res.R;
import com.pelbero.obsbot.smart.remocontract.sendcommand.SendCommandManager;

import app.util2.DensityUtils;

public class HorizontalVoiceView extends View {
    /**
     * Gradient stops for the level bar; index 1 also colours the peak marker.
     */
    private int[] colors = new int[]{ContextCompat.getColor(getContext(), R.color.voice_start)
            , ContextCompat.getColor(getContext(), R.color.voice_mid)
            , ContextCompat.getColor(getContext(), R.color.voice_high_end)};
    private Paint paint;
    private final int backgroundColor = ContextCompat.getColor(getContext(), R.color.white20);
    private final int corner = DensityUtils.dpToPx(getContext(), 1.5f);
    /**
     * Stored as 96 minus the requested level, so the drawn bar width rectWidth - perItem *
     * currentVoice equals level * perItem.
     */
    private int currentVoice = 0;
    /**
     * Defaults to 250 dp for measuring before the first layout, and is replaced by the real width
     * in onLayout.
     */
    private int rectWidth = DensityUtils.dpToPx(getContext(), 250);
    private final int rectHeight = DensityUtils.dpToPx(getContext(), 3);
    private final int floatViewWidth = DensityUtils.dpToPx(getContext(), 2);
    private final int floatViewHeight = DensityUtils.dpToPx(getContext(), 3);
    private final int voiceRectWidth = DensityUtils.dpToPx(getContext(), 8);
    private final int voiceRectHeight = DensityUtils.dpToPx(getContext(), 16);
    /**
     * Pixels per level step: the width divided into 96 steps.
     */
    private float perItem;
    /**
     * Pixels per volume step: the thumb's travel, width minus thumb width, divided into 100 steps.
     */
    private float perVolume;
    private int viewHeight;
    /**
     * Peak marker position in level steps; 0 hides the marker.
     */
    private int currentFloatViewValue;
    private LinearGradient linearGradient;
    private ValueAnimator voiceAnimator;
    private ValueAnimator floatRectAnimator;
    private boolean isDetachWindow;
    private boolean isPressInVolume;
    private float currentVolume = 0;
    private final RectF volumeRectF = new RectF();

    public HorizontalVoiceView(Context context) {
        this(context, null);
    }

    public HorizontalVoiceView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HorizontalVoiceView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        paint = new Paint();
        paint.setAntiAlias(true);
        volumeRectF.set(currentVolume * perVolume, 0, currentVolume * perVolume + voiceRectWidth, voiceRectHeight);
    }

    /**
     * Animates the peak marker from oldValue down to currentValue over 2 s with an accelerating
     * curve, redrawing on each frame. Later calls cancel any running pass and restart the same
     * animator with new values instead of creating another one.
     */
    private void startFloatRectAnimation(int oldValue, int currentValue) {
        if (null == floatRectAnimator) {
            floatRectAnimator = ValueAnimator.ofPropertyValuesHolder(PropertyValuesHolder.ofInt("x", oldValue, currentValue));
            floatRectAnimator.setInterpolator(new AccelerateInterpolator());
            floatRectAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    currentFloatViewValue = (int) valueAnimator.getAnimatedValue();
                    invalidate();
                }
            });
            floatRectAnimator.setDuration(2 * 1000);
            floatRectAnimator.start();
        } else {
            if (floatRectAnimator.isRunning()) {
                floatRectAnimator.cancel();
            }
            final PropertyValuesHolder[] values = floatRectAnimator.getValues();
            if (values.length > 0) {
                values[0].setIntValues(oldValue, currentValue);
            }
            floatRectAnimator.start();
        }

    }

    /**
     * Eases currentVoice toward the new target in 33 ms. A running animation is cancelled and
     * restarted from the given old value, so rapid updates always chase the latest level.
     */
    private void startVoiceAnimation(int oldValue, int currentValue) {
        if (null == voiceAnimator) {
            voiceAnimator = ValueAnimator.ofPropertyValuesHolder(PropertyValuesHolder.ofInt("x", oldValue, currentValue));
            voiceAnimator.setInterpolator(new DecelerateInterpolator());
            voiceAnimator.addUpdateListener(animator -> {
                currentVoice = (int) animator.getAnimatedValue();
                invalidate();
            });
            voiceAnimator.setDuration(33);
            voiceAnimator.start();
        } else {
            if (voiceAnimator.isRunning()) {
                voiceAnimator.cancel();
            }
            final PropertyValuesHolder[] values = voiceAnimator.getValues();
            if (values.length > 0) {
                values[0].setIntValues(oldValue, currentValue);
            }
            voiceAnimator.start();
        }

    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        paint.setColor(backgroundColor);
        paint.setStyle(Paint.Style.FILL);
        // Centres the track vertically; e.g. viewHeight 48 and rectHeight 9 give top 19 and bottom
        // 28 after the integer shift.
        float top = (viewHeight - rectHeight) >> 1;
        float bottom = (viewHeight + rectHeight) >> 1;
        canvas.drawRoundRect(0, top, rectWidth, bottom, corner, corner, paint);
        // The marker is drawn only when it is non-zero and more than its own width away from the
        // right edge; its right edge sits at value * perItem.
        if (rectWidth - perItem * currentFloatViewValue > floatViewWidth && currentFloatViewValue != 0) {
            paint.setColor(colors[1]);
            canvas.drawRect(currentFloatViewValue * perItem - floatViewWidth
                    , top, currentFloatViewValue * perItem
                    , bottom, paint);
        }
        paint.setColor(Color.WHITE);
        // With a shader set, the gradient supplies the fill colour and white only contributes its
        // opaque alpha.
        paint.setShader(linearGradient);
        // Below 93, a bar at least one corner wide is drawn as a small rounded cap plus a square
        // rectangle, so the left end stays rounded while the right end is square. At 93 or more,
        // the bar is drawn as a single rounded rect, e.g. perItem 10 and currentVoice 93 give a 30
        // px bar.
        if (currentVoice < 93) {
            if (currentVoice < corner / perItem) {
                canvas.drawRoundRect(0, top, rectWidth - perItem * currentVoice, bottom, corner, corner, paint);
            } else {

                float currentWidth = rectWidth - perItem * currentVoice;
                if (currentWidth > corner) {
                    canvas.drawRoundRect(0, top, corner * 2, bottom, corner, corner, paint);
                    canvas.drawRect(corner, top, currentWidth, bottom, paint);
                }
            }
        } else {
            canvas.drawRoundRect(0, top, rectWidth - perItem * currentVoice, bottom, corner, corner, paint);
        }
        // The shader is cleared so the thumb is drawn in plain white rather than the gradient.
        paint.setShader(null);
        canvas.drawRoundRect(volumeRectF, corner, corner, paint);
    }


    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        isDetachWindow = false;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Marks the view so setCurrentVoice ignores updates while detached, and stops both
        // animators so they no longer invalidate the view.
        isDetachWindow = true;
        if (null != voiceAnimator) {
            voiceAnimator.cancel();
        }
        if (null != floatRectAnimator) {
            floatRectAnimator.cancel();
        }
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        rectWidth = getWidth();
        viewHeight = getHeight();
        // The gradient and perItem are built on the first layout and rebuilt whenever the layout
        // changes.
        if (null == linearGradient || changed) {
            linearGradient = new LinearGradient(0
                    , 0
                    , rectWidth, rectHeight, colors, new float[]{0.3f, 0.5f, 0.8f}, Shader.TileMode.CLAMP);
            perItem = rectWidth / 96.0f;
        }
        // Recomputed on every layout so volume 100 puts the thumb flush with the right edge, e.g.
        // width 1024 and thumb 24 give perVolume 10.
        perVolume = (getWidth() - voiceRectWidth) / 100.0f;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int modeWidth = MeasureSpec.getMode(widthMeasureSpec);
        int modeHeight = MeasureSpec.getMode(heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        // Only an exact width is honoured. The height falls back to the thumb height unless both
        // sizes are exact, and the width falls back to rectWidth when it is unspecified, or at
        // most with an unspecified height.
        if (modeWidth == MeasureSpec.EXACTLY && modeHeight == MeasureSpec.EXACTLY) {
            setMeasuredDimension(widthSize, heightSize);
        } else if (modeWidth == MeasureSpec.EXACTLY && modeHeight == MeasureSpec.AT_MOST) {
            setMeasuredDimension(widthSize, voiceRectHeight);
        } else if (modeWidth == MeasureSpec.EXACTLY && modeHeight == MeasureSpec.UNSPECIFIED) {
            setMeasuredDimension(widthSize, voiceRectHeight);
        } else if (modeWidth == MeasureSpec.UNSPECIFIED && modeHeight == MeasureSpec.UNSPECIFIED) {
            setMeasuredDimension(rectWidth, voiceRectHeight);
        } else if (modeWidth == MeasureSpec.AT_MOST && modeHeight == MeasureSpec.UNSPECIFIED) {
            setMeasuredDimension(rectWidth, voiceRectHeight);
        } else {
            setMeasuredDimension(widthSize, voiceRectHeight);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                isPressInVolume = false;
                if (volumeRectF.contains(event.getX(), event.getY())) {
                    isPressInVolume = true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float currentX = event.getX();
                // Clamps x to [0, rectWidth - voiceRectWidth] so the thumb stays fully inside the
                // view.
                currentX = currentX > 0 ? currentX : 0;
                currentX = currentX < rectWidth - voiceRectWidth ? currentX : rectWidth - voiceRectWidth;
                volumeRectF.set(currentX, 0, currentX + voiceRectWidth, voiceRectHeight);
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                currentX = event.getX();
                currentX = currentX > 0 ? currentX : 0;
                currentX = currentX < rectWidth - voiceRectWidth ? currentX : rectWidth - voiceRectWidth;
                volumeRectF.set(currentX, 0, currentX + voiceRectWidth, voiceRectHeight);
                invalidate();
                // Converts the clamped x back to a volume, e.g. x 500 with perVolume 10 gives 50,
                // and x past the right end gives 100.
                int currentVolume = (int) (currentX / perVolume);
                saveModifyVolume(currentVolume);
                break;
        }
        // Consuming every event keeps the move and up events of the gesture coming to this view.
        return true;
    }

    /**
     * 保存当前音量配置
     */
    public void saveModifyVolume(int currentVolume) {
        // The volume is narrowed to a short and sent through the camera sender with a null second
        // argument.
        SendCommandManager.obtain().getCameraSender().modifyVolume((short) currentVolume, null);
    }

    public void setCurrentVoice(int voice) {
        if (isDetachWindow) return;
        // Inverts the level into currentVoice: levels above 96 give a negative value and are
        // ignored, and 96 shows a full bar with the marker hidden.
        final int noZeroCurrentVoice = 96 - voice;
        if (noZeroCurrentVoice < 0) {
            return;
        }
        if (noZeroCurrentVoice == 0) {
            if (null != voiceAnimator) {
                voiceAnimator.cancel();
            }
            if (null != floatRectAnimator) {
                floatRectAnimator.cancel();
            }
            currentVoice = 0;
            currentFloatViewValue = 0;
            invalidate();
            return;
        }
        if (currentFloatViewValue <= voice) {
            // When the level rises far enough above the marker, the marker jumps to the level, the
            // bar is set at once, and the marker then starts sliding from there back to 0.
            if (voice - currentFloatViewValue > floatViewWidth) {
                currentFloatViewValue = voice;
                currentVoice = noZeroCurrentVoice;
                invalidate();
                startFloatRectAnimation(currentFloatViewValue, 0);
            }

        }
        startVoiceAnimation(currentVoice, noZeroCurrentVoice);
    }


    public void setCurrentVolume(float currentVolume) {
        this.currentVolume = currentVolume;
        // Places the thumb at volume * perVolume, e.g. 50 * 10 gives x 500, and redraws.
        volumeRectF.set(currentVolume * perVolume, 0, currentVolume * perVolume + voiceRectWidth, voiceRectHeight);
        invalidate();
    }
}
