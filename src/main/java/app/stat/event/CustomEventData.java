/*
 * Holds the payload of a custom event: an event id plus either a JSON array of string parameters
 * or a JSON object of key-value extras. Equality and hashing both go through the text of toString,
 * so two instances with the same id and the same serialized payload compare equal.
 */
package app.stat.event;

import java.util.Properties;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 自定义事件的数据
 */
public class CustomEventData {

    /**
     * 事件ID
     */
    public String eventId;
    /**
     * 数组形式的参数
     */
    public JSONArray arrayValue;
    /**
     * 扩展信息
     */
    public JSONObject extras;

    public CustomEventData(String eventId, String params[], Properties kv) {
        this.extras = null;
        this.eventId = eventId;
        // Key-value Properties take priority over params; with both null, extras becomes an empty
        // object rather than staying null.
        if (kv != null) {
            this.extras = new JSONObject(kv);
        } else if (params != null) {
            this.arrayValue = new JSONArray();
            final String array[] = params;
            int size = array.length;
            // Each parameter is appended in order, e.g. {"a","b"} gives the array ["a","b"].
            for (int i = 0; i < size; i++) {
                this.arrayValue.put(array[i]);
            }
        } else {
            this.extras = new JSONObject();
        }
    }

    public CustomEventData() {
        this.extras = null;
    }

    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        if (this == o) {
            return true;
        }
        if (o instanceof CustomEventData) {
            return toString().equals(o.toString());
        }
        return false;
    }

    @Override
    public int hashCode() {
        // The hash comes from the public, mutable fields, so changing them after the instance is
        // placed in a hash-based collection breaks lookups.
        return toString().hashCode();
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder(32);
        // A null eventId is appended as the text null; e.g. id x with array ["a"] and no extras
        // gives x,["a"].
        sb.append(this.eventId).append(",");
        if (this.arrayValue != null) {
            sb.append(this.arrayValue.toString());
        }
        if (this.extras != null) {
            sb.append(this.extras.toString());
        }
        return sb.toString();
    }
}
