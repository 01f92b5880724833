package com.pelbero.obsbot.api;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pelbero.obsbot.remocontract.entity.login.UserLoginTokenBean;
import com.pelbero.obsbot.start.account.AccountManager;
import com.solvevio.core.content.LiveStringBean;

import java.io.IOException;

import errors.ResultCode;
import eventbus.LiveEventBus;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Watches every cloud reply for a refused session: when a call made with the signed-in user's
 * token comes back with ResultCode.tokenInvalid, it posts LIVE_BUS_COMMON_TOKEN_INVALID, on which the
 * main screen logs the user out.
 */
public class CustomInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Response response = chain.proceed(request);
        String authorization = request.header("Authorization");
        UserLoginTokenBean tokenBean = AccountManager.obtain().getUserLoginTokenBean();
        MediaType type = response.body() == null ? null : response.body().contentType();
        if (authorization != null && tokenBean != null && authorization.equals(tokenBean.getToken())
                && type != null && "json".equals(type.subtype())) {
            try {
                JsonObject reply = JsonParser.parseString(response.peekBody(64 * 1024).string()).getAsJsonObject();
                String code = reply.has("error_code") ? reply.get("error_code").getAsString()
                        : reply.has("code") ? reply.get("code").getAsString() : null;
                if (ResultCode.tokenInvalid.equals(code)) {
                    LiveStringBean bean = new LiveStringBean();
                    bean.setEventKey("LIVE_BUS_COMMON_TOKEN_INVALID");
                    LiveEventBus.getInstance().getChannel("PLATFORM_LIVE_EVENT_BEAN_KEY", LiveStringBean.class).post(bean);
                }
            } catch (RuntimeException e) {
                // not a JSON object: nothing to check
            }
        }
        return response;
    }
}
