/*
 * Shows the state of the camera's SD card: capacity, percent used, a usage bar, the remaining
 * record time and photo count, and the current recording resolution. All values come from
 * CameraStatusManager. onFragmentResume and refreshToken toggle the card views and refill them. A
 * settings popup opened from the gear view triggers a refill 2500 ms after it closes, and
 * onFragmentPaused cancels that pending refill. Every method works through the binding created in
 * initView.
 */
package com.pelbero.obsbot.start.ui.rtmprecord;

import android.view.View;
import android.widget.PopupWindow;

import androidx.fragment.app.FragmentActivity;

import com.pelbero.obsbot.mvp.view.BaseAppXFragment;
import com.pelbero.obsbot.mvp.view.LoadingView;
import com.pelbero.obsbot.res.R;
import com.pelbero.obsbot.smart.remocontract.entity.camera.StorageStatus;
import com.pelbero.obsbot.smart.remocontract.status.CameraStatusManager;
import com.pelbero.obsbot.start.ui.CameraManager;
import com.pelbero.obsbot.start.widget.RecordSettingPowWindow;
import com.pelbero.obsbot.start2.databinding.FragmentSdInfoPageBinding;

import java.util.List;
import java.util.Locale;

import app.util2.TypefaceUtils;

import handler.MainThreadHandler;
import logging.Logger;
import presenter.BasePresenter;

public class SdCategoryFragment extends BaseAppXFragment<LoadingView, BasePresenter<LoadingView>> implements LoadingView {

    private FragmentSdInfoPageBinding fragmentSdInfoPageBinding;
    private RecordSettingPowWindow recordSettingPowWindow;
    /**
     * Posted when the settings popup closes and removed on pause, so a fill set up just before
     * leaving the page is cancelled.
     */
    private final Runnable delaySyncStatus = new Runnable() {
        @Override
        public void run() {
            syncStatus();
        }
    };

    /**
     * Shows the five detail views when a card is present and only the no-card text when it is not.
     * syncStatus fills the detail views either way.
     */
    private void syncSdState(boolean isSdInsert) {
        fragmentSdInfoPageBinding.sdMemoryInfoTv.setVisibility(isSdInsert ? View.VISIBLE : View.GONE);
        fragmentSdInfoPageBinding.sdUsedTv.setVisibility(isSdInsert ? View.VISIBLE : View.GONE);
        fragmentSdInfoPageBinding.sdMemoryPbr.setVisibility(isSdInsert ? View.VISIBLE : View.GONE);
        fragmentSdInfoPageBinding.recordResolutionTv.setVisibility(isSdInsert ? View.VISIBLE : View.GONE);
        fragmentSdInfoPageBinding.sdCalculationTv.setVisibility(isSdInsert ? View.VISIBLE : View.GONE);
        fragmentSdInfoPageBinding.noSdTv.setVisibility(isSdInsert ? View.GONE : View.VISIBLE);
    }

    private void syncStatus() {
        List<StorageStatus.SdCardStatus> sdCardStatuses = CameraStatusManager.obtain().getStorageStatus().getSdCardStatuses();
        // With no status entries, the views keep their earlier text.
        if (sdCardStatuses == null || sdCardStatuses.isEmpty()) {
            Logger.d("SD info is null :");
            return;
        }

        for (StorageStatus.SdCardStatus sdCardStatus : sdCardStatuses) {
            if (sdCardStatus != null) Logger.d("SD info print :" + sdCardStatus.toString());
        }

        // Only the first card is shown, even when several entries were logged above.
        StorageStatus.SdCardStatus sdCardStatus = sdCardStatuses.get(0);
        long toSize = sdCardStatus.getTotalSize();
        long usedSize = sdCardStatus.getUsedSize();
        long availableSize = sdCardStatus.getAvailable();
        int availableTime = sdCardStatus.getAvailable_record_time();
        int availableCount = sdCardStatus.getAvailable_photo_count();

        // Converts bytes to GiB with one decimal: 64424509440 bytes gives 60.0.
        String totalCapacity = String.format(Locale.getDefault(), "%.1f", toSize / 1024f / 1024f / 1024f);
        float availableGb = availableSize / 1024f / 1024f / 1024f;
        String availableCapacity = String.format(Locale.getDefault(), "%.1f", availableGb);

        // For example, 16106127360 used of 64424509440 total gives 25.0. When both are zero, 0
        // divided by 0 is NaN, and the next line shows that as 0.
        float usedRatio = (float) (usedSize * 100.0 / toSize);
        String usedRatioStr = Float.isNaN(usedRatio) ? "0" : String.format(Locale.getDefault(), "%.1f", usedRatio);
        // A ratio that rounds to 0.0 is shown as a bare 0.
        usedRatioStr = !"0.0".equalsIgnoreCase(usedRatioStr) ? usedRatioStr : "0";

        fragmentSdInfoPageBinding.sdMemoryInfoTv.setText(String.format(Locale.getDefault(), getString(R.string.sd_memory_info), totalCapacity, availableCapacity));
        // The percent sign is passed in as an argument, so the format string does not need to
        // escape it.
        fragmentSdInfoPageBinding.sdUsedTv.setText(String.format(Locale.getDefault(), getString(R.string.sd_used_info), usedRatioStr, "%"));
        // The bar counts in units of 10000 bytes so that byte sizes fit in an int. A
        // 64424509440-byte card gives a max of 6442450.
        fragmentSdInfoPageBinding.sdMemoryPbr.setMax((int) (toSize / 10000));
        fragmentSdInfoPageBinding.sdMemoryPbr.setProgress((int) (usedSize / 10000));
        String timerString = CameraManager.INSTANCE.timeTransString(availableTime);
        fragmentSdInfoPageBinding.sdCalculationTv.setText(String.format(Locale.getDefault(), getString(R.string.sd_calculation_info), timerString, availableCount));
        int mainVideoRes = CameraStatusManager.obtain().getMainVideoRes();

        // Maps the camera's resolution code to a label, for example 33 to 1080p at 30 fps. An
        // unlisted code leaves the label's earlier text unchanged.
        switch (mainVideoRes) {
            case 1:
                fragmentSdInfoPageBinding.recordResolutionTv.setText(com.pelbero.obsbot.start2.R.string.record_res_4k_30);
                break;
            case 2:
                fragmentSdInfoPageBinding.recordResolutionTv.setText(com.pelbero.obsbot.start2.R.string.record_res_4k_25);
                break;
            case 9:
                fragmentSdInfoPageBinding.recordResolutionTv.setText(com.pelbero.obsbot.start2.R.string.record_res_4k_29_97);
                break;
            case 3:
                fragmentSdInfoPageBinding.recordResolutionTv.setText(com.pelbero.obsbot.start2.R.string.record_res_4k_24);
                break;
            case 4:
                fragmentSdInfoPageBinding.recordResolutionTv.setText(com.pelbero.obsbot.start2.R.string.record_res_4k_60);
                break;
            case 5:
                fragmentSdInfoPageBinding.recordResolutionTv.setText(com.pelbero.obsbot.start2.R.string.record_res_4k_50);
                break;
            case 6:
                fragmentSdInfoPageBinding.recordResolutionTv.setText(com.pelbero.obsbot.start2.R.string.record_res_4k_48);
                break;
            case 7:
                fragmentSdInfoPageBinding.recordResolutionTv.setText(com.pelbero.obsbot.start2.R.string.record_res_4k_120);
                break;
            case 17:
                fragmentSdInfoPageBinding.recordResolutionTv.setText(com.pelbero.obsbot.start2.R.string.record_res_2_7k_30);
                break;
            case 18:
                fragmentSdInfoPageBinding.recordResolutionTv.setText(com.pelbero.obsbot.start2.R.string.record_res_2_7k_25);
                break;
            case 19:
                fragmentSdInfoPageBinding.recordResolutionTv.setText(com.pelbero.obsbot.start2.R.string.record_res_2_7k_24);
                break;
            case 20:
                fragmentSdInfoPageBinding.recordResolutionTv.setText(com.pelbero.obsbot.start2.R.string.record_res_2_7k_60);
                break;
            case 21:
                fragmentSdInfoPageBinding.recordResolutionTv.setText(com.pelbero.obsbot.start2.R.string.record_res_2_7k_50);
                break;
            case 22:
                fragmentSdInfoPageBinding.recordResolutionTv.setText(com.pelbero.obsbot.start2.R.string.record_res_2_7k_48);
                break;
            case 23:
                fragmentSdInfoPageBinding.recordResolutionTv.setText(com.pelbero.obsbot.start2.R.string.record_res_2_7k_120);
                break;
            case 33:
                fragmentSdInfoPageBinding.recordResolutionTv.setText(com.pelbero.obsbot.start2.R.string.record_res_1080p_30);
                break;
            case 34:
                fragmentSdInfoPageBinding.recordResolutionTv.setText(com.pelbero.obsbot.start2.R.string.record_res_1080p_25);
                break;
            case 43:
                fragmentSdInfoPageBinding.recordResolutionTv.setText(com.pelbero.obsbot.start2.R.string.record_res_1080p_29_97);
                break;
            case 35:
                fragmentSdInfoPageBinding.recordResolutionTv.setText(com.pelbero.obsbot.start2.R.string.record_res_1080p_24);
                break;
            case 36:
                fragmentSdInfoPageBinding.recordResolutionTv.setText(com.pelbero.obsbot.start2.R.string.record_res_1080p_60);
                break;
            case 37:
                fragmentSdInfoPageBinding.recordResolutionTv.setText(com.pelbero.obsbot.start2.R.string.record_res_1080p_50);
                break;
            case 38:
                fragmentSdInfoPageBinding.recordResolutionTv.setText(com.pelbero.obsbot.start2.R.string.record_res_1080p_48);
                break;
            case 39:
                fragmentSdInfoPageBinding.recordResolutionTv.setText(com.pelbero.obsbot.start2.R.string.record_res_1080p_120);
                break;
            case 44:
                fragmentSdInfoPageBinding.recordResolutionTv.setText(com.pelbero.obsbot.start2.R.string.record_res_1080p_59_94);
                break;
            case 49:
                fragmentSdInfoPageBinding.recordResolutionTv.setText(com.pelbero.obsbot.start2.R.string.record_res_720p_30);
                break;
            case 50:
                fragmentSdInfoPageBinding.recordResolutionTv.setText(com.pelbero.obsbot.start2.R.string.record_res_720p_25);
                break;
            case 51:
                fragmentSdInfoPageBinding.recordResolutionTv.setText(com.pelbero.obsbot.start2.R.string.record_res_720p_24);
                break;
            case 52:
                fragmentSdInfoPageBinding.recordResolutionTv.setText(com.pelbero.obsbot.start2.R.string.record_res_720p_60);
                break;
            case 53:
                fragmentSdInfoPageBinding.recordResolutionTv.setText(com.pelbero.obsbot.start2.R.string.record_res_720p_50);
                break;
            case 54:
                fragmentSdInfoPageBinding.recordResolutionTv.setText(com.pelbero.obsbot.start2.R.string.record_res_720p_48);
                break;
            case 55:
                fragmentSdInfoPageBinding.recordResolutionTv.setText(com.pelbero.obsbot.start2.R.string.record_res_720p_120);
                break;
            case 59:
                fragmentSdInfoPageBinding.recordResolutionTv.setText(com.pelbero.obsbot.start2.R.string.record_res_720p_29_97);
                break;
            case 60:
                fragmentSdInfoPageBinding.recordResolutionTv.setText(com.pelbero.obsbot.start2.R.string.record_res_720p_59_94);
                break;
        }
    }

    @Override
    public int contentLayoutId() {
        return com.pelbero.obsbot.start2.R.layout.fragment_sd_info_page;
    }

    @Override
    public void eventListener() {
        fragmentSdInfoPageBinding.setIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is created once, on the first tap, and reused after that; its dismiss
                // listener is attached only at that point.
                if (recordSettingPowWindow == null) {
                    FragmentActivity activity = requireActivity();
                    recordSettingPowWindow = new RecordSettingPowWindow(activity);
                    recordSettingPowWindow.setDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            // The status is read again 2500 ms after the popup closes, through the
                            // shared runnable, so onFragmentPaused can cancel it.
                            MainThreadHandler.getInstance().postDelayed(delaySyncStatus, 2500L);
                        }
                    });
                }
                recordSettingPowWindow.showPopupWindow(fragmentSdInfoPageBinding.setIv);
            }
        });
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView(View view) {
        // Every other method uses this binding, so it must exist before they run.
        fragmentSdInfoPageBinding = FragmentSdInfoPageBinding.bind(view);
        TypefaceUtils.applyRegularFont(requireContext(),
                fragmentSdInfoPageBinding.sdRecordTv,
                fragmentSdInfoPageBinding.sdMemoryInfoTv,
                fragmentSdInfoPageBinding.sdUsedTv,
                fragmentSdInfoPageBinding.recordResolutionTv,
                fragmentSdInfoPageBinding.sdCalculationTv);
    }

    @Override
    public void onFragmentFirstVisible() {

    }

    @Override
    public void onFragmentResume() {
        // Visibility is updated before the text, so a removed card hides the details even when
        // syncStatus returns early.
        boolean sdInsert = CameraStatusManager.obtain().getDeviceConnectStatus().isSdInsert();
        syncSdState(sdInsert);
        syncStatus();
    }

    @Override
    public void onFragmentPaused() {
        // Drops a refill that is still pending from a closed settings popup.
        MainThreadHandler.getInstance().removeCallbacks(delaySyncStatus);
    }

    /**
     * Performs the same refresh as onFragmentResume, for callers outside the fragment.
     */
    public void refreshToken() {

        boolean sdInsert = CameraStatusManager.obtain().getDeviceConnectStatus().isSdInsert();
        syncSdState(sdInsert);
        syncStatus();
    }
}
