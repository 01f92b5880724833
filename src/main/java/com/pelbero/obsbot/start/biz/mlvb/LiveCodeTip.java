/*
 * Turns live codes observed from LivePushViewModel into push status dispatches and toasts. Codes
 * 2048, 4096, 8192 and 16384 come from LivePushControl's status and statistics callbacks, while
 * other codes are SDK errors or return values. The connection flag and a counter of statistics
 * updates together decide when the AP push counts as running (status 1), and whether a disconnect
 * reports status 2 after a real connection or status 3 before one.
 */
package com.pelbero.obsbot.start.biz.mlvb;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Observer;

import logging.Logger;

import com.pelbero.obsbot.log.UnitTest;
import com.pelbero.obsbot.res.R;
import com.pelbero.obsbot.smart.remocontract.status.LivePushStatusManager;
import com.pelbero.obsbot.start.viewMode.LivePushViewModel;

import toast.ToastUtils;

import java.lang.ref.WeakReference;

public class LiveCodeTip {
    private static final String TAG = "LiveCodeTip";
    /**
     * Statistics updates seen since the last 2048 connect code; it is reset only there.
     */
    private int pushCountCheckCount;
    /**
     * True from a 2048 connect until a 4096 disconnect or 8192 reconnect, and it selects status 2
     * or 3 on disconnect.
     */
    private boolean isConnectSuccess;
    private WeakReference<AppCompatActivity> appCompatActivityWeakReference;

    public void setConnectSuccess(boolean connectSuccess) {
        isConnectSuccess = connectSuccess;
    }

    public LiveCodeTip(AppCompatActivity appCompatActivity, LivePushViewModel livePushViewModel) {
        appCompatActivityWeakReference = new WeakReference<>(appCompatActivity);
        addLiveCodeTipListener(appCompatActivity, livePushViewModel);
    }

    private void addLiveCodeTipListener(AppCompatActivity appCompatActivity, LivePushViewModel livePushViewModel) {
        UnitTest.logTemp(UnitTest.LIVE_PUSH,"方法调用  addLiveCodeTipListener() ");
        // The observer is registered with the activity as its owner, so codes reach it through the
        // view model rather than from the pusher directly.
        livePushViewModel.addNotifySyncUserObservable(appCompatActivity, new Observer<Integer>() {
            @Override
            public void onChanged(Integer liveCode) {
                if (null != liveCode) {
                    Logger.debug(TAG + "--liveCode =" + liveCode);
                    // 2048 connected, 4096 disconnected, 8192 reconnecting, 16384 statistics update (see LivePushControl)
                    switch (liveCode) {
                        // These codes are listed only so they skip the default toast; they change
                        // no state.
                        case -1317:
                        case -1316:
                        case -1309:
                        case -1308:
                        case -1302:
                        case -1301:
                            break;
                        case -7001:
                        case -2304:
                        case -1319:
                        case -1314:
                        case 1024:
                        case 1101:
                        case 1104:
                        case 2105:
                            break;
                        case -8:
                        case -7:
                        case -6:
                        case -4:
                        case -3:
                        case -1:
                            break;
                        // Codes -5 and -2 report status 3, the same status as a disconnect before
                        // any connection.
                        case -5:
                            livePushViewModel.dispatchLivePushStatus(3);
                            break;
                        case -2:
                            livePushViewModel.dispatchLivePushStatus(3);
                            break;
                        case 2048:
                            pushCountCheckCount = 0;
                            isConnectSuccess = true;
                            break;
                        // After reporting 2 or 3, the flag is cleared, so a repeated 4096 without
                        // a new connect reports 3.
                        case 4096:
                            UnitTest.logTemp(UnitTest.MULTI_TAG,"live推流状态 AP  addLiveCodeTipListener   state =false ");
                            LivePushStatusManager.obtain().setApPushing(false);
                            if (isConnectSuccess) {
                                livePushViewModel.dispatchLivePushStatus(2);
                            } else {
                                livePushViewModel.dispatchLivePushStatus(3);
                            }
                            isConnectSuccess = false;
                            break;
                        // Reconnecting stops the statistics counting until the next 2048; the
                        // counter itself is kept until then.
                        case 8192:
                            isConnectSuccess = false;
                            break;
                        // Example: after 2048 the count is 0, and the fifth 16384 makes it 5,
                        // which is over 4, so AP pushing is set and status 1 is sent once; later
                        // updates find apPushing already true until a 4096 clears it.
                        case 16384:
                            if (isConnectSuccess) {
                                pushCountCheckCount++;
                                if (pushCountCheckCount > 4) {
                                    boolean apPushing = LivePushStatusManager.obtain().isApPushing();
                                    if (!apPushing) {
                                        UnitTest.logTemp(UnitTest.MULTI_TAG,"live推流状态 AP  addLiveCodeTipListener02   state =true ");
                                        LivePushStatusManager.obtain().setApPushing(true);
                                        livePushViewModel.dispatchLivePushStatus(1);
                                    }
                                }
                            }
                            break;
                        // Every code not listed above, including unlisted negative errors, shows
                        // the authorization failure toast.
                        default:
                            ToastUtils.show(R.string.live_push_authorized_failed);
                            break;
                    }
                }
            }
        });
    }
}
