/*
 * Holds live-push state for screens to share. Three SimplePeekLiveData channels carry integer
 * codes: one for codes dispatched during pushing, one for the device's live state, and one for
 * whether pushing starts or stops. The latest pusher statistics are kept as a plain field. Each
 * add or register method attaches an observer tied to a LifecycleOwner, or observes forever when
 * the owner is null, and the dispatch and notify methods publish new values to those observers.
 */
package com.pelbero.obsbot.start.viewMode;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;

import com.pelbero.obsbot.base.SimplePeekLiveData;
import com.tencent.live2.V2TXLiveDef;

import handler.MainThreadHandler;

public class LivePushViewModel extends ViewModel {

    public static final int LIVE_PUSHING = 1;
    public static final int LIVE_STOP = 2;
    public static final int LIVE_PUSH_ERROR = 3;
    //处理 直播推流发送来的 信号
    private final SimplePeekLiveData<Integer> handleLiveCode = new SimplePeekLiveData<>();

    private final SimplePeekLiveData<Integer> deviceLiveStatus = new SimplePeekLiveData<>();

    //去处理 直播 结束 还是 开始的 狀態
    private final SimplePeekLiveData<Integer> livePushStatus = new SimplePeekLiveData<>();

    private V2TXLiveDef.V2TXLivePusherStatistics statistics;


    /**
     * With a null owner the observer is tied to no lifecycle and keeps receiving every value that
     * is set.
     */
    public void addLivePushStatus(LifecycleOwner owner, @NonNull Observer<Integer> observer) {
        if (owner != null) {
            livePushStatus.observe(owner, observer);
        } else {
            livePushStatus.observeForever(observer);
        }

    }


    public void addNotifySyncUserObservable(LifecycleOwner owner, @NonNull Observer<Integer> observer) {
        if (owner != null) {
            handleLiveCode.observe(owner, observer);
        } else {
            handleLiveCode.observeForever(observer);
        }
    }

    public void dispatchLiveCode(int dispatchCode) {
        handleLiveCode.setValue(dispatchCode);
    }

    public void dispatchLivePushStatus(int livePushStatus) {
        this.livePushStatus.setValue(livePushStatus);
    }

    /**
     * Uses setValue on the main thread, where delivery is immediate, and postValue elsewhere,
     * which queues the value for the main thread. Several posts made before that runs may deliver
     * only the last one.
     */
    public void notifyNewDeviceLiveState(final int newState) {
        //guarantee the distribution of setValue
        if (MainThreadHandler.getInstance().isMainThread()) {
            deviceLiveStatus.setValue(newState);
        } else {
            deviceLiveStatus.postValue(newState);
        }
    }

    public void registerDeviceLiveStatus(LifecycleOwner owner, @NonNull Observer<Integer> observer) {

        if (owner != null) {
            deviceLiveStatus.observe(owner, observer);
        } else {
            deviceLiveStatus.observeForever(observer);
        }

    }

    /**
     * Stores the reference as given, so getStatistics returns null until this is first called.
     */
    public void setStatistics(V2TXLiveDef.V2TXLivePusherStatistics statistics) {
        this.statistics = statistics;
    }

    public V2TXLiveDef.V2TXLivePusherStatistics getStatistics() {
        return statistics;
    }
}
