/*
 * Sets up the application process. Preferences and locale wrapping happen when the base context is
 * attached. onCreate then sets up debug mode, events, Firebase, language, downloads, the Kwai and
 * Facebook SDKs and network watching. The chosen locale is held in newLocale: it is filled from
 * the wrapped context at attach time and from app locale changes later. getResources reapplies
 * this locale together with a fixed font scale on every call.
 */
package com.pelbero.obsbot.start.base;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.LocaleList;
import android.os.StrictMode;

import language.LanguageManager;
import language.LocaleChangeListener;

import logging.Logger;

import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.kwai.auth.KwaiAuthAPI;
import com.pelbero.obsbot.base.AppConfig;
import com.pelbero.obsbot.base.BaseApplication;
import com.pelbero.obsbot.start.biz.albumdownload.CustomSqliteActor;
import com.pelbero.obsbot.start.biz.network.WatchNetworkChangeUtils;
import com.pelbero.obsbot.start.ui.event_tip.EventManager;
import com.pelbero.obsbot.start.utils.PubliclyUtils;

import app.config.MMKVInitializer;
import app.config.PreferenceStore;

import app.network.LogInterceptor;

import app.util2.DirectoryUtils;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.customer.MyDns;

import zlc.season.rxdownload3.core.DownloadConfig;
import zlc.season.rxdownload3.http.OkHttpClientFactory;

public class TailApplication extends BaseApplication {
    protected Locale newLocale;

    private OkHttpClientFactory createOkHttpClientFactory() {
        // Each call of the factory builds a new client with 15-second connect, read and write
        // timeouts, retry on connection failure, request logging through LogInterceptor and the
        // MyDns resolver.
        return () -> new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                .writeTimeout(15, TimeUnit.SECONDS)
                .retryOnConnectionFailure(true)
                .addInterceptor(new LogInterceptor())
                .dns(new MyDns(false))
                .build();
    }

    private void initDownload() {
        // Download records are kept in a database through CustomSqliteActor, and files go to the
        // album directory by default. No notifications are shown, and every HTTP client comes from
        // createOkHttpClientFactory.
        DownloadConfig.Builder builder = DownloadConfig.Builder.Companion.create(getApplicationContext())
                .enableDb(true)
                .setDebug(true)
                .setMaxMission(2)
                .setMaxRange(1)
                .setDefaultPath(DirectoryUtils.getAlbumDir(getApplicationContext()))
                .setDbActor(new CustomSqliteActor(getApplicationContext()))
                .enableNotification(false)
                .setOkHttpClientFacotry(createOkHttpClientFactory())
                .useHeadMethod(true);
        DownloadConfig.INSTANCE.init(builder);
    }

    private void initLanguageListener() {
        LanguageManager.getInstance().setLocaleChangeListener(new LocaleChangeListener() {
            @Override
            public void onAppLocaleChange(Locale previousLocale, Locale newLocale) {
                // Storing the locale here is what makes the next getResources call switch the
                // configuration to it.
                TailApplication.this.newLocale = newLocale;
                Logger.d("onAppLocaleChange newLocale=" + newLocale.getLanguage() + "--" + newLocale.getCountry());
                Logger.d("onAppLocaleChange oldLocale=" + previousLocale.getLanguage() + "--" + previousLocale.getCountry());
            }


            @Override
            public void onSystemLocaleChange(Locale previousLocale, Locale newLocale) {
                // System locale changes are only logged, and newLocale keeps its value.
                Logger.d("onSystemLocaleChange newLocale=" + newLocale.getLanguage() + "--" + newLocale.getCountry());
                Logger.d("onSystemLocaleChange oldLocale=" + previousLocale.getLanguage() + "--" + previousLocale.getCountry());
            }
        });
    }

    private void startStickMode() {
        // On the calling thread this flags custom slow calls, disk writes and network access with
        // a log entry and a dialog; the VM policy below logs leaked SQLite and closable objects,
        // leaked activities and exposed file URIs.
        StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder()
                .detectCustomSlowCalls()
                .detectDiskWrites()
                .detectNetwork()
                .penaltyDialog()
                .penaltyLog()
                .build());
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder()
                .detectLeakedSqlLiteObjects()
                .detectLeakedClosableObjects()
                .detectActivityLeaks()
                .detectFileUriExposure()
                .penaltyLog()
                .build());
    }

    @Override
    public void attachBaseContext(Context base) {
        Logger.info("Application  attachBaseContext  ");
        // Storage is set up first, from a configuration context of the raw base, so the
        // PreferenceStore read at the start of onCreate finds it ready.
        MMKVInitializer.init(base.createConfigurationContext(base.getResources().getConfiguration()));
        Context context = LanguageManager.getInstance().wrapContext(base, true);
        Locale locale = LanguageManager.getInstance().getCurrentLocale(context);
        // When no locale is found, newLocale keeps its earlier value, and getResources compares
        // against that value.
        if (locale != null) {
            newLocale = locale;
        }
        super.attachBaseContext(context);
    }


    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        Configuration configuration = res.getConfiguration();
        float fontScale = configuration.fontScale;
        // This pins the font scale, so a system scale such as 1.3 is reset to 1.0 and app text
        // keeps its designed size.
        if (fontScale != 1.0f) {
            configuration.fontScale = 1.0f;
            res.updateConfiguration(configuration, res.getDisplayMetrics());
        }
        // Only the first configured locale is compared. A list already led by newLocale is left as
        // it is; any other list is replaced by a one-entry list of newLocale.
        if (!newLocale.equals(configuration.getLocales().get(0))) {
            configuration.setLocales(new LocaleList(newLocale));
            res.updateConfiguration(configuration, res.getDisplayMetrics());
        }
        return res;
    }

    @Override
    public void onCreate() {
        // The debug flag is read from preferences, which were made available in attachBaseContext,
        // before BaseApplication.onCreate, which turns the file log on in debug mode.
        boolean mode = PreferenceStore.getInstance().getBooleanOrDefault("APP_BUILD_VARIANT", false);
        AppConfig.INSTANCE.setModeDebug(mode);
        super.onCreate();
        EventManager.INSTANCE.init();
        PubliclyUtils.Companion.initFirebaseApp(this);
        LanguageManager.getInstance().init(this, true);
        initDownload();
        KwaiAuthAPI.init(this);
        FacebookSdk.sdkInitialize(getApplicationContext());
        AppEventsLogger.activateApp(this);
        // The network watcher is created only in the main application process.
        if (isMainApplicationProcess) {
            WatchNetworkChangeUtils watchNetworkChangeUtils = new WatchNetworkChangeUtils(this);
        }
        initLanguageListener();
    }


}
