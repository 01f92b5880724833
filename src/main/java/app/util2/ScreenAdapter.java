/*
 * Rescales layout units by overwriting DisplayMetrics.xdpi, so that a value converted as value ×
 * xdpi / 72 spans the screen in proportion to a design size. adaptWidth and adaptHeight compute
 * the xdpi. setXdpi writes it into the given Resources, the application Resources and every
 * DisplayMetrics field found by reflection. dpToPx and pxToDp convert with the same formula. The
 * reflected fields are looked up once and kept in metricsFields for later calls.
 */
package app.util2;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import androidx.annotation.NonNull;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public final class ScreenAdapter {
    public static float originXdpi = 0f;
    /**
     * Null until the first applyXdpi call, so updateCachedMetrics must not run before then.
     */
    public static List<Field> metricsFields = null;

    @NonNull
    public static Resources adaptHeight(@NonNull Resources resources, int designWidthInDp) {
        return adaptHeightWithNavBar(resources, designWidthInDp, false);
    }

    @NonNull
    public static Resources adaptHeightWithNavBar(@NonNull Resources resources, int designWidthInDp, boolean includeNavBar) {
        // Divides the screen height, optionally plus the navigation bar, by the design size. For
        // example, 1920 px over 640 gives an xdpi of 216, so 640 units later convert back to 1920
        // px.
        int screenHeight = resources.getDisplayMetrics().heightPixels + (includeNavBar ? getNavigationBarHeight(resources) : 0);
        float xdpi = 72f * screenHeight / designWidthInDp;
        setXdpi(resources, xdpi);
        return resources;
    }

    @NonNull
    public static Resources adaptWidth(@NonNull Resources resources, int designWidthInDp) {
        // Example: a screen 1080 px wide with a design width of 360 gives an xdpi of 216.
        // dpToPx(100) is then 100 × 216 / 72 = 300 px, and 360 units fill the width.
        float xdpi = 72f * resources.getDisplayMetrics().widthPixels / designWidthInDp;
        setXdpi(resources, xdpi);
        return resources;
    }

    public static void setXdpi(@NonNull Resources resources, float xdpi) {
        resources.getDisplayMetrics().xdpi = xdpi;
        AppContext.getContext().getResources().getDisplayMetrics().xdpi = xdpi;
        applyXdpi(resources, xdpi);
        Configuration configuration = resources.getConfiguration();
        // Resets any system font scale to 1 and pushes the configuration back, so scaled text
        // sizes no longer follow the user's font setting.
        if (configuration.fontScale != 1f) {
            resources.getConfiguration().fontScale = 1f;
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        }
    }

    /**
     * Writes xdpi into each cached field of the given Resources. A field that cannot be read from
     * this object has its stack trace printed and is skipped.
     */
    public static void updateCachedMetrics(Resources resources, float xdpi) {
        for (Field metricsField : metricsFields) {
            try {
                DisplayMetrics metrics = (DisplayMetrics) metricsField.get(resources);
                if (metrics != null) {
                    metrics.xdpi = xdpi;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    // On first use, collects every DisplayMetrics field of the Resources class hierarchy.
    public static void applyXdpi(Resources resources, float xdpi) {
        // The list is collected only on this first call, from this object's class, and keeps only
        // fields that hold a non-null value now. Later calls reuse it as it is.
        if (metricsFields == null) {
            metricsFields = new ArrayList<>();
            Class resourceClass = resources.getClass();
            Field[] fields = resourceClass.getDeclaredFields();

            while (fields != null && fields.length > 0) {
                for (Field field : fields) {
                    // isAssignableFrom also matches fields typed as a supertype of DisplayMetrics,
                    // such as Object. For such fields, getMetricsFromField returns null when the
                    // value is not a DisplayMetrics, so they are dropped.
                    if (field.getType().isAssignableFrom(DisplayMetrics.class)) {
                        field.setAccessible(true);
                        DisplayMetrics metrics = getMetricsFromField(resources, field);
                        if (metrics != null) {
                            metricsFields.add(field);
                            metrics.xdpi = xdpi;
                        }
                    }
                }
                // Walks up through the superclasses, so fields declared in Resources itself are
                // found even when the object is a subclass.
                resourceClass = resourceClass.getSuperclass();
                if (resourceClass == null) {
                    break;
                }
                fields = resourceClass.getDeclaredFields();
            }
        } else {
            updateCachedMetrics(resources, xdpi);
        }
    }

    public static DisplayMetrics getMetricsFromField(Resources resources, Field field) {
        try {
            return (DisplayMetrics) field.get(resources);
        } catch (Exception e) {
            return null;
        }
    }

    public static int getNavigationBarHeight(@NonNull Resources resources) {
        // Returns 0 when the system does not define this dimension.
        int resId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        int height = 0;
        if (resId != 0) {
            height = resources.getDimensionPixelSize(resId);
        }
        return height;
    }

    public static int dpToPx(float dp, Context context) {
        // Adds 0.5 before truncating, which rounds non-negative results to the nearest integer.
        // pxToDp applies the inverse formula the same way.
        return (int) (dp * context.getResources().getDisplayMetrics().xdpi / 72f + 0.5);
    }

    public static int pxToDp(float px, Context context) {
        return (int) (72f * px / context.getResources().getDisplayMetrics().xdpi + 0.5);
    }
}
