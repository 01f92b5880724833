/*
 * Records a thrown error as a statistics event: its full printed stack trace as text, an integer
 * error type and, optionally, the thread it occurred on. setError does the capture during
 * construction. fillEventJson writes the trace and the type, and passes the JSON and the thread to
 * a new b instance only for error types 2 and 3.
 */
package app.stat.event;

import android.content.Context;

import com.tencent.wxop.stat.f_2;
import com.tencent.wxop.stat.event.EventType;

import java.io.PrintWriter;
import java.io.StringWriter;

import org.json.JSONException;
import org.json.JSONObject;

import app.stat.common.JsonUtil;

/**
 * 错误事件统计
 */
public class ErrorEvent extends StatEvent {

    /**
     * 错误的堆栈
     */
    public String stackTrace = null;
    /**
     * 错误的类型
     */
    public int errorType;
    /**
     * 大小控制
     */
    public int limit = 100;
    /**
     * 异常的线程
     */
    public Thread thread = null;

    /**
     * 构造函数
     *
     * @param context 上下文
     * @param sessionId 会话ID
     * @param errorType 错误的类型
     * @param error 异常
     * @param statConfig 配置信息
     */
    public ErrorEvent(Context context, int sessionId, int errorType, Throwable error, f_2 statConfig) {
        super(context, sessionId, statConfig);
        this.limit = 100;
        this.thread = null;
        // With a null throwable setError changes nothing, so stackTrace stays null and errorType
        // stays 0.
        setError(errorType, error);
    }

    /**
     * 构造函数
     *
     * @param context 上下文
     * @param sessionId 会话ID
     * @param errorType 错误的类型
     * @param error 异常
     * @param thread 异常的线程
     * @param statConfig 配置信息
     */
    public ErrorEvent(Context context, int sessionId, int errorType, Throwable error, Thread thread, f_2 statConfig) {
        super(context, sessionId, statConfig);
        this.limit = 100;
        this.thread = null;
        setError(errorType, error);
        // Assigned after setError, which does not read the thread.
        this.thread = thread;
    }

    @Override
    public EventType getType() {
        return EventType.ERROR;
    }

    @Override
    public boolean fillEventJson(JSONObject jsonObject) throws JSONException {
        JsonUtil.putString(jsonObject, "er", this.stackTrace);
        jsonObject.put("ea", this.errorType);
        // For any other type the thread is not used; with the five-argument constructor it is null
        // here.
        if (this.errorType == 2 || this.errorType ==3) {
            new com.tencent.wxop.stat.common.b(context).b(jsonObject, this.thread);
        }
        return true;
    }

    /**
     * 设置异常信息
     */
    public final void setError(int errorType, Throwable th) {
        if (th != null) {
            StringWriter w = new StringWriter();
            PrintWriter pw = new PrintWriter(w);
            // printStackTrace writes the full trace, including causes, into the StringWriter
            // buffer, and toString then copies that text out.
            th.printStackTrace(pw);
            stackTrace = w.toString();
            this.errorType = errorType;
            // Closing comes after the text has been taken, and errorType is only updated when a
            // throwable is given.
            pw.close();
        }
    }
}
