package state;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;

/**
 * Factory of the state checks the connect screens run before opening the Wi-Fi page.
 */
public final class StateCheckers {

    private StateCheckers() {
    }

    /**
     * A check whose result is whether Wi-Fi is switched on.
     */
    public static StateChecker create(Context context) {
        final Context app = context.getApplicationContext();
        return new StateChecker() {
            private volatile Callback callback;

            @Override
            public void check(Callback callback) {
                this.callback = callback;
                WifiManager wm = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
                final boolean ready = wm != null && wm.isWifiEnabled();
                new Handler(Looper.getMainLooper()).post(() -> {
                    Callback cb = this.callback;
                    if (cb != null) {
                        cb.onResult(ready);
                    }
                });
            }

            @Override
            public void setCallback(Callback callback) {
                this.callback = callback;
            }
        };
    }
}
