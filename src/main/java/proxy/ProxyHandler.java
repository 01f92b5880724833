/*
 * Invocation handler behind the proxies. Each call goes first to the optional interceptor; if the
 * interceptor does not consume it, the call is wrapped in an Invocation and either run on the
 * calling thread or posted to a main-looper Handler, whose handleMessage runs it. The target may
 * be held through a WeakReference. A null result for a primitive return type is replaced by that
 * type's zero value.
 */
package proxy;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import app.util.Logger;

import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

public class ProxyHandler implements InvocationHandler, Interceptor2, Handler.Callback {
    /**
     * Holds either the instance or a WeakReference to it, depending on weakReference, so it must
     * be read through getTarget.
     */
    public Object target;
    public Handler handler;
    public Interceptor2 interceptor;
    public boolean async;
    public boolean weakReference;

    public ProxyHandler(Object target, Interceptor2 interceptor, boolean useWeakReference, boolean isAsync) {
        super();
        this.weakReference = useWeakReference;
        this.interceptor = interceptor;
        this.async = isAsync;
        this.target = wrap(target);
        this.handler = new Handler(Looper.getMainLooper(), this);
    }

    public final Object getTarget() {
        return this.weakReference ? ((WeakReference) this.target).get() : this.target;
    }

    public final Object wrap(Object object) {
        return this.weakReference ? new WeakReference(object) : object;
    }

    // Runs the invocation later on the main thread.
    public final Object dispatchAsync(Invocation invocation) {
        // The caller gets null at once, which invoke turns into the return type's default. The
        // real result, computed later in handleMessage, is discarded.
        this.handler.obtainMessage(0, invocation).sendToTarget();
        return null;
    }

    public final Object dispatchSync(Invocation invocation) {
        try {
            return invocation.invoke();
        } catch (Throwable e) {
            return null;
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        Invocation.invokeFrom(msg.obj);
        return true;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        // With a weak reference, the target may already be collected. The null target then fails
        // inside Invocation.invoke, which logs the error and returns null.
        Object target = this.getTarget();
        if (!this.intercept(target, method, args)) {
            Invocation invocation = new Invocation(target, method, args);
            Object result = this.async ? this.dispatchAsync(invocation) : this.dispatchSync(invocation);
            // Returning null for a primitive return type would make the proxy throw when unboxing,
            // so defaultValue supplies false, 0 or '\0' instead.
            return result != null ? result : defaultValue(method.getReturnType());
        } else {
            // A consumed call returns null to the caller, or a zero value for a primitive return type.
            return defaultValue(method.getReturnType());
        }
    }

    private static Object defaultValue(Class<?> type) {
        if (type == boolean.class) return Boolean.FALSE;
        if (type == char.class) return Character.valueOf('\0');
        if (type == byte.class) return Byte.valueOf((byte) 0);
        if (type == short.class) return Short.valueOf((short) 0);
        if (type == int.class) return Integer.valueOf(0);
        if (type == long.class) return Long.valueOf(0L);
        if (type == float.class) return Float.valueOf(0f);
        if (type == double.class) return Double.valueOf(0d);
        return null;
    }

    @Override
    public boolean intercept(Object target, Method method, Object[] args) {
        if (this.interceptor != null) {
            try {
                // An exception from the interceptor is logged and treated as not consumed, so the
                // call still goes to the target.
                return this.interceptor.intercept(target, method, args);
            } catch (Exception e) {
                Logger.logException(e);
            }
        }
        return false;
    }
}
