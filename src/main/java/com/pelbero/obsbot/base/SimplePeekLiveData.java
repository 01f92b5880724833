/*
 * LiveData that counts setValue calls in version and wraps each observer in a PeekObserver. The
 * wrapper forwards a value only when version is above the minimum recorded when the observer
 * subscribed. observe and observeForever record the current version, so the value already held is
 * not replayed, while observePeek records -1 and receives it. skipPending, set when the LiveData
 * goes inactive, lets a wrapper built with skipFirst drop one dispatch.
 */
package com.pelbero.obsbot.base;

import android.annotation.SuppressLint;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public class SimplePeekLiveData<T> extends LiveData<T> {

    public final int initialVersion = -1;

    public final AtomicInteger version = new AtomicInteger(initialVersion);
    //这个标记的目标是不分版本的某些行为是否在活跃周期之后要跳过
    public final AtomicBoolean skipPending = new AtomicBoolean();

    public final PeekObserver wrapObserver(@NonNull Observer<? super T> observer, int minVersion, boolean skipFirst) {
        return new PeekObserver(observer, minVersion, skipFirst);
    }

    public void observePeek(@NonNull LifecycleOwner owner, @NonNull Observer<? super T> observer) {
        super.observe(owner, wrapObserver(observer, initialVersion, false));
    }

    //区别在于这里会携带当前最新的版本，即后续的set或post产生的新版本可以被分发到该观察者
    @Override
    public void observe(@NonNull LifecycleOwner owner, @NonNull Observer<? super T> observer) {
        // Example: with version at 3 the wrapper gets minVersion 3. The replay of the held value
        // on start checks 3 > 3, which is false, so it is dropped; the next setValue makes 4, and
        // that value is delivered.
        super.observe(owner, wrapObserver(observer, version.get(), false));
    }

    @Override
    public void observeForever(@NonNull Observer<? super T> observer) {
        super.observeForever(wrapObserver(observer, version.get(), false));
    }

    @Override
    public void onActive() {
        super.onActive();
    }

    @Override
    public void onInactive() {
        super.onInactive();
        //失去活跃后，标记下一次分发可被跳过
        skipPending.getAndSet(true);
    }

    @Override
    public void postValue(T value) {
        super.postValue(value);
    }

    @Override
    public void removeObserver(@NonNull Observer<? super T> observer) {


        // A PeekObserver is removed as given. A plain observer is wrapped again, and since
        // wrappers compare equal by their inner observer alone, LiveData finds and removes the
        // registered wrapper.
        if (observer.getClass().isAssignableFrom(PeekObserver.class)) {
            super.removeObserver(observer);
        } else {
            super.removeObserver(wrapObserver(observer, initialVersion, false));
        }

    }

    @SuppressLint("RestrictedApi")
    @Override
    public void setValue(T value) {

        version.getAndIncrement();


        //LiveData的setValue为非IO空间的同步方法，需要保证和渲染在同一个线程中
        if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
            // LiveData.setValue must run on the main thread, so from any other thread the value is
            // posted and arrives later.
            super.setValue(value);
        } else {

            super.postValue(value);
        }
    }

    public class PeekObserver implements Observer<T> {

        public final Observer<? super T> observer;
        public final int minVersion;
        public final boolean skipFirst;

        public PeekObserver(@NonNull Observer<? super T> observer, int minVersion, boolean skipFirst) {
            this.observer = observer;
            this.minVersion = minVersion;
            this.skipFirst = skipFirst;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            PeekObserver that = (PeekObserver) o;
            return Objects.equals(observer, that.observer);
        }


        @Override
        public int hashCode() {
            return Objects.hash(observer);
        }

        @Override
        public void onChanged(T t) {

            // Compares the live version, not the version of the value being delivered, so once any
            // set happens after subscribing, every later dispatch passes.
            if (version.get() > minVersion) {
                // skipPending is shared by all observers, so the first skipFirst wrapper to reach
                // this point swallows one dispatch and clears it for the others.
                if (skipFirst && skipPending.get()) {
                    skipPending.getAndSet(false);
                    return;
                } else {
                    try {

                        observer.onChanged(t);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

        }
    }
}
