/*
 * Captures one reflective call, meaning its target, method and arguments, so it can run
 * immediately or be carried in a Handler Message and run later on the main thread.
 */
package proxy;

import app.util.Logger;

import java.lang.reflect.Method;

public class Invocation {
    public Object target;
    public Method method;
    public Object[] args;

    public Invocation(Object target, Method method, Object[] args) {
        this.target = target;
        this.method = method;
        this.args = args;
    }

    public static Object invokeFrom(Object msg) {
        return ((Invocation) msg).invoke();
    }

    public Object invoke() {
        Object result = null;
        try {
            result = method.invoke(target, args);
        } catch (Throwable e) {
            Logger.logException(e);
        }
        return result;
    }
}
