/*
 * Links the firmware upgrade screen to its presenter. The presenter downloads and copies a
 * FirmwareBean, shows or hides the quit option during download, and has releasePow. The View
 * switches between the confirm, download and copy views and receives progress as two long sizes.
 * Both sides declare isShowSuccessDialog.
 */
package com.pelbero.obsbot.start.contract;

import androidx.appcompat.app.AppCompatActivity;

import com.pelbero.obsbot.mvp.view.LoadingView;
import com.pelbero.obsbot.start.biz.firmware.FirmwareBean;

public interface IUpgradeContract {

    interface Presenter {

        void handDownload(AppCompatActivity activity, FirmwareBean firmwareBean);

        void handCopyFile(AppCompatActivity activity,FirmwareBean bean);

        void hideDownloadingQuit(AppCompatActivity activity);

        void showDownloadingQuit(AppCompatActivity activity);

        void releasePow();

        boolean isShowSuccessDialog();
    }

    interface View extends LoadingView {

        void showMobileDownloadConfirm();

        void showDownloadView();

        void showDownloadViewNow();

        void showCopyView();

        void showCopyFileView();

        void syncUploadFirmwareProgress(long currSize, long totalSize);

        void wlanBackgroundQuit();

        void hideOrShowQuitView(boolean show);

        void quitUpgradePage();

        boolean isShowSuccessDialog();
    }
}
