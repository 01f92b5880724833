/*
 * Switches the Bluetooth-scan area of the main screen between three states: a loading panel, a
 * retry panel with a message, and the enable-Bluetooth prompt text. Each of the two panels lives
 * in a ViewStub on the main binding. A stub is inflated the first time a show or hide call needs
 * it, and its binding is then kept in a field and reused. Clicks on the retry panel call back into
 * the owning activity to restart scanning or to open connection help.
 */
package com.pelbero.obsbot.start.ui;

import android.content.Context;
import android.view.View;

import androidx.annotation.StringRes;

import com.pelbero.obsbot.res.R;
import com.pelbero.obsbot.start2.databinding.ActivityBlueScanLoadingBinding;
import com.pelbero.obsbot.start2.databinding.ActivityMainBinding;
import com.pelbero.obsbot.start2.databinding.ActivityScanAgainBinding;

import app.util2.TypefaceUtils;

public class BlueViewHelper {

    /**
     * Null until the scan-again stub is inflated; a non-null value means the stub has already been
     * replaced in the view hierarchy.
     */
    private ActivityScanAgainBinding activityScanAgainBinding;
    private ActivityBlueScanLoadingBinding activityBlueScanLoadingBinding;
    private final ActivityMainBinding activityMainBinding;
    private final MainActivity mainActivity;

    public BlueViewHelper(ActivityMainBinding binding, MainActivity mainActivity) {

        this.activityMainBinding = binding;
        this.mainActivity = mainActivity;
    }

    /**
     * The null check makes this idempotent. A ViewStub can be inflated only once, and a second
     * inflate call would throw because the stub has already left its parent.
     */
    private void initScanAgainViewStub() {
        if (activityScanAgainBinding == null) {
            activityScanAgainBinding = ActivityScanAgainBinding.bind(activityMainBinding.blueScanAgainVsb.inflate());

            Context context = activityScanAgainBinding.getRoot().getContext();
            TypefaceUtils.applyRegularFont(context, activityScanAgainBinding.againScanBlueTv, activityScanAgainBinding.scanBlueNoneTv);
            activityScanAgainBinding.againScanBlueTv.setOnClickListener(v -> {
                // The retry panel is hidden before scanning again so it does not stay on screen
                // over the loading panel.
                hideScanAgainView();
                mainActivity.startScanBluetooth(mainActivity.getBluetoothAdapter());
            });


            activityScanAgainBinding.scanBlueNoneTv.setOnClickListener(v -> {
                mainActivity.showConnectHelpFragment();
            });

            activityScanAgainBinding.blueNoneIv.setOnClickListener(v -> {
                mainActivity.showConnectHelpFragment();
            });


        }
    }

    private void initScanLoadingViewStub() {
        if (activityBlueScanLoadingBinding == null) {
            activityBlueScanLoadingBinding = ActivityBlueScanLoadingBinding.bind(activityMainBinding.blueScanLoadingVsb.inflate());
            Context context = activityBlueScanLoadingBinding.getRoot().getContext();
            TypefaceUtils.applyRegularFont(context, activityBlueScanLoadingBinding.scanBlueTv);
        }
    }


    public void hideBluetoothScanLoading() {
        initScanLoadingViewStub();
        // Checking the visibility first skips a redundant setVisibility call when the panel is
        // already gone.
        if (activityBlueScanLoadingBinding.blueScanCtl.getVisibility() != View.GONE) {
            activityBlueScanLoadingBinding.blueScanCtl.setVisibility(View.GONE);
        }
    }

    public void hideScanAgainView() {
        initScanAgainViewStub();
        if (activityScanAgainBinding.blueScanNoneCtl.getVisibility() != View.GONE) {
            activityScanAgainBinding.blueScanNoneCtl.setVisibility(View.GONE);
        }
    }


    public void showBluetoothScanLoading() {
        initScanLoadingViewStub();
        if (activityBlueScanLoadingBinding.blueScanCtl.getVisibility() != View.VISIBLE) {
            activityBlueScanLoadingBinding.blueScanCtl.setVisibility(View.VISIBLE);
        }
        // INVISIBLE rather than GONE keeps the prompt's space in the layout while the loading
        // panel shows.
        activityMainBinding.openBlueTv.setVisibility(View.INVISIBLE);

    }


    public void showEnableBluetooth() {
        activityMainBinding.openBlueTv.setVisibility(View.VISIBLE);
        activityMainBinding.openBlueTv.setText(R.string.activity_main_open_blue);
        // Only panels that were already inflated are hidden here, so showing the prompt never
        // inflates a stub just to hide it.
        if (activityBlueScanLoadingBinding != null) {
            hideBluetoothScanLoading();
        }
        if (activityScanAgainBinding != null) {
            hideScanAgainView();
        }
    }

    public void showScanAgainView(@StringRes int resId) {
        initScanAgainViewStub();
        if (activityScanAgainBinding.blueScanNoneCtl.getVisibility() != View.VISIBLE) {
            activityScanAgainBinding.blueScanNoneCtl.setVisibility(View.VISIBLE);
        }
        // The icon is hidden only for the open_blue message; any other resource id shows it.
        if (resId == R.string.open_blue) {
            activityScanAgainBinding.blueNoneIv.setVisibility(View.GONE);
        } else {
            activityScanAgainBinding.blueNoneIv.setVisibility(View.VISIBLE);
        }
        activityScanAgainBinding.scanBlueNoneTv.setText(resId);
        // This keeps the loading and retry panels mutually exclusive, and it inflates the loading
        // stub if it was never shown.
        hideBluetoothScanLoading();
    }


}
