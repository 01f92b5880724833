/*
 * Builds the JSON body of a custom statistics event on top of the shared fields StatEvent writes.
 * The constructor stores the event id in a fresh CustomEventData, whose array and extras start
 * null. It sets duration to -1, so no duration is sent unless a caller sets a positive value. When
 * fillEventJson runs, an array payload wins; otherwise mergeProperties folds the Properties found
 * for the event id into extras before they are written.
 */
package app.stat.event;

import android.content.Context;

import com.tencent.wxop.stat.e_2;
import com.tencent.wxop.stat.f_2;
import com.tencent.wxop.stat.event.EventType;

import java.util.Map;
import java.util.Properties;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义事件类型
 */
public class CustomEvent extends StatEvent {

    /**
     * 数据
     */
    public CustomEventData data;
    /**
     * 持续时间
     */
    public long duration;

    /**
     * 初始化
     *
     * @param context 上下文对象
     * @param sessionId 会话ID
     * @param eventId 事件ID
     * @param statConfig 配置类
     */
    public CustomEvent(Context context, int sessionId, String eventId, f_2 statConfig) {
        super(context, sessionId, statConfig);
        this.data = new CustomEventData();
        this.duration = -1;
        this.data.eventId = eventId;
    }

    @Override
    public EventType getType() {
        return EventType.CUSTOM;
    }

    /**
     * 填充数据
     *
     * @param jsonObject json对象
     * @return boolean 是否填充完成
     * @throws JSONException
     */
    @Override
    public boolean fillEventJson(JSONObject jsonObject) throws JSONException {
        jsonObject.put("ei", this.data.eventId);
        // Zero and the default -1 both skip the key, so only a positive duration is sent.
        if (this.duration > 0) {
            jsonObject.put("du", this.duration);
        }
        // Array and key-value payloads are exclusive: with arrayValue set, extras and the merged
        // Properties are never written.
        if (this.data.arrayValue != null) {
            jsonObject.put("ar", this.data.arrayValue);
        } else {
            mergeProperties();
            // If extras is still null after merging, org.json treats a null value as removal, so
            // no kv key is left.
            jsonObject.put("kv", this.data.extras);
        }
        return true;
    }

    /**
     * 得到当前自定义的事件数据
     *
     * @return CustomEventData 自定义的数据
     */
    public CustomEventData getData() {
        return this.data;
    }

    /**
     * 合并Properties和kv的键值对
     */
    public final void mergeProperties() {
        if (this.data.eventId != null) {
            Properties p = e_2.w(this.data.eventId);
            if (p != null && p.size() > 0) {
                // A null or empty extras is replaced outright by a JSONObject built from the
                // Properties. Otherwise each entry is copied in and a shared key takes the
                // Properties value, e.g. extras {a:1} with a=2, b=3 becomes {a:2, b:3}.
                if (this.data.extras == null || this.data.extras.length() == 0) {
                    this.data.extras = new JSONObject(p);
                    return;
                }
                for (Map.Entry<Object, Object> e : p.entrySet()) {
                    try {
                        this.data.extras.put(e.getKey().toString(), e.getValue());
                    } catch (JSONException e2) {
                        e2.printStackTrace();
                    }
                }
            }
        }
    }
}
