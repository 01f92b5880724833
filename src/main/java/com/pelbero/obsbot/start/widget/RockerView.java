package com.pelbero.obsbot.start.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import com.pelbero.obsbot.start2.R;

/**
 * Joystick: a round area with a knob the finger drags. The listener hears onStart on touch down,
 * direction whenever the knob enters another sector (CENTER near the middle) and onFinish when
 * the finger lifts.
 */
public class RockerView extends View {

    public enum DirectionMode {
        /**
         * Eight 45° sectors centred on up, down, left, right and the diagonals.
         */
        DIRECTION_8
    }

    public enum Direction {
        DIRECTION_UP, DIRECTION_DOWN, DIRECTION_LEFT, DIRECTION_RIGHT,
        DIRECTION_UP_LEFT, DIRECTION_UP_RIGHT, DIRECTION_DOWN_LEFT, DIRECTION_DOWN_RIGHT,
        DIRECTION_CENTER
    }

    public interface OnShakeListener {
        void onStart();

        void direction(Direction direction);

        void onFinish();
    }

    /**
     * Fraction of the area radius the knob must leave the centre by before a direction counts.
     */
    private static final float DEAD_ZONE = 0.2f;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Drawable areaBackground;
    private Drawable rockerBackground;
    private float rockerRadius;
    private float centerX;
    private float centerY;
    private float rockerX;
    private float rockerY;
    private float areaRadius;
    private OnShakeListener onShakeListener;
    private DirectionMode directionMode = DirectionMode.DIRECTION_8;
    private Direction currentDirection = Direction.DIRECTION_CENTER;

    public RockerView(Context context) {
        this(context, null);
    }

    public RockerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RockerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        rockerRadius = 30 * getResources().getDisplayMetrics().density;
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RockerView);
            areaBackground = typedArray.getDrawable(R.styleable.RockerView_areaBackground);
            rockerBackground = typedArray.getDrawable(R.styleable.RockerView_rockerBackground);
            rockerRadius = typedArray.getDimension(R.styleable.RockerView_rockerRadius, rockerRadius);
            typedArray.recycle();
        }
    }

    public void setOnShakeListener(DirectionMode directionMode, OnShakeListener onShakeListener) {
        this.directionMode = directionMode;
        this.onShakeListener = onShakeListener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        centerX = w / 2f;
        centerY = h / 2f;
        rockerX = centerX;
        rockerY = centerY;
        areaRadius = Math.min(w, h) / 2f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (areaBackground != null) {
            areaBackground.setBounds(0, 0, getWidth(), getHeight());
            areaBackground.draw(canvas);
        } else {
            paint.setColor(Color.parseColor("#33ffffff"));
            canvas.drawCircle(centerX, centerY, areaRadius, paint);
        }
        if (rockerBackground != null) {
            rockerBackground.setBounds((int) (rockerX - rockerRadius), (int) (rockerY - rockerRadius),
                    (int) (rockerX + rockerRadius), (int) (rockerY + rockerRadius));
            rockerBackground.draw(canvas);
        } else {
            paint.setColor(Color.WHITE);
            canvas.drawCircle(rockerX, rockerY, rockerRadius, paint);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                currentDirection = Direction.DIRECTION_CENTER;
                if (onShakeListener != null) {
                    onShakeListener.onStart();
                }
                moveRocker(event.getX(), event.getY());
                return true;
            case MotionEvent.ACTION_MOVE:
                moveRocker(event.getX(), event.getY());
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                rockerX = centerX;
                rockerY = centerY;
                invalidate();
                if (onShakeListener != null) {
                    onShakeListener.onFinish();
                }
                currentDirection = Direction.DIRECTION_CENTER;
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    /**
     * The knob follows the finger but stays inside the area (its centre at most
     * areaRadius - rockerRadius from the middle).
     */
    private void moveRocker(float x, float y) {
        float dx = x - centerX;
        float dy = y - centerY;
        double distance = Math.hypot(dx, dy);
        float maxDistance = Math.max(areaRadius - rockerRadius, 1f);
        if (distance > maxDistance) {
            dx = (float) (dx * maxDistance / distance);
            dy = (float) (dy * maxDistance / distance);
        }
        rockerX = centerX + dx;
        rockerY = centerY + dy;
        invalidate();
        Direction direction = distance < maxDistance * DEAD_ZONE ? Direction.DIRECTION_CENTER : sector(dx, dy);
        if (direction != currentDirection) {
            currentDirection = direction;
            if (onShakeListener != null) {
                onShakeListener.direction(direction);
            }
        }
    }

    /**
     * Angle measured counter-clockwise from the right, with screen y pointing down.
     */
    private Direction sector(float dx, float dy) {
        double angle = Math.toDegrees(Math.atan2(-dy, dx));
        if (angle < 0) {
            angle += 360;
        }
        int index = (int) (((angle + 22.5) % 360) / 45);
        switch (index) {
            case 0:
                return Direction.DIRECTION_RIGHT;
            case 1:
                return Direction.DIRECTION_UP_RIGHT;
            case 2:
                return Direction.DIRECTION_UP;
            case 3:
                return Direction.DIRECTION_UP_LEFT;
            case 4:
                return Direction.DIRECTION_LEFT;
            case 5:
                return Direction.DIRECTION_DOWN_LEFT;
            case 6:
                return Direction.DIRECTION_DOWN;
            default:
                return Direction.DIRECTION_DOWN_RIGHT;
        }
    }
}
