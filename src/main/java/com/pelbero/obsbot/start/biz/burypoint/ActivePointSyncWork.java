/*
 * Uploads device activation details once, in the background, through WorkManager.
 * startSyncActiveInfo replaces any queued request with the same tag by a new one-time request
 * delayed by 3 seconds. doWork then reads the login token, the stored camera firmware version and
 * the device serial from their managers. When all three are present, it fills an ActiveDeviceInfo
 * with them, plus fixed firmware labels, the app version and the phone's build and Android ID
 * values. It sends that object with RemoteApi.uploadDeviceInfo and logs the reply or error.
 */
package com.pelbero.obsbot.start.biz.burypoint;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.work.Constraints;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.google.gson.JsonObject;
import com.pelbero.obsbot.remocontract.entity.login.UserLoginTokenBean;
import com.pelbero.obsbot.smart.remocontract.status.CameraStatusManager;
import com.pelbero.obsbot.start.account.AccountManager;
import com.pelbero.obsbot.start.entity.ActiveDeviceInfo;
import com.pelbero.obsbot.start.ui.rtmprecord.LiveConstants;

import app.config.PreferenceStore;

import java.util.concurrent.TimeUnit;

import app.remote.api.RemoteApi;

import app.network.BaseCallback;

import logging.Logger;

import app.util2.AppConfig2;
import app.util2.DeviceInfo;

import com.solvevio.core.base.AppContext;

public class ActivePointSyncWork extends Worker {

    private static final String TAG = "ActivePointSyncWork";

    public static String ACTIVE_POINT_INFO = "Active_Point_Info";


    /**
     * Cancelling by tag first means that repeated calls leave only the newest request, which waits
     * 3 s before it runs.
     */
    public static void startSyncActiveInfo(Context context) {
        WorkManager instance = WorkManager.getInstance(context);
        instance.cancelAllWorkByTag(ACTIVE_POINT_INFO);

        // An empty builder sets no constraints, so the work does not wait for a network connection
        // or any other condition.
        Constraints constraints = new Constraints.Builder()
                .build();

        OneTimeWorkRequest request =
                new OneTimeWorkRequest.Builder(ActivePointSyncWork.class)
                        .setConstraints(constraints)
                        .setInitialDelay(3, TimeUnit.SECONDS)
                        .addTag(ACTIVE_POINT_INFO)
                        .build();
        instance.enqueue(request);
    }

    public ActivePointSyncWork(@NonNull Context appContext, @NonNull WorkerParameters workerParams) {
        super(appContext, workerParams);
    }

    @NonNull
    @Override
    public Result doWork() {
        UserLoginTokenBean userLoginTokenBean = AccountManager.obtain().getUserLoginTokenBean();
        String saveCameraVersion = PreferenceStore.getInstance().getString("Save_camera_pkt_Version");
        String deviceSnNoReplace = CameraStatusManager.obtain().getSystemPushStatus().getDeviceSnNoReplace();

        // The token, the stored firmware version and the device serial must all be present;
        // otherwise the worker ends with success, and nothing is uploaded or retried.
        if (TextUtils.isEmpty(saveCameraVersion) || TextUtils.isEmpty(userLoginTokenBean.getToken()) ||
                TextUtils.isEmpty(deviceSnNoReplace)) {
            return Result.success();
        }

        ActiveDeviceInfo activeDeviceInfo = new ActiveDeviceInfo();
        activeDeviceInfo.setDevice_id(deviceSnNoReplace);
        activeDeviceInfo.setCountry(AppConfig2.countryCode);

        // The city is only set when one is known; the country code is set in every case.
        if (!TextUtils.isEmpty(AppConfig2.cityName)) {
            activeDeviceInfo.setCity(AppConfig2.cityName);
        }
        // The firmware branch, product and slug are fixed strings; only the firmware version comes
        // from the stored value.
        activeDeviceInfo.setFirmware_branch("OA_E");
        activeDeviceInfo.setFirmware_product("Obsbot_tailair");
        activeDeviceInfo.setSlug_name("SSC359G");
        activeDeviceInfo.setFirmware_version(saveCameraVersion);
        String versionName = DeviceInfo.getVersionName(AppContext.getContext());
        // Falls back to "V1.0.0" when the app version name cannot be read.
        activeDeviceInfo.setSoftware_version(TextUtils.isEmpty(versionName) ? "V1.0.0" : versionName);
        activeDeviceInfo.setPlatform_os(Build.DEVICE);
        activeDeviceInfo.setPlatform_model(Build.MODEL);
        activeDeviceInfo.setPlatform_id(DeviceInfo.getAndroidId());

        Logger.d("ActivePointSyncWorkactiveDeviceInfo=" + activeDeviceInfo);

        RemoteApi.uploadDeviceInfo(LiveConstants.SYNC_ACTIVE_INFO(), activeDeviceInfo, userLoginTokenBean.getToken(), new BaseCallback<JsonObject>() {
            @Override
            public void onNext(JsonObject jsonObject) {
                Logger.d("ActivePointSyncWorksuccess=" + jsonObject);
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Logger.d("ActivePointSyncWorkerror=" + e);
            }
        }, null);
        // Success is returned whatever the callback reports, so a failed upload is only logged and
        // WorkManager does not run the work again.
        return Result.success();
    }
}
