package state;

/**
 * Checks a device state and reports it to its callback on the main thread.
 */
public interface StateChecker {
    /**
     * Sets the callback and starts a check.
     */
    void check(Callback callback);

    void setCallback(Callback callback);

    interface Callback {
        void onResult(boolean ready);
    }
}
