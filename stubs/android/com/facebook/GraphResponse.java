package com.facebook;

import org.json.JSONObject;

/** Part of the Facebook SDK stand-in: a Graph reply, or the error that stood in its way. */
public class GraphResponse {
    private final JSONObject jsonObject;
    private final String error;

    GraphResponse(JSONObject jsonObject, String error) {
        this.jsonObject = jsonObject;
        this.error = error;
    }

    public JSONObject getJSONObject() {
        return jsonObject;
    }

    public String getError() {
        return error;
    }
}
