package com.kwai.auth.common;

/** Part of the Kwai auth SDK stand-in (not served): the authorization answer. */
public class InternalResponse {
    private final String code;
    private final String state;

    public InternalResponse(String code, String state) {
        this.code = code;
        this.state = state;
    }

    public String getCode() {
        return code;
    }

    public String getState() {
        return state;
    }
}
