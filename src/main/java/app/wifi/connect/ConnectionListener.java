/*
 * Reports a connection outcome, either success or an error code.
 */
package app.wifi.connect;

import androidx.annotation.NonNull;

import com.thanosfisherman.wifiutils.wifiConnect.ConnectionErrorCode;

public interface ConnectionListener {
    void success();

    void onError(@NonNull ConnectionErrorCode errorCode);
}
