/*
 * Decides when to show the camera and remote firmware upgrade pages from three triggers:
 * download-finished events from the event bus, explicit calls from the activity, and a scheduled
 * check that walks the stored firmware records one at a time. All three paths share two lazily
 * created handles, so whichever path runs first builds each handle and later paths reuse it. The
 * scheduled task blocks on lockObject after posting each page until the handle calls back through
 * handleNext or quitCheckFirmware. onStart registers for bus events, and onDestroy stops the check
 * and unregisters.
 */
package com.pelbero.obsbot.start.presenter;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import logging.Logger;

import com.pelbero.obsbot.base.BaseApplication;
import com.pelbero.obsbot.res.R;
import com.pelbero.obsbot.smart.remocontract.status.CameraStatusManager;
import com.pelbero.obsbot.start.biz.firmware.CameraFirmwareHandle;
import com.pelbero.obsbot.start.biz.firmware.DownloadFirmwareEvent;
import com.pelbero.obsbot.start.biz.firmware.DownloadRemoteFirmwareEvent;
import com.pelbero.obsbot.start.biz.firmware.FirmwareBean;
import com.pelbero.obsbot.start.biz.firmware.IQuitCheckFirmware;
import com.pelbero.obsbot.start.biz.firmware.RemoteFirmwareHandle;
import com.pelbero.obsbot.start.ui.CameraActivity;
import com.pelbero.obsbot.start2.databinding.ActivityCameraMainBinding;

import app.config.PreferenceStore;

import toast.ToastUtils;

import java.util.LinkedList;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.ThreadMode;

import handler.MainThreadHandler;

import subscribe.EventSubscribe;

import bus.EventBusHelper;

/**
 * 该类主要用去处理固件逻辑相关事项
 */
public class UpgradeFirmwarePresenter implements DefaultLifecycleObserver, IQuitCheckFirmware {

    private static final String TAG = "UpgradeFirmwarePresenter";

    /**
     * Non-null while a periodic check is scheduled; handleStartCheckFirmware schedules only when
     * this is null, and quitCheckFirmware resets it so a new check can be started.
     */
    private volatile ScheduledFuture<?> checkFirmware;

    /**
     * Built once from the first bean that reaches it and then reused, so a later bean from storage
     * or the queue does not replace the one it holds.
     */
    private volatile CameraFirmwareHandle cameraFirmwareHandle;

    private volatile RemoteFirmwareHandle remoteFirmwareHandle;

    /**
     * Guards nextSignalled and serves as the monitor that the check task waits on and that the
     * callbacks notify.
     */
    private final Object lockObject = new Object();

    /**
     * Set under lockObject when handleNext or quitCheckFirmware signals; cleared before each page.
     */
    private boolean nextSignalled;

    private final ActivityCameraMainBinding activityCameraMainBinding;

    /**
     * Runs on a background thread; it opens the camera page only when the download state equals 2
     * and the remote handle is not showing its pow page.
     */
    @EventSubscribe(threadMode = ThreadMode.BACKGROUND)
    public void receiveDownloadFirmwareEvent(DownloadFirmwareEvent downloadFirmwareEvent) {
        Logger.d(TAG + " downloadFirmwareEvent +" + downloadFirmwareEvent.getDownloadState());
        if (downloadFirmwareEvent.getDownloadState() == 2) {
            if (null != remoteFirmwareHandle && remoteFirmwareHandle.isShowPowPage()) {
                return;
            }
            goCameraUpgradePage(false);
        }
    }

    /**
     * This overload mirrors the one above for the remote: it is skipped while the camera handle is
     * showing its pow page.
     */
    @EventSubscribe(threadMode = ThreadMode.BACKGROUND)
    public void receiveDownloadFirmwareEvent(DownloadRemoteFirmwareEvent downloadFirmwareEvent) {
        Logger.d(TAG + " DownloadRemoteFirmwareEvent remote +" + downloadFirmwareEvent.getDownloadState());
        if (downloadFirmwareEvent.getDownloadState() == 2) {
            if (null != cameraFirmwareHandle && cameraFirmwareHandle.isShowPowPage()) {
                return;
            }
            goRemoteUpgradePage(false);
        }
    }

    public UpgradeFirmwarePresenter(ActivityCameraMainBinding activityCameraMainBinding) {
        this.activityCameraMainBinding = activityCameraMainBinding;
    }

    public void closeFirmwareWindow() {
        if (null != cameraFirmwareHandle) {
            cameraFirmwareHandle.closeFirmwareWindow();
        }
        if (null != remoteFirmwareHandle) {
            remoteFirmwareHandle.closeFirmwareWindow();
        }
    }

    public void goCameraUpgradePage(boolean fromAction) {
        // The binding's root context must be a CameraActivity; any other context makes this cast
        // throw.
        CameraActivity cameraActivity = (CameraActivity) activityCameraMainBinding.getRoot().getContext();
        // Acts only while this activity's class name matches the recorded top activity, so a page
        // is never raised behind another screen.
        if (!cameraActivity.getClass().getName().equals(BaseApplication.topActivityName)) {
            return;
        }


        // Both the camera path and the remote path are blocked while the remote status reports an
        // upgrade; the user sees a hint toast instead.
        if (CameraStatusManager.obtain().getRemoteStatus().isUpgrading()) {
            ToastUtils.show(cameraActivity.getString(R.string.firmware_upgrade_ignore_action_hint));
            return;
        }
        if (null == cameraFirmwareHandle) {
            FirmwareBean firmwareBean = PreferenceStore.getInstance().getObject("Firmware", FirmwareBean.class);
            cameraFirmwareHandle = new CameraFirmwareHandle(cameraActivity, firmwareBean);
            cameraFirmwareHandle.setIQuitCheckFirmware(this);
        }
        // The page work is posted to the main-thread handler, because event callbacks and the
        // check task reach here from background threads.
        MainThreadHandler.getInstance().post(() -> cameraFirmwareHandle.process(fromAction));

    }

    public void goRemoteUpgradePage(boolean fromAction) {

        CameraActivity cameraActivity = (CameraActivity) activityCameraMainBinding.getRoot().getContext();

        if (!cameraActivity.getClass().getName().equals(BaseApplication.topActivityName)) {
            return;
        }

        if (CameraStatusManager.obtain().getRemoteStatus().isUpgrading()) {
            ToastUtils.show(cameraActivity.getString(R.string.firmware_upgrade_ignore_action_hint));
            return;
        }
        if (null == remoteFirmwareHandle) {
            FirmwareBean firmwareBean = PreferenceStore.getInstance().getObject("Remote_Firmware_Info", FirmwareBean.class);
            remoteFirmwareHandle = new RemoteFirmwareHandle(cameraActivity, firmwareBean);
            remoteFirmwareHandle.setIQuitCheckFirmware(this);
        }
        MainThreadHandler.getInstance().post(() -> remoteFirmwareHandle.process(fromAction));
    }

    @Override
    public void handleNext() {
        synchronized (lockObject) {
            nextSignalled = true;
            lockObject.notifyAll();
        }
    }

    /**
     * Builds a queue with at most two beans, camera first and then remote, and skips any bean that
     * is null or has an empty version. For example, a stored camera bean with version "" and a
     * remote bean with a version give a queue holding only the remote bean.
     */
    public void handleStartCheckFirmware() {
        if (null == checkFirmware) {
            LinkedList<FirmwareBean> firmwareBeanList = new LinkedList<>();
            FirmwareBean firmwareBean = PreferenceStore.getInstance().getObject("Firmware", FirmwareBean.class);
            FirmwareBean remoteFirmwareBean = PreferenceStore.getInstance().getObject("Remote_Firmware_Info", FirmwareBean.class);
            if (!(null == firmwareBean || TextUtils.isEmpty(firmwareBean.getVersion()))) {
                firmwareBeanList.addLast(firmwareBean);
            }
            if (!(null == remoteFirmwareBean || TextUtils.isEmpty(remoteFirmwareBean.getVersion()))) {
                firmwareBeanList.addLast(remoteFirmwareBean);
            }
            CameraActivity cameraActivity = (CameraActivity) activityCameraMainBinding.getRoot().getContext();
            // Runs after 1 second and then every 10 seconds. The queue is built once, so only the
            // first run finds entries; later runs find it empty and return.
            checkFirmware = MainThreadHandler.getInstance().scheduleAtFixedRate(new Runnable() {
                @Override
                public void run() {
                    try {
                        while (!firmwareBeanList.isEmpty()) {
                            FirmwareBean firmwareBean = firmwareBeanList.pollFirst();
                            if (null != firmwareBean) {
                                String include = firmwareBean.getInclude();
                                // Clearing the flag before posting keeps a signal left over from
                                // the previous page from releasing this wait early.
                                synchronized (lockObject) {
                                    nextSignalled = false;
                                }
                                // An empty include selects the camera handle, and "remote" selects
                                // the remote handle; any other value posts nothing but still waits
                                // for a signal.
                                if (TextUtils.isEmpty(include)) {
                                    if (null == cameraFirmwareHandle) {
                                        cameraFirmwareHandle = new CameraFirmwareHandle(cameraActivity, firmwareBean);
                                        cameraFirmwareHandle.setIQuitCheckFirmware(UpgradeFirmwarePresenter.this);
                                    }
                                    MainThreadHandler.getInstance().post(() -> cameraFirmwareHandle.process(false));
                                } else if ("remote".equals(include)) {
                                    if (null == remoteFirmwareHandle) {
                                        remoteFirmwareHandle = new RemoteFirmwareHandle(cameraActivity, firmwareBean);
                                        remoteFirmwareHandle.setIQuitCheckFirmware(UpgradeFirmwarePresenter.this);
                                    }
                                    MainThreadHandler.getInstance().post(() -> remoteFirmwareHandle.process(false));
                                }
                                // wait until the current firmware handle signals via handleNext/quitCheckFirmware
                                synchronized (lockObject) {
                                    // Looping on the flag guards against spurious wakeups; a
                                    // cancel with interruption ends the wait with an exception,
                                    // which is logged at the catch below.
                                    while (!nextSignalled) {
                                        lockObject.wait();
                                    }
                                }
                                // Leaves a one-second gap between one page finishing and the next
                                // being shown.
                                Thread.sleep(1000);
                            }
                            Logger.d("UpgradeFirmwarePresenterhandle all firmware info");
                        }
                    } catch (Exception e) {
                        Logger.d(TAG + " error =" + e);
                    }

                }
            }, 1, 10, TimeUnit.SECONDS);
        }
    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        // Stopping the check first releases any waiting task before the presenter stops receiving
        // events.
        quitCheckFirmware();
        EventBusHelper.unregister(this);
        DefaultLifecycleObserver.super.onDestroy(owner);
    }

    @Override
    public void onStart(@NonNull LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onStart(owner);
        EventBusHelper.register(this);
    }

    @Override
    public void quitCheckFirmware() {
        synchronized (lockObject) {
            nextSignalled = true;
            lockObject.notifyAll();
            if (null != checkFirmware) {
                checkFirmware.cancel(true);
                checkFirmware = null;
            }
        }
    }
}
