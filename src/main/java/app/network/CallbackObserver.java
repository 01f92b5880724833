/*
 * Adapts RxJava observers to RequestCallback, forwarding each item, error and completion when a
 * callback is present. The static subscribe helpers run upstream work on a background scheduler
 * and deliver results on the Android main thread. When a Lifecycle is given, AutoDispose ends the
 * subscription at ON_DESTROY, so no callback arrives after that event.
 */
package app.network;

import androidx.lifecycle.Lifecycle;

import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class CallbackObserver<T> implements Observer<T> {
    public final RequestCallback<T> callback;
    public final boolean isCancelled = false;

    public CallbackObserver(RequestCallback<T> callback) {
        this.callback = callback;
    }

    public static <T> CallbackObserver<T> create(RequestCallback<T> callback) {
        return new CallbackObserver<>(callback);
    }

    /**
     * 统一在主线程回调结果
     */
    public static <T> void subscribe(Observable<T> observable, RequestCallback<T> callback, Lifecycle lifecycle) {
        // Without a lifecycle, the subscription lasts until the observable terminates.
        if(lifecycle == null) {
            observable.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(create(callback));
        } else {
            observable.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(lifecycle, Lifecycle.Event.ON_DESTROY)))
                    .subscribe(create(callback));
        }
    }


    /**
     * Works like subscribe, but subscription and disposal each run on a fresh thread instead of
     * the shared io pool.
     */
    public static <T> void subscribeNewThread(Observable<T> observable, RequestCallback<T> callback, Lifecycle lifecycle) {
        if(lifecycle == null) {
            observable.subscribeOn(Schedulers.newThread())
                    .unsubscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(create(callback));
        } else {
            observable.subscribeOn(Schedulers.newThread())
                    .unsubscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(lifecycle, Lifecycle.Event.ON_DESTROY)))
                    .subscribe(create(callback));
        }
    }

    @Override
    public void onSubscribe(@NonNull Disposable disposable) {

    }

    @Override
    public void onNext(T data) {
        // A null callback is allowed; events are then dropped silently.
        if (callback != null) {
            callback.onNext(data);
        }
    }

    @Override
    public void onError(Throwable e) {
        if (callback != null) {
            callback.onError(e);
        }
    }

    @Override
    public void onComplete() {
        if (callback != null) {
            callback.onCompleted();
        }
    }
}
