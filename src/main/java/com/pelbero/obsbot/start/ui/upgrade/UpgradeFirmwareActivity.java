/*
 * A firmware upgrade screen that shows a firmware package passed in the launching intent and
 * guides the user from downloading it to copying it onto the camera. The single action button's
 * meaning lives in actionType, and the presenter does the actual download and copy work. The
 * presenter calls back through the view methods to switch which of three areas is visible: the
 * action button, the download panel or the copy panel. Download progress arrives as
 * DownloadFirmwareEvent on the event bus, and every action first checks the SD card, offering a
 * format that is then polled until it finishes.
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

import language.LanguageManager;

import com.pelbero.obsbot.mvp.view.LanguageBaseActivity;
import com.pelbero.obsbot.mvp.view.widget.DefaultPopWindow;
import com.pelbero.obsbot.smart.remocontract.entity.camera.StorageStatus;
import com.pelbero.obsbot.smart.remocontract.sendcommand.SendCommandManager;
import com.pelbero.obsbot.smart.remocontract.sendcommand.base.IDefaultCommandContract;
import com.pelbero.obsbot.smart.remocontract.status.CameraStatusManager;
import com.pelbero.obsbot.start.biz.firmware.DownloadFirmwareEvent;
import com.pelbero.obsbot.start.biz.firmware.DownloadFirmwareWork;
import com.pelbero.obsbot.start.biz.firmware.FirmwareBean;
import com.pelbero.obsbot.start.biz.firmware.UpdateDescItem;
import com.pelbero.obsbot.start.contract.IUpgradeContract;
import com.pelbero.obsbot.start.manager.SDManager;
import com.pelbero.obsbot.start.presenter.UpgradeFragmentPresenter;
import com.pelbero.obsbot.start.vertical.VerticalManager;
import com.pelbero.obsbot.start.widget.ModifyDeviceModePopupWindow;
import com.pelbero.obsbot.start2.databinding.FragmentFirmwareUpgradeBinding;

import annotation.BindPresenter;

import toast.ToastUtils;

import io.reactivex.functions.Consumer;

import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.ThreadMode;

import handler.MainThreadHandler;

import app.scheduler.CycleTask;
import app.scheduler.CycleWorker;

import app.util2.AppContext;

import subscribe.EventSubscribe;

import logging.Logger;

import bus.EventBusHelper;

import zlc.season.rxdownload3.RxDownload;
import zlc.season.rxdownload3.core.Mission;

@BindPresenter(UpgradeFragmentPresenter.class)
public class UpgradeFirmwareActivity extends LanguageBaseActivity<IUpgradeContract.View, UpgradeFragmentPresenter> implements IUpgradeContract.View {

    private static final String TAG = "UpgradeFirmwareActivity";
    /**
     * Intent extra key for the Serializable FirmwareBean read in initData.
     */
    public final static String UPGRADE_TARGET = "Upgrade_Target";
    /**
     * Intent extra key for the initial actionType; a missing extra falls back to
     * SHOW_DOWNLOAD_CONTENT.
     */
    public final static String SHOW_CONTENT_TYPE = "ShowContentType";
    private FragmentFirmwareUpgradeBinding fragmentFirmwareUpgradeBinding;
    private FirmwareBean firmwareBean;
    /**
     * Set to true only when a DOWNLOADING or Waiting event reaches this page and never cleared
     * here, so a later SUCCEED on this page starts the copy automatically.
     */
    private boolean isDownloading;
    /**
     * Last state received from a DownloadFirmwareEvent; syncDownloadStatus branches on it after
     * storing it.
     */
    private int currentDownloadState;

    private ModifyDeviceModePopupWindow modifyDeviceModePopupWindow;
    private CycleTask checkFormatStateJob;

    /**
     * The three values of actionType. handleActionType downloads for SHOW_DOWNLOAD_CONTENT and
     * copies for either of the other two.
     */
    public static final int SHOW_DOWNLOAD_CONTENT = 1;
    public static final int SHOW_UPGRADE_CONTENT = 2;
    public static final int SHOW_COPY_FIRMWARE = 3;
    private DefaultPopWindow sdErrorWindow;

    private int actionType = SHOW_DOWNLOAD_CONTENT;


    /**
     * Entry point of the action button. The SD card is checked before anything runs, so a bad card
     * blocks both download and copy until it is formatted.
     */
    private void handleActionType() {
        int result = SDManager.INSTANCE.checkIsNeedFormatSd();
        // Any positive code aborts, but showSdErrorMessage only shows text for 4, 5 and 8. For
        // example, a code of 3 stops here with no popup and no action.
        if (result > 0) {
            showSdErrorMessage(UpgradeFirmwareActivity.this, result);
            return;
        }
        if (actionType == SHOW_DOWNLOAD_CONTENT) {
            getMvpPresenter().handDownload(this, firmwareBean);
        } else {
            getMvpPresenter().handCopyFile(this, firmwareBean);
        }
    }

    private void handleFormatSdCard() {
        // Formatting is refused while the camera is capturing, before any dialog is built.
        if (CameraStatusManager.obtain().getRecordRuntimeStatus().isB_capturing()) {
            // 拍摄过程，功能不可用
            ToastUtils.show(com.pelbero.obsbot.res.R.string.ignore_execute_by_recording);
            return;
        }
        // A new confirm dialog is built on every call, unlike sdErrorWindow, which is reused.
        DefaultPopWindow defaultPopWindow = new DefaultPopWindow(this);
        defaultPopWindow.setListener(new DefaultPopWindow.ActionListener() {
            @Override
            public void cancel() {
                defaultPopWindow.dismiss();
            }

            /**
             * 格式化
             */
            @Override
            public void confirm() {
                //准备去执行
                SendCommandManager.obtain().getCameraSender().formatSd(0L, 0L, new IDefaultCommandContract() {
                    @Override
                    public void commandStatus(boolean b) {
                        // The flag only says whether the format command succeeded. Completion is
                        // detected later by startCheckState polling the storage status.
                        if (b) {
                            //弹出格式化过程弹框
                            showFormatLoading();
                            //等待并检测格式化结果
                            startCheckState();
                        } else {
                            ToastUtils.show(com.pelbero.obsbot.res.R.string.manage_sd_format_failed);
                        }
                    }
                });
            }
        });
        defaultPopWindow.showWithButtons(com.pelbero.obsbot.res.R.string.manage_sd_format_title, com.pelbero.obsbot.res.R.string.manage_sd_format_tip_content,
                com.pelbero.obsbot.res.R.string.common_confirm, com.pelbero.obsbot.start2.R.string.cancel, null);
    }

    /**
     * Safe to call before the loading window exists; the null check makes it a no-op then.
     */
    private void hideFormatLoading() {
        if (modifyDeviceModePopupWindow != null) {
            modifyDeviceModePopupWindow.onDismiss();
        }
    }

    /**
     * Creates the loading window lazily, and its progress text is set only at creation. It is
     * shown only when not already visible and the activity is not finishing.
     */
    private void showFormatLoading() {
        if (modifyDeviceModePopupWindow == null) {
            modifyDeviceModePopupWindow = new ModifyDeviceModePopupWindow(this);
            modifyDeviceModePopupWindow.changeShowStepContent(getString(com.pelbero.obsbot.res.R.string.manage_sd_format_progress));
        }
        if (!modifyDeviceModePopupWindow.isShown() && !isFinishing()) {
            modifyDeviceModePopupWindow.showPopupWindow(fragmentFirmwareUpgradeBinding.getRoot());
        }
    }

    /**
     * Maps an SD check code to a message: 8 is unpartitioned, 4 is format type and 5 is file
     * system. Other codes return without UI. The window is created once with this activity as
     * context and reused. Its confirm opens the format dialog, and its cancel does nothing.
     */
    private void showSdErrorMessage(AppCompatActivity context, int errorCode) {
        int messageContentId;
        if (8 == errorCode) {
            messageContentId = com.pelbero.obsbot.res.R.string.sd_card_unpartitioned;
        } else if (4 == errorCode) {
            messageContentId = com.pelbero.obsbot.res.R.string.sd_card_format_type_error;
        } else if (5 == errorCode) {
            messageContentId = com.pelbero.obsbot.res.R.string.sd_card_file_system_error;
        } else {
            return;
        }
        if (sdErrorWindow == null) {
            sdErrorWindow = new DefaultPopWindow(context);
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
        // A title and second button of 0 are passed, so only the message and a single confirm
        // button are requested.
        sdErrorWindow.showWithButtons(0, messageContentId, com.pelbero.obsbot.res.R.string.common_confirm, 0, null);
    }


    /**
     * The null guard keeps repeated successful format commands from queuing more than one polling
     * task.
     */
    private void startCheckState() {
        if (checkFormatStateJob == null) {
            checkFormatStateJob = new CycleTask() {
                @Override
                public void run() {
                    //执行获取SD卡状态
                    StorageStatus storageStatus = CameraStatusManager.obtain().getStorageStatus();
                    // Only the first card is inspected. Status 2 is the success condition, which
                    // hides the loading window, stops polling and shows a toast.
                    if (storageStatus.getCount() > 0) {
                        StorageStatus.SdCardStatus sdCardStatus = storageStatus.getSdCardStatuses().get(0);
                        if (sdCardStatus.getStatus() == 2) {
                            //格式化成功
                            hideFormatLoading();
                            stopCheckFormat();
                            ToastUtils.show(com.pelbero.obsbot.res.R.string.manage_sd_format_success);
                        }
                    }
                }
            };
            // Repeats with a 1000 ms delay until stopCheckFormat sends the same task again with
            // cycling turned off.
            checkFormatStateJob.setDelayTime(1000L);
            checkFormatStateJob.setCycle(true);
            CycleWorker.getInstance().sendTask(checkFormatStateJob);
        }
    }

    /**
     * Stops polling by resubmitting the task with cycle set to false, then drops the reference so
     * startCheckState can create a fresh job.
     */
    private void stopCheckFormat() {
        if (checkFormatStateJob != null) {
            //关闭检测任务
            checkFormatStateJob.setCycle(false);
            CycleWorker.getInstance().sendTask(checkFormatStateJob);
            checkFormatStateJob = null;
        }
    }

    /**
     * Cancels the firmware download. It looks up every RxDownload mission for "Firmware_Bean",
     * cancels the unique WorkManager job, and stops and deletes each mission. It then sets the
     * worker's static stop flag and restores the download button.
     */
    private void stopDownload() {
        RxDownload.INSTANCE.getAllMission("Firmware_Bean")
                .subscribe(new Consumer<List<Mission>>() {
                    @Override
                    public void accept(List<Mission> missions) throws Exception {
                        Logger.d("stopDownload -----------------");
                        WorkManager.getInstance(AppContext.getContext()).cancelUniqueWork(DownloadFirmwareWork.DOWNLOAD_FIRMWARE_TASK);
                        if (missions.size() > 0) {
                            for (Mission mission : missions) {
                                RxDownload.INSTANCE.stop(mission).subscribe();
                                RxDownload.INSTANCE.delete(mission, false).subscribe();
                            }
                        }
                        DownloadFirmwareWork.isStopDownload = true;
                        // The UI reset is posted to the main thread because the RxJava consumer is
                        // not guaranteed to run there.
                        MainThreadHandler.getInstance().post(() -> {
                            fragmentFirmwareUpgradeBinding.actionTv.setVisibility(View.VISIBLE);
                            fragmentFirmwareUpgradeBinding.downloadCtl.setVisibility(View.GONE);
                            fragmentFirmwareUpgradeBinding.upgradeCtl.setVisibility(View.GONE);
                            fragmentFirmwareUpgradeBinding.actionTv.setText(com.pelbero.obsbot.res.R.string.firmware_upgrade_download);
                        });
                    }
                });
    }

    /**
     * Delivered on the main thread, so syncDownloadStatus can touch views directly.
     */
    @EventSubscribe(threadMode = ThreadMode.MAIN)
    public void receiveDownloadFirmwareEvent(DownloadFirmwareEvent downloadFirmwareEvent) {
        syncDownloadStatus(downloadFirmwareEvent);
    }

    /**
     * Sets the button label from actionType and hides both panels. It does not change the button's
     * own visibility.
     */
    private void syncActionType() {
        if (actionType == SHOW_DOWNLOAD_CONTENT) {
            fragmentFirmwareUpgradeBinding.actionTv.setText(com.pelbero.obsbot.res.R.string.firmware_upgrade_download);
        } else {
            fragmentFirmwareUpgradeBinding.actionTv.setText(com.pelbero.obsbot.res.R.string.firmware_upgrade_upload_firmware);
        }
        fragmentFirmwareUpgradeBinding.downloadCtl.setVisibility(View.GONE);
        fragmentFirmwareUpgradeBinding.upgradeCtl.setVisibility(View.GONE);
    }

    /**
     * Turns a download event into UI state. FAILED and Suspend restore the download button, and
     * DOWNLOADING/Waiting show the download panel with a percentage. SUCCEED either offers the
     * upload button or, if this page watched the download run, starts the copy straight away.
     */
    private void syncDownloadStatus(DownloadFirmwareEvent downloadFirmwareEvent) {
        int downloadState = downloadFirmwareEvent.getDownloadState();
        Logger.d("UpgradeFirmwareActivitysyncDownloadStatus =" + (downloadState));
        this.currentDownloadState = downloadState;
        if (downloadState == DownloadFirmwareEvent.FAILED) {
            ToastUtils.show(com.pelbero.obsbot.res.R.string.firmware_download_failed);
            actionType = SHOW_DOWNLOAD_CONTENT;
            if (fragmentFirmwareUpgradeBinding.actionTv.getVisibility() != View.VISIBLE) {
                fragmentFirmwareUpgradeBinding.actionTv.setVisibility(View.VISIBLE);
                fragmentFirmwareUpgradeBinding.downloadCtl.setVisibility(View.GONE);
                fragmentFirmwareUpgradeBinding.upgradeCtl.setVisibility(View.GONE);
            }
            fragmentFirmwareUpgradeBinding.actionTv.setText(com.pelbero.obsbot.res.R.string.firmware_upgrade_download);
        } else if (downloadState == DownloadFirmwareEvent.DOWNLOADING || downloadState == DownloadFirmwareEvent.Waiting) {
            Logger.d("downloadFirmwareEvent downloadCtl.getVisibility()  +" + fragmentFirmwareUpgradeBinding.downloadCtl.getVisibility());
            isDownloading = true;
            actionType = SHOW_DOWNLOAD_CONTENT;
            if (fragmentFirmwareUpgradeBinding.downloadCtl.getVisibility() != View.VISIBLE) {
                fragmentFirmwareUpgradeBinding.downloadCtl.setVisibility(View.VISIBLE);
                fragmentFirmwareUpgradeBinding.actionTv.setVisibility(View.GONE);
                fragmentFirmwareUpgradeBinding.upgradeCtl.setVisibility(View.GONE);
            }
            long currentDownloadSize = downloadFirmwareEvent.getDownloadSize();
            long totalDownloadSize = downloadFirmwareEvent.getTotalSize();
            // Defaults to 0% so a zero size, which would divide by zero below, still shows text.
            String showDownloadPercentage = String.format(Locale.getDefault(), "%d%s", 0, "%");

            if (currentDownloadSize != 0 && totalDownloadSize != 0) {
                // The multiply happens before the long division, so the result truncates to a
                // whole percent. For example, 5,242,880 of 20,971,520 bytes gives 524,288,000 /
                // 20,971,520 = 25, which shows "25%".
                showDownloadPercentage = String.format(Locale.getDefault(), "%d%s", (currentDownloadSize * 100) / totalDownloadSize, "%");
            }
            String downloadStateText = String.format(Locale.getDefault(), getString(com.pelbero.obsbot.res.R.string.firmware_upgrade_downloading_1), showDownloadPercentage);
            fragmentFirmwareUpgradeBinding.downloadStateTv.setText(downloadStateText);
        }
        // A separate if chain on the stored state, so SUCCEED and Suspend are handled even though
        // the first chain ignores them.
        if (currentDownloadState == DownloadFirmwareEvent.SUCCEED) {
            Logger.d("DownLoadFirmwareJob 下载完成+ isDownloading=" + isDownloading);
            // Closes any downloading-quit prompt, since there is nothing left to cancel.
            getMvpPresenter().hideDownloadingQuit(this);
            actionType = SHOW_UPGRADE_CONTENT;
            if (!isDownloading) {
                fragmentFirmwareUpgradeBinding.actionTv.setVisibility(View.VISIBLE);
                fragmentFirmwareUpgradeBinding.downloadCtl.setVisibility(View.GONE);
                fragmentFirmwareUpgradeBinding.upgradeCtl.setVisibility(View.GONE);
                fragmentFirmwareUpgradeBinding.actionTv.setText(com.pelbero.obsbot.res.R.string.firmware_upgrade_upload_firmware);
                Logger.d("DownLoadFirmwareJob 安装固件+");
            } else {
                getMvpPresenter().handCopyFile(this, firmwareBean);
            }
        } else if (currentDownloadState == DownloadFirmwareEvent.Suspend) {
            actionType = SHOW_DOWNLOAD_CONTENT;
            if (fragmentFirmwareUpgradeBinding.actionTv.getVisibility() != View.VISIBLE) {
                fragmentFirmwareUpgradeBinding.actionTv.setVisibility(View.VISIBLE);
                fragmentFirmwareUpgradeBinding.downloadCtl.setVisibility(View.GONE);
                fragmentFirmwareUpgradeBinding.upgradeCtl.setVisibility(View.GONE);
            }
            fragmentFirmwareUpgradeBinding.actionTv.setText(com.pelbero.obsbot.res.R.string.firmware_upgrade_download);
        }
    }


    @Override
    public void onDestroy() {
        stopCheckFormat();
        // 竖屏切换后新建的页面不在此释放
        if (!onCreateNew) {
            getMvpPresenter().releasePow();
            EventBusHelper.unregister(this);
        }
        super.onDestroy();
    }

    @Override
    public View contentView() {
        fragmentFirmwareUpgradeBinding = FragmentFirmwareUpgradeBinding.inflate(getLayoutInflater());
        return fragmentFirmwareUpgradeBinding.getRoot();
    }

    @Override
    public void eventListener() {
        fragmentFirmwareUpgradeBinding.quitIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkQuit();
            }
        });
        fragmentFirmwareUpgradeBinding.actionTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleActionType();
            }
        });
        fragmentFirmwareUpgradeBinding.cancelDownloadTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stopDownload();
            }
        });
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            // The class-typed getSerializableExtra overload exists only from API 33; older devices
            // use the cast form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                firmwareBean = intent.getSerializableExtra(UPGRADE_TARGET, FirmwareBean.class);
            } else {
                firmwareBean = (FirmwareBean) intent.getSerializableExtra(UPGRADE_TARGET);
            }
            actionType = intent.getIntExtra(SHOW_CONTENT_TYPE, SHOW_DOWNLOAD_CONTENT);
            if (firmwareBean != null) {
                String language = LanguageManager.getInstance().getLanguage(this);
                String country = LanguageManager.getInstance().getCurrentLocale(this).getCountry();
                List<UpdateDescItem> languageUpdateDescItemList = firmwareBean.getUpdate_desc_list();
                String targetShowContentLog = null;
                // Builds a tag such as "zh-CN", or just "zh" when there is no country. Matching is
                // a case-insensitive contains, and the loop does not break, so the last matching
                // item wins. An item tagged only "zh" would not match "zh-cn".
                String target = language + (TextUtils.isEmpty(country) ? "" : "-" + country);
                for (UpdateDescItem updateDescItem : languageUpdateDescItemList) {
                    if (updateDescItem.getLan().toLowerCase(Locale.getDefault()).contains(target.toLowerCase(Locale.getDefault()))) {
                        targetShowContentLog = updateDescItem.getDesc();
                    }
                }
                Logger.d("UpgradeFirmwareActivitytargetShowContentLog= " + targetShowContentLog);
                // With no match, the layout's existing log text is left unchanged.
                if (!TextUtils.isEmpty(targetShowContentLog)) {
                    fragmentFirmwareUpgradeBinding.logDetailTv.setText(targetShowContentLog);
                }
                fragmentFirmwareUpgradeBinding.versionTv.setText(String.format(Locale.getDefault(), "%s%s", "V ", firmwareBean.getVersion()));
                // Bytes to megabytes in float. For example, 10,485,760 bytes / 1024 / 1024 = 10.0,
                // shown as "10.00 MB".
                float fileSize = 1.0f * firmwareBean.getPackage_size() / 1024 / 1024;
                fragmentFirmwareUpgradeBinding.firmwareSizeTv.setText(String.format(Locale.getDefault(), "%.2f%s", fileSize, " MB"));
                syncActionType();
            }
        }
    }

    @Override
    public void initView() {
        // Lets a long change log scroll inside its TextView.
        fragmentFirmwareUpgradeBinding.logDetailTv.setMovementMethod(ScrollingMovementMethod.getInstance());
    }

    @Override
    public void onCreateBefore(@Nullable Bundle savedInstanceState) {
        super.onCreateBefore(savedInstanceState);
        // 如果是第一次创建页面
        if (null == savedInstanceState) {
            final VerticalManager manager = VerticalManager.INSTANCE;
            if (manager.deviceDirection()) {
                // 将onCreateNew设置为true
                onCreateNew = true;
                manager.changeAppScreen(this, true, true);
            }
        }
    }

    /**
     * 保存屏幕旋转的状态
     */
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saving any state makes savedInstanceState non-null on recreation, so onCreateBefore does
        // not repeat the switch.
        outState.putBoolean("SAVE_SCREEN_ROTATION_VERTICAL", VerticalManager.INSTANCE.deviceDirection());
    }

    @Override
    public void hideOrShowQuitView(boolean show) {
        // Posted so the presenter may call it from any thread. INVISIBLE keeps the icon's layout
        // space.
        MainThreadHandler.getInstance().post(() -> {
            fragmentFirmwareUpgradeBinding.quitIv.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
        });
    }

    @Override
    public void showMobileDownloadConfirm() {

    }

    @Override
    public boolean isShowSuccessDialog() {
        if (getMvpPresenter() != null) {
            return getMvpPresenter().isShowSuccessDialog();
        } else {
            return false;
        }
    }

    /**
     * 校验退出动作
     */
    public void checkQuit() {
        // While the copy panel is visible, quitting is refused with a toast. While downloading,
        // the presenter asks for confirmation first, and otherwise the page closes at once.
        if (fragmentFirmwareUpgradeBinding.upgradeCtl.getVisibility() == View.VISIBLE) {
            ToastUtils.show(com.pelbero.obsbot.res.R.string.firmware_upgrade_upgrading_ignore_quit);
        } else if (fragmentFirmwareUpgradeBinding.downloadCtl.getVisibility() == View.VISIBLE) {
            getMvpPresenter().showDownloadingQuit(this);
        } else {
            finish();
        }
    }

    /**
     * 真实退出
     */
    @Override
    public void quitUpgradePage() {
        finish();
    }

    @Override
    public void showCopyView() {

        // Posted to the main thread. It sets the upload state and shows the upload label on the
        // action button.
        MainThreadHandler.getInstance().post(new Runnable() {
            @Override
            public void run() {
                actionType = SHOW_UPGRADE_CONTENT;
                fragmentFirmwareUpgradeBinding.actionTv.setVisibility(View.VISIBLE);
                fragmentFirmwareUpgradeBinding.downloadCtl.setVisibility(View.GONE);
                fragmentFirmwareUpgradeBinding.upgradeCtl.setVisibility(View.GONE);
                fragmentFirmwareUpgradeBinding.actionTv.setText(com.pelbero.obsbot.res.R.string.firmware_upgrade_upload_firmware);
            }
        });
    }

    @Override
    public void showCopyFileView() {
        // Enters the copy state. The copy panel replaces the button and starts at 0% until
        // syncUploadFirmwareProgress updates it.
        MainThreadHandler.getInstance().post(new Runnable() {
            @Override
            public void run() {
                actionType = SHOW_COPY_FIRMWARE;
                fragmentFirmwareUpgradeBinding.actionTv.setVisibility(View.GONE);
                fragmentFirmwareUpgradeBinding.downloadCtl.setVisibility(View.GONE);
                fragmentFirmwareUpgradeBinding.upgradeCtl.setVisibility(View.VISIBLE);
                String showUploadPercentage = String.format(Locale.getDefault(), "%d%s", 0, "%");
                String copyStateText = String.format(Locale.getDefault(), getString(com.pelbero.obsbot.res.R.string.firmware_upgrade_copy_file), showUploadPercentage);
                fragmentFirmwareUpgradeBinding.upgradeStateTv.setText(copyStateText);
            }
        });
    }

    @Override
    public void showDownloadView() {
        // Resets to the download button. Visibility changes only when the button is hidden, while
        // the label is always rewritten.
        MainThreadHandler.getInstance().post(new Runnable() {
            @Override
            public void run() {
                actionType = SHOW_DOWNLOAD_CONTENT;
                if (fragmentFirmwareUpgradeBinding.actionTv.getVisibility() != View.VISIBLE) {
                    fragmentFirmwareUpgradeBinding.actionTv.setVisibility(View.VISIBLE);
                    fragmentFirmwareUpgradeBinding.downloadCtl.setVisibility(View.GONE);
                    fragmentFirmwareUpgradeBinding.upgradeCtl.setVisibility(View.GONE);
                }
                fragmentFirmwareUpgradeBinding.actionTv.setText(com.pelbero.obsbot.res.R.string.firmware_upgrade_download);
            }
        });
    }

    @Override
    public void showDownloadViewNow() {
        // Not posted like its sibling methods, so it must be called on the main thread. It shows
        // the download panel at 0%.
        fragmentFirmwareUpgradeBinding.downloadCtl.setVisibility(View.VISIBLE);
        fragmentFirmwareUpgradeBinding.actionTv.setVisibility(View.GONE);
        fragmentFirmwareUpgradeBinding.upgradeCtl.setVisibility(View.GONE);
        String showDownloadPercentage = String.format(Locale.getDefault(), "%d%s", 0, "%");
        String downloadStateText = String.format(Locale.getDefault(), getString(com.pelbero.obsbot.res.R.string.firmware_upgrade_downloading_1), showDownloadPercentage);
        fragmentFirmwareUpgradeBinding.downloadStateTv.setText(downloadStateText);
    }

    @SuppressLint({"StringFormatInvalid", "LocalSuppress"})
    @Override
    public void syncUploadFirmwareProgress(long currentUploadFileSize, long totalUploadFileSize) {
        // Same truncating percentage as downloads; for example, 3 of 4 bytes gives 300 / 4 = 75,
        // shown as "75%". Not posted to the main thread, and any exception is only logged.
        try {
            String showUploadPercentage = String.format(Locale.getDefault(), "%d%s", 0, "%");

            if (0 != currentUploadFileSize && 0 != totalUploadFileSize) {
                showUploadPercentage = String.format(Locale.getDefault(), "%d%s", (currentUploadFileSize * 100) / totalUploadFileSize, "%");
            }

            String copyStateText = String.format(Locale.getDefault(), getString(com.pelbero.obsbot.res.R.string.firmware_upgrade_copy_file), showUploadPercentage);
            fragmentFirmwareUpgradeBinding.upgradeStateTv.setText(copyStateText);
        } catch (Exception e) {
            Logger.d("upload syncUploadFirmwareProgress error=" + e);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // 如果是竖屏旋转之后创建的页面将不需要接收该EventBus
        if (onCreateNew) {
            return;
        }
        EventBusHelper.register(this);
    }

    /**
     * WLAN强制退出
     */
    @Override
    public void wlanBackgroundQuit() {
        // Closes the page directly, skipping checkQuit's panel checks.
        quitUpgradePage();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed. During copying it shows a toast, during downloading it asks for
        // confirmation, and otherwise it does nothing, so leaving requires the quit icon.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (fragmentFirmwareUpgradeBinding.upgradeCtl.getVisibility() == View.VISIBLE) {
                ToastUtils.show(com.pelbero.obsbot.res.R.string.firmware_upgrade_upgrading_ignore_quit);
            } else if (fragmentFirmwareUpgradeBinding.downloadCtl.getVisibility() == View.VISIBLE) {
                getMvpPresenter().showDownloadingQuit(this);
            }
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

}
