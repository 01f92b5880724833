/*
 * Keeps one shared LiveData flag for network connectivity, starting at false. Observers get a new
 * value only when the state actually changes, posted safely from any thread.
 */
package app.state;

import androidx.lifecycle.MutableLiveData;

import handler.MainThreadHandler;

public class NetworkStateManager {

    public static NetworkStateManager mInstance;
    public MutableLiveData<Boolean> connected = new MutableLiveData<>(false);

    public static NetworkStateManager getInstance() {
        if (mInstance == null)
            mInstance = new NetworkStateManager();
        return mInstance;
    }

    public MutableLiveData<Boolean> getConnected() {
        return connected;
    }

    /**
     * Skips equal values so observers are not notified again for an unchanged state.
     */
    public void setConnected(boolean connectionState) {
        // a missing value counts as not connected
        if (Boolean.TRUE.equals(connected.getValue()) != connectionState) {
            // LiveData allows setValue only on the main thread, while postValue hands the value to
            // the main thread to deliver later.
            if (MainThreadHandler.getInstance().isMainThread())
                connected.setValue(connectionState);
            else connected.postValue(connectionState);
        }
    }
}
