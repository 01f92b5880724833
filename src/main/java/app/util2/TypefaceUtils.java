/*
 * Caches five typefaces in static fields; each is loaded from an asset by its getter on first
 * request and reused afterwards. The apply methods set these typefaces on views. applyMediumFont
 * and applyRegularFont choose the Latin or CJK family from DeviceInfo.isEnglish. Every apply
 * method sets the typeface only on arguments that are TextView instances, so other views and null
 * entries are skipped.
 */
package app.util2;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

public class TypefaceUtils {

    /**
     * Null until the matching getter first runs. The apply methods call the getter before reading
     * the field, so they never set a null typeface.
     */
    public static Typeface typefaceCjkRegular;

    public static Typeface typefaceCjkMedium;

    public static Typeface typefaceLatinRegular;

    public static Typeface typefaceLatinMedium;

    public static Typeface typefaceLatinSemiBold;

    public static void applyLatinMedium(Context context, View... views) {
        // Loads the font before the null check on views, so the cache is filled even when there is
        // nothing to style.
        getLatinMedium(context);
        if (views == null) return;
        for (View view : views) {
            if (view instanceof TextView) {
                TextView tv = (TextView) view;
                tv.setTypeface(typefaceLatinMedium);
            }
        }
    }

    public static void applyLatinRegular(Context context, View... views) {
        getLatinRegular(context);
        if (views == null) return;
        for (View view : views) {
            if (view instanceof TextView) {
                TextView tv = (TextView) view;
                tv.setTypeface(typefaceLatinRegular);
            }
        }
    }

    public static void applyMediumFont(Context context, View... views) {
        if (views == null) {
            return;
        }

        // The English branch delegates to applyLatinMedium, which repeats the null check and the
        // TextView filter.
        if (DeviceInfo.isEnglish(context)) {
            applyLatinMedium(context, views);
        } else {
            getCjkMedium(context);
            for (View view : views) {
                if (view instanceof TextView) {
                    TextView tv = (TextView) view;
                    tv.setTypeface(typefaceCjkMedium);
                }
            }
        }
    }

    /**
     * Works like applyMediumFont, but with the regular weight of each family.
     */
    public static void applyRegularFont(Context context, View... views) {
        if (views == null) {
            return;
        }

        if (DeviceInfo.isEnglish(context)) {
            applyLatinRegular(context, views);
        } else {
            getCjkRegular(context);
            for (View view : views) {
                if (view instanceof TextView) {
                    TextView tv = (TextView) view;
                    tv.setTypeface(typefaceCjkRegular);
                }
            }
        }

    }

    /**
     * Lazy load: the asset is read once, and later calls return the same Typeface object whatever
     * Context is passed.
     */
    public static Typeface getLatinMedium(Context context) {
        if (typefaceLatinMedium == null) {
            typefaceLatinMedium = Typeface.createFromAsset(
                    context.getAssets(), "Montserrat-Medium-7.otf");
        }
        return typefaceLatinMedium;
    }


    public static Typeface getLatinRegular(Context context) {
        if (typefaceLatinRegular == null) {
            typefaceLatinRegular = Typeface.createFromAsset(
                    context.getAssets(), "Montserrat-Regular-8.otf");
        }
        return typefaceLatinRegular;
    }


    public static Typeface getLatinSemiBold(Context context) {
        if (typefaceLatinSemiBold == null) {
            typefaceLatinSemiBold = Typeface.createFromAsset(
                    context.getAssets(), "Montserrat-SemiBold-9.otf");
        }
        return typefaceLatinSemiBold;
    }

    public static Typeface getCjkMedium(Context context) {
        if (typefaceCjkMedium == null) {
            typefaceCjkMedium = Typeface.createFromAsset(
                    context.getAssets(), "SourceHanSansCN-Medium.otf");
        }
        return typefaceCjkMedium;
    }

    /**
     * Uses the same language test as applyRegularFont, but returns the regular face instead of
     * applying it.
     */
    public static Typeface getFont(Context context){
        Typeface font;
        if(DeviceInfo.isEnglish(context)){
            font = TypefaceUtils.getLatinRegular(context);
        }else
            font = TypefaceUtils.getCjkRegular(context);
        return font;
    }
    
    public static Typeface getCjkRegular(Context context) {
        if (typefaceCjkRegular == null) {
            typefaceCjkRegular = Typeface.createFromAsset(
                    context.getAssets(), "SourceHanSansCN-Regular.otf");
        }
        return typefaceCjkRegular;
    }

}
