package app.util2;

import android.content.Context;
import android.util.TypedValue;

import androidx.annotation.DimenRes;

/**
 * dp and dimension-resource conversions to pixels.
 */
public final class DensityUtils {

    private DensityUtils() {
    }

    /**
     * dp to whole pixels, rounded to nearest: 10 dp at density 2.75 gives 28.
     */
    public static int dpToPx(Context context, float dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics()));
    }

    public static int dpToPx(float dp, Context context) {
        return dpToPx(context, dp);
    }

    /**
     * A dimension resource in whole pixels.
     */
    public static int getDimenPx(Context context, @DimenRes int id) {
        return context.getResources().getDimensionPixelSize(id);
    }

    /**
     * A dimension resource in pixels, unrounded (e.g. for Paint text sizes).
     */
    public static float getDimension(Context context, @DimenRes int id) {
        return context.getResources().getDimension(id);
    }

    /**
     * A dimension resource in sp, the unit TextView.setTextSize(float) takes.
     */
    public static float getSpDimension(Context context, @DimenRes int id) {
        return context.getResources().getDimension(id) / context.getResources().getDisplayMetrics().scaledDensity;
    }
}
