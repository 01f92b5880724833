/*
 * Base of every statistics event: the constructor takes a snapshot of the shared fields, and a
 * subclass supplies its type and its own JSON keys. The shared fields are time, session, key,
 * channel, version, user and network index. toJsonString builds a fresh JSONObject and calls
 * fillBaseJson, which writes the shared keys and then delegates to fillEventJson. Subclass keys
 * are therefore added last and overwrite a base key of the same name. machineId is static and
 * resolved once for all events.
 */
package app.stat.event;

import android.content.Context;

import com.tencent.wxop.stat.c_2;
import com.tencent.wxop.stat.f_2;
import com.tencent.wxop.stat.t_2;
import com.tencent.wxop.stat.event.EventType;

import org.json.JSONException;
import org.json.JSONObject;

import app.stat.common.DeviceUtil;
import app.stat.common.JsonUtil;
import app.stat.common.UserInfo;
import app.util2.EmptyUtils;

/**
 * 统计的基本事件
 */
public abstract class StatEvent {
    /**
     * 上下文
     */
    public Context context;
    /**
     * 发生的时间
     */
    public long timestamp;
    /**
     * 会话ID
     */
    public int sessionId;
    /**
     * key
     */
    public String key = null;
    /**
     * 事件索引，一般为网络类型
     */
    public int eventIndex;
    /**
     * 用户信息
     */
    public UserInfo userInfo = null;
    /**
     * 用户信息
     */
    public String customerUserId = null;
    /**
     * 渠道
     */
    public String channel = null;
    /**
     * 版本信息
     */
    public String appVersion = null;
    /**
     * 是否是重要事件
     */
    public boolean important = false;
    /**
     * 配置信息
     */
    public f_2 statConfig = null;
    /**
     * 机器码
     */
    public static String machineId;

    /**
     * 事件的类型
     *
     * @return EventType
     */
    public abstract EventType getType();

    /**
     * 填充json对象
     *
     * @param jsonObject json对象
     * @return boolean 是否填充成功
     * @throws JSONException
     */
    public abstract boolean fillEventJson(JSONObject jsonObject) throws JSONException;

    /**
     * 构造函数
     *
     * @param context 上下文
     * @param sessionId 会话ID
     * @param statConfig 数据上报策略配置信息
     */
    public StatEvent(Context context, int sessionId, f_2 statConfig) {
        this.context = context;
        // The timestamp is stored in whole seconds; e.g. 12,345,678 ms becomes 12,345.
        this.timestamp = System.currentTimeMillis() / 1000;
        this.sessionId = sessionId;
        this.channel = c_2.s(context);
        this.appVersion = DeviceUtil.getAppVersion(context);
        this.key = c_2.p(context);
        // Context-derived defaults come first. Each config value replaces its default only when
        // DeviceUtil.isValid accepts it, while important is taken from the config without a check.
        if (statConfig != null) {
            this.statConfig = statConfig;
            if (DeviceUtil.isValid(statConfig.a())) {
                this.key = statConfig.a();
            }
            if (DeviceUtil.isValid(statConfig.b())) {
                this.channel = statConfig.b();
            }
            if (DeviceUtil.isValid(statConfig.c())) {
                this.appVersion = statConfig.c();
            }
            this.important = statConfig.d();
        }
        this.customerUserId = c_2.r(context);
        this.userInfo = t_2.b(context).v(context);
        // getType is called here from the base constructor, before subclass field initializers
        // run, so each override must return its type without relying on subclass fields; the shown
        // ones return constants. Network-detector events get the negated type code as index, and
        // others get the current network type.
        this.eventIndex = getType() == EventType.NETWORK_DETECTOR ? -EventType.NETWORK_DETECTOR.a() : DeviceUtil.getNetworkType(context).intValue();
        // Looked up only while empty. Once set it is reused by every later event, with "0" as the
        // fallback when the looked-up value is not valid.
        if (EmptyUtils.isEmptyText(machineId)) {
            machineId = c_2.t(context);
            if (!DeviceUtil.isValid(machineId)) {
                machineId = "0";
            }
        }
    }

    /**
     * 填充基本的数据
     *
     * @param jsonObj JSONObject
     * @return boolean
     */
    public boolean fillBaseJson(JSONObject jsonObj) {
        try {
            JsonUtil.putString(jsonObj, "ky", this.key);
            jsonObj.put("et", getType().a());
            if (userInfo != null) {
                jsonObj.put("ui", userInfo.getUserId());
                JsonUtil.putString(jsonObj, "mc", userInfo.getMachineCode());
                int userType = userInfo.getUserType();
                jsonObj.put("ut", userType);
                // ia is sent only for user type 0 when the install flag is 1.
                if (userType == 0 && DeviceUtil.getInstallFlag(context) == 1) {
                    jsonObj.put("ia", 1);
                }
            }
            JsonUtil.putString(jsonObj, "cui", customerUserId);
            // Session-env events leave out av and ch.
            if (getType() != EventType.SESSION_ENV) {
                JsonUtil.putString(jsonObj, "av", appVersion);
                JsonUtil.putString(jsonObj, "ch", channel);
            }
            if (important) {
                jsonObj.put("impt", 1);
            }
            JsonUtil.putString(jsonObj, "mid", machineId);
            jsonObj.put("cch", "wxop");

            jsonObj.put("idx", eventIndex);
            jsonObj.put("si", sessionId);
            jsonObj.put("ts", timestamp);
            jsonObj.put("dts", DeviceUtil.getDts(context, false));

            // The result is the subclass's. Any exception from the base keys or from fillEventJson
            // is caught and reported as false, leaving whatever keys were already put.
            return fillEventJson(jsonObj);
        } catch (Throwable th) {
            return false;
        }
    }

    /**
     * 得到事件发生的时间
     *
     * @return long
     */
    public long getTimestamp() {
        return this.timestamp;
    }

    /**
     * 得到配置信息
     *
     * @return f_2
     */
    public f_2 getStatConfig() {
        return this.statConfig;
    }

    /**
     * 上下文
     *
     * @return Context
     */
    public Context getContext() {
        return context;
    }

    /**
     * 是否是重要消息
     *
     * @return boolean
     */
    public boolean isImportant() {
        return important;
    }

    /**
     * 转换成json字符串
     *
     * @return String
     */
    public String toJsonString() {
        try {
            JSONObject jsonObject = new JSONObject();
            // The boolean from fillBaseJson is ignored, so a failed fill still yields the JSON
            // text of the keys written before the failure. The outer catch returns the empty
            // string only if building the text itself throws.
            fillBaseJson(jsonObject);
            return jsonObject.toString();
        } catch (Throwable th) {
            return "";
        }
    }
}
