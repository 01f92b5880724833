/*
 * Shows a dialog asking whether to download a firmware package over mobile data, reports the
 * choice to a ConfirmListener and then closes. setFirmwareBean and setConfirmListener need to be
 * called before the view is created. onCreateView inflates the layout, applies fonts, wires the
 * three buttons and writes the package size into the message. onStart then sizes the window. Each
 * button calls its listener method, if a listener is set, and then dismisses the dialog.
 */
package com.pelbero.obsbot.start.ui.upgrade;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.pelbero.obsbot.start.biz.firmware.FirmwareBean;
import com.pelbero.obsbot.start2.R;
import com.pelbero.obsbot.start2.databinding.FragmentFirmwareDownloadMobileBinding;

import java.util.Locale;

import app.util2.TypefaceUtils;

public class MobileDownloadFragment extends DialogFragment {
    private FragmentFirmwareDownloadMobileBinding fragmentFirmwareDownloadMobileBinding;
    /**
     * Read only in onCreateView. If it is still null at that point, contentTv keeps the layout's
     * own text.
     */
    private FirmwareBean firmwareBean;
    private ConfirmListener confirmListener;

    public void setConfirmListener(ConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle has to run before the dialog is built, which is why it sits in onCreate.
        setStyle(STYLE_NO_TITLE, R.style.rtmp_dialog_fragment);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Dialog dialog = getDialog();
        if (null != dialog) {
            dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_PANEL);
        }
        View view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_firmware_download_mobile, container, false);
        fragmentFirmwareDownloadMobileBinding = FragmentFirmwareDownloadMobileBinding.bind(view);
        changeFonts();
        initListener();
        if (firmwareBean != null) {
            // The size is divided by 1024 twice and shown with two decimals in the default locale.
            // For example, 52428800 gives 50.00, or 50,00 where a comma is the decimal mark.
            String size = String.format(Locale.getDefault(), "%.2f", (float) firmwareBean.getPackage_size() / 1024 / 1024);
            fragmentFirmwareDownloadMobileBinding.contentTv.setText(
                    String.format(Locale.getDefault(), getString(com.pelbero.obsbot.res.R.string.firmware_upgrade_download_mobile_tip_1), size)
            );
        }
        // Back presses and outside taps do not close the dialog, so the user leaves it through one
        // of the three buttons.
        setCancelable(false);
        return fragmentFirmwareDownloadMobileBinding.getRoot();
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (null != dialog) {
            Window window = dialog.getWindow();
            window.setType(WindowManager.LayoutParams.TYPE_APPLICATION_PANEL);
            final WindowManager.LayoutParams wlp = dialog.getWindow().getAttributes();
            // getDimension returns pixels as a float, and the cast drops the fraction. Width and
            // height are set in onStart, once the dialog and its window exist, and height wraps
            // the content.
            wlp.width = (int) requireContext().getResources().getDimension(com.pelbero.obsbot.res.R.dimen.size_310);
            wlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(wlp);
        }
    }

    private void changeFonts() {
        TypefaceUtils.applyMediumFont(requireContext(), fragmentFirmwareDownloadMobileBinding.titleTv);
        TypefaceUtils.applyRegularFont(
                requireContext(),
                fragmentFirmwareDownloadMobileBinding.contentTv,
                fragmentFirmwareDownloadMobileBinding.wlanDownloadTv,
                fragmentFirmwareDownloadMobileBinding.confirmTv,
                fragmentFirmwareDownloadMobileBinding.cancelTv
        );
    }

    public void setFirmwareBean(FirmwareBean firmwareBean) {
        this.firmwareBean = firmwareBean;
    }

    private void initListener() {
        fragmentFirmwareDownloadMobileBinding.wlanDownloadTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each button notifies the listener first and then dismisses, so the dialog closes
                // even when no listener is set.
                if (confirmListener != null) {
                    confirmListener.downloadByWiFi();
                }
                dismiss();
            }
        });
        fragmentFirmwareDownloadMobileBinding.confirmTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (confirmListener != null) {
                    confirmListener.downloadMobile();
                }
                dismiss();
            }
        });
        fragmentFirmwareDownloadMobileBinding.cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (confirmListener != null) {
                    confirmListener.downloadCancel();
                }
                dismiss();
            }
        });
    }

    /**
     * Each button tap calls exactly one of these three methods: download over Wi-Fi, download over
     * mobile data, or cancel.
     */
    public interface ConfirmListener {
        void downloadByWiFi();

        void downloadMobile();

        void downloadCancel();
    }
}
