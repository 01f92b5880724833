package com.facebook;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Part of the Facebook SDK stand-in: a GET on FacebookSdk.graphUrl with the token, answered on
 * the main thread.
 */
public class GraphRequest {
    private final AccessToken accessToken;
    private final String path;
    private final GraphJSONObjectCallback callback;
    private Bundle parameters = new Bundle();

    /**
     * Package-private here; the SDK's GraphRequest constructors are public and also take the
     * parameters and the HTTP method.
     */
    GraphRequest(AccessToken accessToken, String path, GraphJSONObjectCallback callback) {
        this.accessToken = accessToken;
        this.path = path;
        this.callback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        return new GraphRequest(accessToken, "me", callback);
    }

    public Bundle getParameters() {
        return parameters;
    }

    public void setParameters(Bundle parameters) {
        this.parameters = parameters;
    }

    /**
     * Returns nothing and starts one thread per request, whereas the SDK's executeAsync returns a
     * GraphRequestAsyncTask.
     */
    public void executeAsync() {
        Uri.Builder uri = Uri.parse(FacebookSdk.graphUrl + "/" + path).buildUpon();
        for (String key : parameters.keySet()) {
            uri.appendQueryParameter(key, String.valueOf(parameters.get(key)));
        }
        uri.appendQueryParameter("access_token", accessToken.getToken());
        new Thread(() -> {
            JSONObject reply = null;
            String error;
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(uri.build().toString()).openConnection();
                boolean ok = connection.getResponseCode() < 400;
                try (InputStream in = ok ? connection.getInputStream() : connection.getErrorStream()) {
                    ByteArrayOutputStream body = new ByteArrayOutputStream();
                    byte[] buffer = new byte[4096];
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        body.write(buffer, 0, n);
                    }
                    JSONObject json = new JSONObject(body.toString(StandardCharsets.UTF_8.name()));
                    reply = ok ? json : null;
                    error = ok ? null : json.optJSONObject("error") != null ? json.getJSONObject("error").optString("message") : json.toString();
                }
            } catch (Exception e) {
                error = String.valueOf(e);
            }
            GraphResponse response = new GraphResponse(reply, error);
            JSONObject result = reply;
            new Handler(Looper.getMainLooper()).post(() -> callback.onCompleted(result, response));
        }, "graph-request").start();
    }

    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }
}
