/*
 * Pre-call hook for proxied methods; returning true stops the target call.
 */
package proxy;

import java.lang.reflect.Method;

public interface Interceptor2 {
    boolean intercept(Object target, Method method, Object[] args);
}
