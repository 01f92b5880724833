/*
 * Handles taps on media-setting rows (resolution, frame rate, bitrate level, encoder) for three
 * video outputs: recording, NDI/RTSP and HDMI. A tap reads the current values from
 * CameraStatusManager and opens an ItemSelectPow picker anchored to the row's value text. While
 * the picker is open, the owning window's sync job is paused; it resumes when the picker is
 * dismissed. A frame-rate, bitrate or encoder choice is sent straight through the
 * SendCommandManager camera sender, and the reply either refreshes the row or shows a failure
 * toast. A resolution choice may first pass through a confirmation dialog. It then runs a chain of
 * commands that takes the other outputs out of 4K, or lowers their frame rate, before the chosen
 * value is sent, and each step is issued only from the previous step's success callback.
 */
package com.pelbero.obsbot.start.biz.normal_setting;

import static com.pelbero.obsbot.smart.remocontract.contract.CameraConstants.MEDIA_FPS_24;
import static com.pelbero.obsbot.smart.remocontract.contract.CameraConstants.MEDIA_FPS_25;
import static com.pelbero.obsbot.smart.remocontract.contract.CameraConstants.MEDIA_FPS_29_97;
import static com.pelbero.obsbot.smart.remocontract.contract.CameraConstants.MEDIA_FPS_30;
import static com.pelbero.obsbot.smart.remocontract.contract.CameraConstants.MEDIA_FPS_48;
import static com.pelbero.obsbot.smart.remocontract.contract.CameraConstants.MEDIA_FPS_50;
import static com.pelbero.obsbot.smart.remocontract.contract.CameraConstants.MEDIA_FPS_59_94;
import static com.pelbero.obsbot.smart.remocontract.contract.CameraConstants.MEDIA_FPS_60;
import static com.pelbero.obsbot.smart.remocontract.contract.MediaSetConstants.MAX_FPS_30P;
import static com.pelbero.obsbot.smart.remocontract.contract.MediaSetConstants.MAX_FPS_ALL;
import static com.pelbero.obsbot.smart.remocontract.contract.MediaSetConstants.RES_TYPE_1080P;
import static com.pelbero.obsbot.smart.remocontract.contract.MediaSetConstants.RES_TYPE_4K;
import static com.pelbero.obsbot.smart.remocontract.contract.MediaSetConstants.RES_TYPE_720P;
import static com.pelbero.obsbot.smart.remocontract.contract.MediaSetConstants.demoteDefault;
import static com.pelbero.obsbot.smart.remocontract.contract.MediaSetConstants.findFpsValue;
import static com.pelbero.obsbot.smart.remocontract.contract.MediaSetConstants.findResValueByFps;

import android.content.Context;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import app.config.PreferenceStore;

import app.util2.DeviceInfo;
import app.util2.ScreenAdapter;

import logging.Logger;

import com.pelbero.obsbot.log.UnitTest;
import com.pelbero.obsbot.smart.remocontract.contract.MediaSetConstants;
import com.pelbero.obsbot.smart.remocontract.entity.camera.HdmiStatus;
import com.pelbero.obsbot.smart.remocontract.packet.LinkPayload;
import com.pelbero.obsbot.smart.remocontract.sendcommand.SendCommandManager;
import com.pelbero.obsbot.smart.remocontract.status.CameraStatusManager;
import com.pelbero.obsbot.smart.remocontract.utils.CameraSettingConfig;
import com.pelbero.obsbot.start.entity.CategorySubModel;
import com.pelbero.obsbot.start.entity.MediaSetBean;
import com.pelbero.obsbot.start.vertical.VerticalManager;
import com.pelbero.obsbot.start.widget.ClickCallBack;
import com.pelbero.obsbot.start.widget.ItemSelectPow;
import com.pelbero.obsbot.start.widget.MediaModifyResDialogFragment;
import com.pelbero.obsbot.start.widget.MediaSetPowWindow;
import com.pelbero.obsbot.start2.R;

import toast.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Listener for the media-setting adapter. Apart from the picker it is showing, the presenter keeps
 * no device values of its own: every decision re-reads CameraStatusManager, either when a row is
 * tapped or inside a command callback.
 */
public class MediaSetPresenter implements MediaSetAdapter.ItemClickListener {


    private static final String TAG = "MediaSet";
    /**
     * Preference key read by showConfirmPage. When its stored boolean is true, the 4K confirmation
     * dialog is skipped and the chosen resolution is applied at once; a missing key reads as
     * false.
     */
    public static final String IGNORE_MODIFY_HINT = "Ignore_Modify_Hint";

    /**
     * Used for dp-to-pixel conversion, colour lookup and screen height. The dialog host is taken
     * from the tapped row view instead.
     */
    private final Context context;
    /**
     * Owning window, which may be null. Every use (row refresh, starting and stopping the sync
     * job) checks for null first, so a null window turns those calls into no-ops.
     */
    private final MediaSetPowWindow mediaSetPowWindow;
    /**
     * The most recently built picker. Each handler replaces it, and a tap while it is shown only
     * dismisses it, so at most one picker built here is open at a time.
     */
    private ItemSelectPow itemSelectPow;

    // 需要修改分辨率的三种类型
    private final int RECORD_TYPE = 1;
    /**
     * Handle types tell handleSetRes, showConfirmPage and handleSelectRes which output a
     * resolution change targets. handleSetRateLevel and handeSetEncode treat any value other than
     * RECORD_TYPE as NDI/RTSP.
     */
    private final int NDI_OR_RTSP_TYPE = 2;
    /**
     * Only the resolution row with item type 11 passes this type. Bitrate and encoder changes
     * never target HDMI.
     */
    private final int HDMI_TYPE = 3;

    /**
     * Target resolution type whenever an output has to leave 4K. findResValueByFps(fps,
     * DEFAULT_RES) keeps that output's frame-rate code but at the 1080P type.
     */
    private final int DEFAULT_RES = MediaSetConstants.RES_TYPE_1080P;


    /**
     * Only stores references; nothing is shown until itemClick runs.
     */
    public MediaSetPresenter(MediaSetPowWindow mediaSetPowWindow, Context context) {
        this.context = context;
        this.mediaSetPowWindow = mediaSetPowWindow;
    }

    @Override
    public void itemClick(MediaSetBean mediaSetBean, int position, View view) {
        // Routing by item type. Types 5, 9 and 11 open the resolution picker for recording,
        // NDI/RTSP and HDMI, each seeded with that output's current resolution value. Type 1 opens
        // the single frame-rate picker. Types 4 and 8 open the bitrate picker, and 3 and 7 the
        // encoder picker, for recording and NDI/RTSP respectively. Any other type is ignored.
        switch (mediaSetBean.getItemType()) {
            //res
            case 5 -> {
                int value = CameraStatusManager.obtain().getMainVideoRes();
                handleSetRes(mediaSetBean, view, RECORD_TYPE, value);
            }
            case 9 -> {
                int value = CameraStatusManager.obtain().getNdiBean().getNdiResolutionValue();
                handleSetRes(mediaSetBean, view, NDI_OR_RTSP_TYPE, value);
            }
            case 11 -> {
                int value = CameraStatusManager.obtain().getHdmiStatus().getResolution();
                handleSetRes(mediaSetBean, view, HDMI_TYPE, value);
            }
            //fps
            case 1 -> {
                // There is only one frame-rate row. handleFpsSet reads recording and NDI together
                // and changes both, so it needs no handle type.
                handleFpsSet(position, view);
            }
            //bit
            case 4 -> {
                int mainVideoBitRateLevel = CameraStatusManager.obtain().getMainVideoBitRateLevel();
                handleSetRateLevel(position, view, RECORD_TYPE, mainVideoBitRateLevel);
            }
            case 8 -> {
                int bitrateLevel = CameraStatusManager.obtain().getNdiBean().getBitrateLevel();
                handleSetRateLevel(position, view, NDI_OR_RTSP_TYPE, bitrateLevel);

            }
            //encode
            case 3 -> {
                handeSetEncode(position, view, RECORD_TYPE, CameraStatusManager.obtain().getMainVideoEncoderFormat());

            }
            case 7 -> {
                handeSetEncode(position, view, NDI_OR_RTSP_TYPE, CameraStatusManager.obtain().getNdiBean().getEncodeFormat());
            }
        }
    }

    /**
     * Encoder picker offering value 1 (labelled ndi_code_h264) and value 2 (labelled
     * ndi_code_h265), with the entry equal to currentEncodeFormat checked. A choice sends
     * setVideoEnCodeType for recording, or setNdiRtspEncodeType for any other handle type. On
     * success the row at currentPosition is refreshed; on failure a toast is shown.
     */
    private void handeSetEncode(int currentPosition, View view, int currentHandleType, int currentEncodeFormat) {
        // A second tap while the picker is open only closes it. The dismiss listener set on that
        // picker then restores the text colour and restarts syncing.
        if (itemSelectPow != null && itemSelectPow.isShown()) {
            itemSelectPow.onDismiss();
            return;
        }
        // Pauses the window's periodic state sync while the picker is open. The dismiss listener
        // set below restarts it, so any path that shows a picker also needs that listener or
        // syncing stays stopped.
        stopCycleState();

        TextView valueTv = view.findViewById(R.id.item_value_tv);
        int[] location = new int[2];
        valueTv.getLocationOnScreen(location);
        // Screen-space bounds of the value text, built from getLocationOnScreen so they share a
        // coordinate space with DeviceInfo.getScreenHeight in the flip check below.
        RectF rectFTemp = new RectF(location[0], location[1], location[0] + valueTv.getWidth(), location[1] + valueTv.getHeight());
        itemSelectPow = new ItemSelectPow(rectFTemp);

        List<CategorySubModel> list = new ArrayList<>();
        list.add(CategorySubModel.create(R.string.ndi_code_h264, 1, currentEncodeFormat == 1, com.pelbero.obsbot.res.R.color.cut_view_rect_stroke, com.pelbero.obsbot.start.R.color.white));
        list.add(CategorySubModel.create(R.string.ndi_code_h265, 2, currentEncodeFormat == 2, com.pelbero.obsbot.res.R.color.cut_view_rect_stroke, com.pelbero.obsbot.start.R.color.white));
        // Fixed 121dp width; the height wraps the option list.
        int width = ScreenAdapter.dpToPx(121f, context);

        // The lambda captures currentHandleType and currentPosition from this call, so the reply
        // refreshes the row that opened the picker. The picker is closed right after dispatch,
        // before any reply arrives.
        itemSelectPow.initPow(R.drawable.pow_category_ndi_resolution_bg, context, width, ViewGroup.LayoutParams.WRAP_CONTENT, list, 0, 1, (category, i, i1) -> {
            if (currentHandleType == RECORD_TYPE) {
                SendCommandManager.obtain().getCameraSender().setVideoEnCodeType(category.getValue(), value -> {
                    if (value) {
                        notifyItem(currentPosition);
                    } else {
                        ToastUtils.show(com.pelbero.obsbot.res.R.string.setting_failed);
                    }
                });
            } else {
                SendCommandManager.obtain().getCameraSender().setNdiRtspEncodeType(category.getValue(), value -> {
                    if (value) {
                        notifyItem(currentPosition);
                    } else {
                        ToastUtils.show(com.pelbero.obsbot.res.R.string.setting_failed);
                    }
                });
            }

            itemSelectPow.onDismiss();
        });

        // Runs on every dismissal, whether from a selection or a second tap: text back to white,
        // sync restarted.
        itemSelectPow.setDismissListener(() -> {
            valueTv.setTextColor(ContextCompat.getColor(context, com.pelbero.obsbot.start.R.color.white));
            startCycleState();
        });
        // Dims the value text while its picker is open.
        valueTv.setTextColor(ContextCompat.getColor(context, com.pelbero.obsbot.res.R.color.white60));
        int xOffset = -ScreenAdapter.dpToPx(2.5f, valueTv.getContext());
        float bottom = rectFTemp.bottom;
        int yOffset = ScreenAdapter.dpToPx(5f, valueTv.getContext());
        // Flip check: when less than 100dp of screen remains below the text, the picker opens
        // upward. Example at density 3 with a 2400px screen: text bottom at 2200px leaves 200px,
        // which is less than 300px (100dp). yOffset becomes -(300 + h/2), so a 60px-tall text
        // gives -330. The int cast truncates any fractional half-height.
        if ((DeviceInfo.getScreenHeight(context) - bottom) < ScreenAdapter.dpToPx(100f, context)) {
            yOffset = (int) -(ScreenAdapter.dpToPx(100f, context) + (rectFTemp.height() / 2));

        }
        // Anchored to valueTv, nudged 2.5dp left, with the offsets chosen above.
        itemSelectPow.showPopupWindowAsDropDown(valueTv, xOffset, yOffset, Gravity.CENTER);

    }

    /**
     * Single frame-rate picker for recording and NDI together. The offered rates depend on the
     * resolution types of all three outputs, and selecting a rate rewrites the resolution values
     * of both recording and NDI.
     */
    private void handleFpsSet(int currentPosition, View view) {
        if (itemSelectPow != null && itemSelectPow.isShown()) {
            itemSelectPow.onDismiss();
            return;
        }
        stopCycleState();


        int recordResValue = CameraStatusManager.obtain().getMainVideoRes();
        int ndiResValue = CameraStatusManager.obtain().getNdiBean().getNdiResolutionValue();

        // These types are captured when the picker opens and reused by the selection lambda. A
        // later choice therefore applies the record and NDI types seen at this moment, not any
        // type the outputs hold when the choice is made.
        final int recordResType = MediaSetConstants.isResType(recordResValue);
        final int ndiResType = MediaSetConstants.isResType(ndiResValue);
        final int hdmiResType = MediaSetConstants.isResType(CameraStatusManager.obtain().getHdmiStatus().getResolution());

        // 任一输出为4K时,帧率上限为30P
        int maxFps = MAX_FPS_ALL;
        if (recordResType == RES_TYPE_4K || ndiResType == RES_TYPE_4K || hdmiResType == RES_TYPE_4K) {
            maxFps = MAX_FPS_30P;
        }
        // findFpsValue gives the frame-rate code carried by a resolution value. checkedFps takes
        // the numerically larger of the record and NDI codes, so the checked entry follows the
        // faster of the two. If that code matches no offered option, no entry is checked.
        int recordFps = findFpsValue(recordResValue);
        int ndiFps = findFpsValue(ndiResValue);
        int checkedFps = Math.max(ndiFps, recordFps);

        TextView valueTv = view.findViewById(R.id.item_value_tv);
        int[] location = new int[2];
        valueTv.getLocationOnScreen(location);
        RectF rectFTemp = new RectF(location[0], location[1], location[0] + valueTv.getWidth(), location[1] + valueTv.getHeight());
        itemSelectPow = new ItemSelectPow(rectFTemp);

        List<CategorySubModel> list = new ArrayList<>();
// 4K status limit
        if (maxFps == MAX_FPS_30P) {
            list.add(CategorySubModel.create(R.string.media_fps_24, MEDIA_FPS_24, checkedFps == MEDIA_FPS_24, com.pelbero.obsbot.res.R.color.cut_view_rect_stroke, com.pelbero.obsbot.start.R.color.white));
            list.add(CategorySubModel.create(R.string.media_fps_25, MEDIA_FPS_25, checkedFps == MEDIA_FPS_25, com.pelbero.obsbot.res.R.color.cut_view_rect_stroke, com.pelbero.obsbot.start.R.color.white));
            list.add(CategorySubModel.create(R.string.media_fps_29_97, MEDIA_FPS_29_97, checkedFps == MEDIA_FPS_29_97, com.pelbero.obsbot.res.R.color.cut_view_rect_stroke, com.pelbero.obsbot.start.R.color.white));
            list.add(CategorySubModel.create(R.string.media_fps_30, MEDIA_FPS_30, (checkedFps == MEDIA_FPS_30), com.pelbero.obsbot.res.R.color.cut_view_rect_stroke, com.pelbero.obsbot.start.R.color.white));
        } else {
            list.add(CategorySubModel.create(R.string.media_fps_24, MEDIA_FPS_24, checkedFps == MEDIA_FPS_24, com.pelbero.obsbot.res.R.color.cut_view_rect_stroke, com.pelbero.obsbot.start.R.color.white));
            list.add(CategorySubModel.create(R.string.media_fps_25, MEDIA_FPS_25, checkedFps == MEDIA_FPS_25, com.pelbero.obsbot.res.R.color.cut_view_rect_stroke, com.pelbero.obsbot.start.R.color.white));
            list.add(CategorySubModel.create(R.string.media_fps_29_97, MEDIA_FPS_29_97, checkedFps == MEDIA_FPS_29_97, com.pelbero.obsbot.res.R.color.cut_view_rect_stroke, com.pelbero.obsbot.start.R.color.white));
            list.add(CategorySubModel.create(R.string.media_fps_30, MEDIA_FPS_30, (checkedFps == MEDIA_FPS_30), com.pelbero.obsbot.res.R.color.cut_view_rect_stroke, com.pelbero.obsbot.start.R.color.white));
            list.add(CategorySubModel.create(R.string.media_fps_48, MEDIA_FPS_48, (checkedFps == MEDIA_FPS_48), com.pelbero.obsbot.res.R.color.cut_view_rect_stroke, com.pelbero.obsbot.start.R.color.white));
            list.add(CategorySubModel.create(R.string.media_fps_50, MEDIA_FPS_50, (checkedFps == MEDIA_FPS_50), com.pelbero.obsbot.res.R.color.cut_view_rect_stroke, com.pelbero.obsbot.start.R.color.white));
            // When VerticalManager.deviceDirection() returns true, MEDIA_FPS_59_94 and
            // MEDIA_FPS_60 are offered only if neither recording nor NDI has the 1080P type. The
            // HDMI type plays no part in this check.
            if(VerticalManager.INSTANCE.deviceDirection()){
               if(recordResType != RES_TYPE_1080P && ndiResType != RES_TYPE_1080P){
                   list.add(CategorySubModel.create(R.string.media_fps_59_94, MEDIA_FPS_59_94, (checkedFps == MEDIA_FPS_59_94), com.pelbero.obsbot.res.R.color.cut_view_rect_stroke, com.pelbero.obsbot.start.R.color.white));
                   list.add(CategorySubModel.create(R.string.media_fps_60, MEDIA_FPS_60, (checkedFps == MEDIA_FPS_60), com.pelbero.obsbot.res.R.color.cut_view_rect_stroke, com.pelbero.obsbot.start.R.color.white));
               }
            }else {
                list.add(CategorySubModel.create(R.string.media_fps_59_94, MEDIA_FPS_59_94, (checkedFps == MEDIA_FPS_59_94), com.pelbero.obsbot.res.R.color.cut_view_rect_stroke, com.pelbero.obsbot.start.R.color.white));
                list.add(CategorySubModel.create(R.string.media_fps_60, MEDIA_FPS_60, (checkedFps == MEDIA_FPS_60), com.pelbero.obsbot.res.R.color.cut_view_rect_stroke, com.pelbero.obsbot.start.R.color.white));
            }

        }


        // Same 121dp width as the other pickers.
        int width = ScreenAdapter.dpToPx(121f, context);
        itemSelectPow.initPow(R.drawable.pow_category_ndi_resolution_bg, context, width, ViewGroup.LayoutParams.WRAP_CONTENT, list, currentPosition, 1, (category, i, i1) -> {
            if (category.getValue() > MEDIA_FPS_30) {
                // 帧率高于30时,HDMI为4K需先降为1080P
                if (MediaSetConstants.isResType(CameraStatusManager.obtain().getHdmiStatus().getResolution()) == RES_TYPE_4K) {//hdmi
                    // The HDMI fallback is built from MEDIA_FPS_30 at DEFAULT_RES type, not from
                    // the chosen rate. handleModifyFps runs from this command's callback whatever
                    // the reported result, because passing an interceptor suppresses the default
                    // failure toast.
                    int newHdmiRes = findResValueByFps(MEDIA_FPS_30, DEFAULT_RES);
                    sendModifyHdmiCommand(newHdmiRes, value -> {
                        handleModifyFps(category, i, ndiResType, recordResType);
                    });
                } else {
                    handleModifyFps(category, i, ndiResType, recordResType);
                }
            } else {
                handleModifyFps(category, i, ndiResType, recordResType);
            }

            // Closed right after dispatch; results appear later as a row refresh or a toast.
            itemSelectPow.onDismiss();
        });

        itemSelectPow.setDismissListener(() -> {
            valueTv.setTextColor(ContextCompat.getColor(context, com.pelbero.obsbot.start.R.color.white));
            startCycleState();
        });

        // Unlike the other pickers there is no bottom-edge check here, so this picker always opens
        // 5dp below the text.
        valueTv.setTextColor(ContextCompat.getColor(context, com.pelbero.obsbot.res.R.color.white60));
        int xOffset = -ScreenAdapter.dpToPx(2.5f, valueTv.getContext());
        int yOffset = ScreenAdapter.dpToPx(5f, valueTv.getContext());
        itemSelectPow.showPopupWindowAsDropDown(valueTv, xOffset, yOffset, Gravity.CENTER);

    }

    /**
     * Applies a chosen rate by rebuilding each output's resolution value at that rate, within the
     * resolution type captured when the picker opened. The NDI and recording commands are sent
     * together rather than chained. Each success refreshes the same row, and each failure shows
     * its own toast, so two failures give two toasts. HDMI is not touched here.
     */
    private void handleModifyFps(CategorySubModel category, int currentPosition, int ndiResType, int recordResType) {
        // A null selection sends nothing.
        if (category == null) return;
        int newResValue = findResValueByFps(category.getValue(), ndiResType);
        int recordResValue = findResValueByFps(category.getValue(), recordResType);
        // Debug logging of the chosen rate and the two derived values; it has no effect on
        // behaviour.
        Logger.d("MediaSet" + "fpsValueTv" + category.getValue());
        Logger.d("MediaSet" + "fpsValueTv" + " newRes" + newResValue);
        Logger.d("MediaSet" + "fpsValueTv" + " recordRes" + recordResValue);

        SendCommandManager.obtain().getCameraSender().setNdiRtspLiveRes(newResValue, value -> {
            if (value) {
                notifyItem(currentPosition);
            } else {
                ToastUtils.show(com.pelbero.obsbot.res.R.string.setting_failed);
            }
        });


        // 设置录制帧率
        SendCommandManager.obtain().getCameraSender().setRecordVideoRes(recordResValue, value -> {
            if (value) {
                notifyItem(currentPosition);
            } else {
                ToastUtils.show(com.pelbero.obsbot.res.R.string.setting_failed);
            }
        });
    }

    /**
     * Resolution picker for one output, where selectValue is that output's current resolution
     * value. The options keep a frame-rate code and vary only the type. A choice is passed to
     * showConfirmPage, which may show a dialog before anything is sent.
     */
    private void handleSetRes(MediaSetBean mediaSetBean, View view, int currentHandleType, int selectValue) {
        if (itemSelectPow != null && itemSelectPow.isShown()) {
            itemSelectPow.onDismiss();
            return;
        }
        stopCycleState();

        TextView valueTv = view.findViewById(R.id.item_value_tv);
        int[] location = new int[2];
        valueTv.getLocationOnScreen(location);
        RectF rectFTemp = new RectF(location[0], location[1], location[0] + valueTv.getWidth(), location[1] + valueTv.getHeight());
        itemSelectPow = new ItemSelectPow(rectFTemp);

        // intResValue holds the frame-rate code of the current value. The three derived values are
        // that rate at 4K, 1080P and 720P, and selectValue equals whichever of them matches the
        // output's current type, which decides the checked entry.
        int intResValue = findFpsValue(selectValue);
        int mCurrentSelect4K = findResValueByFps(intResValue, RES_TYPE_4K);
        int mCurrentSelect1080P = findResValueByFps(intResValue, RES_TYPE_1080P);
        int mCurrentSelect720P = findResValueByFps(intResValue, RES_TYPE_720P);
        // HDMI的可选值按录制帧率计算,选中状态仍按当前值判断
        int value4K = mCurrentSelect4K;
        int value1080P = mCurrentSelect1080P;
        // Example: if HDMI's own rate differs from the recording rate, the checked flags still
        // compare against HDMI-rate values, while tapping an entry sends the recording-rate value.
        if (HDMI_TYPE == currentHandleType) {
            int mainVideoRes = CameraStatusManager.obtain().getMainVideoRes();
            int i = findFpsValue(mainVideoRes);
            value4K = findResValueByFps(i, RES_TYPE_4K);
            value1080P = findResValueByFps(i, RES_TYPE_1080P);
        }

        List<CategorySubModel> list = new ArrayList<>();
        list.add(CategorySubModel.create(R.string.sd_record_setting_res_4k, value4K, selectValue == mCurrentSelect4K, com.pelbero.obsbot.res.R.color.cut_view_rect_stroke, com.pelbero.obsbot.start.R.color.white));
        list.add(CategorySubModel.create(R.string.sd_record_setting_res_1080p, value1080P, selectValue == mCurrentSelect1080P, com.pelbero.obsbot.res.R.color.cut_view_rect_stroke, com.pelbero.obsbot.start.R.color.white));
        // The HDMI row (item type 11) gets only the 4K and 1080P options; recording and NDI also
        // get 720P.
        if (11 != mediaSetBean.getItemType()) {
            list.add(CategorySubModel.create(R.string.sd_record_setting_res_720p, mCurrentSelect720P, selectValue == mCurrentSelect720P, com.pelbero.obsbot.res.R.color.cut_view_rect_stroke, com.pelbero.obsbot.start.R.color.white));
        }

        int width = ScreenAdapter.dpToPx(121f, context);
        // The tapped row view is forwarded so showConfirmPage can host a dialog from its context.
        // The picker is dismissed immediately, and any dialog stays open on its own.
        itemSelectPow.initPow(R.drawable.pow_category_ndi_resolution_bg, context, width, ViewGroup.LayoutParams.WRAP_CONTENT, list, 0, 1, ((category, i, i1) -> {
            showConfirmPage(category, view, currentHandleType);
            itemSelectPow.onDismiss();
        }));
        itemSelectPow.setIgnoreInterceptor(true);
        itemSelectPow.setDismissListener(() -> {
            valueTv.setTextColor(ContextCompat.getColor(context, com.pelbero.obsbot.start.R.color.white));
            startCycleState();
        });

        valueTv.setTextColor(ContextCompat.getColor(context, com.pelbero.obsbot.res.R.color.white60));
        int xOffset = -ScreenAdapter.dpToPx(2.5f, valueTv.getContext());
        float bottom = rectFTemp.bottom;
        int yOffset = ScreenAdapter.dpToPx(5f, valueTv.getContext());
        // Same flip rule as the encoder picker: 100dp threshold, then shifted up by 100dp plus
        // half the text height.
        if ((DeviceInfo.getScreenHeight(context) - bottom) < ScreenAdapter.dpToPx(100f, context)) {
            yOffset = (int) -(ScreenAdapter.dpToPx(100f, context) + (rectFTemp.height() / 2));
        }
        itemSelectPow.showPopupWindowAsDropDown(valueTv, xOffset, yOffset, Gravity.CENTER);
    }

    /**
     * Shows the confirmation dialog only when the new value has the 4K type and at least one other
     * output is already 4K. In every other case, or when IGNORE_MODIFY_HINT is stored as true,
     * handleSelectRes runs at once. Example: the recording row picks a 4K value while HDMI is 4K,
     * so the dialog appears, and confirming lets handleRecordModify move HDMI off 4K first.
     */
    private void showConfirmPage(CategorySubModel category, View view, int currentHandleType) {
        boolean ignorePage = PreferenceStore.getInstance().getBooleanOrDefault(IGNORE_MODIFY_HINT, false);
        if (ignorePage) {
            handleSelectRes(category, currentHandleType);
            return;
        }
        // Fresh reads taken at selection time, not the values seen when the picker opened.
        int recordRes = CameraStatusManager.obtain().getMainVideoRes();
        int hdmiRes = CameraStatusManager.obtain().getHdmiStatus().getResolution();
        int ndiRes = CameraStatusManager.obtain().getNdiBean().getNdiResolutionValue();
        int recordResType = MediaSetConstants.isResType(recordRes);
        int ndiResType = MediaSetConstants.isResType(ndiRes);
        int hdmiResType = MediaSetConstants.isResType(hdmiRes);
        // Type of the chosen option, not of the output's current value.
        int currentSelectResType = MediaSetConstants.isResType(category.getValue());

        // Each case checks only the two outputs other than the one being changed.
        switch (currentHandleType) {
            case RECORD_TYPE -> {
                if ((ndiResType == RES_TYPE_4K || hdmiResType == RES_TYPE_4K) && currentSelectResType == RES_TYPE_4K) {
                    showOnlySelect4K(view.getContext(), currentHandleType, () -> {
                        handleSelectRes(category, currentHandleType);
                    });
                } else {
                    handleSelectRes(category, currentHandleType);
                }
            }
            case NDI_OR_RTSP_TYPE -> {
                if ((recordResType == RES_TYPE_4K || hdmiResType == RES_TYPE_4K) && currentSelectResType == RES_TYPE_4K) {
                    showOnlySelect4K(view.getContext(), currentHandleType, () -> {
                        handleSelectRes(category, currentHandleType);
                    });
                } else {
                    handleSelectRes(category, currentHandleType);
                }
            }
            case HDMI_TYPE -> {
                if ((recordResType == RES_TYPE_4K || ndiResType == RES_TYPE_4K) && currentSelectResType == RES_TYPE_4K) {
                    showOnlySelect4K(view.getContext(), currentHandleType, () -> {
                        handleSelectRes(category, currentHandleType);
                    });
                } else {
                    handleSelectRes(category, currentHandleType);
                }
            }
            // Any other handle type always goes through the dialog.
            default -> {
                showOnlySelect4K(view.getContext(), currentHandleType, () -> {
                    handleSelectRes(category, currentHandleType);
                });
            }
        }


    }

    /**
     * Shows MediaModifyResDialogFragment with the handle type stored under "handleType", and runs
     * clickCallBack only when the user confirms; cancel leaves every resolution unchanged. If the
     * context is null or is not an AppCompatActivity, no dialog is shown and the callback never
     * runs, so the selection is not applied.
     */
    private void showOnlySelect4K(Context context, int currentHandleType, ClickCallBack clickCallBack) {
        if (context == null) {
            return;
        }
        if (context instanceof AppCompatActivity) {
            final AppCompatActivity activity = (AppCompatActivity) context;
            MediaModifyResDialogFragment mediaModifyResDialogFragment = new MediaModifyResDialogFragment();

            Bundle bundle = new Bundle();
            bundle.putInt("handleType", currentHandleType);
            mediaModifyResDialogFragment.setArguments(bundle);
            mediaModifyResDialogFragment.setClickCallBack(new MediaModifyResDialogFragment.ClickCallBack() {
                @Override
                public void confirm(int ignorePage) {
                    clickCallBack.confirm();
                }

                @Override
                public void cancel() {

                }
            });
            mediaModifyResDialogFragment.show(activity.getSupportFragmentManager(), "MediaModifyResDialogFragment");

        }
    }

    /**
     * Dispatches to the handler for the targeted output; any other handle type does nothing.
     */
    private void handleSelectRes(CategorySubModel category, int currentHandleType) {

        // 录制分辨率修改返回的分辨率是4K时,需要判断NDI分辨率和HDMI分辨率类型;判断帧率是否在返回的4K的帧率支持范围内,不在需要自动修改到支持的分辨率
        UnitTest.logTest(UnitTest.DEVICE_TAG, "Res选择变动 currentHandleType =" + currentHandleType);
        switch (currentHandleType) {
            case RECORD_TYPE -> {
                handleRecordModify(category);
            }
            case NDI_OR_RTSP_TYPE -> {
                handleNdiModify(category);
            }
            case HDMI_TYPE -> {
                handleHdmiModify(category);
            }
        }


    }

    /**
     * Bitrate picker with levels 1, 2 and 3, labelled ndi_rate_low, ndi_rate_middle and
     * ndi_rate_high; the level equal to selectValue is checked. A choice sends
     * setVideoBitRateLevel for recording and setNdiRtspLiveBitRateLevel otherwise. Success
     * refreshes currentItemPosition and failure shows a toast.
     */
    private void handleSetRateLevel(int currentItemPosition, View view, int currentType, int selectValue) {
        if (itemSelectPow != null && itemSelectPow.isShown()) {
            itemSelectPow.onDismiss();
            return;
        }
        stopCycleState();

        TextView valueTv = view.findViewById(R.id.item_value_tv);
        int[] location = new int[2];
        valueTv.getLocationOnScreen(location);
        RectF rectFTemp = new RectF(location[0], location[1], location[0] + valueTv.getWidth(), location[1] + valueTv.getHeight());
        itemSelectPow = new ItemSelectPow(rectFTemp);

        List<CategorySubModel> list = new ArrayList<>();
        list.add(CategorySubModel.create(com.pelbero.obsbot.res.R.string.ndi_rate_low, 1, selectValue == 1, com.pelbero.obsbot.res.R.color.cut_view_rect_stroke, com.pelbero.obsbot.start.R.color.white));
        list.add(CategorySubModel.create(com.pelbero.obsbot.res.R.string.ndi_rate_middle, 2, selectValue == 2, com.pelbero.obsbot.res.R.color.cut_view_rect_stroke, com.pelbero.obsbot.start.R.color.white));
        list.add(CategorySubModel.create(com.pelbero.obsbot.res.R.string.ndi_rate_high, 3, selectValue == 3, com.pelbero.obsbot.res.R.color.cut_view_rect_stroke, com.pelbero.obsbot.start.R.color.white));

        int width = ScreenAdapter.dpToPx(121f, context);
        itemSelectPow.initPow(R.drawable.pow_category_ndi_resolution_bg, context, width, ViewGroup.LayoutParams.WRAP_CONTENT, list, 0, 1, (category, i, i1) -> {
            if (currentType == RECORD_TYPE) {
                SendCommandManager.obtain().getCameraSender().setVideoBitRateLevel(category.getValue(), value -> {
                    if (value) {
                        notifyItem(currentItemPosition);
                    } else {
                        ToastUtils.show(com.pelbero.obsbot.res.R.string.setting_failed);
                    }
                });
            } else {
                SendCommandManager.obtain().getCameraSender().setNdiRtspLiveBitRateLevel(category.getValue(), value -> {
                    if (value) {
                        notifyItem(currentItemPosition);
                    } else {
                        ToastUtils.show(com.pelbero.obsbot.res.R.string.setting_failed);
                    }
                });
            }


            itemSelectPow.onDismiss();
        });

        itemSelectPow.setDismissListener(() -> {
            valueTv.setTextColor(ContextCompat.getColor(context, com.pelbero.obsbot.start.R.color.white));
            startCycleState();
        });

        valueTv.setTextColor(ContextCompat.getColor(context, com.pelbero.obsbot.res.R.color.white60));
        int xOffset = -ScreenAdapter.dpToPx(2.5f, valueTv.getContext());
        float bottom = rectFTemp.bottom;
        int yOffset = ScreenAdapter.dpToPx(5f, valueTv.getContext());
        // Bigger threshold with a flat offset: when less than 150dp remains below, the picker is
        // moved up by exactly 150dp. Example at density 2: 150dp is 300px, so with only 250px left
        // below the text, yOffset becomes -300.
        if ((DeviceInfo.getScreenHeight(context) - bottom) < ScreenAdapter.dpToPx(150f, context)) {
            yOffset = -ScreenAdapter.dpToPx(150f, context);
        }
        itemSelectPow.showPopupWindowAsDropDown(valueTv, xOffset, yOffset, Gravity.CENTER);
    }


    /**
     * 修改录制分辨率
     * 选择4K时,先降低NDI和HDMI的规格,最后设置录制分辨率
     * 竖屏下不支持的帧率改为较低帧率,并同步修改NDI分辨率
     */
    private void handleRecordModify(CategorySubModel category) {
        // Every branch logs the three current resolution values first, through printTest.
        int resType = MediaSetConstants.isResType(category.getValue());
        UnitTest.logTest(UnitTest.DEVICE_TAG, "Res选择变动  handleRecordModify() 当前选中ResType =" + resType);
        printTest();

        // newFps is the chosen rate capped at MAX_FPS_30P by getFpsFromRes. newRes rebuilds a 4K
        // value from that capped rate, and newRes, not the tapped value, is what recording finally
        // receives.
        if (resType == RES_TYPE_4K) {// 当前即将选择4K,主动修改NDI,HDMI分辨率
            int newFps = getFpsFromRes(category.getValue());
            int newRes = findResValueByFps(newFps, RES_TYPE_4K);// new record res value
            int newNdiResValue = CameraStatusManager.obtain().getNdiBean().getNdiResolutionValue();
            int newNdiResType = MediaSetConstants.isResType(newNdiResValue);
            if (newNdiResType == RES_TYPE_4K) {
                // When NDI is 4K and CameraSettingConfig reports SRT open, the 4K request is
                // refused with a failure toast and no command reaches any output.
                if (CameraSettingConfig.INSTANCE.isSRTOpen()) {
                    ToastUtils.show(com.pelbero.obsbot.res.R.string.setting_failed);
                    return;
                }
                // 优先修改NDI分辨率,然后在判断HDMI, 最后修改RECORD
                int modifyNdiRes = findResValueByFps(getFpsFromRes(newNdiResValue), DEFAULT_RES);
                sendModifyNdiCommand(modifyNdiRes, value -> {
                    if (value) {
                        // 进行HDMI相关的修改
                        HdmiStatus hdmiStatus = CameraStatusManager.obtain().getHdmiStatus();
                        int tempHdmiResType = MediaSetConstants.isResType(hdmiStatus.getResolution());
                        if (tempHdmiResType == RES_TYPE_4K) {
                            // HDMI drops to DEFAULT_RES at its own rate, which is not capped by
                            // getFpsFromRes.
                            int modifyHdmiRes = findResValueByFps(findFpsValue(hdmiStatus.getResolution()), DEFAULT_RES);
                            sendModifyHdmiCommand(modifyHdmiRes, ndiValue -> {
                                if (ndiValue) {
                                    // 进行RECORD相关的修改
                                    sendModifyRecordCommand(newRes, null);
                                } else {
                                    ToastUtils.show(com.pelbero.obsbot.res.R.string.setting_failed);
                                }
                            });
                        } else {
                            // 在最后修改Record
                            sendModifyRecordCommand(newRes, null);
                        }
                    } else {
                        ToastUtils.show(com.pelbero.obsbot.res.R.string.setting_failed);
                    }
                });

            } else {
                // NDI is not 4K, so its rate is compared with newFps. If NDI's code is higher, NDI
                // is first re-sent at newFps within its current type. If it is equal or lower, NDI
                // is left unchanged and the chain starts at the HDMI check.
                int currentNdiFps = findFpsValue(newNdiResValue);
                boolean isChangeFps = false;
                if (currentNdiFps > newFps) {
                    isChangeFps = true;
                } else {
                    newFps = currentNdiFps;
                }
                if (isChangeFps) {
                    // Same NDI type, lower rate. The chain then continues exactly as in the 4K-NDI
                    // branch: HDMI if it is 4K, then recording.
                    int modifyNdiRes = findResValueByFps(newFps, newNdiResType);
                    sendModifyNdiCommand(modifyNdiRes, value -> {
                        if (value) {
                            // 先ndi再hdmi 最后record
                            HdmiStatus hdmiStatus = CameraStatusManager.obtain().getHdmiStatus();
                            int tempHdmiResType = MediaSetConstants.isResType(hdmiStatus.getResolution());
                            if (tempHdmiResType == RES_TYPE_4K) {
                                int modifyHdmiRes = findResValueByFps(findFpsValue(hdmiStatus.getResolution()), DEFAULT_RES);
                                sendModifyHdmiCommand(modifyHdmiRes, ndiValue -> {
                                    if (ndiValue) {
                                        // 进行RECORD相关的修改
                                        sendModifyRecordCommand(newRes, null);
                                    } else {
                                        ToastUtils.show(com.pelbero.obsbot.res.R.string.setting_failed);
                                    }
                                });
                            } else {
                                // 在最后修改Record
                                sendModifyRecordCommand(newRes, null);
                            }
                        } else {
                            ToastUtils.show(com.pelbero.obsbot.res.R.string.setting_failed);
                        }
                    });

                } else {
                    // No NDI change needed; go straight to the HDMI check and then recording.
                    HdmiStatus hdmiStatus = CameraStatusManager.obtain().getHdmiStatus();
                    int tempHdmiResType = MediaSetConstants.isResType(hdmiStatus.getResolution());
                    if (tempHdmiResType == RES_TYPE_4K) {
                        int modifyHdmiRes = findResValueByFps(findFpsValue(hdmiStatus.getResolution()), DEFAULT_RES);
                        sendModifyHdmiCommand(modifyHdmiRes, ndiValue -> {
                            if (ndiValue) {
                                // 进行RECORD相关的修改
                                sendModifyRecordCommand(newRes, null);
                            } else {
                                ToastUtils.show(com.pelbero.obsbot.res.R.string.setting_failed);
                            }
                        });
                    } else {
                        // 在最后修改Record
                        sendModifyRecordCommand(newRes, null);
                    }
                }
            }

        } else {// 当前设置anther res
            // Non-4K choice. Values 36 and 44 get special handling only when deviceDirection()
            // returns true; any other value, or either value when it returns false, is sent to
            // recording unchanged.
            final boolean is60Fps = category.getValue() == 36 || category.getValue() == 44;
            boolean isSkipVertical = VerticalManager.INSTANCE.deviceDirection() && is60Fps;

            if (isSkipVertical) {
                int newRecordRes;
                // Replacement pairs: choosing 36 shows vertical_60fps_func_not_open and sends 33,
                // while choosing 44 shows vertical_5998fps_func_not_open and sends 43.
                if (category.getValue() == 36) {
                    ToastUtils.show(com.pelbero.obsbot.res.R.string.vertical_60fps_func_not_open);
                    newRecordRes = 33;

                } else {
                    ToastUtils.show(com.pelbero.obsbot.res.R.string.vertical_5998fps_func_not_open);
                    newRecordRes = 43;
                }
                sendModifyRecordCommand(newRecordRes, null);
                // 同步修改NDI分辨率
                int currentNdi = CameraStatusManager.obtain().getNdiBean().getNdiResolutionValue();
                if (currentNdi == 36) {
                    sendModifyNdiCommand(33, aBoolean -> {
                    });
                } else if (currentNdi == 44) {
                    sendModifyNdiCommand(43, aBoolean -> {
                    });
                } else if (currentNdi == 52) {
                    sendModifyNdiCommand(49, aBoolean -> {
                    });
                } else if (currentNdi == 60) {
                    sendModifyNdiCommand(59, aBoolean -> {
                    });
                }

            } else {
                // Failure shows a toast; success is silent because no row refresh is requested on
                // this path.
                sendModifyRecordCommand(category.getValue(), null);
            }


        }
    }


    /**
     * 修改NDI分辨率
     * 选择4K时,先降低RECORD和HDMI的规格,最后设置NDI分辨率
     * 竖屏下不支持的帧率改为较低帧率,并同步修改RECORD分辨率
     */
    private void handleNdiModify(CategorySubModel category) {
        // Same flow as handleRecordModify with the roles of NDI and recording swapped, except that
        // the 4K path has no SRT check.
        int resType = MediaSetConstants.isResType(category.getValue());
        UnitTest.logTest(UnitTest.DEVICE_TAG, "Res选择变动  handleNdiModify() 当前选中ResType =" + resType);
        printTest();

        if (resType == RES_TYPE_4K) {// 当前即将选择4K,主动修改RECORD,HDMI分辨率
            int currentResType = MediaSetConstants.RES_TYPE_4K;
            // The chosen rate is capped at MAX_FPS_30P, and newRes is the 4K value at that rate
            // that NDI finally receives.
            int newFps = getFpsFromRes(category.getValue());
            int newRes = findResValueByFps(newFps, currentResType);// new ndi res vaue
            int currentRecordRes = CameraStatusManager.obtain().getMainVideoRes();
            int newRecordResType = MediaSetConstants.isResType(currentRecordRes);
            if (newRecordResType == RES_TYPE_4K) {
                // 优先修改RECORD分辨率,然后在判断HDMI, 最后修改NDI
                int newRecordRes = findResValueByFps(getFpsFromRes(currentRecordRes), DEFAULT_RES);
                sendModifyRecordCommand(newRecordRes, value -> {
                    if (value) {
                        // 进行HDMI相关的修改
                        HdmiStatus hdmiStatus = CameraStatusManager.obtain().getHdmiStatus();
                        int tempHdmiResType = MediaSetConstants.isResType(hdmiStatus.getResolution());
                        if (tempHdmiResType == RES_TYPE_4K) {
                            int newHdmiRes = findResValueByFps(findFpsValue(hdmiStatus.getResolution()), DEFAULT_RES);
                            sendModifyHdmiCommand(newHdmiRes, ndiValue -> {
                                if (ndiValue) {
                                    // 进行NDI相关的修改
                                    sendModifyNdiCommand(newRes, null);
                                } else {
                                    ToastUtils.show(com.pelbero.obsbot.res.R.string.setting_failed);
                                }
                            });
                        } else {
                            // 在最后修改Ndi
                            sendModifyNdiCommand(newRes, null);
                        }
                    } else {
                        ToastUtils.show(com.pelbero.obsbot.res.R.string.setting_failed);
                    }
                });
            } else {
                // Recording is not 4K. If its frame-rate code exceeds newFps, recording is first
                // re-sent at newFps within its own type; otherwise it stays as it is.
                int currentRecordFps = findFpsValue(currentRecordRes);
                boolean isChangeFps = false;
                if (currentRecordFps > newFps) {
                    isChangeFps = true;
                } else {
                    newFps = currentRecordFps;
                }

                if (isChangeFps) {// record帧率过高,先record再hdmi 最后NDI
                    int newRecordRes = findResValueByFps(newFps, newRecordResType);
                    sendModifyRecordCommand(newRecordRes, value -> {
                        if (value) {
                            // 先record再hdmi 最后NDI
                            HdmiStatus hdmiStatus = CameraStatusManager.obtain().getHdmiStatus();
                            int tempHdmiResType = MediaSetConstants.isResType(hdmiStatus.getResolution());
                            if (tempHdmiResType == RES_TYPE_4K) {
                                int newHdmiRes = findResValueByFps(findFpsValue(hdmiStatus.getResolution()), DEFAULT_RES);
                                sendModifyHdmiCommand(newHdmiRes, ndiValue -> {
                                    if (ndiValue) {
                                        // 进行NDI相关的修改
                                        sendModifyNdiCommand(newRes, null);
                                    } else {
                                        ToastUtils.show(com.pelbero.obsbot.res.R.string.setting_failed);
                                    }
                                });
                            } else {
                                // 在最后修改NDI
                                sendModifyNdiCommand(newRes, null);
                            }
                        } else {
                            ToastUtils.show(com.pelbero.obsbot.res.R.string.setting_failed);
                        }
                    });

                } else {
                    // Recording needs no change; the chain starts at the HDMI check.
                    HdmiStatus hdmiStatus = CameraStatusManager.obtain().getHdmiStatus();
                    int tempHdmiResType = MediaSetConstants.isResType(hdmiStatus.getResolution());
                    if (tempHdmiResType == RES_TYPE_4K) {
                        int newHdmiRes = findResValueByFps(findFpsValue(hdmiStatus.getResolution()), DEFAULT_RES);
                        sendModifyHdmiCommand(newHdmiRes, ndiValue -> {
                            if (ndiValue) {
                                // 进行NDI相关的修改
                                sendModifyNdiCommand(newRes, null);
                            } else {
                                ToastUtils.show(com.pelbero.obsbot.res.R.string.setting_failed);
                            }
                        });
                    } else {
                        // 在最后修改NDI
                        sendModifyNdiCommand(newRes, null);
                    }
                }
            }


        } else {// 当前设置anther res
            // Non-4K NDI choice. Under deviceDirection(), values 36 and 44 are replaced the same
            // way as in handleRecordModify.
            final boolean is60Fps = category.getValue() == 36 || category.getValue() == 44;
            boolean isSkipVertical = VerticalManager.INSTANCE.deviceDirection() && is60Fps;

            if (isSkipVertical) {
                int newNdiRes;
                if (category.getValue() == 36) {
                    ToastUtils.show(com.pelbero.obsbot.res.R.string.vertical_60fps_func_not_open);
                    newNdiRes = 33;
                } else {
                    ToastUtils.show(com.pelbero.obsbot.res.R.string.vertical_5998fps_func_not_open);
                    newNdiRes = 43;
                }
                sendModifyNdiCommand(newNdiRes, null);
                // 同步修改RECORD分辨率
                int currentRecord = CameraStatusManager.obtain().getMainVideoRes();
                if (currentRecord == 36) {
                    sendModifyRecordCommand(33, aBoolean -> {
                    });
                } else if (currentRecord == 44) {
                    sendModifyRecordCommand(43, aBoolean -> {
                    });
                } else if (currentRecord == 52) {
                    sendModifyRecordCommand(49, aBoolean -> {
                    });
                } else if (currentRecord == 60) {
                    sendModifyRecordCommand(59, aBoolean -> {
                    });
                }

            } else {
                // Passed through unchanged, with the default toast on failure.
                sendModifyNdiCommand(category.getValue(), null);
            }


        }
    }

    // 帧率上限为30P
    private int getFpsFromRes(int value) {
        // Example: when findFpsValue returns a code above MAX_FPS_30P, MAX_FPS_30P is returned
        // instead; a code at or below it passes through unchanged. The comparison relies on
        // frame-rate codes and MAX_FPS_30P sharing one numeric scale.
        int thisMaxFps = MediaSetConstants.findFpsValue(value);
        if (thisMaxFps > MAX_FPS_30P) {
            thisMaxFps = MAX_FPS_30P;
        }
        return thisMaxFps;
    }

    /**
     * 修改HDMI分辨率
     * 选择4K时,先降低RECORD和NDI的规格,最后设置HDMI分辨率
     */
    private void handleHdmiModify(CategorySubModel category) {
        // 4K HDMI order: recording first if it is 4K, then NDI if it is 4K, then HDMI. When
        // neither is 4K, it is frame rate rather than type that gets lowered. Each step starts
        // only from the previous step's callback.
        int resType = MediaSetConstants.isResType(category.getValue());
        UnitTest.logTest(UnitTest.DEVICE_TAG, "Res选择变动  handleHdmiModify() 当前选中Res =" + resType);
        printTest();

        if (resType == RES_TYPE_4K) {
            int mainRecord = CameraStatusManager.obtain().getMainVideoRes();
            int recordType = MediaSetConstants.isResType(mainRecord);
            if (recordType == RES_TYPE_4K) {
                // 缩减录制分辨率,缩减NDI分辨率,设置HDMI
                int newRecordRes = findResValueByFps(findFpsValue(mainRecord), DEFAULT_RES);
                sendModifyRecordCommand(newRecordRes, value -> {
                    if (value) {
                        // NDI is read afresh after the recording step has succeeded.
                        int newNdi = CameraStatusManager.obtain().getNdiBean().getNdiResolutionValue();
                        int ndiType = MediaSetConstants.isResType(newNdi);
                        if (ndiType == RES_TYPE_4K) {
                            int newNdiRes = findResValueByFps(findFpsValue(newNdi), DEFAULT_RES);
                            sendModifyNdiCommand(newNdiRes, ndiValue -> {
                                if (ndiValue) {
                                    sendModifyHdmiCommand(category.getValue(), null);
                                } else {
                                    ToastUtils.show(com.pelbero.obsbot.res.R.string.setting_failed);
                                }
                            });
                        } else {
                            sendModifyHdmiCommand(category.getValue(), null);
                        }

                    } else {
                        ToastUtils.show(com.pelbero.obsbot.res.R.string.setting_failed);
                    }
                });
            } else {
                // Recording is not 4K, so only NDI may need to leave 4K before HDMI is set.
                int newNdi = CameraStatusManager.obtain().getNdiBean().getNdiResolutionValue();
                int ndiType = MediaSetConstants.isResType(newNdi);
                if (ndiType == RES_TYPE_4K) {
                    // 缩减NDI分辨率,设置HDMI
                    int newNdiResMax = findResValueByFps(findFpsValue(newNdi), DEFAULT_RES);
                    sendModifyNdiCommand(newNdiResMax, value -> {
                        if (value) {
                            sendModifyHdmiCommand(category.getValue(), null);
                        } else {
                            ToastUtils.show(com.pelbero.obsbot.res.R.string.setting_failed);
                        }
                    });

                } else {
                    // Neither output is 4K. Recording is lowered only when its frame-rate code
                    // exceeds MAX_FPS_30P.
                    int currentRecordFps = findFpsValue(mainRecord);
                    boolean isChangeFps = false;
                    if (currentRecordFps > MAX_FPS_30P) {
                        isChangeFps = true;
                    }

                    if (isChangeFps) {// 先降低record帧率,再降低NDI帧率,最后设置HDMI
                        // demoteDefault derives the lowered value from the current recording
                        // resolution. The callback below continues to NDI and HDMI whatever the
                        // recording result was.
                        int recordMax = demoteDefault(CameraStatusManager.obtain().getMainVideoRes());
                        sendModifyRecordCommand(recordMax, value -> {
                            // newNdi was read before the recording command was sent and is not
                            // refreshed here.
                            int currentNdiFps = findFpsValue(newNdi);
                            boolean isChangeNdi = false;
                            if (currentNdiFps > MAX_FPS_30P) {
                                isChangeNdi = true;
                            }
                            if (isChangeNdi) {
                                // NDI is lowered through demoteDefault only when its code exceeds
                                // MAX_FPS_30P. HDMI is then set from that command's callback
                                // regardless of its outcome.
                                sendModifyNdiCommand(demoteDefault(newNdi), value2 -> sendModifyHdmiCommand(category.getValue(), null));
                            } else {
                                sendModifyHdmiCommand(category.getValue(), null);
                            }

                        });
                    } else {
                        sendModifyHdmiCommand(category.getValue(), null);
                    }
                }
            }

        } else {// other res value   week limit do not handle
            // A non-4K HDMI value is sent without adjusting recording or NDI.
            sendModifyHdmiCommand(category.getValue(), null);
        }
    }

    /**
     * Logs the current record, NDI and HDMI resolution values through UnitTest.logTest at the
     * start of each modify handler. It only reads state and changes nothing.
     */
    private void printTest() {
        int newNdiRes = CameraStatusManager.obtain().getNdiBean().getNdiResolutionValue();
        int newHdmiRes = CameraStatusManager.obtain().getHdmiStatus().getResolution();
        int recordRes = CameraStatusManager.obtain().getMainVideoRes();
        UnitTest.logTest(UnitTest.DEVICE_TAG, "Res选择变动 RecordRes =" + recordRes + "  ndiRes=" + newNdiRes + "  hdmiRes=" + newHdmiRes);
    }


    /**
     * NDI/RTSP resolution sender. With an interceptor, the boolean result goes only to it and no
     * toast is shown, so chain steps must report failures themselves. With null, a failure shows
     * the default toast and a success is silent. The recording and HDMI senders follow the same
     * contract.
     */
    private void sendModifyNdiCommand(int newResValue, MediaSetPowWindow.Interceptor interceptor) {
        SendCommandManager.obtain().getCameraSender().setNdiRtspLiveRes(newResValue, value -> {
            if (interceptor != null) {
                interceptor.commandResult(value);
                return;
            }
            if (!value) {
                ToastUtils.show(com.pelbero.obsbot.res.R.string.setting_failed);
            }
        });
    }

    /**
     * Recording resolution through setRecordVideoRes, with the same interceptor-or-toast contract
     * as the NDI sender.
     */
    private void sendModifyRecordCommand(int newResValue, MediaSetPowWindow.Interceptor resultCallBack) {
        SendCommandManager.obtain().getCameraSender().setRecordVideoRes(newResValue, value -> {
            if (resultCallBack != null) {
                resultCallBack.commandResult(value);
                return;
            }
            if (!value) {
                ToastUtils.show(com.pelbero.obsbot.res.R.string.setting_failed);
            }
        });
    }

    /**
     * HDMI settings go out as one payload, so changing the resolution means re-sending the other
     * fields as well. The cached HdmiStatus gets the new resolution before the command is sent, so
     * later reads in this class already see contentType, even before or without a successful
     * reply.
     */
    private void sendModifyHdmiCommand(final int contentType, MediaSetPowWindow.Interceptor interceptor) {
        UnitTest.logTemp(UnitTest.DEVICE_TAG, "设置HDMI属性信息0x06c     参数 =" + contentType);
        final HdmiStatus hdmiStatus = CameraStatusManager.obtain().getHdmiStatus();
        hdmiStatus.setResolution(contentType);
        final LinkPayload linkPayload = new LinkPayload();
        // Five values are packed in a fixed order: OSD language, output content, volume, the new
        // resolution, and info display as 1 or 0.
        linkPayload.putLowInt(hdmiStatus.getOsdLanguage());
        linkPayload.putLowInt(hdmiStatus.getOutputContent());
        linkPayload.putLowInt(hdmiStatus.getVolume());
        // contentType itself is written here, matching the value just stored on hdmiStatus.
        linkPayload.putLowInt(contentType);
        linkPayload.putLowInt(hdmiStatus.isInfoDisplay() ? 1 : 0);
        SendCommandManager.obtain().getCameraSender().setHdmiParams(linkPayload.getPayloadData(), value -> {
            if (interceptor != null) {
                interceptor.commandResult(value);
                return;
            }
            Logger.d("MediaSet" + "sendModifyHdmiCommand" + " contentType =" + contentType);
            if (!value) {
                ToastUtils.show(com.pelbero.obsbot.res.R.string.setting_failed);
            }
        });
    }

    /**
     * Refreshes one row after a successful set; ignored when there is no window.
     */
    private void notifyItem(int currentItemPosition) {
        if (mediaSetPowWindow != null) {
            mediaSetPowWindow.notifyItemChange(currentItemPosition);
        }
    }

    /**
     * Restarts syncing; called only from picker dismiss listeners.
     */
    private void startCycleState() {
        if (mediaSetPowWindow != null) {
            mediaSetPowWindow.startSyncJob();
        }
    }

    /**
     * Paired with startCycleState: each handler stops syncing before it shows a picker.
     */
    private void stopCycleState() {
        if (mediaSetPowWindow != null) {
            mediaSetPowWindow.stopSyncJob();
        }
    }

    /**
     * Closes the last picker built here, and does nothing if no picker was ever built.
     */
    public void dismissPow() {
        if (itemSelectPow != null) {
            itemSelectPow.onDismiss();
        }
    }

}
