package com.facebook;

/** Part of the Facebook SDK stand-in: the Facebook app refused the sign-in. */
public class FacebookAuthorizationException extends FacebookException {
    public FacebookAuthorizationException(String message) {
        super(message);
    }
}
