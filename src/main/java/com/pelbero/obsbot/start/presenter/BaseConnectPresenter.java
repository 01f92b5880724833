/*
 * Shared base for device-connect presenters. Subclasses supply the Bluetooth command, timeout
 * removal, loading and router-check steps. createResourceTimer pings AppConfig2.host on every
 * tick. The first success cancels the timer, clears the timeout and enables the camera view, then
 * starts the router check and connect thread a second later. If the timer finishes without a
 * successful ping, onFinish may fall back to Bluetooth or to the WiFi page. It uses
 * cacheScanBluetoothBean, which the subclass is expected to have set.
 */
package com.pelbero.obsbot.start.presenter;

import com.pelbero.obsbot.res.R;
import com.pelbero.obsbot.smart.remocontract.DeviceEventManager;
import com.pelbero.obsbot.smart.remocontract.connect.ConnectManager;
import com.pelbero.obsbot.start.contract.IDeviceConnectContract;
import com.pelbero.obsbot.start.entity.ScanBluetoothBean;

import toast.ToastUtils;

import presenter.BasePresenter;

import logging.Logger;

import java.util.concurrent.atomic.AtomicBoolean;

import okhttp3.customer.PingIpTask;

import handler.MainThreadHandler;

import app.util2.AsyncCountDownTimer;
import app.util2.AppConfig2;

public abstract class BaseConnectPresenter extends BasePresenter<IDeviceConnectContract.View> {

    /**
     * Kept in a field so onTick can cancel the running timer after a successful ping; replaced on
     * each createResourceTimer call.
     */
    protected AsyncCountDownTimer loadResourceTimer;

    private static final String TAG = "ConnectPresenter";

    /**
     * Device last chosen for connecting; onFinish uses it for the fallback path and does nothing
     * when it is null.
     */
    protected ScanBluetoothBean cacheScanBluetoothBean;


    public abstract void connectBluetoothSendCommand(ScanBluetoothBean scanBluetoothBean);

    public abstract void removeOutTimeTask();

    public abstract void hideShowLoading();

    public abstract void sendRegisterRouterOutTimeCheck();

    public abstract void removeRegisterRouterOutTimeCheck();


    public void createResourceTimer(final String ip, final long millisInFuture, final long countDownInterval) {

        // Flag shared by onTick and the main-thread task posted from onFinish, recording whether
        // any ping succeeded.
        AtomicBoolean isPingSuccess = new AtomicBoolean();

        (loadResourceTimer = new AsyncCountDownTimer(millisInFuture, countDownInterval) {
            @Override
            public void onTick(long millisUntilFinished) {
                Logger.d(TAG + " start query sd info =" + ip);
                DeviceEventManager.INSTANCE.adapterNet(BaseConnectPresenter.class.getSimpleName() + "#onTick()  " + "ip=" + ip + "  Constants.host=" + AppConfig2.host + "  countDownInterval=" + countDownInterval);
                PingIpTask pingById = new PingIpTask();
                // The ping always targets AppConfig2.host; the ip argument only appears in log
                // text. The tick interval is passed to the ping as an int.
                boolean pingSuccess = pingById.pingHostState(AppConfig2.host, (int) countDownInterval);
                if (pingSuccess) {
                    DeviceEventManager.INSTANCE.adapterNet(BaseConnectPresenter.class.getSimpleName() + "#onTick()  " + "pingSuccess=" + pingSuccess + "  millisUntilFinished=" + millisUntilFinished);
                    isPingSuccess.getAndSet(true);
                    removeOutTimeTask();
                    loadResourceTimer.cancel();
                    if (getMvpView() != null) {
                        getMvpView().allowGoCameraView(true);
                    }
                    // Registration of the router timeout check and creation of the connect thread
                    // run on the main thread one second after the successful ping.
                    MainThreadHandler.getInstance().postDelayed(() -> {
                        sendRegisterRouterOutTimeCheck();
                        ConnectManager.obtain().initConnectThread(9999, AppConfig2.host);
                    }, 1000L);
                }
            }

            @Override
            public void onFinish() {
                Logger.d(TAG + "loadResourceTimer onFinish = ");
                DeviceEventManager.INSTANCE.adapterNet(BaseConnectPresenter.class.getSimpleName() + "#onFinish()  " + "millisInFuture=" + millisInFuture);
                MainThreadHandler.getInstance().post(() -> {
                    // The fallback applies only to a timer created with exactly 3000 ms; timers of
                    // any other length finish without action.
                    if (millisInFuture == 3000L) {
                        if (!isPingSuccess.get() && cacheScanBluetoothBean != null) {
                            removeOutTimeTask();
                            // Outside STA mode the connection is retried over Bluetooth. In STA
                            // mode loading is hidden and the bean is marked for a modified
                            // connect. The view is sent to the WiFi page and a failure toast is
                            // shown.
                            if (!cacheScanBluetoothBean.isStaMode()) {
                                DeviceEventManager.INSTANCE.adapterNet(BaseConnectPresenter.class.getSimpleName() + "#onFinish()  " + "!cacheScanBluetoothBean.isStaMode()==TRUE");
                                connectBluetoothSendCommand(cacheScanBluetoothBean);
                            } else {
                                DeviceEventManager.INSTANCE.adapterNet(BaseConnectPresenter.class.getSimpleName() + "#onFinish()  " + "!cacheScanBluetoothBean.isStaMode()==FALSE");
                                hideShowLoading();
                                cacheScanBluetoothBean.setModifyConnect(true);
                                if (getMvpView() != null) {
                                    getMvpView().modifyStaGoWiFiPage();
                                }
                                ToastUtils.show(R.string.connect_failed);
                                Logger.d(TAG + " connectDeviceDirect onFinish sta mode ping failed");
                            }
                        }
                    }
                });

            }
        }).start();

    }
}
