package com.facebook.appevents;

import android.app.Application;

/** Part of the Facebook SDK stand-in: app-event analytics, of which nothing is sent. */
public class AppEventsLogger {
    public static void activateApp(Application application) {
    }
}
