/*
 * Writes a value through one PreferenceStore and reads it through a second store created after
 * MMKV is initialized again, so the values must live in the shared storage and not in the store
 * instance.
 */
package app.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class PreferenceStoreTest {

    @Test
    public void valuesOutliveTheStoreThatWroteThem() {
        MMKVInitializer.init(RuntimeEnvironment.getApplication());
        PreferenceStore first = new PreferenceStore();
        first.putStringAndCommit("wx_openid_key", "open-1");
        first.putBoolean("doNotAskAgain", true);

        // A second init call must keep the data already written rather than reset it.
        MMKVInitializer.init(RuntimeEnvironment.getApplication());
        PreferenceStore second = new PreferenceStore();

        assertEquals("open-1", second.getString("wx_openid_key"));
        assertTrue(second.getBoolean("doNotAskAgain"));
    }
}
