/*
 * Displays a static help page on connecting to a device and lets the user close it. initView binds
 * the already inflated layout and gives the headings a medium font and each step line a regular
 * font. eventListener then wires the hide button, so the binding must exist before eventListener
 * runs. initData and the lifecycle hooks do nothing.
 */
package com.pelbero.obsbot.start.ui.help;

import android.view.View;

import app.util2.TypefaceUtils;

import com.pelbero.obsbot.mvp.view.BaseAppXFragment;
import com.pelbero.obsbot.mvp.view.LoadingView;
import com.pelbero.obsbot.start2.R;
import com.pelbero.obsbot.start2.databinding.FragmentScanDeviceHelpBinding;

import presenter.BasePresenter;

public class ConnectHelpFragment extends BaseAppXFragment<LoadingView, BasePresenter<LoadingView>> implements LoadingView {
    private FragmentScanDeviceHelpBinding fragmentScanDeviceHelpBinding;

    @Override
    public void eventListener() {
        // Uses the binding field set in initView; if this ran first, the field would still be
        // null.
        this.fragmentScanDeviceHelpBinding.hideIbt.setOnClickListener((view) -> {
            // Detach destroys the view but keeps the fragment in the manager so it can be attached
            // again; allowing state loss lets the tap work even after the activity has saved its
            // state.
            this.requireActivity().getSupportFragmentManager().beginTransaction().detach(this).commitAllowingStateLoss();
        });
    }

    @Override
    public void initData() {
    }

    @Override
    public int contentLayoutId() {
        return R.layout.fragment_scan_device_help;
    }

    @Override
    public void initView(View contentView) {
        this.fragmentScanDeviceHelpBinding = FragmentScanDeviceHelpBinding.bind(contentView);
        TypefaceUtils.applyMediumFont(this.requireContext(), this.fragmentScanDeviceHelpBinding.titleTv, this.fragmentScanDeviceHelpBinding.connectStepTitleTv, this.fragmentScanDeviceHelpBinding.connectErrorTv);
        TypefaceUtils.applyRegularFont(this.requireContext(), this.fragmentScanDeviceHelpBinding.connectStep1Tv, this.fragmentScanDeviceHelpBinding.connectStep1DescTv, this.fragmentScanDeviceHelpBinding.connectStep2Tv, this.fragmentScanDeviceHelpBinding.connectStep2DescTv, this.fragmentScanDeviceHelpBinding.connectStep3Tv, this.fragmentScanDeviceHelpBinding.connectStep3DescTv, this.fragmentScanDeviceHelpBinding.errorStep1Tv, this.fragmentScanDeviceHelpBinding.errorStep1DescTv, this.fragmentScanDeviceHelpBinding.errorStep2Tv, this.fragmentScanDeviceHelpBinding.errorStep2DescTv);
    }

    @Override
    public void onFragmentFirstVisible() {
    }

    @Override
    public void onFragmentResume() {
    }

    @Override
    public void onFragmentPaused() {
    }
}
