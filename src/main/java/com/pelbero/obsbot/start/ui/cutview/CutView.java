/*
 * Draws a dimmed overlay with a clear crop rectangle, which the user drags with one finger,
 * resizes with a pinch, or moves by tapping outside it, and also draws saved rectangles (presets)
 * as labelled icons. onTouchEvent updates shared state (center, half sizes, pinch targets, the
 * preset list and the selection flags), and onDraw reads that state back on each frame.
 * drawShadowMask rebuilds cutRect from centerX, centerY, halfWidth and halfHeight, so it must run
 * before the border, the hit tests and the listener that read cutRect. A long press, posted on the
 * main thread handler, shows a lock or delete button, and tapping that button adds or removes a
 * preset. When a pinch is released, animators move the live center and size toward the pinch
 * targets, and while the rectangle sits on a view edge a self-reposting task cycles a move hint
 * icon.
 */
package com.pelbero.obsbot.start.ui.cutview;

import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathDashPathEffect;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.pelbero.obsbot.start.R;

import java.util.ArrayList;

import handler.MainThreadHandler;

import app.util2.DeviceInfo;
import app.util2.DensityUtils;

import preset.PresetPoint;
import preset.RectChangeListener;

public class CutView extends View {
    /**
     * Values of pointerState: normalMode is set on the first finger down and scaleMode once a
     * second finger lands, and scaleMode lasts until the next ACTION_DOWN.
     */
    public static final int normalMode = 1;
    public static final int scaleMode = 2;
    public int rectStrokeColor;
    public int whiteColor;
    /**
     * Rebuilt from the center and half sizes in drawShadowMask on every draw, so touch hit tests
     * see the rectangle as it was last drawn.
     */
    public RectF cutRect;
    /**
     * Reusable scratch rectangle for the pinch preview and the preset outlines, created lazily in
     * onDraw.
     */
    public RectF tempRect;
    /**
     * Center of the crop rectangle in view coordinates, kept inside the view by setCenterClamped
     * and moved by the position animator.
     */
    public float centerX;
    public float centerY;
    /**
     * Half of the view's width and height, stored in onLayout.
     */
    public int viewCenterX;
    public int viewCenterY;
    /**
     * Center of the pinch preview rectangle, which the position animator moves toward when the
     * fingers lift.
     */
    public int targetCenterX;
    public int targetCenterY;
    /**
     * Current half size of the crop rectangle; init starts it at the default of 160 dp, and the
     * size animator changes it.
     */
    public int halfWidth;
    /**
     * Pinch target half size, clamped in onScale between the default and half the view size, then
     * animated toward on release.
     */
    public int targetHalfWidth;
    /**
     * Smallest half width a pinch may produce; together with the 90 dp default half height it
     * gives a 320 by 180 dp rectangle.
     */
    public int defaultHalfWidth;
    public int halfHeight;
    public int targetHalfHeight;
    public int defaultHalfHeight;
    /**
     * Subtracted from every touch coordinate in onTouchEvent; onLayout computes them once, while
     * both are still zero.
     */
    public float offsetX;
    public float offsetY;
    /**
     * Cumulative scale factor seen at the previous onScale call; zero marks the first call of a
     * pinch, which only records the factor.
     */
    public float scaleStart;
    public Paint paint;

    public int pointerState;

    /**
     * Current frame of the edge move hint; null when no hint is shown, and onDraw draws it only
     * while rotating is true.
     */
    public Bitmap moveIcon;
    public Matrix iconMatrix;
    public Bitmap presetIcon;
    public Bitmap selectedPresetIcon;
    /**
     * Top-left position of the move hint before rotation, and the point it is rotated about, both
     * filled by updateIconPosition.
     */
    public float iconX, iconY;
    public float pivotX, pivotY;
    /**
     * Rotation in degrees applied to the move hint; updateIconPosition sets it from edgePosition.
     */
    public int iconRotation = 180;

    public Bitmap dragIcon;

    /**
     * Path reused for the dotted line from the crop center to the pinch target or to the selected
     * preset.
     */
    public Path dashPath = new Path();
    /**
     * Built lazily in onDraw: it stamps a circle of radius 5 every 20 pixels along dashPath,
     * rotated to follow the line.
     */
    public PathDashPathEffect dashEffect;

    public final int strokeWidth = 3;
    /**
     * Milliseconds between a finger down on the rectangle or a preset icon and the long press
     * action.
     */
    public final int longPressDelayMsValue = 500;

    /**
     * Set when the long press fires, so the finger lift that ends the press is not taken as a tap;
     * the next ACTION_UP clears it.
     */
    public boolean ignoreNextUp;

    // Long press shows a delete button beside the touched preset, or a lock button beside the cut rect.
    public final Runnable longPressTask = new Runnable() {
        @Override
        public void run() {
            // The first preset whose touch area, sized from the preset icon bitmap, contains the
            // down point becomes the delete target.
            pendingPreset = null;
            if (presets != null) {
                for (PresetPoint item : presets) {
                    if (item.getTouchRect(presetIcon.getWidth(), presetIcon.getHeight()).contains(downX, downY)) {
                        pendingPreset = item;
                        break;
                    }
                }
            }
            if (pendingPreset != null) {
                if (deleteIcon == null) {
                    deleteIcon = BitmapFactory.decodeResource(getResources(), R.mipmap.btn_delete_normal);
                }
                hasSelection = true;
                deleteMode = true;
                ignoreNextUp = true;
                int width = deleteIcon.getWidth();
                int space = iconMargin + width;
                RectF presetRect = new RectF();
                presetRect.set(pendingPreset.getCenterX() - pendingPreset.getHalfWidth(),
                        pendingPreset.getCenterY() - pendingPreset.getHalfHeight(),
                        pendingPreset.getCenterX() + pendingPreset.getHalfWidth(),
                        pendingPreset.getCenterY() + pendingPreset.getHalfHeight());
                // The button goes to the right of the rectangle only when the left gap is narrower
                // than margin plus icon and the right gap is wider. Otherwise it goes to the left.
                // Example: icon 60, margin 40, so space is 100; left 50, right 700, view 1000
                // gives 50 < 100 and 300 > 100, so buttonX = 740.
                if (presetRect.left < space && getWidth() - presetRect.right > space) {
                    buttonX = (int) (presetRect.right + iconMargin);
                } else {
                    buttonX = (int) (presetRect.left - iconMargin - width);
                }
                // The button is centered vertically on the preset center, using half the icon
                // width as the vertical offset.
                buttonY = pendingPreset.getCenterY() - (width >> 1);
            } else {
                // With no preset under the finger, the lock button is used; tapping it later saves
                // the current rectangle as a preset via addPreset.
                if (lockIcon == null) {
                    lockIcon = BitmapFactory.decodeResource(getResources(), R.mipmap.btn_lock_preset_position_normal);
                }
                hasSelection = true;
                ignoreNextUp = true;
                int width = lockIcon.getWidth();
                int space = iconMargin + width;
                // Same side rule as the delete button, measured against the crop rectangle instead
                // of the preset rectangle.
                if (cutRect.left < space && getWidth() - cutRect.right > space) {
                    buttonX = (int) (cutRect.right + iconMargin);
                } else {
                    buttonX = (int) (cutRect.left - iconMargin - width);
                }
                buttonY = centerY - (width >> 1);
            }
            invalidate();
        }
    };
    /**
     * True while a long press task is posted; a move beyond the touch slop, a second finger, or a
     * lift removes the task.
     */
    public boolean longPressPending;
    /**
     * Preset currently in state 2; one-finger moves drag it, and after the drag the crop rectangle
     * animates to its center.
     */
    public PresetPoint selectedPreset;
    /**
     * Preset found under a long press; the delete button removes it, and onDraw outlines it while
     * it sits away from the crop center.
     */
    public PresetPoint pendingPreset = null;

    /**
     * True when the shown button deletes pendingPreset, false when it is the lock button that adds
     * a preset.
     */
    public boolean deleteMode;
    /**
     * Label number for the next preset; it starts at 1 and goes up by one per add and down by one
     * per delete, so it stays one more than the preset count.
     */
    public int nextPresetIndex = 1;

    /**
     * True while a lock or delete button is shown; it stops drags and hides the preset icons until
     * the next tap closes the button.
     */
    public boolean hasSelection;

    public Bitmap lockIcon;
    public Bitmap deleteIcon;
    /**
     * Top-left corner where the button is drawn and where its tap area is placed.
     */
    public float buttonX;
    public float buttonY;

    /**
     * Receives cutRect at the end of every onDraw, including the pinch preview path that returns
     * early.
     */
    public RectChangeListener rectListener;
    /**
     * addPreset refuses when nextPresetIndex has reached this value, so with labels starting at 1
     * at most four presets, P1 to P4, exist at once.
     */
    public final int maxPresetCount = 5;
    /**
     * Gap of 20 dp between the rectangle and the lock or delete button.
     */
    public int iconMargin;
    /**
     * True while a preset is selected; it switches the border color and turns one-finger moves
     * into preset drags.
     */
    public boolean presetSelected;

    /**
     * Five gradient stops from faint to opaque white, used so the dotted line fades in from the
     * crop center toward its end.
     */
    public int[] gradientColors = new int[]{
            ContextCompat.getColor(getContext(), R.color.white20),
            ContextCompat.getColor(getContext(), R.color.white40),
            ContextCompat.getColor(getContext(), R.color.white60),
            ContextCompat.getColor(getContext(), R.color.white80),
            ContextCompat.getColor(getContext(), R.color.white),
    };

    /**
     * Down point after the offset is subtracted; used for slop checks, long press hit tests and
     * tap hit tests.
     */
    public float downX;
    public float downY;
    /**
     * Position of the previous move, so each ACTION_MOVE applies only the change since the last
     * event.
     */
    public float lastX;
    public float lastY;
    /**
     * Added to the centering offset computed in onLayout.
     */
    public float extraOffset;
    /**
     * Platform touch slop; movements within it in both axes count as a tap on lift.
     */
    public float touchSlop;

    /**
     * Animator for the crop center; cancelled and replaced on each animatePosition call, and its
     * two holders are reused.
     */
    public ValueAnimator positionAnimator;
    public PropertyValuesHolder positionXHolder;
    public PropertyValuesHolder positionYHolder;

    /**
     * Animator for the half sizes, driven from the current half sizes to the pinch targets on
     * release.
     */
    public ValueAnimator sizeAnimator;
    public PropertyValuesHolder sizeWidthHolder;
    public PropertyValuesHolder sizeHeightHolder;

    /**
     * Receives only ACTION_MOVE events, and only while pointerState is scaleMode.
     */
    public ScaleGestureDetector scaleDetector;

    /**
     * Created by the first addPreset, so the code checks it for null before every loop.
     */
    public ArrayList<PresetPoint> presets;

    public int moveStrokeColor;

    public TextPaint textPaint;

    /**
     * Three frames of the move hint, decoded on first use and cycled 1, 2, 3, 1 by
     * advanceMoveIcon.
     */
    public Bitmap move1Icon;
    public Bitmap move2Icon;
    public Bitmap move3Icon;
    /**
     * True while the crop rectangle touches any view edge, as decided in updateEdgePosition.
     */
    public boolean rotating;

    public LinearGradient gradient = new LinearGradient(100, 100, 400, 400, gradientColors, null, Shader.TileMode.CLAMP);

    /**
     * Self-reposting task that advances the move hint frame; it is null when no cycle runs, which
     * stops updateEdgePosition from posting a second copy.
     */
    public Runnable iconRotateTask;

    /**
     * Edge codes for edgePosition; corners get their own codes so the hint can point diagonally.
     */
    public final int positionNone = 0;
    public final int positionLeft = 1;
    public final int positionRight = 2;
    public final int positionTop = 3;
    public final int positionBottom = 4;
    public final int positionTopLeft = 5;
    public final int positionTopRight = 6;
    public final int positionBottomLeft = 7;
    public final int positionBottomRight = 8;


    public int edgePosition = positionNone;

    public CutView(Context context) {
        this(context, null);
    }

    public CutView(Context context, @Nullable AttributeSet attrs) {
        // The two-argument constructor passes -1 as defStyleAttr.
        this(context, attrs, -1);
    }

    public CutView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }


    /**
     * Sets the default size, paints, colors, slop and the pinch detector; the center stays at 0,0
     * until the first drag, tap or animation sets it.
     */
    public final void init() {
        defaultHalfWidth = halfWidth = DensityUtils.dpToPx(getContext(), 160);
        defaultHalfHeight = halfHeight = DensityUtils.dpToPx(getContext(), 90);
        paint = new Paint();
        paint.setAntiAlias(true);
        rectStrokeColor = ContextCompat.getColor(getContext(), R.color.cut_view_rect_stroke);
        cutRect = new RectF();
        iconMargin = DensityUtils.dpToPx(getContext(), 20);
        // Read once; the same slop is used for move cancellation and for tap detection.
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        textPaint = new TextPaint();
        textPaint.setAntiAlias(true);
        whiteColor = ContextCompat.getColor(getContext(), R.color.white);
        moveStrokeColor = ContextCompat.getColor(getContext(), R.color.cut_view_move_rect_stroke);
        iconMatrix = new Matrix();

        scaleDetector = new ScaleGestureDetector(getContext(), new ScaleGestureDetector.OnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Because onScale returns false, the detector keeps accumulating from the pinch
                // start, so this factor is cumulative and the code works with the change between
                // successive calls.
                float scale = detector.getScaleFactor();

                // The first call after onScaleBegin only records the factor, so the next call has
                // a base to compare with.
                if (scaleStart == 0.0f) {
                    scaleStart = scale;
                    return false;
                }
                // Growth is the current target times the change in factor. Example: target 400,
                // previous 1.00, now 1.05 gives widthDiff 20 and a new target of 420. Targets
                // carry over between pinches and start at 0, so the first clamp lifts them to the
                // default.
                int widthDiff = (int) (targetHalfWidth * (scale - scaleStart));
                int heightDiff = (int) (targetHalfHeight * (scale - scaleStart));

                targetHalfWidth += widthDiff;
                targetHalfHeight += heightDiff;

                // The target size is kept between the default size and the whole view, checked
                // width and height separately.
                if (targetHalfWidth < defaultHalfWidth) {
                    targetHalfWidth = defaultHalfWidth;
                }

                if (targetHalfWidth > getWidth() >> 1) {
                    targetHalfWidth = getWidth() >> 1;
                }
                if (targetHalfHeight > getHeight() >> 1) {
                    targetHalfHeight = getHeight() >> 1;
                }
                if (targetHalfHeight < defaultHalfHeight) {
                    targetHalfHeight = defaultHalfHeight;
                }

                // The preview center moves right and down by half the growth, for example by 10
                // for a widthDiff of 20, and is then clamped so the target rectangle stays inside
                // the view.
                targetCenterX = (int) (centerX + widthDiff / 2.0f);
                targetCenterY = (int) (centerY + heightDiff / 2.0f);

                if (targetCenterX - targetHalfWidth <= 0) {
                    targetCenterX = targetHalfWidth;
                }
                if (getWidth() - targetHalfWidth - targetCenterX <= 0) {
                    targetCenterX = getWidth() - targetHalfWidth;
                }
                if (targetCenterY - targetHalfHeight <= 0) {
                    targetCenterY = targetHalfHeight;
                }
                if (getHeight() - targetCenterY - targetHalfHeight <= 0) {
                    targetCenterY = getHeight() - targetHalfHeight;
                }

                invalidate();
                // Stored so the next call measures only the new change in factor.
                scaleStart = scale;
                return false;
            }

            @Override
            public boolean onScaleBegin(ScaleGestureDetector detector) {
                // Resets the first-call marker; returning true lets the detector go on delivering
                // onScale.
                scaleStart = 0.0f;
                return true;
            }

            @Override
            public void onScaleEnd(ScaleGestureDetector detector) {

            }
        });
    }

    /**
     * Keeps the whole rectangle inside the view, with the center between halfWidth and width minus
     * halfWidth. Example: width 1080, halfWidth 400, x 900 gives 1080 - 400 - 900 = -220, so x
     * becomes 680. The clamps assign the bounds exactly, which is what the equality tests in
     * updateEdgePosition depend on.
     */
    public final void setCenterClamped(float x, float y) {
        float targetX = x;
        float targetY = y;
        if (targetX - halfWidth <= 0) {
            targetX = halfWidth;
        }
        if (getWidth() - halfWidth - targetX <= 0) {
            targetX = getWidth() - halfWidth;
        }
        if (targetY - halfHeight <= 0) {
            targetY = halfHeight;
        }
        if (getHeight() - targetY - halfHeight <= 0) {
            targetY = getHeight() - halfHeight;
        }
        centerX = targetX;
        centerY = targetY;
        updateEdgePosition();
    }

    /**
     * Snapshots the current center and size as a new preset labelled with nextPresetIndex, in
     * state 0, which onDraw shows as a plain icon.
     */
    public final void addPreset() {
        if (nextPresetIndex >= maxPresetCount) {
            return;
        }
        PresetPoint preset = new PresetPoint();
        preset.setCenterX(centerX);
        preset.setCenterY(centerY);
        preset.setIndex(nextPresetIndex);
        preset.setHalfWidth(halfWidth);
        preset.setHalfHeight(halfHeight);
        preset.setState(0);
        if (presets == null) {
            presets = new ArrayList<>();
        }
        presets.add(preset);
        nextPresetIndex++;
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Mask first, since it recomputes cutRect; the border, the button and the listener all
        // read cutRect after it.
        super.onDraw(canvas);
        drawShadowMask(canvas);
        drawCutBorder(canvas);
        drawCornerIcon(canvas);

        // While pinching with a changed target, only the preview outline and a dotted line from
        // the current center to the target are drawn, and presets are skipped by the early return.
        if (pointerState == scaleMode && targetHalfWidth != halfWidth) {
            if (tempRect == null) {
                tempRect = new RectF(0, 0, 0, 0);
            }
            tempRect.set(targetCenterX - targetHalfWidth,
                    targetCenterY - targetHalfHeight,
                    targetCenterX + targetHalfWidth,
                    targetCenterY + targetHalfHeight);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(3);
            paint.setColor(whiteColor);
            canvas.drawRect(tempRect, paint);

            dashPath.reset();
            dashPath.moveTo(centerX, centerY);
            dashPath.lineTo(targetCenterX, targetCenterY);

            if (dashEffect == null) {
                Path pathDash = new Path();
                pathDash.addCircle(0, 0, 5, Path.Direction.CW);
                dashEffect = new PathDashPathEffect(pathDash, 20, 0, PathDashPathEffect.Style.ROTATE);
            }
            // A new gradient is made each frame because its endpoints follow the moving centers.
            LinearGradient gradient = new LinearGradient(centerX, centerY, targetCenterX, targetCenterY,
                    gradientColors, null, Shader.TileMode.CLAMP);
            paint.setShader(gradient);
            paint.setPathEffect(dashEffect);
            canvas.drawPath(dashPath, paint);
            paint.setPathEffect(null);
            paint.setShader(null);
            if (rectListener != null) {
                rectListener.onRectChanged(cutRect);
            }
            return;
        }

        // Presets are hidden while the lock or delete button is shown.
        if (presets != null && !hasSelection) {
            for (PresetPoint item : presets) {
                // State 0: the preset icon is centered on the preset, with its label "P" plus the
                // index centered over it.
                if (item.getState() == 0) {
                    if (presetIcon == null) {
                        presetIcon = BitmapFactory.decodeResource(getResources(), R.mipmap.create_preset_position);
                    }
                    int halfIconWidth = presetIcon.getWidth() >> 1;
                    int halfIconHeight = presetIcon.getHeight() >> 1;
                    canvas.drawBitmap(presetIcon, item.getCenterX() - halfIconWidth, item.getCenterY() - halfIconHeight, paint);
                    String text = "P" + item.getIndex();
                    textPaint.setColor(ContextCompat.getColor(getContext(), R.color.white));
                    textPaint.setTextSize(DensityUtils.dpToPx(getContext(), 19));
                    Rect rect = new Rect();
                    textPaint.getTextBounds(text, 0, text.length(), rect);
                    // drawText takes a baseline, so half the text bounds height is added to the y
                    // position to center the label vertically.
                    canvas.drawText(text, item.getCenterX() - (rect.width() >> 1), item.getCenterY() + (rect.height() >> 1), textPaint);
                }
                // State 2: if the crop rectangle sits exactly on the preset, the selected icon is
                // drawn; otherwise the preset has been moved away, so its outline, a drag icon and
                // a dotted line from the crop center are drawn.
                if (item.getState() == 2) {
                    if (item.getCenterX() == centerX && item.getCenterY() == centerY) {
                        if (selectedPresetIcon == null) {
                            selectedPresetIcon = BitmapFactory.decodeResource(getResources(), R.mipmap.select_preset_position);
                        }
                        int halfIconWidth = selectedPresetIcon.getWidth() >> 1;
                        int halfIconHeight = selectedPresetIcon.getHeight() >> 1;
                        canvas.drawBitmap(selectedPresetIcon, item.getCenterX() - halfIconWidth, item.getCenterY() - halfIconHeight, paint);
                        String text = "P" + item.getIndex();
                        textPaint.setColor(rectStrokeColor);
                        textPaint.setTextSize(DensityUtils.dpToPx(getContext(), 19));
                        Rect rect = new Rect();
                        textPaint.getTextBounds(text, 0, text.length(), rect);
                        canvas.drawText(text, item.getCenterX() - (rect.width() >> 1), item.getCenterY() + (rect.height() >> 1), textPaint);
                    } else {
                        if (presetSelected) {
                            if (tempRect == null) {
                                tempRect = new RectF(0, 0, 0, 0);
                            }
                            tempRect.set(item.getCenterX() - item.getHalfWidth(), item.getCenterY() - item.getHalfHeight(),
                                    item.getCenterX() + item.getHalfWidth(), item.getCenterY() + item.getHalfHeight());
                            paint.setStyle(Paint.Style.STROKE);
                            paint.setStrokeWidth(3);
                            paint.setColor(whiteColor);
                            canvas.drawRect(tempRect, paint);
                        }
                        if (dragIcon == null) {
                            dragIcon = BitmapFactory.decodeResource(getResources(), R.mipmap.preset_drag_icon);
                        }
                        int halfIconWidth = dragIcon.getWidth() >> 1;
                        int halfIconHeight = dragIcon.getHeight() >> 1;
                        canvas.drawBitmap(dragIcon, item.getCenterX() - halfIconWidth, item.getCenterY() - halfIconHeight, paint);
                        if (presetSelected && selectedPreset != null) {
                            dashPath.reset();
                            dashPath.moveTo(centerX, centerY);
                            dashPath.lineTo(selectedPreset.getCenterX(), selectedPreset.getCenterY());

                            if (dashEffect == null) {
                                Path pathDash = new Path();
                                pathDash.addCircle(0, 0, 5, Path.Direction.CW);
                                dashEffect = new PathDashPathEffect(pathDash, 20, 0, PathDashPathEffect.Style.ROTATE);
                            }
                            LinearGradient gradient = new LinearGradient(centerX, centerY, selectedPreset.getCenterX(), selectedPreset.getCenterY(),
                                    gradientColors, null, Shader.TileMode.CLAMP);
                            paint.setShader(gradient);
                            paint.setPathEffect(dashEffect);
                            canvas.drawPath(dashPath, paint);
                            paint.setPathEffect(null);
                            paint.setShader(null);
                        }
                    }
                }
            }
        }
        // In delete mode, the pending preset gets a white outline unless it coincides with the
        // crop rectangle, whose border already marks it.
        if (deleteMode && hasSelection) {
            if (pendingPreset != null) {
                if (pendingPreset.getCenterX() != centerX || pendingPreset.getCenterY() != centerY) {
                    if (tempRect == null) {
                        tempRect = new RectF();
                    }
                    tempRect.set(pendingPreset.getCenterX() - pendingPreset.getHalfWidth(), pendingPreset.getCenterY() - pendingPreset.getHalfHeight(),
                            pendingPreset.getCenterX() + pendingPreset.getHalfWidth(), pendingPreset.getCenterY() + pendingPreset.getHalfHeight());
                    paint.setStyle(Paint.Style.STROKE);
                    paint.setStrokeWidth(3);
                    paint.setColor(whiteColor);
                    canvas.drawRect(tempRect, paint);
                }
            }
        }
        // updateIconPosition must run before the matrix is built; the icon is translated first and
        // then rotated about the pivot in view coordinates.
        if (rotating && moveIcon != null) {
            iconMatrix.reset();
            updateIconPosition();
            iconMatrix.setTranslate(iconX, iconY);
            iconMatrix.postRotate(iconRotation, pivotX, pivotY);
            canvas.drawBitmap(moveIcon, iconMatrix, paint);
        }

        if (rectListener != null) {
            rectListener.onRectChanged(cutRect);
        }
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Shifting right by one halves the size, for example 1081 becomes 540.
        viewCenterX = getWidth() >> 1;
        viewCenterY = getHeight() >> 1;
        // Offsets are computed only while both are zero. They treat the view as centered on the
        // screen along the width in landscape, or along the height otherwise. Example: landscape
        // screen 2400, view 1800 gives (2400 - 1800) / 2 = 300.
        if (offsetX == 0 && offsetY == 0) {
            if (DeviceInfo.isLandscape(getContext())) {
                int offset = (int) ((DeviceInfo.getScreenWidth(getContext()) - getWidth()) / 2 + extraOffset);
                offsetX = offset;
            } else {
                int offset = (int) ((DeviceInfo.getScreenHeight(getContext()) - getHeight()) / 2 + extraOffset);
                offsetY = offset;
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touch coordinates are shifted by the layout offsets before any hit test or drag.
        float x = event.getX() - offsetX;
        float y = event.getY() - offsetY;

        // Masking strips the pointer index bits, so a second finger arrives as
        // ACTION_POINTER_DOWN.
        int actionMasked = event.getAction() & MotionEvent.ACTION_MASK;
        switch (actionMasked) {
            case MotionEvent.ACTION_DOWN: {
                // A new gesture starts in normal mode, and any long press left over from the
                // previous gesture is cancelled.
                pointerState = normalMode;
                ignoreNextUp = false;
                MainThreadHandler.getInstance().removeCallbacks(longPressTask);
                downX = x;
                lastX = x;
                downY = y;
                lastY = y;
                // The long press is armed only when no button is showing and the finger is on the
                // crop rectangle or on a preset icon.
                if (!hasSelection) {
                    longPressPending = cutRect.contains(x, y);
                    if (presets != null) {
                        for (PresetPoint item : presets) {
                            RectF rectF = item.getTouchRect(presetIcon.getWidth(), presetIcon.getHeight());
                            if (rectF.contains(downX, downY)) {
                                longPressPending = true;
                                break;
                            }
                        }
                    }
                    if (longPressPending) {
                        MainThreadHandler.getInstance().postDelayed(longPressTask, longPressDelayMsValue);
                    }
                }
                break;
            }
            case MotionEvent.ACTION_POINTER_DOWN: {
                // A second finger switches to pinch mode until the next ACTION_DOWN, and a long
                // press can no longer fire.
                pointerState = scaleMode;
                if (longPressPending) {
                    MainThreadHandler.getInstance().removeCallbacks(longPressTask);
                    longPressPending = false;
                }
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                // Moves go to the pinch detector, to dragging the selected preset, or, when no
                // button is shown, to dragging the crop rectangle.
                if (pointerState == scaleMode) {
                    scaleDetector.onTouchEvent(event);
                } else if (presetSelected && selectedPreset != null) {
                    // Once the finger leaves the slop square, the long press is cancelled while
                    // the drag goes on.
                    if (Math.abs(x - downX) > touchSlop || Math.abs(y - downY) > touchSlop) {
                        if (longPressPending) {
                            MainThreadHandler.getInstance().removeCallbacks(longPressTask);
                            longPressPending = false;
                        }
                    }
                    // The preset moves by the change since the last event and is clamped inside
                    // the view with the same bounds as setCenterClamped.
                    float newX = selectedPreset.getCenterX() + x - lastX;
                    float newY = selectedPreset.getCenterY() + y - lastY;
                    if (newX - selectedPreset.getHalfWidth() <= 0) {
                        newX = selectedPreset.getHalfWidth();
                    }
                    if (getWidth() - selectedPreset.getHalfWidth() - newX <= 0) {
                        newX = getWidth() - selectedPreset.getHalfWidth();
                    }
                    if (newY - selectedPreset.getHalfHeight() <= 0) {
                        newY = selectedPreset.getHalfHeight();
                    }
                    if (getHeight() - newY - selectedPreset.getHalfHeight() <= 0) {
                        newY = getHeight() - selectedPreset.getHalfHeight();
                    }
                    lastX = x;
                    lastY = y;
                    // Each list entry equal to selectedPreset gets the new center, and onDraw then
                    // shows it away from the crop rectangle.
                    for (PresetPoint p : presets) {
                        if (p.equals(selectedPreset)) {
                            p.setCenterX(newX);
                            p.setCenterY(newY);
                        }
                    }
                    invalidate();
                } else if (!hasSelection) {
                    if (Math.abs(x - downX) > touchSlop || Math.abs(y - downY) > touchSlop) {
                        if (longPressPending) {
                            MainThreadHandler.getInstance().removeCallbacks(longPressTask);
                            longPressPending = false;
                        }
                    }
                    // The += updates the center fields before the call; setCenterClamped then
                    // clamps them and reassigns them. Example: center 500, lastX 200, x 230 gives
                    // 530 before clamping.
                    setCenterClamped(centerX += x - lastX, centerY += y - lastY);
                    lastX = x;
                    lastY = y;
                    invalidate();
                }
                break;
            }
            case MotionEvent.ACTION_UP: {
                // Resets the pinch base; after a pinch, the size and the center animate to the
                // preview values.
                scaleStart = 0.0f;
                if (pointerState == scaleMode) {
                    animateSize();
                    animatePosition(centerX, targetCenterX, centerY, targetCenterY);
                }

                if (longPressPending) {
                    MainThreadHandler.getInstance().removeCallbacks(longPressTask);
                }
                // The lift that ends a long press is swallowed here, and the flag is cleared for
                // the next gesture.
                if (!ignoreNextUp) {
                    // A tap means the lift point is within the touch slop of the down point in
                    // both axes.
                    boolean isClick = Math.abs(x - downX) <= touchSlop && Math.abs(y - downY) <= touchSlop;
                    if (isClick) {
                        if (!ignoreNextUp && hasSelection) {
                            // The tap area is placed at the button position, with the size of the
                            // lock icon bitmap.
                            RectF rectF = new RectF(buttonX, buttonY, buttonX + lockIcon.getWidth(), buttonY + lockIcon.getHeight());
                            Log.e("gaga", rectF + "--" + downX + "--" + downY);
                            if (rectF.contains(downX, downY)) {
                                if (deleteMode) {
                                    if (presets != null) {
                                        // Presets after the removed one move down by one index
                                        int current = pendingPreset.getIndex();
                                        int size = presets.size();
                                        if (size > current) {
                                            for (int i = current; i < size; i++) {
                                                PresetPoint item = presets.get(i);
                                                item.setIndex(item.getIndex() - 1);
                                            }
                                        }
                                        presets.remove(pendingPreset);
                                        if (pendingPreset == selectedPreset) {
                                            selectedPreset = null;
                                            presetSelected = false;
                                        }
                                        // Frees a slot, so addPreset can add again and the next
                                        // label follows the renumbered ones.
                                        nextPresetIndex--;
                                    }
                                } else {
                                    addPreset();
                                }
                            }
                            // Any tap while a button shows closes it, whether or not it hit the
                            // button.
                            hasSelection = false;
                            deleteMode = false;
                            pendingPreset = null;
                            invalidate();
                        } else {
                            // A tap outside the crop rectangle moves its center to the tap point,
                            // cut to whole pixels and clamped, and clears any preset selection.
                            if (!cutRect.contains(downX, downY)) {
                                centerX = (int) x;
                                centerY = (int) y;
                                setCenterClamped(centerX, centerY);
                                if (presets != null && presetSelected) {
                                    for (PresetPoint item : presets) {
                                        if (item.getState() == 2) {
                                            item.setState(0);
                                        }
                                    }
                                    presetSelected = false;
                                }
                            }
                            // A tap on a preset icon toggles that preset's selection and jumps the
                            // crop center to it without animation. Presets checked before the hit
                            // are reset to state 0, and the second loop resets every preset except
                            // the selected one.
                            if (presets != null) {
                                for (PresetPoint item : presets) {
                                    RectF rect = item.getTouchRect(presetIcon.getWidth(), presetIcon.getHeight());
                                    if (rect.contains(downX, downY)) {
                                        if (item.getState() == 2) {
                                            item.setState(0);
                                            selectedPreset = null;
                                            presetSelected = false;
                                        } else {
                                            item.setState(2);
                                            presetSelected = true;
                                            selectedPreset = item;
                                        }
                                        centerX = item.getCenterX();
                                        centerY = item.getCenterY();
                                        break;
                                    } else {
                                        item.setState(0);
                                    }
                                }
                                for (PresetPoint item : presets) {
                                    if (!item.equals(selectedPreset)) {
                                        item.setState(0);
                                    }
                                }
                            }
                            invalidate();
                        }
                    } else {
                        // After a drag rather than a tap, with a preset selected, the crop
                        // rectangle glides to the preset's new center.
                        if (presetSelected && selectedPreset != null) {
                            animatePosition(centerX, selectedPreset.getCenterX(), centerY, selectedPreset.getCenterY());
                        }
                    }
                    // Lifting the finger stops the edge move hint cycle and clears its frame.
                    if (moveIcon != null) {
                        moveIcon = null;
                        if (iconRotateTask != null) {
                            MainThreadHandler.getInstance().removeCallbacks(iconRotateTask);
                        }
                        iconRotateTask = null;
                        invalidate();
                    }
                    rotating = false;
                } else {
                    ignoreNextUp = false;
                }
                break;
            }
            default:
                break;
        }
        return false;
    }

    @SuppressLint("Recycle")
    public final void animatePosition(float startX, float targetX, float startY, float targetY) {
        if (positionAnimator != null && positionAnimator.isRunning()) {
            positionAnimator.cancel();
        }
        if (positionXHolder == null) {
            positionXHolder = PropertyValuesHolder.ofFloat("x", startX, targetX);
        } else {
            positionXHolder.setFloatValues(startX, targetX);
        }

        if (positionYHolder == null) {
            positionYHolder = PropertyValuesHolder.ofFloat("y", startY, targetY);
        } else {
            positionYHolder.setFloatValues(startY, targetY);
        }
        positionAnimator = ValueAnimator.ofPropertyValuesHolder(positionXHolder, positionYHolder);
        positionAnimator.addUpdateListener(animation -> onPositionAnimated(animation));
        positionAnimator.setDuration(1500);
        positionAnimator.start();
    }

    private void onPositionAnimated(ValueAnimator animation) {
        // The animated center is written without clamping and without updateEdgePosition.
        centerX = (Float) animation.getAnimatedValue("x");
        centerY = (Float) animation.getAnimatedValue("y");
        invalidate();
    }

    @SuppressLint("Recycle")
    public final void animateSize() {
        if (sizeAnimator != null && sizeAnimator.isRunning()) {
            sizeAnimator.cancel();
        }

        if (sizeWidthHolder == null) {
            sizeWidthHolder = PropertyValuesHolder.ofInt("x", halfWidth, targetHalfWidth);
        } else {
            sizeWidthHolder.setIntValues(halfWidth, targetHalfWidth);
        }

        if (sizeHeightHolder == null) {
            sizeHeightHolder = PropertyValuesHolder.ofInt("y", halfHeight, targetHalfHeight);
        } else {
            sizeHeightHolder.setIntValues(halfHeight, targetHalfHeight);
        }
        sizeAnimator = ValueAnimator.ofPropertyValuesHolder(sizeWidthHolder, sizeHeightHolder);
        sizeAnimator.addUpdateListener(animation -> onSizeAnimated(animation));
        sizeAnimator.setDuration(1500);
        sizeAnimator.start();
    }

    private void onSizeAnimated(ValueAnimator animation) {
        // The holders are int based, so the animated values are boxed Integers.
        halfWidth = (int) (animation.getAnimatedValue("x"));
        halfHeight = (int) (animation.getAnimatedValue("y"));
        invalidate();
    }

    /**
     * Advances the hint frame 1, 2, 3, 1 and reposts itself every 200 ms while rotating is true.
     * Once rotating is false, it drops the task and the frame, which ends the cycle.
     */
    public final void advanceMoveIcon() {
        if (move1Icon == null) {
            move1Icon = BitmapFactory.decodeResource(getResources(), R.mipmap.gimbal_move_1);
        }
        if (move2Icon == null) {
            move2Icon = BitmapFactory.decodeResource(getResources(), R.mipmap.gimbal_move_2);
        }
        if (move3Icon == null) {
            move3Icon = BitmapFactory.decodeResource(getResources(), R.mipmap.gimbal_move_3);
        }
        if (moveIcon == null) {
            moveIcon = move1Icon;
        } else if (moveIcon == move1Icon) {
            moveIcon = move2Icon;
        } else if (moveIcon == move2Icon) {
            moveIcon = move3Icon;
        } else if (moveIcon == move3Icon) {
            moveIcon = move1Icon;
        }
        if (rotating) {
            MainThreadHandler.getInstance().postDelayed(iconRotateTask, 200);
        } else {
            if (iconRotateTask != null) {
                MainThreadHandler.getInstance().removeCallbacks(iconRotateTask);
            }
            iconRotateTask = null;
            moveIcon = null;
        }
        invalidate();
    }

    // Starts the move hint animation while the cut rect touches an edge of the view, stops it otherwise.
    public final void updateEdgePosition() {
        // Edges are found by exact equality with the clamp bounds that setCenterClamped assigns;
        // corners are tested before single edges.
        boolean atLeft = centerX == halfWidth;
        boolean atRight = centerX == getWidth() - halfWidth;
        boolean atTop = centerY == halfHeight;
        boolean atBottom = centerY == getHeight() - halfHeight;

        if (atLeft && atTop) {
            edgePosition = positionTopLeft;
        } else if (atLeft && atBottom) {
            edgePosition = positionBottomLeft;
        } else if (atRight && atTop) {
            edgePosition = positionTopRight;
        } else if (atRight && atBottom) {
            edgePosition = positionBottomRight;
        } else if (atLeft) {
            edgePosition = positionLeft;
        } else if (atRight) {
            edgePosition = positionRight;
        } else if (atTop) {
            edgePosition = positionTop;
        } else if (atBottom) {
            edgePosition = positionBottom;
        } else {
            edgePosition = positionNone;
        }
        rotating = edgePosition != positionNone;

        // The task is posted only when none exists, and after that advanceMoveIcon keeps it
        // running, so repeated calls during a drag start one cycle.
        if (rotating) {
            if (iconRotateTask == null) {
                iconRotateTask = () -> advanceMoveIcon();
                MainThreadHandler.getInstance().post(iconRotateTask);
            }
        } else {
            if (iconRotateTask != null) {
                MainThreadHandler.getInstance().removeCallbacks(iconRotateTask);
            }
            iconRotateTask = null;
        }
    }

    /**
     * Places the hint inside the rectangle against the touching edge and turns it by edge: left
     * 180, right 360, top 270, bottom 90, with corner angles in between. moveIcon must be
     * non-null, which onDraw checks before calling.
     */
    public final void updateIconPosition() {
        switch (edgePosition) {
            case positionLeft:
                iconRotation = 180;
                iconX = cutRect.left;
                iconY = centerY - (moveIcon.getHeight() >> 1);
                pivotX = (cutRect.left + moveIcon.getWidth()) / 2;
                pivotY = centerY;
                break;
            case positionRight:
                iconRotation = 360;
                iconX = cutRect.right - moveIcon.getWidth();
                iconY = centerY - (moveIcon.getHeight() >> 1);
                pivotX = (cutRect.right - moveIcon.getWidth()) / 2;
                pivotY = centerY;
                break;
            case positionTop:
                iconRotation = 270;
                iconX = centerX - (moveIcon.getWidth() >> 1);
                iconY = cutRect.top + (moveIcon.getWidth() >> 1) - (moveIcon.getHeight() >> 1);
                pivotX = centerX;
                pivotY = cutRect.top + (moveIcon.getWidth() >> 1);
                break;
            case positionBottom:
                iconRotation = 90;
                iconX = centerX - (moveIcon.getWidth() >> 1);
                iconY = cutRect.bottom - (moveIcon.getWidth() >> 1);
                pivotX = centerX;
                pivotY = cutRect.bottom - (moveIcon.getWidth() >> 1);
                break;
            case positionTopLeft: {
                iconRotation = 225;
                iconX = cutRect.left;
                iconY = cutRect.top - (moveIcon.getHeight() >> 1) + (moveIcon.getWidth() >> 1);
                pivotX = cutRect.left + (moveIcon.getWidth() >> 1);
                pivotY = cutRect.top + (moveIcon.getWidth() >> 1);
                break;
            }
            case positionTopRight: {
                iconRotation = 315;
                iconX = cutRect.right - moveIcon.getWidth();
                iconY = cutRect.top - (moveIcon.getHeight() >> 1) + (moveIcon.getWidth() >> 1);
                pivotX = cutRect.right - (moveIcon.getWidth() >> 1);
                pivotY = cutRect.top + (moveIcon.getWidth() >> 1);
                break;
            }
            case positionBottomLeft: {
                iconRotation = 135;
                // diff is half the icon's diagonal, sqrt(w*w/4 + h*h/4). Example: 40 by 30 gives
                // sqrt(400 + 225) = 25, and the pivot sits 25 in from the corner on both axes.
                int diff = (int) Math.sqrt(moveIcon.getWidth() / 4.0f * moveIcon.getWidth() + moveIcon.getHeight() / 4.0f * moveIcon.getHeight());
                iconX = cutRect.left + diff - moveIcon.getWidth() / 2.6f;
                iconY = cutRect.bottom - diff - (moveIcon.getHeight() >> 1);
                pivotX = cutRect.left + diff;
                pivotY = cutRect.bottom - diff;
                break;
            }
            case positionBottomRight: {
                iconRotation = 45;
                int diff = (int) Math.sqrt(moveIcon.getWidth() / 4.0f * moveIcon.getWidth() + moveIcon.getHeight() / 4.0f * moveIcon.getHeight());
                iconX = cutRect.right - diff - moveIcon.getWidth() / 2.6f;
                iconY = cutRect.bottom - diff - (moveIcon.getHeight() >> 1);
                pivotX = cutRect.right - diff;
                pivotY = cutRect.bottom - diff;
                break;
            }
            default:
                break;
        }
    }

    /**
     * The border is white while the lock button shows, the move color while a preset is selected,
     * and the normal stroke color otherwise.
     */
    public final void drawCutBorder(Canvas canvas) {
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(3);
        if (hasSelection && !deleteMode) {
            paint.setColor(ContextCompat.getColor(getContext(), R.color.white));
        } else {
            if (presetSelected) {
                paint.setColor(moveStrokeColor);
            } else {
                paint.setColor(rectStrokeColor);
            }
        }
        canvas.drawRect(cutRect, paint);
    }

    /**
     * Draws the lock or delete button at buttonX and buttonY once the long press task has decoded
     * its bitmap.
     */
    public final void drawCornerIcon(Canvas canvas) {
        if (hasSelection) {
            paint.setColor(rectStrokeColor);
            if (deleteMode) {
                if (deleteIcon != null) {
                    canvas.drawBitmap(deleteIcon, buttonX, buttonY, paint);
                }
            } else {
                if (lockIcon != null) {
                    canvas.drawBitmap(lockIcon, buttonX, buttonY, paint);
                }
            }
        }
    }

    public final void drawShadowMask(Canvas canvas) {
        // An offscreen layer keeps DST_OUT limited to the shadow, so the cut-out clears only the
        // dimming and not the content under the view.
        canvas.saveLayer(0, 0, canvas.getWidth(), canvas.getHeight(), paint);

        paint.setColor(ContextCompat.getColor(getContext(), R.color.activity_main_probe_title_shadow));
        paint.setStyle(Paint.Style.FILL);
        canvas.drawRect(0, 0, getWidth(), getHeight(), paint);

        // Cut the crop rectangle out of the shadow layer
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        // cutRect is rebuilt here from the center and half sizes, and every later step in the same
        // draw uses it.
        cutRect.set(centerX - halfWidth, centerY - halfHeight, centerX + halfWidth, centerY + halfHeight);
        canvas.drawRect(cutRect, paint);
        paint.setXfermode(null);
        canvas.restore();
    }

    /**
     * Registers the listener that onDraw calls with cutRect on every frame.
     */
    public void setCutViewRect(RectChangeListener listener) {
        rectListener = listener;
    }
}
