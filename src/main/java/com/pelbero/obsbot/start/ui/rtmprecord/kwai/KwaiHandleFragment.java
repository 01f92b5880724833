/*
 * Runs a full-screen dialog that creates a Kwai live room from a room name and a cover image, then
 * hands the server's result back to the caller. The caller sets the tokens, optional existing
 * config, previous cover path and DismissListener before the view is built. The cover comes from
 * the gallery picker or from a previous cover, and is written as a JPEG to one fixed local file.
 * Two pieces of state, coverPath and isValidName, are combined by checkCreateRtmpState to enable
 * the save button. Saving uploads that file with the escaped room name and passes the parsed reply
 * to the listener.
 */
package com.pelbero.obsbot.start.ui.rtmprecord.kwai;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;

import logging.Logger;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.luck.picture.lib.entity.LocalMedia;
import com.pelbero.obsbot.log.UnitTest;
import com.pelbero.obsbot.mvp.view.widget.DefaultLoadingPopupWindow;
import com.pelbero.obsbot.remocontract.entity.login.ErrorCodeBack;
import com.pelbero.obsbot.remocontract.entity.pusher.kwai.KwaiLiveBean;
import com.pelbero.obsbot.smart.remocontract.status.CameraStatusManager;
import com.pelbero.obsbot.start.entity.RtmpItemConfigBean;
import com.pelbero.obsbot.start.ui.rtmprecord.LiveConstants;
import com.pelbero.obsbot.start2.databinding.FragmentKwaiAddModifyPageBinding;

import toast.ToastUtils;

import com.luck.picture.lib.interfaces.OnResultCallbackListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import app.remote.api.RemoteApi;

import errors.ErrorHandler;

import app.login.ApiUrls;

import com.bumptech.glide.request.RequestListener;

import com.bumptech.glide.request.target.Target;

import q3.MediaFilter;

import handler.MainThreadHandler;

import app.network.BaseCallback;

import app.util2.TypefaceUtils;

import app.image.ImageLoader;

public class KwaiHandleFragment extends DialogFragment {

    private static final String TAG = "Kwai";

    private FragmentKwaiAddModifyPageBinding fragmentKwaiAddModifyPageBinding;
    /**
     * Local path of the JPEG that gets uploaded. It is set by the picker, by the copy of a
     * previous cover, or by reusing a file already saved, and it must be non-empty before saving
     * is enabled.
     */
    private String coverPath;

    /**
     * True once the room name field holds at least one character; only the text watcher changes
     * it.
     */
    private boolean isValidName;
    /**
     * Both go to the upload call; accessToken is checked for null before uploading, while token is
     * passed through as given.
     */
    private String accessToken, token;

    private DismissListener mDismissListener;
    /**
     * When set, its name prefills the room field as the view is built.
     */
    private RtmpItemConfigBean mRtmpItemConfigBean;
    /**
     * Cover chosen earlier. When non-empty, syncRtmpInfo shows it and copies it into the local
     * cover file; when empty, an already saved local cover is reused.
     */
    private String perCoverPath;
    private DefaultLoadingPopupWindow defaultLoadingPopupWindow;

    private void changeFonts() {
        Context context = fragmentKwaiAddModifyPageBinding.getRoot().getContext();
        TypefaceUtils.applyMediumFont(context, fragmentKwaiAddModifyPageBinding.titleTv, fragmentKwaiAddModifyPageBinding.saveRtmpTv);
        TypefaceUtils.applyRegularFont(context, fragmentKwaiAddModifyPageBinding.liveIconTv, fragmentKwaiAddModifyPageBinding.liveRoomNameTv, fragmentKwaiAddModifyPageBinding.roomEdt);
    }

    /**
     * Save is enabled only when both a name and a cover path exist; the text colour switches
     * between white and white30 to match the clickable state.
     */
    private void checkCreateRtmpState() {
        if (isValidName && !TextUtils.isEmpty(coverPath)) {
            fragmentKwaiAddModifyPageBinding.saveRtmpTv.setClickable(true);
            fragmentKwaiAddModifyPageBinding.saveRtmpTv.setTextColor(ContextCompat.getColor(requireContext(), com.pelbero.obsbot.start.R.color.white));
        } else {
            fragmentKwaiAddModifyPageBinding.saveRtmpTv.setClickable(false);
            fragmentKwaiAddModifyPageBinding.saveRtmpTv.setTextColor(ContextCompat.getColor(requireContext(), com.pelbero.obsbot.res.R.color.white30));
        }
    }

    /**
     * Uploads the cover file with the room name, device serial and tokens. The loading view stays
     * up until onNext or onError hides it.
     */
    private void createKwaiRtmp() {
        if (accessToken == null) {
            ToastUtils.showToast(com.pelbero.obsbot.res.R.string.tik_tok_error_tip);
            return;
        }
        // If the cover file is missing the method returns without any message, before the loading
        // view is shown.
        File file = new File(coverPath);
        if (!file.exists()) {
            return;
        }
        showLoading();
        String roomName = fragmentKwaiAddModifyPageBinding.roomEdt.getText().toString();
        // Escapes only a percent sign that does not start a two-hex-digit sequence. For example,
        // "50% off" becomes "50%25 off", while "a%2Fb" is left unchanged. The escaped form is also
        // what the listener receives as the room title.
        final String finalRoomName = roomName.replaceAll("%(?![0-9a-fA-F]{2})", "%25");
        RemoteApi.uploadPhoto(LiveConstants.KWAI_URL(), token, file,
                finalRoomName, KuaiShouConfig.APP_ID, accessToken, CameraStatusManager.obtain().getSystemPushStatus().getDeviceSn(), new BaseCallback<JsonObject>() {
                    @Override
                    public void onNext(JsonObject json) {
                        hideLoading();
                        UnitTest.logTest(UnitTest.LIVE_PUSH, "快手配置 创建快手onNext  json=" + json);
                        // A reply holding the RTMP URL key counts as success. Any other reply is a
                        // failure, reported either through the error-code handler or through a
                        // generic toast.
                        if (json.has(ApiUrls.rtmp_url)) {
                            KwaiLiveBean kwaiLiveBean = new Gson().fromJson(json.toString(), KwaiLiveBean.class);
                            // The dialog is dismissed before the listener runs, so the listener
                            // sees the dialog already closing.
                            dismissAllowingStateLoss();
                            if (mDismissListener != null) {
                                UnitTest.logTest(UnitTest.LIVE_PUSH, "快手配置 创建快手onNext  kwaiLiveBean  =" + kwaiLiveBean);
                                mDismissListener.onDismiss(kwaiLiveBean, finalRoomName, file.getAbsolutePath());
                            }
                        } else if (json.has(ApiUrls.errorCode)) {
                            ErrorCodeBack errorCodeBack = new Gson().fromJson(json.toString(), ErrorCodeBack.class);
                            ErrorHandler.handleErrorCode(errorCodeBack.getError_code());
                            UnitTest.logTest(UnitTest.LIVE_PUSH, "快手配置 创建快手onNext  失败01  =" + errorCodeBack);
                        } else {
                            UnitTest.logTest(UnitTest.LIVE_PUSH, "快手配置 创建快手onNext  失败02  =");
                            // This checks the literal "error_code" key as a second chance after
                            // the ApiUrls.errorCode check; with neither key present, a generic
                            // create-failed toast is shown.
                            if (json.has("error_code")) {
                                ErrorHandler.handleErrorCode(new Gson().fromJson(json.toString(), ErrorCodeBack.class).getError_code());
                            } else {
                                ToastUtils.showToast(com.pelbero.obsbot.res.R.string.live_room_create_failed);
                            }
                        }
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A transport failure also hides the loading view and shows the same
                        // create-failed toast as a reply with no usable keys.
                        hideLoading();
                        UnitTest.logTest(UnitTest.LIVE_PUSH, "快手配置 创建快手onError() ");
                        ToastUtils.showToast(com.pelbero.obsbot.res.R.string.live_room_create_failed);
                        Logger.d(TAG + "--createKwaiRtmp =" + e);
                    }
                }, null);

    }

    /**
     * Connects close, name entry, save and cover picking. This must run before syncRtmpInfo so the
     * watcher sees the prefilled name.
     */
    private void initListener() {
        fragmentKwaiAddModifyPageBinding.quickIv.setOnClickListener(v -> {
            dismissAllowingStateLoss();
            if (null != mDismissListener) {
                // Closing reports three nulls, which lets the listener tell a cancel apart from a
                // successful creation.
                mDismissListener.onDismiss(null, null, null);
            }
        });

        fragmentKwaiAddModifyPageBinding.roomEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any text counts as valid, even whitespace only; the state is rechecked after
                // each edit.
                isValidName = s.length() > 0;
                checkCreateRtmpState();
            }
        });
        fragmentKwaiAddModifyPageBinding.saveRtmpTv.setOnClickListener(v -> {
            createKwaiRtmp();
        });

        // Opens an image-only gallery with a camera entry and a MediaFilter query filter, and
        // returns right after one image is chosen.
        fragmentKwaiAddModifyPageBinding.addLiveIconIv.setOnClickListener(v -> PictureSelector.create(KwaiHandleFragment.this).openGallery(SelectMimeType.ofImage())
                .setQueryFilterListener(new MediaFilter()).isDisplayCamera(true).setImageEngine(app.util2.ImageLoader.getInstance())
                .setMaxSelectNum(1).isDirectReturnSingle(true)
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onCancel() {
                    }

                    @Override
                    public void onResult(ArrayList<LocalMedia> result) {
                        // A null or empty result leaves the current cover as it is.
                        if (result == null || result.isEmpty()) {
                            return;
                        }

                        MainThreadHandler.getInstance().execute(() -> {
                            LocalMedia localMedia = result.get(0);
                            int width = localMedia.getWidth();
                            int height = localMedia.getHeight();
                            localMedia.getFileName();
                            Bitmap bitmap = BitmapFactory.decodeFile(localMedia.getRealPath());
                            // The size check uses the width and height recorded in the picked
                            // media, not the decoded bitmap. An image larger than 1280 on either
                            // side is fitted into 1280x720 when wider than tall, and into 720x1280
                            // otherwise.
                            if (bitmap != null && (width > 1280 || height > 1280)) {
                                Bitmap scaledBitmap;
                                if (width > height) {
                                    scaledBitmap = scaleImgMax(bitmap, 1280, 720);
                                } else {
                                    scaledBitmap = scaleImgMax(bitmap, 720, 1280);
                                }

                                // The scaled copy replaces the decoded original, whose pixels are
                                // released right away.
                                if (!bitmap.isRecycled()) {
                                    bitmap.recycle();
                                }
                                bitmap = scaledBitmap;
                            }
                            if (bitmap != null) {
                                Logger.d(TAG + "--" + bitmap.getWidth() + "--" + bitmap.getHeight());
                                Logger.d(TAG + "-width-" + width + "-height-" + height);
                                // The cover directory is created if needed, and the file name is
                                // always KuaiShouConfig.CoverName, so each pick overwrites the
                                // previous cover at the same path.
                                String cover = KuaiShouConfig.coverPath(fragmentKwaiAddModifyPageBinding.getRoot().getContext());
                                File file = new File(cover);
                                if (!file.exists()) {
                                    file.mkdirs();
                                }
                                coverPath = cover + KuaiShouConfig.CoverName;
                                FileOutputStream fos = null;
                                try {
                                    fos = new FileOutputStream(coverPath);
                                    // Quality 90 JPEG. coverPath is already set at this point,
                                    // even if opening the stream fails.
                                    bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos);

                                    // After one second the preview reloads without cache, because
                                    // the path stays the same while its contents change. The
                                    // isAdded check skips view work if the fragment was removed
                                    // during the delay.
                                    MainThreadHandler.getInstance().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (!isAdded()) {
                                                return;
                                            }
                                            ImageLoader.loadWithoutCache(requireContext(), coverPath, fragmentKwaiAddModifyPageBinding.addLiveIconIv);
                                            checkCreateRtmpState();
                                        }
                                    }, 1000);


                                } catch (FileNotFoundException e) {
                                    e.printStackTrace();
                                } finally {
                                    // The bitmap is recycled whether or not the write succeeded;
                                    // only the file on disk is kept.
                                    if (bitmap != null && !bitmap.isRecycled()) {
                                        bitmap.recycle();
                                    }
                                    try {
                                        if (fos != null) {
                                            fos.close();
                                        }
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }

                                }

                            }
                        });
                    }
                }));
    }

    /**
     * Uses one factor, the smaller of the two ratios, so the aspect ratio is kept and the result
     * fits inside maxW by maxH. For example, 4000x3000 into 1280x720 gives ratios 0.32 and 0.24,
     * so s=0.24 and the result is 960x720. Factors above 1 enlarge the image, so callers limit it
     * to large inputs.
     */
    public static Bitmap scaleImgMax(Bitmap imgBm, int maxW, int maxH) {
        int w = imgBm.getWidth();
        int h = imgBm.getHeight();
        float sw = (float) maxW / w;
        float sh = (float) maxH / h;
        float s = Math.min(sw, sh);
        Matrix matrix = new Matrix();
        matrix.postScale(s, s); // 调整比例
        return Bitmap.createBitmap(imgBm, 0, 0, w, h, matrix, true);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, com.pelbero.obsbot.start2.R.style.live_fragment);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Order matters here: fonts and listeners first, then the prefill, whose setText fires the
        // watcher, then a final button check for the case where nothing was prefilled.
        fragmentKwaiAddModifyPageBinding = FragmentKwaiAddModifyPageBinding.bind(LayoutInflater.from(getContext()).inflate(com.pelbero.obsbot.start2.R.layout.fragment_kwai_add_modify_page, container, false));
        changeFonts();
        initListener();
        syncRtmpInfo();
        checkCreateRtmpState();
        return fragmentKwaiAddModifyPageBinding.getRoot();
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (null != dialog) {
            Window dialogWindow = dialog.getWindow();
            // The window is sized in onStart because the dialog and its window exist by then;
            // match-parent in both directions makes the dialog fill the screen.
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
            dialogWindow.setAttributes(lp);
        }
    }

    /**
     * Restores the form from what the caller set, using either the previous cover or a cover file
     * already saved locally.
     */
    private void syncRtmpInfo() {
        if (null != mRtmpItemConfigBean) {
            fragmentKwaiAddModifyPageBinding.roomEdt.setText(mRtmpItemConfigBean.getName());
        }
        if (!TextUtils.isEmpty(perCoverPath)) {
            ImageLoader.loadWithoutCache(requireContext(), perCoverPath, fragmentKwaiAddModifyPageBinding.addLiveIconIv);
            // The preview shows perCoverPath at once, but upload needs a local file, so the same
            // cover is downloaded and then copied into the fixed cover file.
            ImageLoader.downloadFile(getContext(), perCoverPath, new RequestListener<File>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<File> target, boolean isFirstResource) {
                    return false;
                }

                @Override
                public boolean onResourceReady(File resource, Object model, Target<File> target, DataSource dataSource, boolean isFirstResource) {
                    Logger.d(resource.getName() + "--" + model + "--" + dataSource.name() + "--" + isFirstResource);
                    MainThreadHandler.getInstance().execute(() -> {
                        // coverPath points at the fixed local file before the copy starts, so it
                        // stays set even if the copy throws.
                        coverPath = KuaiShouConfig.coverPath(fragmentKwaiAddModifyPageBinding.getRoot().getContext()) + KuaiShouConfig.CoverName;
                        FileInputStream input = null;
                        FileOutputStream output = null;
                        try {
                            String cover = KuaiShouConfig.coverPath(fragmentKwaiAddModifyPageBinding.getRoot().getContext());
                            File file = new File(cover);
                            if (!file.exists()) {
                                file.mkdirs();
                            }
                            input = new FileInputStream(resource);
                            output = new FileOutputStream(coverPath);
                            // Copies in 2048-byte chunks until read returns -1, then flushes
                            // before the preview reloads from the new file.
                            byte[] buffer = new byte[2048];
                            int length;
                            while ((length = input.read(buffer)) != -1) {
                                output.write(buffer, 0, length);
                            }
                            output.flush();
                            // the copy runs on a worker thread; the preview and button go back to the main thread
                            MainThreadHandler.getInstance().post(() -> {
                                if (!isAdded()) {
                                    return;
                                }
                                ImageLoader.loadWithoutCache(requireContext(), coverPath, fragmentKwaiAddModifyPageBinding.addLiveIconIv);
                                checkCreateRtmpState();
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            try {
                                if (null != input) {
                                    input.close();
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            try {
                                if (null != output) {
                                    output.close();
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }

                    });
                    // Returning false lets Glide continue its normal delivery to the target after
                    // this listener runs.
                    return false;
                }
            });
        } else {
            // With no previous cover, a file left by an earlier pick or copy is reused, so saving
            // can be enabled without picking again.
            String cover = KuaiShouConfig.coverPath(requireContext()) + KuaiShouConfig.CoverName;
            File file = new File(cover);
            if (file.exists()) {
                coverPath = cover;
                ImageLoader.loadWithoutCache(requireContext(), cover, fragmentKwaiAddModifyPageBinding.addLiveIconIv);
                checkCreateRtmpState();
            }
        }
    }

    /**
     * Setters only store values: the config bean and cover path are read when the view is built,
     * and the tokens are read when saving, so each must be set before that point.
     */
    public void setRtmpItemConfigBean(RtmpItemConfigBean rtmpItemConfigBean) {
        mRtmpItemConfigBean = rtmpItemConfigBean;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setPerCoverPath(String perCoverPath) {
        this.perCoverPath = perCoverPath;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setDismissListener(DismissListener dismissListener) {
        mDismissListener = dismissListener;
    }

    /**
     * Called with the created room, escaped title and cover file path on success, or with all
     * nulls when the dialog is closed.
     */
    public interface DismissListener {
        void onDismiss(KwaiLiveBean kwaiLiveBean, String roomTitle, String coverPath);
    }

    /**
     * The binding stays null until onCreateView runs, so these calls do nothing before the view
     * exists.
     */
    public void showLoading() {
        if (null != fragmentKwaiAddModifyPageBinding) {
            fragmentKwaiAddModifyPageBinding.clLoading.setVisibility(View.VISIBLE);
        }
    }

    public void hideLoading() {
        if (null != fragmentKwaiAddModifyPageBinding) {
            fragmentKwaiAddModifyPageBinding.clLoading.setVisibility(View.GONE);
        }
    }

}
