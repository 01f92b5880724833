/*
 * Supplies the shared device-connect fragment with the device list and refresh request of
 * ChangeConnectViewModel. The view model is scoped to the host activity, so the activity and this
 * fragment share one instance. The base class observes deviceListData in initData and removes that
 * observer in onDestroyView; requestRefresh only raises the view model's refresh flag.
 */
package com.pelbero.obsbot.start.ui.deviceconnect;

import androidx.lifecycle.ViewModelProvider;

import com.pelbero.obsbot.base.SimplePeekLiveData;
import com.pelbero.obsbot.start.entity.ScanBluetoothBean;
import com.pelbero.obsbot.start.presenter.ChangeConnectPresenter;
import com.pelbero.obsbot.start.viewMode.ChangeConnectViewModel;

import java.util.List;

import annotation.BindPresenter;

/**
 * The "re-connect the last camera" card (MainActivity, content_fly): the one device that
 * MainActivity puts into ChangeConnectViewModel.
 */
@BindPresenter(ChangeConnectPresenter.class)
public class ChangeConnectFragment extends DeviceConnectBaseFragment<ChangeConnectPresenter> {

    private ChangeConnectViewModel changeConnectViewModel;

    /**
     * Looked up lazily because requireActivity throws before the fragment is attached; after the
     * first call the instance is cached.
     */
    private ChangeConnectViewModel viewModel() {
        if (changeConnectViewModel == null) {
            changeConnectViewModel = new ViewModelProvider(requireActivity()).get(ChangeConnectViewModel.class);
        }
        return changeConnectViewModel;
    }

    @Override
    protected SimplePeekLiveData<List<ScanBluetoothBean>> deviceListData() {
        return viewModel().getDeviceList();
    }

    @Override
    protected void requestRefresh() {
        viewModel().setRefreshDeviceState(true);
    }
}
