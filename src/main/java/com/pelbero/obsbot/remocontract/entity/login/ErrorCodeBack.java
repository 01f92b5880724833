package com.pelbero.obsbot.remocontract.entity.login;

import java.io.Serializable;

/**
 * Error part of a cloud reply, {"error_code": ..., "error_msg": ...}. Both are empty when the call
 * succeeded. Reply beans that carry these two fields extend it.
 */
public class ErrorCodeBack implements Serializable {
    private String error_code;
    private String error_msg;

    public String getError_code() {
        return error_code;
    }

    public void setError_code(String error_code) {
        this.error_code = error_code;
    }

    public String getError_msg() {
        return error_msg;
    }

    public void setError_msg(String error_msg) {
        this.error_msg = error_msg;
    }

    @Override
    public String toString() {
        return "ErrorCodeBack{error_code='" + error_code + "', error_msg='" + error_msg + "'}";
    }
}
