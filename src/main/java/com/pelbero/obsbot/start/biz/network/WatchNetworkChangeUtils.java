/*
 * Watches the system default network and turns its changes into app actions. Construction
 * registers the object as the default-network callback, so callbacks start at once and continue
 * until unRegisterNetworkChange. When a network becomes available, it notifies
 * NetWorkChangeManager (saving the network only when it is Wi-Fi), logs the network bound to the
 * process, re-queues the firmware and app version checks and sets the TXLiveBase licence again.
 * When a network is lost, it drops that network from NetworkUtils2's cache, notifies listeners and
 * logs.
 */
package com.pelbero.obsbot.start.biz.network;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;

import androidx.annotation.NonNull;
import androidx.work.Constraints;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import logging.Logger;

import com.pelbero.obsbot.start.biz.appUpgrade.AppCheckUpgradeWork;
import com.pelbero.obsbot.start.biz.firmware.CheckFirmwareWork;
import com.pelbero.obsbot.start.biz.firmware.CheckRemoteFirmwareWork;
import com.pelbero.obsbot.start.biz.mlvb.GenerateTestUserSig;
import com.pelbero.obsbot.start.ui.CameraManager;
import com.tencent.rtmp.TXLiveBase;

import app.util2.AppContext;
import app.util2.NetworkUtils2;

public class WatchNetworkChangeUtils extends ConnectivityManager.NetworkCallback {
    private static final String TAG = "WatchNetworkChangeUtils";
    private final ConnectivityManager connectivityManager;

    @SuppressLint("MissingPermission")
    public WatchNetworkChangeUtils(Context context) {
        // Uses the application context, so the service reference does not hold on to an activity.
        connectivityManager = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        connectivityManager.registerDefaultNetworkCallback(this);
    }

    /**
     * Each tag is cancelled before its new request is enqueued, so repeated onAvailable calls
     * leave one pending check per tag instead of piling them up. The CONNECTED constraint makes
     * WorkManager hold each request until a connection exists.
     */
    private void startCheckFirmwareJob() {
        WorkManager workManager = WorkManager.getInstance(AppContext.getContext());
        workManager.cancelAllWorkByTag(CheckFirmwareWork.WORK_NAME);
        Constraints.Builder builder = new Constraints.Builder();
        Constraints constraints = builder.setRequiredNetworkType(NetworkType.CONNECTED).build();
        OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(CheckFirmwareWork.class).setConstraints(constraints).addTag(CheckFirmwareWork.WORK_NAME).build();
        workManager.enqueue(request);
        workManager.cancelAllWorkByTag(CheckRemoteFirmwareWork.CHECK_REMOTE_FIRMWARE_WORK);
        OneTimeWorkRequest checkFirmware = new OneTimeWorkRequest.Builder(CheckRemoteFirmwareWork.class).setConstraints(constraints).addTag(CheckRemoteFirmwareWork.CHECK_REMOTE_FIRMWARE_WORK).build();
        workManager.enqueue(checkFirmware);
        AppCheckUpgradeWork.startCheckAppVersion(AppContext.getContext());
    }

    @SuppressLint("MissingPermission")
    @Override
    public void onAvailable(@NonNull Network network) {
        super.onAvailable(network);
        Logger.d(TAG + "-onAvailable-" + network);
        // getNetworkInfo can return null. That case and any non-Wi-Fi type still notify listeners
        // but pass isSave false, so getCurrentNetWork keeps the last saved Wi-Fi network; for
        // example, cellular coming up notifies with false and leaves the saved Wi-Fi network in
        // place.
        NetworkInfo networkInfo = connectivityManager.getNetworkInfo(network);
        if (networkInfo != null) {
            Logger.d(TAG + "-onAvailable-" + networkInfo.getTypeName());
            if (ConnectivityManager.TYPE_WIFI == networkInfo.getType()) {
                NetWorkChangeManager.obtain().notifyAvailable(network, true);
            } else {
                NetWorkChangeManager.obtain().notifyAvailable(network, false);
            }
        } else {
            NetWorkChangeManager.obtain().notifyAvailable(network, false);
        }

        // The bound-network lookup only feeds the log and has no effect on the notification.
        Network boundNetwork = connectivityManager.getBoundNetworkForProcess();
        if (boundNetwork != null) {
            NetworkInfo boundNetworkInfo = connectivityManager.getNetworkInfo(boundNetwork);
            if (boundNetworkInfo != null) {
                Logger.d(TAG + "- onAvailable boundNetwork-" + boundNetworkInfo.getTypeName());
            }
        }

        startCheckFirmwareJob();

        //更新mlvb  license
        CameraManager cameraManager = CameraManager.INSTANCE;
        // Defaults come from GenerateTestUserSig and are replaced by the CameraManager values when
        // getAuthorConfig() is true. The licence is set again on every onAvailable, not only the
        // first.
        String licenseUrl = GenerateTestUserSig.LICENSEURL;
        String licenseKey = GenerateTestUserSig.LICENSEURLKEY;
        if (cameraManager.getAuthorConfig()) {
            licenseUrl = cameraManager.getAuthorUrlReal();
            licenseKey = cameraManager.getAuthorKeyReal();
        }
        TXLiveBase.getInstance().setLicence(AppContext.getContext(), licenseUrl, licenseKey);
    }

    @SuppressLint("MissingPermission")
    @Override
    public void onLost(@NonNull Network network) {
        super.onLost(network);
        // The cache entry for the lost network is removed before listeners hear about the loss.
        NetworkUtils2.removeCache(network);
        NetWorkChangeManager.obtain().notifyLost(network);
        Logger.d(TAG + "-onLost-" + network);
        // Info for a network that has just been lost may already be null, hence the check.
        NetworkInfo networkInfo = connectivityManager.getNetworkInfo(network);
        if (networkInfo != null) {
            Logger.d(TAG + "-onLost-" + networkInfo.getTypeName());
        }

        Network boundNetwork = connectivityManager.getBoundNetworkForProcess();
        if (boundNetwork != null) {
            NetworkInfo boundNetworkInfo = connectivityManager.getNetworkInfo(boundNetwork);
            if (boundNetworkInfo != null) {
                Logger.d(TAG + "- onLost boundNetwork-" + boundNetworkInfo.getTypeName());
            }
        }
    }

    @Override
    public void onUnavailable() {
        super.onUnavailable();
        Logger.d(TAG + "-onUnavailable-");
    }

    /**
     * Unregistering a callback that is not registered, such as on a second call, throws; the
     * exception is logged rather than passed on.
     */
    public void unRegisterNetworkChange() {
        try {
            connectivityManager.unregisterNetworkCallback(this);
        } catch (Exception e) {
            Logger.d(TAG + " unRegisterNetworkChange error =" + e);
        }
    }
}
