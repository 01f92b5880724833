package com.pelbero.obsbot.start.ui.deviceconnect;

import androidx.lifecycle.ViewModelProvider;

import com.pelbero.obsbot.base.SimplePeekLiveData;
import com.pelbero.obsbot.start.entity.ScanBluetoothBean;
import com.pelbero.obsbot.start.presenter.DeviceConnectPresenter;
import com.pelbero.obsbot.start.viewMode.DeviceShareViewModel;

import java.util.List;

import annotation.BindPresenter;

/**
 * The home screen's list of cameras found by the BLE and LAN scans (MainActivity, device_fly).
 */
@BindPresenter(DeviceConnectPresenter.class)
public class DeviceConnectFragment extends DeviceConnectBaseFragment<DeviceConnectPresenter> {

    private DeviceShareViewModel deviceShareViewModel;

    private DeviceShareViewModel viewModel() {
        if (deviceShareViewModel == null) {
            deviceShareViewModel = new ViewModelProvider(requireActivity()).get(DeviceShareViewModel.class);
        }
        return deviceShareViewModel;
    }

    @Override
    protected SimplePeekLiveData<List<ScanBluetoothBean>> deviceListData() {
        return viewModel().getDeviceList();
    }

    @Override
    protected void requestRefresh() {
        viewModel().setRefreshDeviceState(true);
    }

    /**
     * A card that pops up is placed at the page the user is on.
     */
    @Override
    protected void onPageSelected(int position) {
        viewModel().syncCurrentPosition(position);
    }
}
