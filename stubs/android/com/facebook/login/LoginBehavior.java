package com.facebook.login;

/** Part of the Facebook SDK stand-in: sign-in always goes to the Facebook app. */
public enum LoginBehavior {
    NATIVE_WITH_FALLBACK
}
