package com.pelbero.obsbot.start.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static stubs.cloud.Ui.waitFor;

import android.content.Intent;

import com.pelbero.obsbot.start.login.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import stubs.cloud.CloudStandIn;
import stubs.cloud.Ui;

/**
 * A kept session whose token the cloud no longer accepts ends on the login screen.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTokenTest {

    @Test
    public void refusedTokenGoesBackToLogin() throws Exception {
        CloudStandIn cloud = CloudStandIn.forApp();
        Ui.signIn(cloud, "old-session@example.com");
        // Adding 1000 on top of TOKEN_LIFETIME moves the kept token past its lifetime before the
        // screen is built.
        cloud.advanceClock(CloudStandIn.TOKEN_LIFETIME + 1000);

        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // setup() does not report window focus here, so it is sent by hand for any work the screen
        // runs on gaining focus.
        controller.windowFocusChanged(true);
        waitFor(() -> controller.get().isFinishing());
        Intent next = shadowOf(controller.get()).getNextStartedActivity();
        // Other screens may be started before the login one, so intents are drained until
        // LoginActivity's turns up or none are left; a null then fails the assertion with a
        // readable value.
        while (next != null && !LoginActivity.class.getName().equals(next.getComponent().getClassName())) {
            next = shadowOf(controller.get()).getNextStartedActivity();
        }
        assertEquals(LoginActivity.class.getName(), next == null ? null : next.getComponent().getClassName());
    }
}
