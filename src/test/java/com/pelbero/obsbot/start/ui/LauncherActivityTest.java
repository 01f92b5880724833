/*
 * Drives the app's start chain under Robolectric's paused main looper. It checks the manifest's
 * application class, then opens the launcher with location permissions already granted. It
 * advances the looper clock to show that the login screen starts after 2.9 s but by 3.1 s. Finally
 * it builds LoginActivity from that intent and checks that a LoginFragment has its view.
 */
package com.pelbero.obsbot.start.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;

import com.pelbero.obsbot.start.base.TailApplication;
import com.pelbero.obsbot.start.login.LoginActivity;
import com.pelbero.obsbot.start.login.LoginFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** The start chain: the manifest's application, the launcher, and after its 3 s delay the login screen. */
@RunWith(RobolectricTestRunner.class)
public class LauncherActivityTest {

    @Test
    public void launcherOpensLoginAfterThreeSeconds() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof TailApplication);
        // Permissions are granted before the launcher is built, so its creation already sees them
        // as held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        assertNotNull(launcher.getWindow().getDecorView().findViewById(android.R.id.content));

        // idleFor moves the looper clock 2.9 s without real waiting; peek leaves any started
        // intent in place.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertEquals(null, shadowOf(launcher).peekNextStartedActivity());
        // This brings the total to 3.1 s, so the two steps bound the 3 s delay on both sides.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        // This consumes the intent; if none was started, next is null and the following line
        // fails.
        Intent next = shadowOf(launcher).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(launcher.isFinishing());

        // Building from `next` gives the login screen the launcher's exact intent, extras
        // included.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        // Runs work posted during setup, such as fragment transactions, before the fragment is
        // looked for.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(login.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof LoginFragment && f.getView() != null));
    }
}
