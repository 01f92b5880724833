/*
 * Runs LanguageManager under Robolectric on API 35. One test picks Japanese and expects the
 * singleton to report it and to put it into a context it wraps. The other changes the device
 * locale through resource qualifiers and expects German to be followed but French to give English.
 */
package language;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class LanguageManagerTest {
    @Test
    public void chosenLocaleIsKeptAndWrappedContextsUseIt() {
        Application app = RuntimeEnvironment.getApplication();
        LanguageManager.getInstance().switchLanguage(app, Locale.JAPAN);

        assertEquals(Locale.JAPAN, LanguageManager.getInstance().getCurrentLocale(app));
        Context wrapped = LanguageManager.getInstance().wrapContext(app.getBaseContext(), false);
        assertEquals(Locale.JAPAN, wrapped.getResources().getConfiguration().getLocales().get(0));
        // Locale.JAPAN is ja_JP, so only its language part is expected here.
        assertEquals("ja", LanguageManager.getInstance().getLanguage(wrapped));
    }

    @Test
    public void systemLocaleIsFollowedOnlyWhereTheAppOffersItsLanguage() {
        Application app = RuntimeEnvironment.getApplication();
        RuntimeEnvironment.setQualifiers("de-rDE");
        assertEquals(Locale.GERMANY, LanguageManager.getInstance().getCurrentLocale(app));
        RuntimeEnvironment.setQualifiers("fr-rFR");
        assertEquals(Locale.ENGLISH, LanguageManager.getInstance().getCurrentLocale(app));
    }
}
