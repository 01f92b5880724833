/*
 * Builds java.lang.reflect.Proxy objects that route every interface call through a ProxyHandler
 * wrapping the given instance. createProxy calls synchronously, while createProxyWithFilter and
 * newProxyFromSelf run calls later on the main thread. Only the ForInterface and ForInterfaces
 * variants let the caller choose a weak reference and asynchronous dispatch; the others hold the
 * instance strongly.
 */
package proxy;

import java.lang.reflect.Proxy;

public class ProxyFactory {
    public static <T> T createProxy(Object instance, Class<?> interfaceType, Interceptor2 interceptor) {
        return createProxyForInterface(instance, interfaceType, interceptor, false, false);
    }

    public static <T> T createProxyForInterface(Object instance, Class<?> interfaceType, Interceptor2 interceptor, boolean weakRef, boolean async) {
        return createProxyForInterfaces(instance, new Class<?>[]{interfaceType}, interceptor, weakRef, async);
    }

    public static <T> T createProxyForInterfaces(Object instance, Class<?>[] interfaceTypes, Interceptor2 interceptor, boolean weakRef, boolean async) {
        return (T) Proxy.newProxyInstance(
                instance.getClass().getClassLoader(),
                interfaceTypes,
                new ProxyHandler(instance, interceptor, weakRef, async)
        );
    }

    public static <T> T newProxyFromSelf(Object instance) {
        // getInterfaces lists only the interfaces the instance's class declares directly, not
        // those inherited from superclasses. No interceptor is installed.
        return createProxyWithFilter(instance, instance.getClass().getInterfaces(), null);
    }

    public static <T> T createProxyWithFilter(Object instance, Class<?>[] interfaceTypes, Interceptor2 interceptor) {
        return createProxyForInterfaces(instance, interfaceTypes, interceptor, false, true);
    }
}
