/*
 * Runs a side popup where the user types feedback and can choose to attach device logs before
 * submitting it to the server. Without logs, the commit button posts the text straight through
 * uploadCustomFeedBack. With logs, a chain of asynchronous steps runs: a camera sensor check, an
 * FTP service command, three directory copies into /log on the device, archive creation, an FTP
 * download into app storage, a file upload, and finally the feedback post with the returned URLs.
 * Each step starts the next only on success, some after fixed delays, and failures hide the
 * loading popup and show the log error toast. The chain's callbacks mostly re-check isShown(), so
 * dismissing the popup stops it at the next such check.
 */
package com.pelbero.obsbot.start.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import logging.Logger;

import com.google.gson.JsonObject;
import com.pelbero.obsbot.mvp.view.widget.DefaultLoadingPopupWindow;
import com.pelbero.obsbot.remocontract.entity.login.UserLoginTokenBean;
import com.pelbero.obsbot.smart.remocontract.sendcommand.SendCommandManager;
import com.pelbero.obsbot.smart.remocontract.status.CameraStatusManager;
import com.pelbero.obsbot.start.account.AccountManager;
import com.pelbero.obsbot.start.biz.applog.AppUploadLog;
import com.pelbero.obsbot.start.biz.ftp.FtpUtil;
import com.pelbero.obsbot.start.ui.CameraActivity;
import com.pelbero.obsbot.start.ui.album.entity.UploadBean;
import com.pelbero.obsbot.start.ui.album.entity.UploadListBean;
import com.pelbero.obsbot.start.vertical.VerticalManager;
import com.pelbero.obsbot.start2.R;
import com.pelbero.obsbot.start2.databinding.PowCustomFeedBackBinding;

import app.login.ApiUrls;
import app.network.BaseCallback;
import app.remote.api.RemoteApi;

import toast.ToastUtils;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;

import handler.MainThreadHandler;

import app.util2.AppConfig2;
import app.util2.DateUtils2;
import app.util2.DeviceInfo;
import app.util2.DirectoryUtils;
import app.util2.NullUtils;
import app.util2.ScreenAdapter;
import app.util2.TypefaceUtils;

public class CustomFeedBackPowWindow {
    private static final String TAG = "CustomFeedBackPowWindow";
    /**
     * Built once in createPopWindow from the constructor, so it is non-null for the life of this
     * object.
     */
    private StartPopupWindow popupWindow;
    private PowCustomFeedBackBinding powCustomFeedBackBinding;

    private final Context mContext;
    /**
     * Created lazily by the first showLoading call that finds a CameraActivity context, then
     * reused.
     */
    private DefaultLoadingPopupWindow defaultLoadingPopupWindow;
    /**
     * True means device logs are attached on commit. It starts true and is kept in step with
     * contractRbt by the two listeners in initListener.
     */
    private boolean isSelectUploadFile = true;
    /**
     * Holds the local path of the downloaded archive. It is replaced by the renamed path only when
     * the rename succeeds.
     */
    private String uploadFile;
    /**
     * Recorded by showPopupWindow(View, int) and added to the loading popup's x position, so the
     * spinner follows the panel's shift.
     */
    private int currentOffsetX;

    private BackListener backListener;

    /**
     * Leaves currentOffsetX unchanged, so a later showLoading uses the last offset given, which is
     * 0 if none was ever given.
     */
    public void showPopupWindow(View rootView) {
        if (!NullUtils.isNull(popupWindow)) {
            popupWindow.showAtLocation(rootView, Gravity.START, 0, 0);
        }
    }

    public void showPopupWindow(View rootView, int xOffset) {
        this.currentOffsetX = xOffset;
        if (!NullUtils.isNull(popupWindow)) {
            popupWindow.showAtLocation(rootView, Gravity.START, xOffset, 0);
        }
    }

    /**
     * Replaces the dismiss listener set in createPopWindow. After this call, a dismiss hides the
     * loading popup and calls the given listener, which may be null.
     */
    public void setDismissListener(PopupWindow.OnDismissListener listener) {
        if (!NullUtils.isNull(popupWindow)) {
            popupWindow.setOnDismissListener(() -> {
                hideLoading();
                if (listener != null)
                    listener.onDismiss();
            });
        }
    }

    /**
     * Builds the popup right away, so the show and dismiss methods can be called without null
     * concerns.
     */
    public CustomFeedBackPowWindow(Context context) {
        this.mContext = context;
        createPopWindow(context);
    }

    /**
     * Swaps the left compound drawable for resId but keeps the old drawable's bounds, so the icon
     * size stays the same. Nothing changes if there is no current left drawable or the resource
     * cannot be loaded.
     */
    private void changeDrawable(TextView textView, int resId) {
        Drawable drawable = ContextCompat.getDrawable(textView.getContext(), resId);
        Drawable[] compoundDrawables = textView.getCompoundDrawables();
        if (compoundDrawables.length > 0 && drawable != null) {
            Drawable left = compoundDrawables[0];
            if (left != null) {
                drawable.setBounds(left.getBounds());
                textView.setCompoundDrawables(drawable, null, null, null);
            }
        }
    }

    private void createPopWindow(Context context) {
        // The null guard means the layout is inflated and the listeners are wired only once per
        // instance.
        if (popupWindow == null) {
            View view = LayoutInflater.from(context).inflate(R.layout.pow_custom_feed_back, null, false);
            powCustomFeedBackBinding = PowCustomFeedBackBinding.bind(view);
            // The width comes from a dimension resource and the height fills the parent, giving a
            // full-height side panel.
            int popWindowWidth = (int) context.getResources().getDimension(com.pelbero.obsbot.res.R.dimen.size_310);
            popupWindow = new StartPopupWindow(view, popWindowWidth, ViewGroup.LayoutParams.MATCH_PARENT);
            popupWindow.setAnimationStyle(R.style.normal_setting_pow);
            popupWindow.setOutsideTouchable(false);
            // Focusable lets the EditText take keyboard input. Outside touches do not close the
            // popup, so it closes only through code or its own controls.
            popupWindow.setFocusable(true);
            popupWindow.setBackgroundDrawable(new ColorDrawable());
            popupWindow.setOnDismissListener(() -> {
                hideLoading();
                modifySettingNormalState();
            });
            syncFonts(context);
            initListener();
            // Sets the initial state: attachment on and commit disabled. The text watcher enables
            // commit once text is present.
            isSelectUploadFile = true;
            powCustomFeedBackBinding.contractRbt.setChecked(true);
            powCustomFeedBackBinding.commitFeelBack.setEnabled(false);
            powCustomFeedBackBinding.commitFeelBack.setSelected(false);
            // The back icon sets the click-back tag before notifying the listener, then dismisses
            // in every case, including when no listener is set.
            powCustomFeedBackBinding.quickIv.setOnClickListener(v -> {
                if(backListener!=null){
                    if(popupWindow!=null){
                        popupWindow.setClickBackTag(true);
                    }
                    backListener.goBackNormalSettingPage();
                }
                onDismiss();
            });
        }
    }

    private void initListener() {
        powCustomFeedBackBinding.contractRbt.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // The isPressed check ignores changes made by setChecked calls in the updateFileTv
            // handler, which sets the flag itself. Only real taps on the box change the flag here.
            if (!buttonView.isPressed())
                return;
            isSelectUploadFile = isChecked;
        });
        powCustomFeedBackBinding.updateFileTv.setOnClickListener(v -> {
            // Tapping the label toggles the flag and the check box together, so the two never
            // disagree.
            if (!isSelectUploadFile) {
                isSelectUploadFile = true;
                powCustomFeedBackBinding.contractRbt.setChecked(true);
            } else {
                isSelectUploadFile = false;
                powCustomFeedBackBinding.contractRbt.setChecked(false);
            }
        });
        powCustomFeedBackBinding.customContentEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty text dims the commit button and disables it, and any text re-enables it.
                // Because this runs after every edit, clearing the text in restore also resets the
                // button colour.
                if (s.length() <= 0) {
                    powCustomFeedBackBinding.commitFeelBack.setTextColor(ContextCompat.getColor(powCustomFeedBackBinding.commitFeelBack.getContext(), com.pelbero.obsbot.res.R.color.white40));
                    powCustomFeedBackBinding.commitFeelBack.setEnabled(false);
                    powCustomFeedBackBinding.commitFeelBack.setSelected(false);
                } else {
                    powCustomFeedBackBinding.commitFeelBack.setTextColor(ContextCompat.getColor(powCustomFeedBackBinding.commitFeelBack.getContext(), com.pelbero.obsbot.start.R.color.white));
                    powCustomFeedBackBinding.commitFeelBack.setEnabled(true);
                    powCustomFeedBackBinding.commitFeelBack.setSelected(true);
                }
            }
        });
        powCustomFeedBackBinding.commitFeelBack.setOnClickListener(v -> {
            // Repeats the empty check even though the watcher disables the button, and shows a tip
            // instead of sending.
            if (TextUtils.isEmpty(powCustomFeedBackBinding.customContentEdt.getText().toString())) {
                ToastUtils.show(com.pelbero.obsbot.res.R.string.manage_custom_feedback_tip);
                return;
            }
            // The log path shows the spinner first and starts the device sensor check. At the same
            // time AppUploadLog uploads the app's own log through a separate call that does not
            // feed this chain.
            if (isSelectUploadFile) {
                showLoading();
                startCameraSensorCheck();
                if (mContext != null) {
                    new AppUploadLog().uploadLog(mContext, true, "" );
                }
            } else {
                // No attachment means photoList is null, so any failure here shows the plain
                // feedback error rather than the log error.
                uploadCustomFeedBack(powCustomFeedBackBinding.customContentEdt.getText().toString(), null, true, CameraStatusManager.obtain().getSystemPushStatus().getDeviceSn());
            }
        });
    }

    private void startCameraSensorCheck(){
        // The first link of the log chain. On success it waits 4000 ms before copying, and skips
        // the copy if the popup was closed during the wait.
        SendCommandManager.obtain().getCameraSender().cameraSensorLostCheck((sendState) -> {
            if (sendState){
                MainThreadHandler.getInstance().postDelayed(()->{
                    if (!isShown())
                        return;
                    copyDeviceOtherLogFile();
                },4000);
            }else {
                // Failure ends the chain here, and later steps never run.
                hideLoading();
                ToastUtils.show(com.pelbero.obsbot.res.R.string.manage_custom_feedback_log_error);
            }
        });
    }

    /**
     * 字体同步修改
     */
    private void syncFonts(Context context) {
        TypefaceUtils.applyMediumFont(context, powCustomFeedBackBinding.titleTv);
        TypefaceUtils.applyRegularFont(context,
                powCustomFeedBackBinding.questionContentTv, powCustomFeedBackBinding.customContentEdt,
                powCustomFeedBackBinding.updateFileTv, powCustomFeedBackBinding.commitFeelBack
        );
    }

    /**
     * Sends the reset FTP command first, then dismisses on the main thread. It posts to the main
     * thread when called from elsewhere, because the popup must be dismissed from there.
     */
    public void onDismiss() {
        modifySettingNormalState();
        if (MainThreadHandler.getInstance().isMainThread()) {
            if (popupWindow != null)
                popupWindow.dismiss();
        } else {
            MainThreadHandler.getInstance().post(() -> {
                if (popupWindow != null)
                    popupWindow.dismiss();
            });
        }
    }

    public void restore() {
        // Clearing the text also triggers the watcher, which restores the dimmed colour. The
        // explicit disables keep the button off even before the watcher runs.
        powCustomFeedBackBinding.customContentEdt.getText().clear();
        powCustomFeedBackBinding.commitFeelBack.setEnabled(false);
        powCustomFeedBackBinding.commitFeelBack.setSelected(false);
    }

    public void setBackListener(BackListener backListener) {
        this.backListener = backListener;
    }

    public interface BackListener {
        void goBackNormalSettingPage();
    }

    /**
     * Every asynchronous step uses this check to decide whether to continue, so a closed popup
     * stops the chain.
     */
    public boolean isShown() {
        if (popupWindow != null)
            return popupWindow.isShowing();
        return false;
    }

    public void modifySettingNormalState() {
        // Runs on every dismiss and passes no callback, so its result is ignored.
        SendCommandManager.obtain().getCameraSender().openFtpService((byte) 0,(byte)0, (byte)0, null);
    }

    public void showLoading() {
        Context context = powCustomFeedBackBinding.updateFileTv.getContext();
        // Shows a spinner only when the view's context is a CameraActivity, since it anchors to
        // that activity's preview. In any other context nothing appears, but the chain still runs.
        if (context instanceof CameraActivity) {
            CameraActivity cameraActivity = (CameraActivity) context;
            if (defaultLoadingPopupWindow == null)
                defaultLoadingPopupWindow = new DefaultLoadingPopupWindow(cameraActivity);
            // Landscape example: at density 2, 230dp is 460 px, and halved gives 230, plus an
            // offset of 100 gives x = 330. With a 1080 px height and 80dp = 160 px, y = (1080 -
            // 160) >> 1 = 460.
            int offsetX = (ScreenAdapter.dpToPx(230f, context) >> 1) + currentOffsetX;
            int offsetY = (DeviceInfo.getMetricsHeight(context)
                    - ScreenAdapter.dpToPx(80f, context)) >> 1;

            // In vertical orientation, the spinner's 80dp box is centred horizontally and placed
            // with its centre a quarter of the way down the screen.
            if (VerticalManager.INSTANCE.deviceDirection()) {
                offsetX = DeviceInfo.getMetricsWidth(context) / 2 - ScreenAdapter.dpToPx(80f, context) / 2;
                offsetY = DeviceInfo.getMetricsHeight(context) / 4 - ScreenAdapter.dpToPx(80f, context) / 2;
            }
            defaultLoadingPopupWindow.showAtLocation(cameraActivity.getPreview(), offsetX, offsetY);
        }
    }

    public void hideLoading() {
        // toggle() is called only while the spinner is showing, so here it always closes it and
        // never opens it.
        if (defaultLoadingPopupWindow != null && defaultLoadingPopupWindow.isShowing()) {
            defaultLoadingPopupWindow.toggle();
        }
    }

    private void copyDeviceOtherLogFile() {
        // Opens the FTP service, then copies the config directory into /log, waits 1 s, copies
        // /factory/ into /log, and then moves on to copyData.
        SendCommandManager.obtain().getCameraSender().openFtpService((byte) 1, (byte) 1, (byte) 2, (isSuc) -> {
            if (isSuc){
                //拷贝配置文件到 log 目录
                if (!isShown())
                    return;
                // Device paths go into fixed 64-byte buffers padded with zeros.
                // "/app/private/config/" takes 20 bytes and leaves 44 zeros. A path longer than 64
                // bytes would make arraycopy throw.
                byte[] copySource = "/app/private/config/".getBytes(StandardCharsets.UTF_8);
                byte[] copySourceByte = new byte[64];
                System.arraycopy(copySource, 0, copySourceByte, 0, copySource.length);

                byte[] copyDest = "/log".getBytes(StandardCharsets.UTF_8);
                byte[] copyDestByte = new byte[64];
                System.arraycopy(copyDest, 0, copyDestByte, 0, copyDest.length);
                SendCommandManager.obtain().getCameraSender().sendCopyFile((byte) 0, copySourceByte, copyDestByte, (state) -> {
                    if (state){
                        if (!isShown())
                            return;
                        //等待一定时间，继续拷贝内容
                        MainThreadHandler.getInstance().postDelayed(()->{
                            if (!isShown())
                                return;
                            //拷贝 factory 目录到 log 目录
                            byte[] copySourceTwo = "/factory/".getBytes(StandardCharsets.UTF_8);
                            byte[] copySourceByteTwo = new byte[64];
                            System.arraycopy(copySourceTwo, 0, copySourceByteTwo, 0, copySourceTwo.length);

                            byte[] copyDestTwo = "/log".getBytes(StandardCharsets.UTF_8);
                            byte[] copyDestByteTwo = new byte[64];
                            System.arraycopy(copyDestTwo, 0, copyDestByteTwo, 0, copyDestTwo.length);
                            SendCommandManager.obtain().getCameraSender().sendCopyFile((byte) 0, copySourceByteTwo, copyDestByteTwo, (isSucs) -> {
                                // Checked before the result, so a closed popup gets neither the
                                // next copy nor an error toast.
                                if (!isShown())
                                    return;
                                if (isSucs){
                                    copyData();
                                }else {
                                    hideLoading();
                                    ToastUtils.show(com.pelbero.obsbot.res.R.string.manage_custom_feedback_log_error);
                                }
                            });
                        },1000);
                    }else {
                        hideLoading();
                        ToastUtils.show(com.pelbero.obsbot.res.R.string.manage_custom_feedback_log_error);
                    }
                });
            }else {
                hideLoading();
                ToastUtils.show(com.pelbero.obsbot.res.R.string.manage_custom_feedback_log_error);
            }
        });
    }

    /**
     * Third copy into /log. On success it passes the same 64-byte "/log" buffer on after a 1000 ms
     * delay.
     */
    private void copyData(){
        //拷贝 /tmp/uci/ 到 log 目录
        byte[] copySource = "/tmp/uci/".getBytes(StandardCharsets.UTF_8);
        byte[] copySourceByte = new byte[64];
        System.arraycopy(copySource, 0, copySourceByte, 0, copySource.length);

        byte[] copyDest = "/log".getBytes(StandardCharsets.UTF_8);
        byte[] copyDestByte = new byte[64];
        System.arraycopy(copyDest, 0, copyDestByte, 0, copyDest.length);
        SendCommandManager.obtain().getCameraSender().sendCopyFile((byte) 0, copySourceByte, copyDestByte, (state) -> {
            if (!isShown())
                return;
            if (state){
                MainThreadHandler.getInstance().postDelayed(()->createAndDownloadLogFile(copyDestByte), 1000);
            }else {
                hideLoading();
                ToastUtils.show(com.pelbero.obsbot.res.R.string.manage_custom_feedback_log_error);
            }
        });
    }

    /**
     * Uses copy mode 1, unlike the earlier copies, with /log as the source and /tmp/log.tar.gz as
     * the target. The download step expects the archive at that /tmp path.
     */
    private void createAndDownloadLogFile(byte[] copyDest) {
        if (!isShown())
            return;
        byte[] copySource = "/tmp/log.tar.gz".getBytes(StandardCharsets.UTF_8);
        byte[] copySourceByte = new byte[64];
        System.arraycopy(copySource, 0, copySourceByte, 0, copySource.length);
        SendCommandManager.obtain().getCameraSender().sendCopyFile((byte) 1, copyDest, copySourceByte, (state) -> {
            if (!isShown())
                return;
            // TAG is joined to the message with no separator.
            Logger.d(TAG + "FTP sendCopyFile state =" + state);
            if (state) {
                //等待压缩完成
                MainThreadHandler.getInstance().postDelayed(this::downloadLogFile, 1000);
            } else {
                hideLoading();
                ToastUtils.show(com.pelbero.obsbot.res.R.string.manage_custom_feedback_log_error);
            }
        });
    }

    /**
     * Downloads /tmp/log.tar.gz over FTP on port 21 into the deviceLog folder under the app's
     * files directory. It creates that folder first and ends with the error toast if creation
     * fails.
     */
    private void downloadLogFile() {
        if (!isShown())
            return;
        MainThreadHandler.getInstance().execute(() -> {
            if (!isShown())
                return;
            // The timestamp is taken before the download, so the file name reflects when the
            // download began.
            String timestamp =
                    DateUtils2.formatMillisLocal(System.currentTimeMillis(), AppConfig2.ALBUM_INFO_CREATE_TIME);
            String downloadFilePath = DirectoryUtils.getFilesDirPath(powCustomFeedBackBinding.getRoot().getContext()) + "/deviceLog";
            File file = new File(downloadFilePath);
            if (!file.exists()) {
                boolean mkdirs = file.mkdirs();
                if (!mkdirs) {
                    hideLoading();
                    ToastUtils.show(com.pelbero.obsbot.res.R.string.manage_custom_feedback_log_error);
                    return;
                }
            }
            // Passes empty strings for the user and password. A false return ends the chain with
            // the error toast.
            boolean state = FtpUtil.downloadFtpFile(AppConfig2.host, "", "", 21, "/tmp", downloadFilePath, "log.tar.gz");
            if (state) {
                File tarFile = new File(downloadFilePath + "/" + "log.tar.gz");
                if (tarFile.exists()) {
                    uploadFile = tarFile.getAbsolutePath();
                    // The final name is origin device name, timestamp and "_log.tar.gz" joined by
                    // underscores. If renameTo fails, the upload still goes ahead with the
                    // original log.tar.gz path.
                    String resultName = downloadFilePath + "/" + AppConfig2.originDeviceName + "_" + timestamp + "_log.tar.gz";
                    boolean isRename = tarFile.renameTo(new File(resultName));
                    if (isRename) {
                        uploadFile = resultName;
                    }
                    uploadFiles(uploadFile);
                }
            } else {
                hideLoading();
                ToastUtils.show(com.pelbero.obsbot.res.R.string.manage_custom_feedback_log_error);
            }
        });
    }

    /**
     * Uploads the one archive as a single-element list under the "device_log" type. The returned
     * file URLs are then posted with the feedback text.
     */
    private void uploadFiles(String uploadFile) {
        if (!isShown())
            return;
        File file = new File(uploadFile);
        List<File> list = Collections.singletonList(file);
        RemoteApi.uploadFiles(ApiUrls.batchUploadUrl(), "device_log", "false",
                list, new BaseCallback<UploadListBean>() {
                    @Override
                    public void onNext(UploadListBean data) {
                        Logger.d(TAG + "uploadFiles =" + data);
                        if (!isShown())
                            return;
                        if (data != null) {
                            List<UploadBean> uploadBeans = data.getFiles();
                            if (uploadBeans != null) {
                                // Joins the returned URLs with commas and no trailing comma. Two
                                // files give "u1,u2", one gives "u1", and an empty list gives "",
                                // which uploadCustomFeedBack treats as no attachment when choosing
                                // the error toast.
                                StringBuilder stringBuilder = new StringBuilder();
                                int count = uploadBeans.size();
                                for (int i = 0; i < count; i++) {
                                    UploadBean uploadBean = uploadBeans.get(i);
                                    stringBuilder.append(uploadBean.getUrl());
                                    if (i != count - 1) {
                                        stringBuilder.append(",");
                                    }
                                }
                                uploadCustomFeedBack(powCustomFeedBackBinding.customContentEdt.getText().toString(), stringBuilder.toString(), true, CameraStatusManager.obtain().getSystemPushStatus().getDeviceSn());
                            } else {
                                hideLoading();
                                ToastUtils.show(com.pelbero.obsbot.res.R.string.manage_custom_feedback_log_error);
                            }
                        } else {
                            hideLoading();
                            ToastUtils.show(com.pelbero.obsbot.res.R.string.manage_custom_feedback_log_error);
                        }
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Unlike onNext, this does not check isShown, so the toast appears even if
                        // the popup has closed.
                        Logger.d(TAG + "onError =" + e);
                        hideLoading();
                        ToastUtils.show(com.pelbero.obsbot.res.R.string.manage_custom_feedback_log_error);
                    }
                }, null);

    }

    /**
     * 上传问题反馈
     */
    private void uploadCustomFeedBack(String content, String photoList, boolean isShowCustom, String deviceSn) {
        // Shows the spinner again, because the no-attachment path reaches here without one. With
        // no login token it fails at once with no request. The reply counts as success only if it
        // contains "user_id", and success clears the form through restore. On any failure, an
        // empty or null photoList selects the feedback error, and otherwise the log error.
        if (!isShown())
            return;
        showLoading();
        UserLoginTokenBean userLoginTokenBean = AccountManager.obtain().getUserLoginTokenBean();
        if (userLoginTokenBean != null) {
            RemoteApi.uploadLog(ApiUrls.problemCallbackUrl(), userLoginTokenBean.getToken(), content, photoList, isShowCustom, deviceSn, new BaseCallback<JsonObject>() {
                @Override
                public void onNext(JsonObject stringBaseResponse) {
                    if (!isShown())
                        return;
                    Logger.d(TAG + "uploadCustomFeedBack= " + stringBaseResponse);
                    hideLoading();
                    if (stringBaseResponse.has("user_id")) {
                        ToastUtils.show(com.pelbero.obsbot.res.R.string.manage_custom_feedback_success);
                        restore();
                    } else {
                        if (TextUtils.isEmpty(photoList)) {
                            ToastUtils.show(com.pelbero.obsbot.res.R.string.manage_custom_feedback_error);
                        } else {
                            ToastUtils.show(com.pelbero.obsbot.res.R.string.manage_custom_feedback_log_error);
                        }
                    }
                }

                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    Logger.d(TAG + "onError= " + e);
                    hideLoading();
                    if (TextUtils.isEmpty(photoList)) {
                        ToastUtils.show(com.pelbero.obsbot.res.R.string.manage_custom_feedback_error);
                    } else {
                        ToastUtils.show(com.pelbero.obsbot.res.R.string.manage_custom_feedback_log_error);
                    }
                }
            }, null);
        } else {
            hideLoading();
            if (TextUtils.isEmpty(photoList)) {
                ToastUtils.show(com.pelbero.obsbot.res.R.string.manage_custom_feedback_error);
            } else {
                ToastUtils.show(com.pelbero.obsbot.res.R.string.manage_custom_feedback_log_error);
            }
        }
    }
}
