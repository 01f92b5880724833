package androidx.databinding;

/**
 * Stand-in for the data binding runtime (not served here): a value that notifies on change.
 */
public class ObservableField<T> extends BaseObservable {
    private T mValue;

    public ObservableField(T value) {
        mValue = value;
    }

    public ObservableField() {
    }

    public T get() {
        return mValue;
    }

    public void set(T value) {
        if (value != mValue) {
            mValue = value;
            notifyChange();
        }
    }
}
