/*
 * Builds a session environment event: user type, an optional configuration object and a flag from
 * DeviceUtil. Afterwards a b instance created from the context receives the JSON with a null
 * thread.
 */
package app.stat.event;

import android.content.Context;

import com.tencent.wxop.stat.f_2;
import com.tencent.wxop.stat.event.EventType;

import org.json.JSONException;
import org.json.JSONObject;

import app.stat.common.DeviceUtil;

/**
 * 会话环境事件
 */
public class SessionEnvEvent extends StatEvent {

    /**
     * 状态的采集者
     */
    public com.tencent.wxop.stat.common.b envCollector;
    /**
     * 配置信息
     */
    public JSONObject config = null;

    /**
     * 构造函数
     *
     * @param context 上下文
     * @param sessionId 会话ID
     * @param config 配置信息
     * @param statConfig 配置信息
     */
    public SessionEnvEvent(Context context, int sessionId, JSONObject config, f_2 statConfig) {
        super(context, sessionId, statConfig);
        this.config = null;
        this.envCollector = new com.tencent.wxop.stat.common.b(context);
        this.config = config;
    }

    @Override
    public EventType getType() {
        return EventType.SESSION_ENV;
    }

    @Override
    public boolean fillEventJson(JSONObject jsonObject) throws JSONException {
        // ut is already written by fillBaseJson when userInfo is set; this put overwrites it with
        // the same user type.
        if (this.userInfo != null) {
            jsonObject.put("ut", this.userInfo.getUserType());
        }
        if (this.config != null) {
            jsonObject.put("cfg", this.config);
        }
        // The flag is only ever written as 1; when it is disabled the key is left out.
        if (DeviceUtil.isNctsEnabled(context)) {
            jsonObject.put("ncts", 1);
        }
        // The collector built once in the constructor is reused on every fill.
        this.envCollector.b(jsonObject, null);
        return true;
    }
}
