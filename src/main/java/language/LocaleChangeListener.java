package language;

import java.util.Locale;

/**
 * Told when the app's chosen locale or the system locale changes.
 */
public interface LocaleChangeListener {
    void onAppLocaleChange(Locale previousLocale, Locale newLocale);

    void onSystemLocaleChange(Locale previousLocale, Locale newLocale);
}
