package com.pelbero.obsbot.start.ui.rtmprecord.multiplatform;

import java.io.Serializable;

/**
 * Cloud reply envelope {"code": ..., "msg": ..., "data": T}; code equals ResultCode.result_success_0
 * on success.
 */
public class RemoBaseRespose<T> implements Serializable {
    private String code;
    private String msg;
    private T data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "RemoBaseRespose{code='" + code + "', msg='" + msg + "', data=" + data + "}";
    }
}
