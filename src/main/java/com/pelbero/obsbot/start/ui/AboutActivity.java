/*
 * About screen that lists items built by AboutPresenter and sends taps on them to contract web
 * pages, the external browser or the log screen. initData reads the upgrade flag from the
 * launching Intent, has the presenter fill the item list using that flag, and sets the resulting
 * adapter. Tapping the logo quickly many times toggles a debug mode kept in AppConfig and
 * preferences, lowers the cached app and firmware versions, and logs the user out. A long press on
 * the logo uploads the app log.
 */
package com.pelbero.obsbot.start.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.pelbero.obsbot.base.AppConfig;
import com.pelbero.obsbot.mvp.view.DefaultWebViewActivity;
import com.pelbero.obsbot.mvp.view.LanguageBaseActivity;
import com.pelbero.obsbot.start.biz.appUpgrade.AppUpgradeBean;
import com.pelbero.obsbot.start.biz.type.AboutType;
import com.pelbero.obsbot.start.biz.applog.AppUploadLog;
import com.pelbero.obsbot.start.biz.firmware.FirmwareBean;
import com.pelbero.obsbot.start.contract.IAboutCpContract;
import com.pelbero.obsbot.start.entity.AboutItemBean;
import com.pelbero.obsbot.start.presenter.AboutPresenter;
import com.pelbero.obsbot.start.ui.account.UserHelper;
import com.pelbero.obsbot.start2.databinding.ActivityAboutMainBinding;

import annotation.BindPresenter;
import web.WebUrlHelper;
import app.config.PreferenceStore;
import app.util2.DeviceInfo;
import app.util2.TypefaceUtils;

import java.util.ArrayList;

@BindPresenter(AboutPresenter.class)
public class AboutActivity extends LanguageBaseActivity<IAboutCpContract.View, AboutPresenter> implements IAboutCpContract.View {

    private ActivityAboutMainBinding activityAboutMainBinding;
    /**
     * Taken from the APP_UPGRADE_TAG extra. Only when it is true does the software-version item
     * open the download page, and it also shapes the item list the presenter builds.
     */
    private boolean appUpgradeTag = false;
    /**
     * Time of the previous logo tap. 0 means no tap sequence is running, and clickCount counts the
     * taps in the current sequence.
     */
    private long lastTime = 0;
    private int clickCount = 0;
    public static final String APP_UPGRADE_TAG = "App_Upgrade_Tag";

    @Override
    public View contentView() {
        activityAboutMainBinding = ActivityAboutMainBinding.inflate(getLayoutInflater());
        return activityAboutMainBinding.getRoot();
    }

    @Override
    public void eventListener() {
        activityAboutMainBinding.backIv.setOnClickListener(v -> finish());
    }

    @Override
    public void handleOnItemClick(AboutItemBean aboutItemBean, int position) {
        // The two contract items differ only in the boolean given to getContractUrl. Item types
        // not matched below do nothing.
        if (aboutItemBean.getAboutItemType() == AboutType.USER_PRIVACY) {
            showContractWebView(WebUrlHelper.getContractUrl(true, getApplicationContext()));
        } else if (aboutItemBean.getAboutItemType() == AboutType.RULE_PRIVACY) {
            showContractWebView(WebUrlHelper.getContractUrl(false, getApplicationContext()));
        } else if (aboutItemBean.getAboutItemType() == AboutType.FACEBOOK) {
            openUrlByBrowser("https://www.facebook.com/vendor.lab");
        } else if (aboutItemBean.getAboutItemType() == AboutType.INSTAGRAM) {
            openUrlByBrowser("https://www.instagram.com/vendor");
        } else if (aboutItemBean.getAboutItemType() == AboutType.BUY_PRODUCT) {
            // Users with a simplified-Chinese locale get the regional store, and everyone else
            // gets the international store.
            if (DeviceInfo.isSimplifiedChinese(AboutActivity.this)) {
                openUrlByBrowser("https://mall.vendor-cn.example/index.html");
            } else {
                openUrlByBrowser("https://www.vendor.example/store");
            }
        } else if (aboutItemBean.getAboutItemType() == AboutType.SOFT_VERSION) {
            if (appUpgradeTag) {
                openUrlByBrowser("https://www.vendor.example/download/camera-app");
            }
        } else if (aboutItemBean.getAboutItemType() == AboutType.APP_LOG_UPDATE) {
            startActivity(new Intent(AboutActivity.this, AppLogActivity.class));
        }
    }

    private void openUrlByBrowser(String url) {
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        startActivity(intent);
    }

    private void showContractWebView(String url) {
        Intent intent = new Intent(AboutActivity.this, DefaultWebViewActivity.class);
        // The page address is passed to the web view screen under the "OpenUrl" extra key.
        intent.putExtra("OpenUrl", url);
        startActivity(intent);
    }

    @Override
    public void initData() {
        Intent intentGetData = getIntent();
        // Without an Intent or the extra, the flag stays false, so the version item does nothing
        // when tapped.
        if (intentGetData != null) {
            appUpgradeTag = intentGetData.getBooleanExtra(APP_UPGRADE_TAG, false);
        }
        ArrayList<AboutItemBean> aboutItemBeans = new ArrayList<>();
        getMvpPresenter().initItemData(aboutItemBeans, appUpgradeTag);
        activityAboutMainBinding.aboutRlv.setAdapter(getMvpPresenter().createAdapter(aboutItemBeans));
    }

    @Override
    public void initView() {
        TypefaceUtils.applyMediumFont(this, activityAboutMainBinding.titleTv);
        activityAboutMainBinding.aboutRlv.setLayoutManager(new LinearLayoutManager(this));
        activityAboutMainBinding.logoIv.setOnClickListener(view -> {
            changeBuildVariant();
        });
        activityAboutMainBinding.logoIv.setOnLongClickListener(view -> {
            AppUploadLog appUploadLog = new AppUploadLog();
            appUploadLog.uploadLog(AboutActivity.this);
            // Returning false leaves the long press unconsumed, so by Android view rules the
            // release can also count as a logo tap in changeBuildVariant.
            return false;
        });

        // The line view marks debug mode, so its visibility follows the current flag each time the
        // view is set up.
        activityAboutMainBinding.line.setVisibility(AppConfig.INSTANCE.isDebugMode() ? View.VISIBLE : View.GONE);
    }

    /**
     * Counts quick logo taps. A tap within 2000 ms of the previous one increments clickCount. A
     * gap of 2000 ms or more resets both fields and does not count that tap, so the next tap
     * starts again at 1. Example: 16 taps each 500 ms apart give counts 1 to 16, and the 16th
     * exceeds 15 and fires the toggle.
     */
    private void changeBuildVariant() {
        long currentTime = System.currentTimeMillis();
        if (lastTime == 0) {
            lastTime = currentTime;
            clickCount++;
        } else {
            long delTime = currentTime - lastTime;
            if (delTime >= 2000) {
                lastTime = 0;
                clickCount = 0;
                return;
            }
            lastTime = currentTime;
            clickCount++;
        }

        // The counters are reset first, so the next sequence needs another 16 quick taps.
        if (clickCount > 15) {
            lastTime = 0;
            clickCount = 0;
            boolean newDebugMode = !AppConfig.INSTANCE.isDebugMode();
            AppConfig.INSTANCE.setModeDebug(newDebugMode);
            // The new mode is persisted under "APP_BUILD_VARIANT" as well as applied in memory.
            PreferenceStore.getInstance().putBoolean("APP_BUILD_VARIANT", newDebugMode);
            activityAboutMainBinding.line.setVisibility(AppConfig.INSTANCE.isDebugMode() ? View.VISIBLE : View.GONE);

            // Reset the cached app and firmware versions
            AppUpgradeBean appUpgradeBean = PreferenceStore.getInstance().getObject("App_Version_Info", AppUpgradeBean.class);
            // Each cached object is rewritten only when something is stored under its key.
            if (appUpgradeBean != null) {
                appUpgradeBean.setVersion("1.1.0");
                PreferenceStore.getInstance().putObject("App_Version_Info", appUpgradeBean);
            }
            FirmwareBean firmwareBean = PreferenceStore.getInstance().getObject("Remote_Firmware_Info", FirmwareBean.class);
            if (firmwareBean != null) {
                firmwareBean.setVersion("1.0.0.0");
                PreferenceStore.getInstance().putObject("Remote_Firmware_Info", firmwareBean);
            }
            activityAboutMainBinding.line.setVisibility(newDebugMode ? View.VISIBLE : View.GONE);
            // Each toggle ends by logging the user out through UserHelper.
            UserHelper.INSTANCE.loginExit();
        }
    }

}
