package com.kwai.auth;

import com.kwai.auth.common.InternalResponse;

/** Part of the Kwai auth SDK stand-in (not served). */
public interface ILoginListener {
    void onSuccess(InternalResponse response);

    void onCancel();

    void onFailed(String errorCode, int extendCode, String extendObject);
}
