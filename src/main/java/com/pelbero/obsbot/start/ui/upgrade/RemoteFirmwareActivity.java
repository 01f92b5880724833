/*
 * Shows one remote firmware package (version, size, changelog in the current language) and takes
 * it through download and then copy to the device, with UpgradeRemotePresenter doing the work.
 * initData reads the FirmwareBean and the starting mode from the Intent. The action button goes
 * through handleActionType, which first checks the SD card and may offer a format; otherwise it
 * hands off to the presenter's download or copy call. Download progress arrives as
 * DownloadRemoteFirmwareEvent on the event bus, and the presenter calls back the view methods.
 * These switch among three panels: actionTv, downloadCtl and upgradeCtl. Which panel is visible
 * decides whether quitting is allowed, and actionType decides what the button does next.
 */
package com.pelbero.obsbot.start.ui.upgrade;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.KeyEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.work.WorkManager;

import app.scheduler.CycleTask;
import app.scheduler.CycleWorker;
import app.util2.AppContext;

import language.LanguageManager;

import com.pelbero.obsbot.mvp.view.LanguageBaseActivity;
import com.pelbero.obsbot.mvp.view.widget.DefaultPopWindow;
import com.pelbero.obsbot.res.R;
import com.pelbero.obsbot.smart.remocontract.entity.camera.StorageStatus;
import com.pelbero.obsbot.smart.remocontract.sendcommand.SendCommandManager;
import com.pelbero.obsbot.smart.remocontract.sendcommand.base.IDefaultCommandContract;
import com.pelbero.obsbot.smart.remocontract.status.CameraStatusManager;
import com.pelbero.obsbot.start.biz.firmware.DownloadRemoteFirmwareEvent;
import com.pelbero.obsbot.start.biz.firmware.DownloadRemoteFirmwareWork;
import com.pelbero.obsbot.start.biz.firmware.FirmwareBean;
import com.pelbero.obsbot.start.biz.firmware.UpdateDescItem;
import com.pelbero.obsbot.start.contract.IUpgradeContract;
import com.pelbero.obsbot.start.manager.SDManager;
import com.pelbero.obsbot.start.presenter.UpgradeRemotePresenter;
import com.pelbero.obsbot.start.vertical.VerticalManager;
import com.pelbero.obsbot.start.widget.ModifyDeviceModePopupWindow;
import com.pelbero.obsbot.start2.databinding.ActivityRemoteFirmwareUpgradeBinding;

import annotation.BindPresenter;

import toast.ToastUtils;

import logging.Logger;

import io.reactivex.functions.Consumer;

import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.ThreadMode;

import handler.MainThreadHandler;

import subscribe.EventSubscribe;

import bus.EventBusHelper;

import zlc.season.rxdownload3.RxDownload;
import zlc.season.rxdownload3.core.Mission;

/**
 * 智控固件更新
 */
@BindPresenter(UpgradeRemotePresenter.class)
public class RemoteFirmwareActivity extends LanguageBaseActivity<IUpgradeContract.View, UpgradeRemotePresenter> implements IUpgradeContract.View {

    /**
     * Created in contentView; every other method reaches the views through it, so contentView must
     * run before any of them.
     */
    private ActivityRemoteFirmwareUpgradeBinding activityRemoteFirmwareUpgradeBinding;
    private static final String TAG = "RemoteFirmwareActivity";
    /**
     * Intent extra key for the FirmwareBean, read as a Serializable in initData.
     */
    public static final String UPGRADE_TARGET = "Upgrade_Target";
    /**
     * Intent extra key for the starting actionType; its values are the three constants below.
     */
    public static final String SHOW_CONTENT_TYPE = "ShowContentType";
    public static final int SHOW_DOWNLOAD_CONTENT = 1;
    public static final int SHOW_UPGRADE_CONTENT = 2;
    public static final int SHOW_COPY_FIRMWARE = 3;

    private FirmwareBean firmwareBean;
    /**
     * Chooses what the action button runs: SHOW_DOWNLOAD_CONTENT starts a download, and any other
     * value starts the copy. It stays at download when the Intent has no extra.
     */
    private int actionType = SHOW_DOWNLOAD_CONTENT;
    /**
     * Set true only when a DOWNLOADING or Waiting event reaches this instance, and never reset
     * here. It decides whether a SUCCEED event starts the copy by itself.
     */
    private boolean isDownloading;
    /**
     * Last state from a download event; the second branch chain in syncDownloadStatus reads it.
     */
    private int currentDownloadState;

    /**
     * Loading popup for formatting. It is created on first use and then reused.
     */
    private ModifyDeviceModePopupWindow modifyDeviceModePopupWindow;
    /**
     * Non-null while format polling runs. startCheckState uses it as a guard so only one polling
     * task is queued.
     */
    private CycleTask checkFormatStateJob;
    /**
     * Built once with its listener and reused for later SD errors, each time with a new message.
     */
    private DefaultPopWindow sdErrorWindow;

    @Override
    public View contentView() {
        activityRemoteFirmwareUpgradeBinding = ActivityRemoteFirmwareUpgradeBinding.inflate(getLayoutInflater());
        return activityRemoteFirmwareUpgradeBinding.getRoot();
    }

    private void handleActionType() {
        // A positive result means the card needs attention. Only codes 4, 5 and 8 show a dialog;
        // any other positive code returns without a dialog or an action. For example, 3 does
        // nothing at all.
        int needFormat = SDManager.INSTANCE.checkIsNeedFormatSd();
        if (needFormat > 0) {
            showSdErrorMessage(this, needFormat);
            return;
        }
        // Every non-download value, SHOW_COPY_FIRMWARE included, goes to handCopyFile.
        if (actionType == SHOW_DOWNLOAD_CONTENT) {
            getMvpPresenter().handDownload(this, firmwareBean);
        } else {
            getMvpPresenter().handCopyFile(this, firmwareBean);
        }
    }

    private void handleFormatSdCard() {
        // Formatting is refused while the camera reports it is capturing.
        if (CameraStatusManager.obtain().getRecordRuntimeStatus().isB_capturing()) {
            ToastUtils.show(R.string.ignore_execute_by_recording);
            return;
        }
        DefaultPopWindow defaultPopWindow = new DefaultPopWindow(this);
        defaultPopWindow.setListener(new DefaultPopWindow.ActionListener() {
            @Override
            public void cancel() {
                defaultPopWindow.dismiss();

            }

            @Override
            public void confirm() {
                // The callback only says whether the format command was accepted. Completion is
                // found by polling in startCheckState.
                SendCommandManager.obtain().getCameraSender().formatSd(0, 0, new IDefaultCommandContract() {
                    @Override
                    public void commandStatus(boolean isSuccess) {
                        if (isSuccess) {
                            // The loading popup is shown before polling starts, and the polling
                            // task hides it when the card reports ready.
                            showFormatLoading();
                            startCheckState();
                        } else {
                            // On a rejected command no loading popup is shown and no polling
                            // starts.
                            ToastUtils.show(R.string.manage_sd_format_failed);
                        }
                    }
                });
            }
        });
        defaultPopWindow.showWithButtons(R.string.manage_sd_format_title, R.string.manage_sd_format_tip_content, R.string.common_confirm,
                R.string.common_cancel, null);
    }

    private void hideFormatLoading() {
        if (modifyDeviceModePopupWindow != null) {
            modifyDeviceModePopupWindow.onDismiss();
        }
    }

    private void showFormatLoading() {
        // The text is set only when the popup is first created.
        if (modifyDeviceModePopupWindow == null) {
            modifyDeviceModePopupWindow = new ModifyDeviceModePopupWindow(this);
            modifyDeviceModePopupWindow.changeShowStepContent(getString(com.pelbero.obsbot.res.R.string.manage_sd_format_progress));
        }
        // Prevents showing the popup twice or on an activity that is finishing.
        if (!modifyDeviceModePopupWindow.isShown() && !isFinishing()) {
            modifyDeviceModePopupWindow.showPopupWindow(activityRemoteFirmwareUpgradeBinding.getRoot());
        }
    }

    private void showSdErrorMessage(AppCompatActivity activity, int errorType) {
        int showMessage = 0;
        // Maps the code to a message: 8 gives unpartitioned, 4 gives format type error, 5 gives
        // file system error. Any other code returns without a dialog.
        if (8 == errorType) {
            showMessage = R.string.sd_card_unpartitioned;
        } else if (4 == errorType) {
            showMessage = R.string.sd_card_format_type_error;
        } else if (5 == errorType) {
            showMessage = R.string.sd_card_file_system_error;
        } else {
            return;
        }

        if (sdErrorWindow == null) {
            sdErrorWindow = new DefaultPopWindow(activity);
            sdErrorWindow.setListener(new DefaultPopWindow.ActionListener() {
                @Override
                public void cancel() {
                }

                @Override
                public void confirm() {
                    handleFormatSdCard();
                }
            });
        }
        // Passes 0 for the title and for the cancel button. Confirm leads to the format dialog in
        // handleFormatSdCard.
        sdErrorWindow.showWithButtons(0, showMessage, R.string.common_confirm, 0, null);
    }

    private void startCheckState() {
        if (checkFormatStateJob == null) {
            checkFormatStateJob = new CycleTask() {
                @Override
                public void run() {
                    StorageStatus storageStatus = CameraStatusManager.obtain().getStorageStatus();
                    // The count check guards get(0). With no cards reported, the task just runs
                    // again on its next cycle.
                    if (storageStatus.getCount() > 0) {
                        // Only status 2 on the first card ends polling, hiding the loader,
                        // stopping the task and showing the success toast. Any other status keeps
                        // it cycling.
                        if (storageStatus.getSdCardStatuses().get(0).getStatus() == 2) {
                            hideFormatLoading();
                            stopCheckFormat();
                            ToastUtils.show(R.string.manage_sd_format_success);
                            return;
                        }
                    }
                }
            };
            // A delay of 1000 with cycling on makes CycleWorker run this task repeatedly until
            // stopCheckFormat turns cycling off.
            checkFormatStateJob.setDelayTime(1000);
            checkFormatStateJob.setCycle(true);
            CycleWorker.getInstance().sendTask(checkFormatStateJob);
        }
    }

    private void stopCheckFormat() {
        if (checkFormatStateJob != null) {
            // Stops the task by sending it again with cycling off. The field is then cleared so a
            // later format can queue a new task. onDestroy calls this as well, so polling does not
            // outlive the page.
            checkFormatStateJob.setCycle(false);
            CycleWorker.getInstance().sendTask(checkFormatStateJob);
            checkFormatStateJob = null;
        }
    }

    @Override
    public void eventListener() {

        // The close icon uses the same rules as the back key, through checkQuit.
        activityRemoteFirmwareUpgradeBinding.quitIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkQuit();
            }
        });

        //点击下载/升级
        activityRemoteFirmwareUpgradeBinding.actionTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleActionType();
            }
        });


        //取消下载
        activityRemoteFirmwareUpgradeBinding.cancelDownloadTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                stopDownload();
            }


        });
    }

    private void stopDownload() {
        // Finds every mission under the "Remote_Firmware_Bean" tag. The whole cancel runs inside
        // this subscriber.
        RxDownload.INSTANCE.getAllMission("Remote_Firmware_Bean").subscribe(new Consumer<List<Mission>>() {
            @Override
            public void accept(List<Mission> missions) throws Exception {
                Logger.d("stopDownload -----------------");
                // Cancels the unique WorkManager job for the firmware download before touching the
                // missions.
                WorkManager.getInstance(AppContext.getContext()).cancelUniqueWork(DownloadRemoteFirmwareWork.DOWNLOAD_REMOTE_FIRMWARE_TASK);
                if (missions.size() > 0) {
                    for (Mission mission : missions) {
                        // Each mission is stopped and then deleted with false as the second
                        // argument. Both returned streams are subscribed without result handlers.
                        RxDownload.INSTANCE.stop(mission).subscribe();
                        RxDownload.INSTANCE.delete(mission, false).subscribe();
                    }
                }
                // Sets the static flag on DownloadRemoteFirmwareWork once the missions are
                // handled.
                DownloadRemoteFirmwareWork.isStopDownload = true;
                // The UI reset is posted to the main thread because the consumer may run on
                // another thread. actionType is not changed here.
                MainThreadHandler.getInstance().post(() -> {
                    activityRemoteFirmwareUpgradeBinding.actionTv.setVisibility(View.VISIBLE);
                    activityRemoteFirmwareUpgradeBinding.downloadCtl.setVisibility(View.GONE);
                    activityRemoteFirmwareUpgradeBinding.upgradeCtl.setVisibility(View.GONE);
                    activityRemoteFirmwareUpgradeBinding.actionTv.setText(R.string.common_download);
                });
            }
        });
    }

    //判断当前操作是下载还是升级
    private void syncActionType() {
        // Sets only the button label and hides both progress panels. The visibility of actionTv
        // itself is left as it is.
        if (actionType == SHOW_DOWNLOAD_CONTENT) {
            activityRemoteFirmwareUpgradeBinding.actionTv.setText(R.string.common_download);
        } else {
            activityRemoteFirmwareUpgradeBinding.actionTv.setText(R.string.firmware_upgrade_download);
        }
        activityRemoteFirmwareUpgradeBinding.downloadCtl.setVisibility(View.GONE);
        activityRemoteFirmwareUpgradeBinding.upgradeCtl.setVisibility(View.GONE);
    }

    //同步下载状态
    private void syncDownloadStatus(DownloadRemoteFirmwareEvent downloadRemoteFirmwareEvent) {
        //收到通知 下载完成和正在下载中
        int downloadState = downloadRemoteFirmwareEvent.getDownloadState();
        Logger.d("RemoteFirmwareActivitysyncDownloadStatus =" + downloadState);
        // Stored before the branches, because the second if-chain below tests this field rather
        // than the local.
        currentDownloadState = downloadState;
        //这个是下载失败
        if (downloadState == DownloadRemoteFirmwareEvent.FAILED) {
            ToastUtils.show(R.string.firmware_download_failed);
            actionType = SHOW_DOWNLOAD_CONTENT;
            if (activityRemoteFirmwareUpgradeBinding.actionTv.getVisibility() != View.VISIBLE) {
                activityRemoteFirmwareUpgradeBinding.actionTv.setVisibility(View.VISIBLE);
                activityRemoteFirmwareUpgradeBinding.downloadCtl.setVisibility(View.GONE);
                activityRemoteFirmwareUpgradeBinding.upgradeCtl.setVisibility(View.GONE);
            }
            activityRemoteFirmwareUpgradeBinding.actionTv.setText(R.string.common_download);
        } else if (downloadState == DownloadRemoteFirmwareEvent.DOWNLOADING || downloadState == DownloadRemoteFirmwareEvent.Waiting) {
            //显示下载进度
            Logger.d("DownloadRemoteFirmwareEvent downloadCtl.getVisibility()  +" + activityRemoteFirmwareUpgradeBinding.downloadCtl.getVisibility());
            // Marks that this instance has watched the download, so a later SUCCEED starts the
            // copy.
            isDownloading = true;
            actionType = SHOW_DOWNLOAD_CONTENT;
            if (activityRemoteFirmwareUpgradeBinding.downloadCtl.getVisibility() != View.VISIBLE) {
                activityRemoteFirmwareUpgradeBinding.downloadCtl.setVisibility(View.VISIBLE);
                activityRemoteFirmwareUpgradeBinding.actionTv.setVisibility(View.GONE);
                activityRemoteFirmwareUpgradeBinding.upgradeCtl.setVisibility(View.GONE);
            }
            long downloadSize = downloadRemoteFirmwareEvent.getDownloadSize();
            long totalSize = downloadRemoteFirmwareEvent.getTotalSize();
            String zeroDownloadProgress = String.format(Locale.getDefault(), "%d%s", 0, "%");

            String downProgress;
            // A zero size on either side shows 0% and avoids dividing by zero.
            if (downloadSize == 0 || totalSize == 0) {
                downProgress = zeroDownloadProgress;
            } else {
                // Multiplying before dividing keeps integer precision, and the result is
                // truncated. For example, 3145728 of 12582912 gives 25%, and 999 of 1000 gives
                // 99%.
                downProgress = String.format(Locale.getDefault(), "%d%s", downloadSize * 100 / totalSize, "%");
            }
            //下载进度
            String downFinishTip = String.format(Locale.getDefault(), getString(R.string.firmware_upgrade_downloading_1), downProgress);
            activityRemoteFirmwareUpgradeBinding.downloadStateTv.setText(downFinishTip);
        }

        // This chain is separate from the one above. On SUCCEED it closes the downloading-quit
        // prompt and moves to the upgrade step. If this instance saw progress, the copy starts at
        // once. If it did not, for example when the page opens after the download has finished,
        // only the button switches to the upgrade label.
        if (currentDownloadState == DownloadRemoteFirmwareEvent.SUCCEED) {
            Logger.d("DownLoadFirmwareJob 下载完成+ isDownloading=" + isDownloading);
            getMvpPresenter().hideDownloadingQuit(this);
            actionType = SHOW_UPGRADE_CONTENT;
            if (!isDownloading) {
                activityRemoteFirmwareUpgradeBinding.actionTv.setVisibility(View.VISIBLE);
                activityRemoteFirmwareUpgradeBinding.downloadCtl.setVisibility(View.GONE);
                activityRemoteFirmwareUpgradeBinding.upgradeCtl.setVisibility(View.GONE);
                activityRemoteFirmwareUpgradeBinding.actionTv.setText(R.string.firmware_upgrade_download);
                Logger.d("DownLoadFirmwareJob 安装固件+");
            } else {
                getMvpPresenter().handCopyFile(this, firmwareBean);
            }
        } else if (currentDownloadState == DownloadRemoteFirmwareEvent.Suspend) {
            //下载不成功，重置状态
            actionType = SHOW_DOWNLOAD_CONTENT;
            // Suspend resets to the download step the same way a failure does, but without a
            // toast.
            if (activityRemoteFirmwareUpgradeBinding.actionTv.getVisibility() != View.VISIBLE) {
                activityRemoteFirmwareUpgradeBinding.actionTv.setVisibility(View.VISIBLE);
                activityRemoteFirmwareUpgradeBinding.downloadCtl.setVisibility(View.GONE);
                activityRemoteFirmwareUpgradeBinding.upgradeCtl.setVisibility(View.GONE);
            }
            activityRemoteFirmwareUpgradeBinding.actionTv.setText(R.string.common_download);
        }
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            // On API 33 and above the typed getSerializableExtra is used; older versions use the
            // cast form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                firmwareBean = intent.getSerializableExtra(UPGRADE_TARGET, FirmwareBean.class);
            } else {
                firmwareBean = (FirmwareBean) intent.getSerializableExtra(UPGRADE_TARGET);
            }
            actionType = intent.getIntExtra(SHOW_CONTENT_TYPE, RemoteFirmwareActivity.SHOW_DOWNLOAD_CONTENT);
            // With no bean nothing is filled in and syncActionType is not called, so the button
            // keeps its layout label.
            if (firmwareBean != null) {

                String languageCode = LanguageManager.getInstance().getLanguage(this);
                String countryCode = LanguageManager.getInstance().getCurrentLocale(this).getCountry();
                String targetShowContentLog = null;
                List<UpdateDescItem> contents = firmwareBean.getUpdate_desc_list();
                // Builds a tag such as "en" plus "US" into "en-US". With an empty country it stays
                // "en".
                String currentLanguage = languageCode + (TextUtils.isEmpty(countryCode) ? "" : "-" + countryCode);
                // the last matching language entry wins
                for (UpdateDescItem descItem : contents) {
                    // A case-insensitive substring match, so an entry whose tag contains the
                    // current tag counts. For example, an entry "zh-CN" matches a current tag
                    // "zh".
                    if (descItem.getLan().toLowerCase(Locale.getDefault()).contains(currentLanguage.toLowerCase(Locale.getDefault()))) {
                        targetShowContentLog = descItem.getDesc();
                    }
                }
                Logger.d("RemoteFirmwareActivitytargetShowContentLog= " + targetShowContentLog);
                // If no entry matches, logDetailTv keeps its layout text.
                if (!TextUtils.isEmpty(targetShowContentLog)) {
                    activityRemoteFirmwareUpgradeBinding.logDetailTv.setText(targetShowContentLog);
                }

                String version = firmwareBean.getVersion();
                activityRemoteFirmwareUpgradeBinding.versionTv.setText(String.format(Locale.getDefault(), "%s%s", "V ", version));
                // package_size is divided by 1024 twice and shown with two decimals, so 5242880
                // becomes "5.00 MB".
                float sizeFloat = firmwareBean.getPackage_size() / 1024f / 1024f;
                activityRemoteFirmwareUpgradeBinding.firmwareSizeTv.setText(String.format(Locale.getDefault(), "%.2f%s", sizeFloat, " MB"));
                //判断当前是要 下载 还是 升级
                syncActionType();
            }
        }
    }

    @Override
    public void initView() {
        //设置update_detail滚动
        activityRemoteFirmwareUpgradeBinding.logDetailTv.setMovementMethod(ScrollingMovementMethod.getInstance());
    }

    @Override
    public void quitUpgradePage() {
        finish();
    }


    @Override
    public void hideOrShowQuitView(boolean isShow) {
        // Posted to the main thread so the presenter can call it from any thread. INVISIBLE keeps
        // the icon's space in the layout.
        MainThreadHandler.getInstance().post(() -> {
            activityRemoteFirmwareUpgradeBinding.quitIv.setVisibility(isShow ? View.VISIBLE : View.INVISIBLE);
        });
    }

    @Override
    public void showDownloadView() {
        MainThreadHandler.getInstance().post(new Runnable() {
            @Override
            public void run() {
                // Moves back to the download step and shows the button if it was hidden.
                actionType = SHOW_DOWNLOAD_CONTENT;
                if (activityRemoteFirmwareUpgradeBinding.actionTv.getVisibility() != View.VISIBLE) {
                    activityRemoteFirmwareUpgradeBinding.actionTv.setVisibility(View.VISIBLE);
                    activityRemoteFirmwareUpgradeBinding.downloadCtl.setVisibility(View.GONE);
                    activityRemoteFirmwareUpgradeBinding.upgradeCtl.setVisibility(View.GONE);
                }
                activityRemoteFirmwareUpgradeBinding.actionTv.setText(R.string.common_download);
            }
        });

    }

    @Override
    public void showDownloadViewNow() {
        // Unlike the other view callbacks this one is not posted, so it changes views on the
        // calling thread. It shows the download panel at 0% before any event arrives.
        activityRemoteFirmwareUpgradeBinding.downloadCtl.setVisibility(View.VISIBLE);
        activityRemoteFirmwareUpgradeBinding.actionTv.setVisibility(View.GONE);
        activityRemoteFirmwareUpgradeBinding.upgradeCtl.setVisibility(View.GONE);
        String zeroDownloadProgress = String.format(Locale.getDefault(), "%d%s", 0, "%");
        //下载进度
        String downFinishTip = String.format(Locale.getDefault(), getString(R.string.firmware_upgrade_downloading_1), zeroDownloadProgress);
        activityRemoteFirmwareUpgradeBinding.downloadStateTv.setText(downFinishTip);
    }

    @Override
    public void showCopyView() {
        MainThreadHandler.getInstance().post(new Runnable() {
            @Override
            public void run() {
                // The download is complete, so the button now starts the copy. Only the action
                // button is left visible.
                actionType = SHOW_UPGRADE_CONTENT;
                activityRemoteFirmwareUpgradeBinding.actionTv.setVisibility(View.VISIBLE);
                activityRemoteFirmwareUpgradeBinding.downloadCtl.setVisibility(View.GONE);
                activityRemoteFirmwareUpgradeBinding.upgradeCtl.setVisibility(View.GONE);
                activityRemoteFirmwareUpgradeBinding.actionTv.setText(R.string.firmware_upgrade_download);
            }
        });
    }

    @Override
    public void showCopyFileView() {
        MainThreadHandler.getInstance().post(new Runnable() {
            @Override
            public void run() {
                // While the copy runs only upgradeCtl is visible. That visibility is what makes
                // checkQuit and the back key refuse to leave.
                actionType = SHOW_COPY_FIRMWARE;
                activityRemoteFirmwareUpgradeBinding.actionTv.setVisibility(View.GONE);
                activityRemoteFirmwareUpgradeBinding.downloadCtl.setVisibility(View.GONE);
                activityRemoteFirmwareUpgradeBinding.upgradeCtl.setVisibility(View.VISIBLE);
                String zeroPercent = String.format(Locale.getDefault(), "%d%s", 0, "%");
                //进度
                String progressTip = String.format(Locale.getDefault(), getString(R.string.firmware_upgrade_copy_file), zeroPercent);
                activityRemoteFirmwareUpgradeBinding.upgradeStateTv.setText(progressTip);
            }
        });

    }

    @Override
    @SuppressLint({"StringFormatInvalid", "LocalSuppress"})
    public void syncUploadFirmwareProgress(long currSize, long totalSize) {
        // Any exception, such as one from formatting the resource string, is only logged, and the
        // progress text is left unchanged.
        try {
            String uploadProgress;
            String zeroPercent = String.format(Locale.getDefault(), "%d%s", 0, "%");
            // A zero size gives 0%. Otherwise 512 of 2048 gives 25%, truncated the same way as the
            // download progress.
            if (0 == currSize || 0 == totalSize) {
                uploadProgress = zeroPercent;
            } else {
                uploadProgress = String.format(Locale.getDefault(), "%d%s", currSize * 100 / totalSize, "%");
            }
            //下载进度
            String progressTip = String.format(Locale.getDefault(), getString(R.string.firmware_upgrade_copy_file), uploadProgress);
            activityRemoteFirmwareUpgradeBinding.upgradeStateTv.setText(progressTip);
        } catch (Exception e) {
            Logger.d("upload syncUploadFirmwareProgress error=" + e);
        }

    }

    @Override
    public void showMobileDownloadConfirm() {

    }

    @Override
    public void onCreateBefore(@Nullable Bundle savedInstanceState) {
        super.onCreateBefore(savedInstanceState);
        // Runs only on a fresh creation. If VerticalManager asks for portrait, onCreateNew is set
        // and the screen direction is changed. onStart and onDestroy then skip event-bus
        // registration and presenter release for this instance.
        if (savedInstanceState == null) {
            boolean needPortrait = VerticalManager.INSTANCE.deviceDirection();
            if (needPortrait) {
                this.onCreateNew = needPortrait;
                VerticalManager.INSTANCE.changeAppScreen(this, needPortrait, true);
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration is paired with the unregister in onDestroy under the same onCreateNew
        // check.
        if (!onCreateNew) {
            EventBusHelper.register(this);
        }
    }

    //接收下载固件的返回
    @EventSubscribe(threadMode = ThreadMode.MAIN)
    public void receiveDownloadRemoteFirmwareEvent(DownloadRemoteFirmwareEvent downloadRemoteFirmwareEvent) {
        // Delivered on the main thread, so syncDownloadStatus can change the views directly.
        syncDownloadStatus(downloadRemoteFirmwareEvent);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the current direction result in the saved state under a fixed key.
        outState.putBoolean("SAVE_SCREEN_ROTATION_VERTICAL", VerticalManager.INSTANCE.deviceDirection());
    }

    @Override
    public void onDestroy() {
        // Polling is stopped in every case. Presenter release and unregistering happen only for
        // instances that registered in onStart.
        stopCheckFormat();
        if (!onCreateNew) {
            getMvpPresenter().releasePow();
            EventBusHelper.unregister(this);
        }
        super.onDestroy();
    }

    public void checkQuit() {
        // A visible copy panel blocks leaving with a toast. A visible download panel asks the
        // presenter to confirm. Otherwise the page closes.
        if (activityRemoteFirmwareUpgradeBinding.upgradeCtl.getVisibility() == View.VISIBLE) {
            ToastUtils.show(R.string.firmware_upgrade_upgrading_ignore_quit);
        } else if (activityRemoteFirmwareUpgradeBinding.downloadCtl.getVisibility() == View.VISIBLE) {
            getMvpPresenter().showDownloadingQuit(this);
        } else {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed in every branch, including when neither panel is visible, so it
        // never reaches super. Other keys go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (activityRemoteFirmwareUpgradeBinding.upgradeCtl.getVisibility() == View.VISIBLE) {
                ToastUtils.show(R.string.firmware_upgrade_upgrading_ignore_quit);
                return true;
            } else if (activityRemoteFirmwareUpgradeBinding.downloadCtl.getVisibility() == View.VISIBLE) {
                getMvpPresenter().showDownloadingQuit(this);
                return true;
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void wlanBackgroundQuit() {
        // A background WLAN quit closes the page the same way as quitUpgradePage.
        quitUpgradePage();
    }

    @Override
    public boolean isShowSuccessDialog() {
        // Returns false while no presenter is bound.
        if (getMvpPresenter() != null) {
            return getMvpPresenter().isShowSuccessDialog();
        }
        return false;
    }
}
