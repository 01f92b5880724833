/*
 * A process-wide event bus built on LiveData. Named channels are created on first request and kept
 * in a map until their last observer is removed. Each channel moves posts and observer changes
 * onto the main thread through a Handler, and LiveData delivers the values. Observers registered
 * after a value was set skip that stored value, and exceptions thrown by observers are logged
 * instead of reaching the poster.
 */
package eventbus;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ExternalLiveData;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import logging.Logger;

import java.util.HashMap;
import java.util.Map;

public final class LiveEventBus {
    /**
     * Guarded by the LiveEventBus monitor: getChannel is synchronized, and
     * ChannelLiveData.removeObserver locks the same object before removing an entry.
     */
    private final Map<String, Channel<Object>> channels = new HashMap<>();

    @SuppressWarnings("unchecked")
    public synchronized <T> EventChannel<T> getChannel(String name, Class<T> clazz) {
        if (!channels.containsKey(name)) {
            channels.put(name, new Channel<>(name));
        }
        return (Channel<T>) channels.get(name);
    }

    public <T> EventChannel<T> with(String name, Class<T> clazz) {
        return getChannel(name, clazz);
    }

    private LiveEventBus() {
    }

    private static class ObserverWrapper<T> implements Observer<T> {
        /**
         * Set when the wrapped observer joins a channel that already holds a value, so the
         * immediate replay of that value is dropped once.
         */
        private boolean skipFirst = false;
        @NonNull
        private final Observer<T> observer;

        private ObserverWrapper(@NonNull Observer<T> observer) {
            this.observer = observer;
        }

        /**
         * Catching here keeps an observer's exception from propagating out of setValue into the
         * code that posted the value.
         */
        @Override
        public void onChanged(@Nullable T t) {
            if (skipFirst) {
                skipFirst = false;
                return;
            }
            try {
                observer.onChanged(t);
            } catch (ClassCastException e) {
                Logger.logError("LiveEventBus onChanged() class cast error on message received: " + t + e.getMessage());
            } catch (Exception e) {
                Logger.logError("LiveEventBus onChanged() error on message received: " + t + e.getMessage());
            }
        }
    }

    /**
     * Initialization-on-demand holder: the JVM creates INSTANCE once, on the first call to
     * getInstance or get.
     */
    private static class Holder {
        private static final LiveEventBus INSTANCE = new LiveEventBus();

        public static LiveEventBus getInstance() {
            return INSTANCE;
        }
    }

    public static LiveEventBus getInstance() {
        return Holder.getInstance();
    }

    public static LiveEventBus get() {
        return Holder.getInstance();
    }

    private class Channel<T> implements EventChannel<T> {
        @NonNull
        private final String name;
        private final ChannelLiveData<T> liveData;
        /**
         * Filled only by observeForever. It maps the caller's observer to the wrapper actually
         * registered, so removeObserver can find that wrapper.
         */
        private final Map<Observer, ObserverWrapper<T>> observers = new HashMap<>();
        /**
         * Posts and observer changes made off the main thread are queued on this main-looper
         * Handler in the order they were made.
         */
        private final Handler handler = new Handler(Looper.getMainLooper());

        private Channel(@NonNull String name) {
            this.name = name;
            liveData = new ChannelLiveData<>(name);
        }

        @Override
        public void post(T value) {
            // On the main thread, the value is set before post returns. On other threads, it is
            // queued and delivered later.
            if (isMainThread()) {
                dispatchValue(value);
            } else {
                handler.post(new PostValueTask(value));
            }
        }

        @Override
        public void postDelayed(T value, long delay) {
            // Always queued, even on the main thread, so the value arrives no sooner than delay
            // milliseconds later.
            handler.postDelayed(new PostValueTask(value), delay);
        }

        @Override
        public void observe(@NonNull LifecycleOwner owner, @NonNull Observer<T> observer) {
            if (isMainThread()) {
                observeInternal(owner, observer);
            } else {
                handler.post(() -> observeOnMain(owner, observer));
            }
        }

        @Override
        public void observeForever(@NonNull Observer<T> observer) {
            if (isMainThread()) {
                observeForeverInternal(observer);
            } else {
                handler.post(() -> observeForeverOnMain(observer));
            }
        }

        @Override
        public void removeObserver(@NonNull Observer<T> observer) {
            if (isMainThread()) {
                removeObserverInternal(observer);
            } else {
                handler.post(() -> removeObserverOnMain(observer));
            }
        }

        private boolean isMainThread() {
            return Looper.getMainLooper() == Looper.myLooper();
        }

        private void observeOnMain(LifecycleOwner owner, Observer observer) {
            observeInternal(owner, observer);
        }

        private void observeForeverOnMain(Observer observer) {
            observeForeverInternal(observer);
        }

        private void removeObserverOnMain(Observer observer) {
            removeObserverInternal(observer);
        }

        @MainThread
        private void dispatchValue(T value) {
            liveData.setValue(value);
        }

        // A wrapper added after a value was already set skips that sticky value.
        @MainThread
        private void observeInternal(@NonNull LifecycleOwner owner, @NonNull Observer<T> observer) {
            ObserverWrapper<T> observerWrapper = new ObserverWrapper<>(observer);
            // getVersion is -1 until the first setValue. After one post it is 0, so a new observer
            // gets skipFirst true and ignores the replayed value.
            observerWrapper.skipFirst = liveData.getVersion() > -1;
            liveData.observe(owner, observerWrapper);
        }

        @MainThread
        private void observeForeverInternal(@NonNull Observer<T> observer) {
            ObserverWrapper<T> observerWrapper = new ObserverWrapper<>(observer);
            observerWrapper.skipFirst = liveData.getVersion() > -1;
            observers.put(observer, observerWrapper);
            liveData.observeForever(observerWrapper);
        }

        @MainThread
        private void removeObserverInternal(@NonNull Observer<T> observer) {
            Observer realObserver;
            // Falls back to the observer itself when no wrapper was recorded for it.
            realObserver = observers.containsKey(observer)
                    ? observers.remove(observer)
                    : observer;

            liveData.removeObserver(realObserver);
        }

        /**
         * Reports CREATED as the lifecycle level at which an observer counts as active. It also
         * detaches the channel from the bus when its last observer goes.
         */
        private class ChannelLiveData<T> extends ExternalLiveData<T> {
            private final String name;

            private ChannelLiveData(String name) {
                this.name = name;
            }

            @NonNull
            @Override
            public Lifecycle.State observerActiveLevel() {
                return Lifecycle.State.CREATED;
            }

            @Override
            @MainThread
            public void removeObserver(@NonNull final Observer<? super T> observer) {
                super.removeObserver(observer);
                synchronized (LiveEventBus.this) {
                    // liveData is this same object. Once it has no observers, the channel leaves
                    // the map, and the next getChannel for that name builds a fresh channel with
                    // no stored value.
                    if (!liveData.hasObservers()) {
                        LiveEventBus.this.channels.remove(name);
                    }
                }
                Logger.logDebug("LiveEventBus removeObserver() observer removed: " + observer);
            }
        }

        private class PostValueTask implements Runnable {
            private final Object value;

            private PostValueTask(@NonNull Object value) {
                this.value = value;
            }

            @SuppressWarnings("unchecked")
            @Override
            public void run() {
                dispatchValue((T) value);
            }
        }
    }
}
