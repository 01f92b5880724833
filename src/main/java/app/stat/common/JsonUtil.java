package app.stat.common;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSON helpers of the statistics events.
 */
public class JsonUtil {

    /**
     * Puts the value only when it is not empty, so an event carries no empty keys.
     */
    public static void putString(JSONObject jsonObject, String key, String value) throws JSONException {
        if (DeviceUtil.isValid(value)) {
            jsonObject.put(key, value);
        }
    }
}
