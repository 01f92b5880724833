/*
 * Listener for request results, called by CallbackObserver for each item, error and completion.
 */
package app.network;

public interface RequestCallback<T> {
    void onCompleted();
    void onError(Throwable e);
    void onNext(T data);
}
