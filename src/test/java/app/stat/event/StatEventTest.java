/*
 * Builds a page-view event, a session-environment event and an error event for session 3, and
 * parses each JSON string to check its fields.
 */
package app.stat.event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;
import android.os.Build;

import com.tencent.wxop.stat.event.EventType;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The statistics events carry the app's, the device's and the stats user's data. Nothing in the
 * app sends them, so they are only built here.
 */
@RunWith(RobolectricTestRunner.class)
public class StatEventTest {

    @Test
    public void eventsCarryDeviceAndUserData() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Per the checks below, the second name comes back under pi, the first under rf, and 3
        // under si.
        JSONObject page = new JSONObject(new PageViewEvent(app, "MainActivity", "AboutActivity", 3, 1200L, null).toJsonString());
        assertEquals(EventType.PAGE_VIEW.a(), page.getInt("et"));
        assertEquals("AboutActivity", page.getString("pi"));
        assertEquals("MainActivity", page.getString("rf"));
        assertEquals("1.0.0", page.getString("av"));
        assertEquals(0, page.getInt("ut"));
        assertEquals(3, page.getInt("si"));

        JSONObject env = new JSONObject(new SessionEnvEvent(app, 3, new JSONObject().put("up", 1), null).toJsonString());
        // The same user and machine identifiers must appear in events of different types built
        // from the same context.
        assertEquals(page.getString("ui"), env.getString("ui"));
        assertEquals(page.getString("mid"), env.getString("mid"));
        assertEquals(Build.MODEL, env.getString("md"));
        assertEquals(1, env.getJSONObject("cfg").getInt("up"));
        // The environment event leaves out the app version that the page event carries.
        assertFalse(env.has("av"));

        JSONObject error = new JSONObject(new ErrorEvent(app, 3, 2, new IllegalStateException("link lost"), Thread.currentThread(), null).toJsonString());
        assertEquals(2, error.getInt("ea"));
        assertEquals(Thread.currentThread().getName(), error.getString("tn"));
        // er starts with the throwable's toString, so the class name and message come first.
        assertEquals(true, error.getString("er").startsWith("java.lang.IllegalStateException: link lost"));
    }
}
