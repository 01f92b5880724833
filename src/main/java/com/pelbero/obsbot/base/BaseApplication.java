/*
 * Sets up each app process at start. attachBaseContext installs multidex first; onCreate then
 * turns on logging, records whether this is the main process, configures crash reporting and the
 * WebView data folder, and starts the shared helpers. The process check compares the name read
 * from /proc with the package name, and that result decides both crash upload and whether WebView
 * gets its own folder. Activity lifecycle callbacks keep ActivityController's list of live
 * activities and the static name of the last resumed activity. Every step in onCreate runs in
 * every process of the app, main or not.
 */
package com.pelbero.obsbot.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.multidex.MultiDex;

import app.util2.AppConfig2;
import app.util2.DeviceInfo;
import app.util2.ScreenAdapter;
import app.util2.TypefaceUtils;

import logging.Logger;

import com.pelbero.obsbot.log.UnitTest;
import com.tencent.bugly.crashreport.CrashReport;

import com.solvevio.core.base.AppContext;

import toast.ToastUtils;

import initializer.AppInitializer;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.UUID;

import applog.AppLogger;

import handler.MainThreadHandler;

import service.ServiceManager;

public class BaseApplication extends Application {


    /**
     * True only in the process whose name equals the package name. It stays false until
     * checkProcess runs, and setWebViewSuffix reads it.
     */
    protected boolean isMainApplicationProcess;
    /**
     * Fully qualified class name of the most recently resumed activity. It is null until the first
     * resume and is never cleared, so it still names that activity after it pauses or is
     * destroyed.
     */
    public static String topActivityName;

    /**
     * 检测进程
     */
    private void checkProcess() {

        String packageName = getApplicationContext().getPackageName();
        String processName = getProcessName(android.os.Process.myPid());
        // A null name, meaning the /proc read failed, leaves the flag false, so the process is
        // treated as a secondary one.
        if (processName != null && packageName.equals(getProcessName(android.os.Process.myPid()))) {
            isMainApplicationProcess = true;
        }

        initCrashReport(packageName, processName);

        // Runs after the flag is set, because the suffix is applied only when this is not the main
        // process.
        setWebViewSuffix(processName);
    }

    private void initCrashReport(String packageName, String processName) {
        Context context = getApplicationContext();

        final CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(context);
        strategy.setUploadProcess(true);
        strategy.setAppChannel("DEMOCAM");
        strategy.setAppVersion("democam_app");
        strategy.setDeviceModel("demovendor");
        strategy.setAppReportDelay(1000L);
        // This later call sets the final value: crash data is uploaded from the main process, or
        // from any process whose name could not be read.
        strategy.setUploadProcess(processName == null || processName.equals(packageName));

        // 初始化Bugly
        CrashReport.setAllThreadStackEnable(context, true, true);
        CrashReport.initCrashReport(context, "YOUR_BUGLY_APP_ID", true, strategy);
    }

    private void setWebViewSuffix(String processName) {
        try {
            // From API 28 on, processes may not share one WebView data folder, so each non-main
            // process gets a suffix, and it must be set before that process creates a WebView. An
            // empty or unknown name falls back to a random UUID, which gives a new folder on every
            // start.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && !isMainApplicationProcess) {
                WebView.setDataDirectorySuffix(TextUtils.isEmpty(processName) ? UUID.randomUUID().toString() : processName);
            }
        } catch (Exception e) {
            // Failures are only logged, and startup continues without a suffix.
            Logger.error("WebView set data directory error =" + e);
        }
    }


    @Override
    public void attachBaseContext(Context base) {
        // Secondary dex files are installed before anything else runs, so classes kept in them can
        // load during the rest of startup.
        MultiDex.install(this);
        super.attachBaseContext(base);
    }

    /**
     * Reads the first line of /proc/<pid>/cmdline, which is the process name followed by NUL
     * bytes. trim() removes those bytes because it strips characters at or below a space. Returns
     * null when the file cannot be read, and the reader is closed in every case.
     */
    public String getProcessName(int pid) {
        String processName = null;
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader("/proc/" + pid + "/" + "cmdline"));
            processName = reader.readLine();
            if (!TextUtils.isEmpty(processName)) {
                processName = processName.trim();
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException exception) {
                exception.printStackTrace();
            }
        }
        return processName;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Console and file logging are enabled only in debug mode, but init runs either way.
        if (AppConfig.INSTANCE.isDebugMode()) {
            AppLogger.enable();
            AppLogger.enableFileLog();
        }
        AppLogger.init(this);

        // The country code is overwritten only when the device reports a non-empty one; otherwise
        // the default in AppConfig2 stays.
        String systemCountry = DeviceInfo.getSystemCountry();
        if (!TextUtils.isEmpty(systemCountry)) {
            AppConfig2.countryCode = systemCountry;
        }
        Logger.init(this);
        // Comes after Logger.init because setWebViewSuffix logs its failures through Logger.
        checkProcess();

        // Registered before the other helpers start, so every activity created afterwards is
        // tracked.
        registerActivityLifecycleCallbacks();
        AppContext.init(this);


        // Keeps the display's xdpi as measured at startup, for ScreenAdapter to use later.
        ScreenAdapter.originXdpi = getResources().getDisplayMetrics().xdpi;
        ToastUtils.init(this);
        AppInitializer.getInstance().init(this);
        ServiceManager.getInstance().init(this);
        // The four font calls are handed to MainThreadHandler as one posted task instead of
        // running inline in onCreate.
        MainThreadHandler.getInstance().post(() -> {
            TypefaceUtils.applyMediumFont(getApplicationContext());
            TypefaceUtils.applyRegularFont(getApplicationContext());
            TypefaceUtils.applyLatinMedium(getApplicationContext());
            TypefaceUtils.applyLatinRegular(getApplicationContext());
        });
    }

    private void registerActivityLifecycleCallbacks() {
        // Created activities are added to ActivityController and destroyed ones are removed. A
        // resume updates topActivityName, and the other callbacks only log.
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
                UnitTest.logTemp("生命周期监听", " onActivityCreated   类名" + activity.getLocalClassName());
                ActivityController.INSTANCE.addActivity(activity);
            }

            @Override
            public void onActivityDestroyed(@NonNull Activity activity) {
                UnitTest.logTemp("生命周期监听", " onActivityDestroyed   类名" + activity.getLocalClassName());
                ActivityController.INSTANCE.removeActivity(activity);
            }

            @Override
            public void onActivityPaused(@NonNull Activity activity) {
                UnitTest.logTemp("生命周期监听", " onActivityPaused   类名" + activity.getLocalClassName());
            }

            @Override
            public void onActivityResumed(@NonNull Activity activity) {
                UnitTest.logTemp("生命周期监听", " onActivityResumed   类名" + activity.getLocalClassName());
                topActivityName = activity.getClass().getName();
            }

            @Override
            public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {

                UnitTest.logTemp("生命周期监听", " onActivitySaveInstanceState   类名" + activity.getLocalClassName());

            }

            @Override
            public void onActivityStarted(@NonNull Activity activity) {
                UnitTest.logTemp("生命周期监听", " onActivityStarted   类名" + activity.getLocalClassName());
            }

            @Override
            public void onActivityStopped(@NonNull Activity activity) {
                UnitTest.logTemp("生命周期监听", " onActivityStopped   类名" + activity.getLocalClassName());
            }
        });
    }

}
