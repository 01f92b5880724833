/*
 * A typed event stream: values are posted now or after a delay, and observers are registered per
 * lifecycle or forever, or removed.
 */
package eventbus;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

public interface EventChannel<T> {
    void post(T data);

    void postDelayed(T data, long delay);

    void observeForever(@NonNull Observer<T> observer);

    void observe(@NonNull LifecycleOwner owner, @NonNull Observer<T> observer);

    void removeObserver(@NonNull Observer<T> observer);
}
