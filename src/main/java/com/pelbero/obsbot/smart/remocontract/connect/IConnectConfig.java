/*
 * Connection constants: the 12000 ms UDP read timeout passed to setSoTimeout, and the device
 * states to which the source-only DeviceConnectState annotation limits int values.
 */
package com.pelbero.obsbot.smart.remocontract.connect;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface IConnectConfig {
    int UDP_RECEIVE_TIME_OUT = 12000;

    int IDEL = 0;
    int CONNECTED = 1;
    int DISCONNECT = 2;
    int CONNECTING = 3;
    int CONNECT_FAILED = 4;

    @IntDef({IDEL, CONNECTED, DISCONNECT, CONNECTING, CONNECT_FAILED})
    @Retention(RetentionPolicy.SOURCE)
    @interface DeviceConnectState {
    }
}
