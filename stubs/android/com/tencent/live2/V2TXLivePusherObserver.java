package com.tencent.live2;

import android.os.Bundle;

/** Part of the Tencent LiteAV live-push stand-in (not served, native): pusher callbacks. */
public abstract class V2TXLivePusherObserver {

    public void onError(int code, String msg, Bundle extraInfo) {
    }

    public void onPushStatusUpdate(V2TXLiveDef.V2TXLivePushStatus status, String msg, Bundle extraInfo) {
    }

    public void onStatisticsUpdate(V2TXLiveDef.V2TXLivePusherStatistics statistics) {
    }
}
