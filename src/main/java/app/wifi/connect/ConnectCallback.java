/*
 * Callback reporting that a connection attempt started or failed with an error code.
 */
package app.wifi.connect;

import androidx.annotation.NonNull;

import com.thanosfisherman.wifiutils.wifiConnect.ConnectionErrorCode;

public interface ConnectCallback {
    void onStart();

    void onFailure(@NonNull ConnectionErrorCode errorCode);
}
