/*
 * Sends a BuryPointBean record for the device to the server through WorkManager.
 * startSyncDeviceDauInfo stamps the bean with the device serial, serialises it with trans2Json
 * into the request's input Data and enqueues a one-time request delayed by 3 seconds, cancelling
 * earlier requests with the same tag. doWork reads that JSON and the login token back and posts
 * the raw JSON with RemoteApi.uploadRawApi, logging the reply or the error.
 */
package com.pelbero.obsbot.start.biz.burypoint;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import logging.Logger;

import com.google.gson.JsonObject;
import com.pelbero.obsbot.remocontract.entity.login.UserLoginTokenBean;
import com.pelbero.obsbot.smart.remocontract.entity.BuryPointBean;
import com.pelbero.obsbot.smart.remocontract.status.CameraStatusManager;
import com.pelbero.obsbot.start.account.AccountManager;
import com.pelbero.obsbot.start.ui.rtmprecord.LiveConstants;

import java.util.concurrent.TimeUnit;

import app.remote.api.RemoteApi;

import app.network.BaseCallback;

public class DeviceDauWork extends Worker {

    private static final String TAG = "DeviceDauWork";

    public static final String SYNC_DEVICE_DAU_INFO = "Sync_Device_Dau_info";

    public static void startSyncDeviceDauInfo(Context context, BuryPointBean dataBean) {
        WorkManager instance = WorkManager.getInstance(context);
        // Cancelling by tag replaces any pending request, so only the bean from the latest call is
        // sent.
        instance.cancelAllWorkByTag(SYNC_DEVICE_DAU_INFO);

        Constraints constraints = new Constraints.Builder()
                .build();

        String deviceSnNoReplace = CameraStatusManager.obtain().getSystemPushStatus().getDeviceSnNoReplace();
        // Writes the current device serial into the caller's bean before serialising it, so the
        // bean passed in is changed in place.
        dataBean.setDevice_id(deviceSnNoReplace);

        // The bean travels as a JSON string under the key "data", which is the key doWork reads
        // back.
        Data inputData = new Data.Builder()
                .put("data", dataBean.trans2Json())
                .build();

        OneTimeWorkRequest request =
                new OneTimeWorkRequest.Builder(DeviceDauWork.class)
                        .setConstraints(constraints)
                        .setInitialDelay(3, TimeUnit.SECONDS)
                        .setInputData(inputData)
                        .addTag(SYNC_DEVICE_DAU_INFO)
                        .build();
        instance.enqueue(request);
    }

    public DeviceDauWork(@NonNull Context appContext, @NonNull WorkerParameters workerParams) {
        super(appContext, workerParams);
    }

    @NonNull
    @Override
    public Result doWork() {
        Data inputData = getInputData();
        String strJson = inputData.getString("data");
        UserLoginTokenBean userLoginTokenBean = AccountManager.obtain().getUserLoginTokenBean();

        // An empty payload or a missing login token ends the work as a success, so the work is not
        // retried.
        if (TextUtils.isEmpty(strJson) || TextUtils.isEmpty(userLoginTokenBean.getToken())) {
            Logger.d("DeviceDauWork empty data");
            return Result.success();
        }
        Logger.d("DeviceDauWork =" + strJson);

        RemoteApi.uploadRawApi(LiveConstants.SYNC_DEVICE_DAU_INFO(), userLoginTokenBean.getToken(), strJson, new BaseCallback<JsonObject>() {
            @Override
            public void onNext(JsonObject jsonObject) {
                Logger.d("DeviceDauWork success " + jsonObject);
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Logger.d("DeviceDauWork onError =" + e);
            }
        }, null);
        // Success is returned whatever the upload outcome, so errors only reach the log.
        return Result.success();
    }
}
