/*
 * Builds the row lists for the general settings screen and its media settings page from string
 * resources and the current camera, account and app state. createListData walks fixed groups (AI,
 * audio, capture, output, common settings). Each group is a title row followed by a first row,
 * middle rows and an end row, and some rows are added only when a condition holds at call time.
 * The ids 17, 24 and 29 passed here are among the values NormalSettingMultiType compares against
 * getCategoryType. Both lists are snapshots, so a state change shows only after a list is built
 * again.
 */
package com.pelbero.obsbot.start.biz.normal_setting;

import android.content.Context;

import com.pelbero.obsbot.base.AppConfig;
import com.pelbero.obsbot.remocontract.entity.login.UserInfoBean;
import com.pelbero.obsbot.res.R;
import com.pelbero.obsbot.smart.remocontract.status.CameraStatusManager;
import com.pelbero.obsbot.smart.remocontract.utils.CameraSettingConfig;
import com.pelbero.obsbot.start.account.AccountManager;
import com.pelbero.obsbot.start.entity.MediaSetBean;
import com.pelbero.obsbot.start.entity.NormalSettingBuilder;
import com.pelbero.obsbot.start.widget.SRTManager;

import java.util.ArrayList;
import java.util.List;

public class NormalSettingItemData {

    /**
     * Returns a new list on each call, and each builder() call starts a separate row.
     */
    public static List<NormalSettingBuilder> createListData(Context context) {
        List<NormalSettingBuilder> dataList = new ArrayList<>();
        NormalSettingBuilder.Companion builder = NormalSettingBuilder.Companion;
        // Comes before the first title row, so it sits in no titled group.
        dataList.add(builder.builder().completeRow(getString(context, R.string.ai_preset_mode), 1, true, false).build());
        //AI 拍摄,普通设置
        dataList.add(builder.builder().titleRow(getString(context, R.string.ai_category), 2).build());
        dataList.add(builder.builder().completeRow(getString(context, R.string.ai_gesture_control), 3, true, false).build());
        //音频
        dataList.add(builder.builder().titleRow(getString(context, R.string.audio_category), 4).build());
        dataList.add(builder.builder().firstRow(getString(context, R.string.audio_default_use_inner_mic), 5, false, true).build());
        dataList.add(builder.builder().endRow(getString(context, R.string.audio_setting), 6, true, false).build());
        //拍摄设置
        dataList.add(builder.builder().titleRow(getString(context, R.string.capture_category), 7).build());
        // Id 26 sits ahead of 8 and 9, so ids name rows but do not order them; list position does.
        dataList.add(builder.builder().firstRow(getString(context, R.string.facial_autofocus), 26, false, true).build());
        dataList.add(builder.builder().middleRow(getString(context, R.string.capture_face_exposure), 8, false, true).build());
        dataList.add(builder.builder().endRow(getString(context, R.string.capture_iso), 9, true, false).build());

        dataList.add(builder.builder().titleRow(getString(context, R.string.output), 10).build());
        dataList.add(builder.builder().firstRow(getString(context, R.string.mode_uvc), 13, false, true).build());
        dataList.add(builder.builder().middleRow(getString(context, com.pelbero.obsbot.start2.R.string.mode_ndi), 23, false, false).build());
        // The NDI state row (id 11) is added only while the camera reports NDI active. It is a
        // middle row, so the output group still opens with UVC and closes with media settings
        // whether or not it appears.
        if (CameraStatusManager.obtain().getNdiBean().isNdiActive())
            dataList.add(builder.builder().middleRow(getString(context, R.string.mode_ndi_state), 11, false, true).build());
        dataList.add(builder.builder().middleRow(getString(context, R.string.setting_rtsp_mode), 25, false, true).build());
        dataList.add(builder.builder().middleRow(getString(context, R.string.setting_srt_mode), 27, false, true).build());
        // The SRT settings row (id 28) is present only while SRTManager reports station mode.
        if (SRTManager.INSTANCE.isStationMode()) {
            dataList.add(builder.builder().middleRow(getString(context, R.string.srt_settings), 28, true, false).build());
        }
        dataList.add(builder.builder().endRow(getString(context, R.string.media_settings), 12, true, false).build());

        //常用设置
        dataList.add(builder.builder().titleRow(getString(context, R.string.normal_set_category), 15).build());
        dataList.add(builder.builder().firstRow(getString(context, R.string.set_tail_air), 16, true, false).build());
        // Present only while a remote is attached. Id 17 carries sub-text and makes
        // NormalSettingMultiType pick the multi-item layout.
        if (CameraStatusManager.obtain().getDeviceConnectStatus().isRemoteAttached())
            dataList.add(builder.builder().middleRow(getString(context, R.string.custom_remote_control), 17, true, false).subContent(context.getString(R.string.custom_remote_control_tip)).build());
        UserInfoBean userInfoBean = AccountManager.obtain().getUserInfoBean();
        // With no user info the row is skipped. Otherwise the role must be 2 or higher, so a user
        // with role 1 never gets the auto upload row (id 29).
        if (userInfoBean != null && userInfoBean.getRole() > 1)
            dataList.add(builder.builder().middleRow(getString(context, R.string.set_auto_upload), 29, false, true).subContent(context.getString(R.string.set_auto_upload_text)).build());
        dataList.add(builder.builder().middleRow(getString(context, R.string.live_setting), 31, true, false).build());

        // The SD management row appears only when the storage status reports isSdInter as true.
        if (CameraStatusManager.obtain().getStorageStatus().isSdInter())
            dataList.add(builder.builder().middleRow(getString(context, R.string.manage_sd), 18, true, false).build());
        // Id 24 is the value NormalSettingMultiType maps to the simple layout.
        dataList.add(builder.builder().middleRow(getString(context, R.string.record_video_fragmentation), 24, false, false).build());
        dataList.add(builder.builder().middleRow(getString(context, R.string.manage_reset_all_connect), 19, true, false).build());
        dataList.add(builder.builder().middleRow(getString(context, R.string.manage_restore_factory), 20, true, false).build());
        dataList.add(builder.builder().middleRow(getString(context, R.string.manage_custom_feedback), 21, true, false).build());
        dataList.add(builder.builder().endRow(getString(context, R.string.manage_about_device), 22, true, false).build());

        // Only when AppConfig reports debug mode is an extra end row (id 42) appended after the
        // about-device row.
        if (AppConfig.INSTANCE.isDebugMode()) {
            dataList.add(builder.builder().endRow(getString(context, com.pelbero.obsbot.start2.R.string.debug_test), 42, true, false).build());
        }
        return dataList;
    }


    /**
     * The last argument numbers the entries 1 to 11 in list order. Entries 3–5 and 7–9 use the
     * first, middle and end backgrounds as two three-row groups, and the rest use the complete
     * background.
     */
    public static List<MediaSetBean> createMediaSetData() {
        List<MediaSetBean> list = new ArrayList<>();
        list.add(MediaSetBean.create(R.string.media_fps, false, false, com.pelbero.obsbot.start.R.color.white, R.color.white40, com.pelbero.obsbot.start2.R.drawable.normal_setting_complete, 1));
        list.add(MediaSetBean.create(R.string.boot_up_record, false, true, com.pelbero.obsbot.start.R.color.white, R.color.white40, com.pelbero.obsbot.start2.R.drawable.normal_setting_complete, 2));
        list.add(MediaSetBean.create(R.string.media_encode_type, true, false, com.pelbero.obsbot.start.R.color.white, R.color.white40, com.pelbero.obsbot.start2.R.drawable.normal_setting_first, 3));
        list.add(MediaSetBean.create(R.string.ndi_rate, true, false, com.pelbero.obsbot.start.R.color.white, R.color.white40, com.pelbero.obsbot.start2.R.drawable.normal_setting_middle, 4));
        list.add(MediaSetBean.create(R.string.activity_album_file_resolution, false, false, com.pelbero.obsbot.start.R.color.white, R.color.white40, com.pelbero.obsbot.start2.R.drawable.normal_setting_end, 5));
        // Only the header text of entry 6 depends on whether SRT is open; its number, flags and
        // styling are the same in both branches.
        if (CameraSettingConfig.INSTANCE.isSRTOpen()) {
            list.add(MediaSetBean.create(com.pelbero.obsbot.start2.R.string.media_set_ndi_rtsp_srt_head, false, true, com.pelbero.obsbot.start.R.color.white, R.color.white40, com.pelbero.obsbot.start2.R.drawable.normal_setting_complete, 6));
        } else {
            list.add(MediaSetBean.create(com.pelbero.obsbot.start2.R.string.media_set_ndi_rtsp_head, false, true, com.pelbero.obsbot.start.R.color.white, R.color.white40, com.pelbero.obsbot.start2.R.drawable.normal_setting_complete, 6));
        }
        // Entries 7–9 reuse the three strings of entries 3–5, forming a second group below the
        // header at 6.
        list.add(MediaSetBean.create(R.string.media_encode_type, true, false, com.pelbero.obsbot.start.R.color.white, R.color.white40, com.pelbero.obsbot.start2.R.drawable.normal_setting_first, 7));
        list.add(MediaSetBean.create(R.string.ndi_rate, true, false, com.pelbero.obsbot.start.R.color.white, R.color.white40, com.pelbero.obsbot.start2.R.drawable.normal_setting_middle, 8));
        list.add(MediaSetBean.create(R.string.activity_album_file_resolution, false, false, com.pelbero.obsbot.start.R.color.white, R.color.white40, com.pelbero.obsbot.start2.R.drawable.normal_setting_end, 9));
        list.add(MediaSetBean.create(com.pelbero.obsbot.start2.R.string.media_set_hdmi_head, false, true, com.pelbero.obsbot.start.R.color.white, R.color.white40, com.pelbero.obsbot.start2.R.drawable.normal_setting_complete, 10));
        list.add(MediaSetBean.create(R.string.output, false, false, com.pelbero.obsbot.start.R.color.white, R.color.white40, com.pelbero.obsbot.start2.R.drawable.normal_setting_complete, 11));
        return list;
    }

    /**
     * Resolves through the context's Resources, so an id with no string resource throws
     * Resources.NotFoundException.
     */
    private static String getString(Context context, int id) {
        return context.getResources().getString(id);
    }

}
