/*
 * Reports network monitoring data: the carrier name, a network name read at construction and a
 * service provider set afterwards. fillEventJson writes all three after the base fields.
 */
package app.stat.event;

import android.content.Context;

import com.tencent.wxop.stat.f_2;
import com.tencent.wxop.stat.g_2;
import com.tencent.wxop.stat.event.EventType;

import org.json.JSONException;
import org.json.JSONObject;

import app.stat.common.DeviceUtil;
import app.stat.common.JsonUtil;

/**
 * 网络监控事件
 */
public class NetworkMonitorEvent extends StatEvent {

    /**
     * 网络名称
     */
    public String networkName = null;
    /**
     * 服务信息
     */
    public String serviceProvider = null;
    /**
     * 运营商名称
     */
    public static String carrierName;

    /**
     * 构造函数
     *
     * @param context 上下文
     * @param sessionId 会话ID
     * @param config 配置对象
     */
    public NetworkMonitorEvent(Context context, int sessionId, f_2 config) {
        super(context, sessionId, config);
        this.networkName = null;
        this.serviceProvider = null;
        this.networkName = g_2.a(context).e();
        // carrierName is static, so it is looked up only by the first instance that sees it null
        // and is then shared by every later event in the process.
        if (carrierName == null) {
            carrierName = DeviceUtil.getCarrierName(context);
        }
    }

    @Override
    public EventType getType() {
        return EventType.NETWORK_MONITOR;
    }

    /**
     * 设置服务提供者
     *
     * @param sp 提供者
     */
    public void setServiceProvider(String sp) {
        this.serviceProvider = sp;
    }

    /**
     * 填充网络监控的数据
     *
     * @param jsonObject json对象
     * @return boolean
     * @throws JSONException
     */
    @Override
    public boolean fillEventJson(JSONObject jsonObject) throws JSONException {
        JsonUtil.putString(jsonObject, "op", carrierName);
        JsonUtil.putString(jsonObject, "cn", this.networkName);
        // Unlike the other two keys, this uses put directly; with a null provider org.json removes
        // the key, so sp is absent until setServiceProvider is given a value.
        jsonObject.put("sp", this.serviceProvider);
        return true;
    }
}
