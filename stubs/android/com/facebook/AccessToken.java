package com.facebook;

import android.os.Bundle;

import org.json.JSONObject;

import java.util.Collection;
import java.util.Date;

/** Part of the Facebook SDK stand-in: a Graph access token; the current one is kept in memory. */
public class AccessToken {
    private static AccessToken current;

    private final String token;
    private final String userId;
    private final Collection<String> permissions;
    private final Date expires;

    public AccessToken(String token, String userId, Collection<String> permissions, Date expires) {
        this.token = token;
        this.userId = userId;
        this.permissions = permissions;
        this.expires = expires;
    }

    public static AccessToken getCurrentAccessToken() {
        return current;
    }

    public static void setCurrentAccessToken(AccessToken accessToken) {
        current = accessToken;
    }

    /** Asks the Graph service to extend the current token. */
    public static void refreshCurrentAccessTokenAsync(AccessTokenRefreshCallback callback) {
        AccessToken old = current;
        if (old == null) {
            callback.OnTokenRefreshFailed(new FacebookException("No current access token to refresh"));
            return;
        }
        Bundle parameters = new Bundle();
        parameters.putString("grant_type", "fb_extend_sso_token");
        GraphRequest request = new GraphRequest(old, "oauth/access_token", (JSONObject reply, GraphResponse response) -> {
            if (reply == null || !reply.has("access_token")) {
                callback.OnTokenRefreshFailed(new FacebookException(response.getError()));
                return;
            }
            // Unlike the Facebook SDK, whose refresh also re-reads the granted permissions from
            // me/permissions, this stub sends only the token request and carries the old token's
            // permissions over.
            current = new AccessToken(reply.optString("access_token"), old.userId, old.permissions,
                    new Date(System.currentTimeMillis() + reply.optLong("expires_in") * 1000));
            callback.OnTokenRefreshed(current);
        });
        request.setParameters(parameters);
        request.executeAsync();
    }

    public String getToken() {
        return token;
    }

    public Date getExpires() {
        return expires;
    }

    public boolean isExpired() {
        return new Date().after(expires);
    }

    public interface AccessTokenRefreshCallback {
        void OnTokenRefreshed(AccessToken accessToken);

        void OnTokenRefreshFailed(FacebookException exception);
    }
}
