package language;

import android.app.Application;
import android.content.ComponentCallbacks;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;

import androidx.annotation.NonNull;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * The app's language. The locale chosen by the user is kept in preferences; until one is chosen
 * the app follows the system locale where it offers that language, else English. Contexts
 * wrapped here read their resources in that locale.
 */
public final class LanguageManager {
    private static final String PREFS = "language_manager";
    private static final String KEY_LOCALE = "app_locale";
    private static final LanguageManager INSTANCE = new LanguageManager();
    /** Languages the app offers: English, Chinese, Japanese, German, Korean. */
    private static final List<String> SUPPORTED = Arrays.asList("en", "zh", "ja", "de", "ko");

    private LocaleChangeListener localeChangeListener;
    private Locale systemLocale;

    private LanguageManager() {
    }

    public static LanguageManager getInstance() {
        return INSTANCE;
    }

    /**
     * Starts watching for system locale changes; with updateDefault the process default locale
     * follows the app locale.
     */
    public void init(Application application, boolean updateDefault) {
        systemLocale = systemLocale();
        if (updateDefault) {
            Locale.setDefault(getCurrentLocale(application));
        }
        application.registerComponentCallbacks(new ComponentCallbacks() {
            @Override
            public void onConfigurationChanged(@NonNull Configuration newConfig) {
                Locale previous = systemLocale;
                Locale current = systemLocale();
                if (previous != null && !previous.equals(current)) {
                    systemLocale = current;
                    if (localeChangeListener != null) {
                        localeChangeListener.onSystemLocaleChange(previous, current);
                    }
                }
            }

            @Override
            public void onLowMemory() {
            }
        });
    }

    public void setLocaleChangeListener(LocaleChangeListener listener) {
        this.localeChangeListener = listener;
    }

    private static Locale systemLocale() {
        return Resources.getSystem().getConfiguration().getLocales().get(0);
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext() != null
                ? context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE)
                : context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * The locale chosen in the app; until one is chosen the system locale when the app offers its
     * language (as the language screen does), else English.
     */
    public Locale getCurrentLocale(Context context) {
        String tag = prefs(context).getString(KEY_LOCALE, null);
        if (tag != null) {
            return Locale.forLanguageTag(tag);
        }
        Locale system = systemLocale();
        return SUPPORTED.contains(system.getLanguage()) ? system : Locale.ENGLISH;
    }

    public String getLanguage(Context context) {
        return getCurrentLocale(context).getLanguage();
    }

    /**
     * A context whose resources use the app locale.
     */
    public Context wrapContext(Context context, boolean updateDefault) {
        Locale locale = getCurrentLocale(context);
        if (updateDefault) {
            Locale.setDefault(locale);
        }
        Configuration config = new Configuration(context.getResources().getConfiguration());
        config.setLocale(locale);
        return context.createConfigurationContext(config);
    }

    /**
     * Applies the given language (with the chosen country when it is the chosen language) to the
     * resources of the context and of the application.
     */
    public void setLanguage(Context context, String language) {
        Locale current = getCurrentLocale(context);
        Locale locale = current.getLanguage().equals(language) ? current : new Locale(language);
        apply(context, locale);
    }

    /**
     * Makes locale the app locale: keeps it, applies it and tells the listener.
     */
    public void switchLanguage(Context context, Locale locale) {
        Locale previous = getCurrentLocale(context);
        prefs(context).edit().putString(KEY_LOCALE, locale.toLanguageTag()).apply();
        Locale.setDefault(locale);
        apply(context, locale);
        if (localeChangeListener != null && !previous.equals(locale)) {
            localeChangeListener.onAppLocaleChange(previous, locale);
        }
    }

    @SuppressWarnings("deprecation")
    private static void apply(Context context, Locale locale) {
        for (Context c : new Context[]{context, context.getApplicationContext()}) {
            if (c == null) {
                continue;
            }
            Resources res = c.getResources();
            Configuration config = res.getConfiguration();
            if (!locale.equals(config.getLocales().get(0))) {
                config.setLocale(locale);
                res.updateConfiguration(config, res.getDisplayMetrics());
            }
        }
    }
}
