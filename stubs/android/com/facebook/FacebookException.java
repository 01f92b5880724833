package com.facebook;

/** Part of the Facebook SDK stand-in. */
public class FacebookException extends RuntimeException {
    public FacebookException(String message) {
        super(message);
    }
}
