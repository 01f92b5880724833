/*
 * Describes a page view: the current page id, the page it was reached from and an optional
 * duration, written by fillEventJson after the base fields.
 */
package app.stat.event;

import android.content.Context;

import com.tencent.wxop.stat.f_2;
import com.tencent.wxop.stat.event.EventType;

import org.json.JSONException;
import org.json.JSONObject;

import app.stat.common.JsonUtil;

/**
 * 页面浏览事件
 */
public class PageViewEvent extends StatEvent {

    /**
     * 上一个页面
     */
    public String referrer;
    /**
     * 当前页面的ID
     */
    public String pageId;
    /**
     * 页面持续时间
     */
    public Long duration;

    /**
     * 构造函数
     *
     * @param context 上下文
     * @param referrerPageId 来源的页面
     * @param currentPageID 目标的页面
     * @param sessionId 会话ID
     * @param duration 页面持续时间
     * @param statConfig 配置信息
     */
    public PageViewEvent(Context context, String referrerPageId, String currentPageID, int sessionId, Long duration, f_2 statConfig) {
        super(context, sessionId, statConfig);
        this.referrer = referrerPageId;
        this.pageId = currentPageID;
        // duration is a boxed Long so that null can mean no duration.
        this.duration = duration;
    }

    @Override
    public EventType getType() {
        return EventType.PAGE_VIEW;
    }

    @Override
    public boolean fillEventJson(JSONObject jsonObject) throws JSONException {
        JsonUtil.putString(jsonObject, "pi", this.pageId);
        JsonUtil.putString(jsonObject, "rf", this.referrer);
        // Unlike CustomEvent, any non-null duration is sent, including zero or negative values.
        if (this.duration != null) {
            jsonObject.put("du", duration);
        }
        return true;
    }
}
