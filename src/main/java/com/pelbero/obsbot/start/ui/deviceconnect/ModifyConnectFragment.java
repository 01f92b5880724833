/*
 * Shows the target device's name, battery level and network, and lets the user pick a Wi-Fi or
 * cellular tab before connecting. initView binds the layout and styles it, initData fills the text
 * from DeviceStateManager's target device, and eventListener wires the clicks; all three read the
 * binding, so initView has to run first. The currentTab field is written by the two tab listeners
 * and read by the modify link and the connect button. When the device is already connected, the
 * connect button opens CameraActivity after a direction query. Otherwise it acts only on the Wi-Fi
 * tab, where it checks location permissions and runs a state check before opening WiFiActivity.
 */
package com.pelbero.obsbot.start.ui.deviceconnect;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.pelbero.obsbot.log.UnitTest;
import com.pelbero.obsbot.mvp.view.BaseAppXFragment;
import com.pelbero.obsbot.res.R;
import com.pelbero.obsbot.start.biz.devicestate.DeviceStateManager;
import com.pelbero.obsbot.start.contract.IModifyConnectContract;
import com.pelbero.obsbot.start.entity.ScanBluetoothBean;
import com.pelbero.obsbot.start.presenter.ModifyConnectPresenter;
import com.pelbero.obsbot.start.ui.CameraActivity;
import com.pelbero.obsbot.start.ui.WiFiActivity;
import com.pelbero.obsbot.start.utils.EventState;
import com.pelbero.obsbot.start.vertical.VerticalManager;
import com.pelbero.obsbot.start2.databinding.FragmentModifyConnectBinding;

import com.hjq.permissions.OnPermissionCallback;

import annotation.BindPresenter;

import logging.Logger;

import java.util.List;
import java.util.Locale;

import app.util2.AppContext;
import app.util2.PermissionUtils;
import app.util2.ScreenAdapter;
import app.util2.TypefaceUtils;

import state.StateChecker;
import state.StateCheckers;

/**
 * The presenter type is given through the annotation; the fragment itself acts as the contract's
 * View.
 */
@BindPresenter(ModifyConnectPresenter.class)
public class ModifyConnectFragment extends BaseAppXFragment<IModifyConnectContract.View, ModifyConnectPresenter> implements IModifyConnectContract.View {

    /**
     * Assigned in initView and dereferenced by every other method without a null check, so no
     * method below may run before initView.
     */
    private FragmentModifyConnectBinding fragmentModifyConnectBinding;

    /**
     * 0 means the Wi-Fi tab is selected and 1 the cellular tab; it starts at 0 and only the tab
     * click listeners change it.
     */
    private int currentTab = 0;

    @Override
    public int contentLayoutId() {
        // The layout comes from the start2 module's R class, while many strings and colours below
        // come from the res module's R class.
        return com.pelbero.obsbot.start2.R.layout.fragment_modify_connect;
    }

    @Override
    public void initView(View view) {
        fragmentModifyConnectBinding = FragmentModifyConnectBinding.bind(view);
        TypefaceUtils.applyMediumFont(getContext(), fragmentModifyConnectBinding.phoneTv, fragmentModifyConnectBinding.modifyConnectTv, fragmentModifyConnectBinding.connectBtn);
        TypefaceUtils.applyRegularFont(getContext(), fragmentModifyConnectBinding.connectStateTv);
        TypefaceUtils.applyLatinMedium(getContext(), fragmentModifyConnectBinding.deviceTv, fragmentModifyConnectBinding.batteryTv, fragmentModifyConnectBinding.wifiTv);
        // The early return on a null drawable also skips the two phoneTv paint lines at the end of
        // this method.
        Drawable drawable = ContextCompat.getDrawable(context, com.pelbero.obsbot.start2.R.drawable.icon_wifi_default);
        if (drawable == null) return;
        // setCompoundDrawables uses the drawable's current bounds, so without this line the icon
        // would have no size; it is set to a 17dp square.
        drawable.setBounds(0, 0, ScreenAdapter.dpToPx(17f, context), ScreenAdapter.dpToPx(17f, context));
        fragmentModifyConnectBinding.connectStateTv.setCompoundDrawables(drawable, null, null, null);
        // Drawing the glyphs with fill plus a 0.9px stroke makes phoneTv's text look a little
        // heavier than its medium font alone.
        fragmentModifyConnectBinding.phoneTv.getPaint().setStyle(Paint.Style.FILL_AND_STROKE);
        fragmentModifyConnectBinding.phoneTv.getPaint().setStrokeWidth(0.9f);
    }

    @Override
    public void initData() {
        // When there is no target device, every view keeps the text and state it has in the
        // layout.
        ScanBluetoothBean targetDeviceBean = DeviceStateManager.obtain().getTargetDeviceBean();
        if (targetDeviceBean != null) {
            fragmentModifyConnectBinding.deviceListVpd.addDecorateView(com.pelbero.obsbot.start2.R.mipmap.vp_decorate_normal);
            fragmentModifyConnectBinding.deviceListVpd.setCurrentSelect(0);
            fragmentModifyConnectBinding.deviceTv.setText(String.format(Locale.getDefault(), getString(com.pelbero.obsbot.start2.R.string.fragment_device_name), targetDeviceBean.getDeviceName()));
            // The percent sign is passed as an argument so the pattern needs no escaped %%; a
            // battery value of 85 gives "85%". %d accepts only integral types, so the getter must
            // return one.
            fragmentModifyConnectBinding.batteryTv.setText(String.format(Locale.getDefault(), "%d%s", targetDeviceBean.getBatteryElectricity(), "%"));
            fragmentModifyConnectBinding.connectStateTv.setText(targetDeviceBean.getTargetSsid());
            // Only a connected device changes the button label to the enter-camera text; otherwise
            // the label set in the layout stays.
            if (DeviceStateManager.obtain().isConnectDevice()){
                fragmentModifyConnectBinding.connectBtn.setText(R.string.fragment_change_modify_enter_camera);
            }
        }


    }

    @Override
    public void eventListener() {

        // Marking the device as not connected makes the connect button's next click take the
        // permission path instead of opening the camera.
        fragmentModifyConnectBinding.modifyConnectTv.setOnClickListener(v -> {
            DeviceStateManager.obtain().modifyDeviceConnectState(false);
            //retry to connect another way

            showOrHideConnectTap(View.VISIBLE);
            // INVISIBLE keeps the link's space in the layout. Because the tab listeners check this
            // view's visibility, hiding it before performClick makes them pick the tab-specific
            // background instead of fragment_device_vp_bg.
            fragmentModifyConnectBinding.modifyConnectTv.setVisibility(View.INVISIBLE);
            // Clicks whichever tab is already current, so that tab's full styling is applied to
            // the tabs that have just been shown.
            if (currentTab == 0) {
                fragmentModifyConnectBinding.connectBtn.setText(String.format(Locale.getDefault(), getString(R.string.fragment_device_connect), getString(com.pelbero.obsbot.start2.R.string.fragment_device_wifi)));
                fragmentModifyConnectBinding.wifiTab.performClick();
            } else {
                fragmentModifyConnectBinding.connectBtn.setText(String.format(Locale.getDefault(), getString(R.string.fragment_device_connect), getString(R.string.cellular_data_abbr)));
                fragmentModifyConnectBinding.phoneTab.performClick();
            }
        });


        // Styles the Wi-Fi tab as selected; the phone tab listener below mirrors every step with
        // the roles swapped.
        fragmentModifyConnectBinding.wifiTab.setOnClickListener(v -> {
            fragmentModifyConnectBinding.connectBtn.setText(String.format(Locale.getDefault(), getString(R.string.fragment_device_connect), getString(com.pelbero.obsbot.start2.R.string.fragment_device_wifi)));
            fragmentModifyConnectBinding.wifiTab.setBackgroundResource(com.pelbero.obsbot.start2.R.mipmap.wifi_tab);
            fragmentModifyConnectBinding.phoneTab.setBackgroundResource(com.pelbero.obsbot.start2.R.mipmap.phone_tab);
            fragmentModifyConnectBinding.wifiTv.setTextColor(ContextCompat.getColor(context, R.color.fragment_device_select));
            fragmentModifyConnectBinding.phoneTv.setTextColor(ContextCompat.getColor(context, R.color.fragment_device_normal));
            currentTab = 0;
            // While the modify link is still visible, both tabs use fragment_device_vp_bg; once it
            // is hidden, the Wi-Fi tab uses the normal background and the phone tab the select
            // background.
            fragmentModifyConnectBinding.changeBg.setBackgroundResource(fragmentModifyConnectBinding.modifyConnectTv.getVisibility() == View.VISIBLE ? com.pelbero.obsbot.start2.R.drawable.fragment_device_vp_bg : com.pelbero.obsbot.start2.R.drawable.fragment_device_vp_normal_bg);
            fragmentModifyConnectBinding.tabWifiIndicator.setVisibility(View.VISIBLE);
            fragmentModifyConnectBinding.phoneWifiIndicator.setVisibility(View.GONE);
            // deviceTv is hung below the unselected tab, which is the one given the 9dp top margin
            // and 53dp height further down.
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) fragmentModifyConnectBinding.deviceTv.getLayoutParams();
            layoutParams.topToBottom = com.pelbero.obsbot.start2.R.id.phone_tab;
            fragmentModifyConnectBinding.deviceTv.setLayoutParams(layoutParams);
            // The selected tab's label is centred vertically (bias 0.5) at 15pt, and the other
            // label sits higher (bias 0.35) at 14pt.
            layoutParams = (ConstraintLayout.LayoutParams) fragmentModifyConnectBinding.wifiTv.getLayoutParams();
            layoutParams.topToTop = com.pelbero.obsbot.start2.R.id.wifi_tab;
            layoutParams.bottomToBottom = com.pelbero.obsbot.start2.R.id.wifi_tab;
            layoutParams.verticalBias = 0.5f;
            fragmentModifyConnectBinding.wifiTv.setLayoutParams(layoutParams);
            // COMPLEX_UNIT_PT sizes the text in typographic points, not sp, so it does not follow
            // the user's font scale.
            fragmentModifyConnectBinding.wifiTv.setTextSize(TypedValue.COMPLEX_UNIT_PT, 15f);
            layoutParams = (ConstraintLayout.LayoutParams) fragmentModifyConnectBinding.phoneTv.getLayoutParams();
            layoutParams.topToTop = com.pelbero.obsbot.start2.R.id.phone_tab;
            layoutParams.bottomToBottom = com.pelbero.obsbot.start2.R.id.phone_tab;
            layoutParams.verticalBias = 0.35f;
            fragmentModifyConnectBinding.phoneTv.setLayoutParams(layoutParams);
            fragmentModifyConnectBinding.phoneTv.setTextSize(TypedValue.COMPLEX_UNIT_PT, 14f);
            // Re-add both tabs to change their order inside the parent
            ConstraintLayout parent = (ConstraintLayout) fragmentModifyConnectBinding.phoneTab.getParent();
            // Both tabs must leave the parent before addView, which throws if a child already has
            // a parent. Re-adding at indices 0 and 1 makes the selected tab draw first, so the
            // unselected tab paints over any overlap.
            parent.removeView(fragmentModifyConnectBinding.phoneTab);
            parent.removeView(fragmentModifyConnectBinding.wifiTab);
            parent.addView(fragmentModifyConnectBinding.wifiTab, 0);
            parent.addView(fragmentModifyConnectBinding.phoneTab, 1);
            // addView with an index keeps each child's existing LayoutParams, so they are read
            // back and changed after the re-add.
            layoutParams = (ConstraintLayout.LayoutParams) fragmentModifyConnectBinding.phoneTab.getLayoutParams();
            // A width of 0 makes matchConstraintPercentWidth apply, so the unselected phone tab is
            // 50.7% of the parent's width, 53dp high and 9dp lower, and the selected Wi-Fi tab is
            // 56.6%, 50dp high, with no margin.
            layoutParams.height = ScreenAdapter.dpToPx(53f, context);
            layoutParams.width = 0;
            layoutParams.matchConstraintPercentWidth = 0.507f;
            layoutParams.topMargin = ScreenAdapter.dpToPx(9f, context);
            fragmentModifyConnectBinding.phoneTab.setLayoutParams(layoutParams);
            layoutParams = (ConstraintLayout.LayoutParams) fragmentModifyConnectBinding.wifiTab.getLayoutParams();
            layoutParams.height = ScreenAdapter.dpToPx(50f, context);
            layoutParams.width = 0;
            layoutParams.matchConstraintPercentWidth = 0.566f;
            layoutParams.topMargin = 0;
            fragmentModifyConnectBinding.wifiTab.setLayoutParams(layoutParams);
        });


        // The phone tab mirrors the Wi-Fi tab: 56.1% and 50dp when selected, while the unselected
        // Wi-Fi tab is 51.5% and 53dp with the 9dp top margin.
        fragmentModifyConnectBinding.phoneTab.setOnClickListener(v -> {

            fragmentModifyConnectBinding.connectBtn.setText(String.format(Locale.getDefault(), getString(R.string.fragment_device_connect), getString(R.string.cellular_data_abbr)));
            fragmentModifyConnectBinding.wifiTab.setBackgroundResource(com.pelbero.obsbot.start2.R.mipmap.wifi_tab_normal);
            fragmentModifyConnectBinding.phoneTab.setBackgroundResource(com.pelbero.obsbot.start2.R.mipmap.phone_tab_select);
            fragmentModifyConnectBinding.wifiTv.setTextColor(ContextCompat.getColor(context, R.color.fragment_device_normal));
            fragmentModifyConnectBinding.phoneTv.setTextColor(ContextCompat.getColor(context, R.color.fragment_device_select));
            currentTab = 1;
            fragmentModifyConnectBinding.tabWifiIndicator.setVisibility(View.GONE);
            fragmentModifyConnectBinding.phoneWifiIndicator.setVisibility(View.VISIBLE);
            fragmentModifyConnectBinding.changeBg.setBackgroundResource(fragmentModifyConnectBinding.modifyConnectTv.getVisibility() == View.VISIBLE ? com.pelbero.obsbot.start2.R.drawable.fragment_device_vp_bg : com.pelbero.obsbot.start2.R.drawable.fragment_device_vp_select_bg);
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) fragmentModifyConnectBinding.deviceTv.getLayoutParams();
            // With the phone tab selected, deviceTv hangs below the Wi-Fi tab, which is now the
            // lower, unselected one.
            layoutParams.topToBottom = com.pelbero.obsbot.start2.R.id.wifi_tab;
            fragmentModifyConnectBinding.deviceTv.setLayoutParams(layoutParams);
            layoutParams = (ConstraintLayout.LayoutParams) fragmentModifyConnectBinding.wifiTv.getLayoutParams();
            layoutParams.topToTop = com.pelbero.obsbot.start2.R.id.wifi_tab;
            layoutParams.bottomToBottom = com.pelbero.obsbot.start2.R.id.wifi_tab;
            layoutParams.verticalBias = 0.35f;
            fragmentModifyConnectBinding.wifiTv.setLayoutParams(layoutParams);
            fragmentModifyConnectBinding.wifiTv.setTextSize(TypedValue.COMPLEX_UNIT_PT, 14f);
            layoutParams = (ConstraintLayout.LayoutParams) fragmentModifyConnectBinding.phoneTv.getLayoutParams();
            layoutParams.topToTop = com.pelbero.obsbot.start2.R.id.phone_tab;
            layoutParams.bottomToBottom = com.pelbero.obsbot.start2.R.id.phone_tab;
            layoutParams.verticalBias = 0.5f;
            fragmentModifyConnectBinding.phoneTv.setLayoutParams(layoutParams);
            fragmentModifyConnectBinding.phoneTv.setTextSize(TypedValue.COMPLEX_UNIT_PT, 15f);
            // Re-add both tabs to change their order inside the parent
            ConstraintLayout parent = (ConstraintLayout) fragmentModifyConnectBinding.phoneTab.getParent();
            parent.removeView(fragmentModifyConnectBinding.phoneTab);
            parent.removeView(fragmentModifyConnectBinding.wifiTab);
            parent.addView(fragmentModifyConnectBinding.phoneTab, 0);
            parent.addView(fragmentModifyConnectBinding.wifiTab, 1);
            layoutParams = (ConstraintLayout.LayoutParams) fragmentModifyConnectBinding.phoneTab.getLayoutParams();
            layoutParams.height = ScreenAdapter.dpToPx(50f, context);
            layoutParams.topMargin = 0;
            layoutParams.width = 0;
            layoutParams.matchConstraintPercentWidth = 0.561f;
            fragmentModifyConnectBinding.phoneTab.setLayoutParams(layoutParams);
            layoutParams = (ConstraintLayout.LayoutParams) fragmentModifyConnectBinding.wifiTab.getLayoutParams();
            layoutParams.height = ScreenAdapter.dpToPx(53f, context);
            layoutParams.topMargin = ScreenAdapter.dpToPx(9f, context);
            layoutParams.width = 0;
            layoutParams.matchConstraintPercentWidth = 0.515f;
            fragmentModifyConnectBinding.wifiTab.setLayoutParams(layoutParams);
        });
        fragmentModifyConnectBinding.connectBtn.setOnClickListener(v -> {
            // A connected device skips the tab logic entirely. The return keeps the permission
            // branch from also running.
            if (DeviceStateManager.obtain().isConnectDevice()) {
                // CameraActivity opens only inside the direction-query callback, whatever event
                // state it reports. requireActivity there throws if the fragment has been detached
                // by the time the callback runs.
                VerticalManager.INSTANCE.queryDirection((EventState it) -> {
                    UnitTest.logTemp(UnitTest.VERTICAL_TAG, "相机方向查询11111 事件状态 =" + it + "  设备方向 =" + VerticalManager.INSTANCE.deviceDirection());
                    Intent intent = new Intent(requireActivity(), CameraActivity.class);
                    Logger.d("goCameraActivity ModifyConnectFragment");
                    startActivity(intent);
                });

                return;
            }


            // With tab 1 selected and no connected device, the click has no effect.
            if (currentTab == 0) {
                String[] permissionLocation = new String[]{"android.permission.ACCESS_FINE_LOCATION",
                        "android.permission.ACCESS_COARSE_LOCATION",};
                // The Wi-Fi flow starts at once only if both location permissions are already
                // held; otherwise they are requested first.
                if (PermissionUtils.checkPermissions(requireActivity(), permissionLocation)) {
                    judgeWifiActivity();
                } else {
                    PermissionUtils.requestPermissions(requireActivity(), null, true, new OnPermissionCallback() {
                        @Override
                        public void onGranted(List<String> permissionList, boolean isAll) {
                            // isAll is true only when every requested permission was granted, so a
                            // partial grant leaves the user on this screen.
                            if (isAll) {
                                judgeWifiActivity();
                            }
                        }

                        @Override
                        public void onDenied(List<String> permissionList, boolean isNever) {
                            // Denial falls through to the interface's default handling; nothing
                            // here changes the screen.
                            OnPermissionCallback.super.onDenied(permissionList, isNever);
                        }
                    }, permissionLocation);
                }
            }
        });
    }

    /**
     * These lifecycle hooks are overridden with empty bodies; all setup is done in initView,
     * initData and eventListener.
     */
    @Override
    public void onFragmentFirstVisible() {

    }

    @Override
    public void onFragmentResume() {

    }

    @Override
    public void onFragmentPaused() {

    }

    /**
     * Shows or hides both tabs and their labels together. The shown caller passes only VISIBLE.
     */
    private void showOrHideConnectTap(int visibility) {
        fragmentModifyConnectBinding.wifiTab.setVisibility(visibility);
        fragmentModifyConnectBinding.phoneTab.setVisibility(visibility);
        fragmentModifyConnectBinding.wifiTv.setVisibility(visibility);
        fragmentModifyConnectBinding.phoneTv.setVisibility(visibility);
        ViewGroup.MarginLayoutParams layoutParams = (ConstraintLayout.LayoutParams) fragmentModifyConnectBinding.changeBg.getLayoutParams();
        if (visibility == View.VISIBLE) {
            // The 50dp top margin matches the selected tab's height, pushing the background below
            // the tabs; with the tabs hidden, a margin of 0 lets it fill their space.
            layoutParams.topMargin = ScreenAdapter.dpToPx(50f, requireActivity());
        } else {
            layoutParams.topMargin = 0;
        }
        fragmentModifyConnectBinding.changeBg.setLayoutParams(layoutParams);
    }

    /**
     * The state checker is built with the application context rather than the activity. The result
     * passed to the callback is never read, so WiFiActivity opens for any result.
     */
    private void judgeWifiActivity() {
        StateChecker checker = StateCheckers.create(AppContext.getContext());
        checker.check(result -> {
            // The checker's callback is cleared as soon as it runs, before the activity is
            // started.
            checker.setCallback(null);

            Intent intent = new Intent(requireActivity(), WiFiActivity.class);
            requireActivity().startActivity(intent);

        });
    }
}
