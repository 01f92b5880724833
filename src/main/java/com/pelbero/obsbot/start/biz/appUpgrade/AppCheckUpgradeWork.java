/*
 * Runs a one-time background check against the remote upgrade service and keeps its answer for the
 * rest of the app. startCheckAppVersion replaces any pending check with a fresh WorkManager
 * request. doWork then asks RemoteApi for the latest release and saves or clears it in
 * PreferenceStore under AppConstants.APP_VERSION_INFO. It posts AppNewVersionEvent on the event
 * bus when a forced update is newer than the installed version.
 */
package com.pelbero.obsbot.start.biz.appUpgrade;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.work.Constraints;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import app.config.PreferenceStore;

import app.network.BaseCallback;

import app.remote.api.RemoteApi;

import app.util2.DeviceInfo;

import logging.Logger;

import bus.EventBusHelper;

public class AppCheckUpgradeWork extends Worker {

    private static final String TAG = "AppCheckUpgradeWork";
    /**
     * Tag given to every request this class enqueues, so startCheckAppVersion can cancel earlier
     * ones before adding a new one.
     */
    public static final String APP_UPGRADE_CHECK = "App_Upgrade_Check";

    public AppCheckUpgradeWork(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    public static void startCheckAppVersion(Context context) {
        final WorkManager workManager = WorkManager.getInstance(context);
        // Cancelling by tag first keeps repeated calls from piling up queued checks.
        workManager.cancelAllWorkByTag(APP_UPGRADE_CHECK);

        // Built with no constraints, so the work does not wait for network or any other condition.
        Constraints constraints = new Constraints.Builder()
                .build();
        OneTimeWorkRequest work = new OneTimeWorkRequest.Builder(AppCheckUpgradeWork.class)
                .setConstraints(constraints)
                .addTag(APP_UPGRADE_CHECK)
                .build();
        workManager.enqueue(work);
    }

    @NonNull
    @Override
    public Result doWork() {

        // The request is asynchronous: doWork returns success right after issuing it, so the work
        // result says nothing about how the check or its callback went. The branch string has the
        // same value as AppConstants.BRANCH.
        RemoteApi.checkAppUpgrade("OA_E", null, null, new BaseCallback<AppUpgradeBean>() {
            @Override
            public void onNext(AppUpgradeBean appUpgradeBean) {
                try {
                    Logger.d(TAG + " appUpgradeBean=" + appUpgradeBean);
                    // An empty or null software_id means no release to offer, so the stored entry
                    // is removed instead of replaced.
                    if (!TextUtils.isEmpty(appUpgradeBean.getSoftware_id())) {
                        PreferenceStore.getInstance().putObject(AppConstants.APP_VERSION_INFO, appUpgradeBean);

                        String appVersion = null;
                        PackageInfo packageInfo = getApplicationContext().getPackageManager().getPackageInfo(getApplicationContext().getPackageName(), 0);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                            appVersion = packageInfo.versionName;
                        } else {
                            appVersion = packageInfo.versionName;
                        }

                        if (appVersion != null) {
                            String serviceAppVersion = appUpgradeBean.getVersion();
                            Logger.d(TAG + " checkAppVersion appversion =" + appVersion);
                            Logger.d(TAG + " checkAppVersion saveName =" + appUpgradeBean.getSaveName());

                            //本地版本 小于服务平台版本
                            if (DeviceInfo.compareVersion(serviceAppVersion, appVersion) > 0) {
                                // Reached only when the server version is newer. Without the force
                                // flag the bean is only stored, and the event fires only when both
                                // conditions hold.
                                if (appUpgradeBean.isUpdate_force_flag()) {
                                    EventBusHelper.post(new AppNewVersionEvent());
                                }
                            }
                        }
                    } else {
                        PreferenceStore.getInstance().remove(AppConstants.APP_VERSION_INFO);

                    }
                } catch (Exception e) {
                    // Any exception from the package lookup or the bean handling ends here and is
                    // only logged; a bean already written to PreferenceStore stays there.
                    Logger.d(TAG + " checkAppVersion error =" + appUpgradeBean);
                }
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Logger.d(TAG + " appUpgradeBean onError e=" + e);
            }
        }, null);
        return Result.success();

    }

}
