package bus;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.meta.SimpleSubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;
import org.greenrobot.eventbus.meta.SubscriberMethodInfo;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

import subscribe.EventSubscribe;

/**
 * The app's event bus: a greenrobot EventBus whose subscriber methods are the ones annotated
 * with @EventSubscribe (found through a subscriber index built by reflection). post delivers to the
 * registered subscribers, or keeps the event for a later one when none is registered; dispatch
 * delivers and also keeps the event as the sticky one of its type.
 */
public final class EventBusHelper {
    private static final EventBus BUS = EventBus.builder()
            .addIndex(new AnnotationIndex())
            .build();

    private EventBusHelper() {
    }

    public static void register(Object subscriber) {
        if (!BUS.isRegistered(subscriber)) {
            BUS.register(subscriber);
        }
    }

    public static void unregister(Object subscriber) {
        if (BUS.isRegistered(subscriber)) {
            BUS.unregister(subscriber);
        }
    }

    public static boolean isRegistered(Object subscriber) {
        return BUS.isRegistered(subscriber);
    }

    /**
     * An event that no registered subscriber takes (its screen stopped and unregistered) waits as the
     * sticky one of its type for a sticky receiver, which removes it once handled; one taken now is
     * not kept, so it is not handed again to a subscriber that registers again.
     */
    public static void post(Object event) {
        if (BUS.hasSubscriberForEvent(event.getClass())) {
            BUS.post(event);
        } else {
            BUS.postSticky(event);
        }
    }

    public static void dispatch(Object event) {
        BUS.postSticky(event);
    }

    public static void removeStickyEvent(Object event) {
        BUS.removeStickyEvent(event);
    }

    public static void removeStickyEvent(Class<?> eventType) {
        BUS.removeStickyEvent(eventType);
    }

    /**
     * Lists the @EventSubscribe methods declared by one class; EventBus walks the superclasses.
     */
    private static final class AnnotationIndex implements SubscriberInfoIndex {
        @Override
        public SubscriberInfo getSubscriberInfo(Class<?> subscriberClass) {
            List<SubscriberMethodInfo> infos = new ArrayList<>();
            for (Method method : subscriberClass.getDeclaredMethods()) {
                EventSubscribe a = method.getAnnotation(EventSubscribe.class);
                if (a == null || method.getParameterTypes().length != 1 || !Modifier.isPublic(method.getModifiers())) {
                    continue;
                }
                infos.add(new SubscriberMethodInfo(method.getName(), method.getParameterTypes()[0],
                        a.threadMode(), a.priority(), a.sticky()));
            }
            if (infos.isEmpty()) {
                return null;
            }
            return new SimpleSubscriberInfo(subscriberClass, false, infos.toArray(new SubscriberMethodInfo[0]));
        }
    }
}
