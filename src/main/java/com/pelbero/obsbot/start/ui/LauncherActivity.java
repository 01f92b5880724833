/*
 * Runs the launch screen. On the first resume it checks the location permissions and asks for any
 * that are missing. Whether they are granted or denied, it then schedules a three-second delayed
 * jump to the login screen and looks up the current country code. The code found is written to
 * shared config, and a preference flag records whether it equals "cn", ignoring case. A second
 * launcher instance started on top of an existing task finishes itself at once.
 */
package com.pelbero.obsbot.start.ui;

import android.Manifest;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import com.pelbero.obsbot.mvp.view.LanguageBaseActivity;
import com.pelbero.obsbot.mvp.view.LoadingView;
import com.pelbero.obsbot.start.login.LoginActivity;
import com.pelbero.obsbot.start.utils.LocationUtils;
import com.pelbero.obsbot.start2.databinding.ActivityLauncherPageBinding;

import com.hjq.permissions.OnPermissionCallback;

import presenter.BasePresenter;

import app.config.PreferenceStore;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import handler.MainThreadHandler;

import app.util2.AppConfig2;
import app.util2.PermissionUtils;

public class LauncherActivity extends LanguageBaseActivity<LoadingView, BasePresenter<LoadingView>> implements LoadingView {

    /**
     * 检查进入页面时需要获取GPS或网络请求进行相应处理
     */
    private final AtomicBoolean checkTag = new AtomicBoolean(true);

    /**
     * Main-looper handler that holds only the delayed login jump, so its pending callbacks can be
     * dropped on destroy.
     */
    private final Handler jumpHandler = new Handler(Looper.getMainLooper());

    @Override
    public void onDestroy() {
        // Drops the pending login jump so it cannot start LoginActivity or call finish after this
        // activity is gone.
        jumpHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }


    @Override
    public void onResume() {
        super.onResume();
        // compareAndSet flips the flag only once, so later resumes of the same instance, such as
        // after the permission prompt returns, do not repeat the check.
        if (checkTag.compareAndSet(true, false)) {
            checkLocation();
        }
    }

    private void checkLocation() {
        String[] needPermission = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
        if (PermissionUtils.checkPermissions(this, needPermission)) {
            queryCountryCode();
        } else {
            PermissionUtils.requestPermissions(this, null, true, new OnPermissionCallback() {
                @Override
                public void onDenied(@NonNull List<String> permissions, boolean never) {
                    // A denial still continues to the country lookup, so the app goes ahead
                    // without location.
                    OnPermissionCallback.super.onDenied(permissions, never);
                    queryCountryCode();
                }

                @Override
                public void onGranted(@NonNull List<String> permissions, boolean all) {
                    queryCountryCode();
                }
            }, needPermission);
        }
    }

    private void goLoginActivity() {
        jumpHandler.postDelayed(() -> {
            jumpActivity(LoginActivity.class, null);
            // Finishing removes the launcher from the back stack, so pressing back on the login
            // screen does not return here.
            finish();
        }, 3 * 1000);

    }

    private void queryCountryCode() {
        //这里开始做一些查询操作，拿到地区等信息
        goLoginActivity();
        // The login jump is scheduled before this lookup, so the three-second timer runs
        // regardless of the lookup's result. An empty or null code sets noGpsAndNetwork and leaves
        // countryCode unchanged.
        MainThreadHandler.getInstance().execute(() -> {
            String queryCountryCode = LocationUtils.Companion.queryCurrentCountryCode(getApplicationContext());
            if (TextUtils.isEmpty(queryCountryCode)) {
                AppConfig2.noGpsAndNetwork = true;
            } else {
                AppConfig2.countryCode = queryCountryCode;
            }
            // The flag is recomputed after the lookup; for example, a result of "CN" stores true.
            PreferenceStore.getInstance().putBoolean("saveLoginInCN", "cn".equalsIgnoreCase(AppConfig2.countryCode));

        });
    }

    @Override
    public View contentView() {
        return ActivityLauncherPageBinding.inflate(getLayoutInflater()).getRoot();
    }

    @Override
    public void setWindowParam() {
        super.setWindowParam();

        // An activity that is not the task root but was started by the launcher's MAIN/LAUNCHER
        // intent means a task is already running, so this copy finishes and the user returns to
        // that task.
        if (!isTaskRoot()) {
            Intent intent = getIntent();
            if (intent != null) {
                String action = intent.getAction();
                if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(action)) {
                    finish();
                }
            }
        }

    }

    @Override
    public void initData() {
        // This writes the flag from whatever countryCode holds before the lookup; queryCountryCode
        // overwrites it after a code is found.
        PreferenceStore.getInstance().putBoolean("saveLoginInCN", "cn".equalsIgnoreCase(AppConfig2.countryCode));
    }


    @Override
    public void initView() {

    }

    @Override
    public void eventListener() {

    }
}
