/*
 * Binds a list of MediaSetBean rows into a RecyclerView with two row kinds. Head rows show a
 * title; for item type 6 the title depends on the NDI active flag and SRT station mode. Other rows
 * are first reset to normal colours and visibility. Their item type then picks which current
 * camera value to read, how to turn it into text, and whether to grey the row while NDI, RTSP, SRT
 * or recording is active. Holders build their binding in the constructor from the view type, and
 * clicks on the value text go to a listener the adapter holds weakly.
 */
package com.pelbero.obsbot.start.biz.normal_setting;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DiffUtil;
import androidx.viewbinding.ViewBinding;

import com.pelbero.obsbot.base.adapter.GenericBaseHolder;
import com.pelbero.obsbot.base.adapter.GenericMultiTypeAdapter;
import com.pelbero.obsbot.base.adapter.MultiType;
import com.pelbero.obsbot.log.UnitTest;
import com.pelbero.obsbot.smart.remocontract.contract.MediaSetConstants;
import com.pelbero.obsbot.smart.remocontract.entity.camera.NdiBean;
import com.pelbero.obsbot.smart.remocontract.status.CameraStatusManager;
import com.pelbero.obsbot.smart.remocontract.utils.CameraSettingConfig;
import com.pelbero.obsbot.start.entity.MediaSetBean;
import com.pelbero.obsbot.start.vertical.VerticalManager;
import com.pelbero.obsbot.start.widget.SRTManager;
import com.pelbero.obsbot.start2.R;
import com.pelbero.obsbot.start2.databinding.MediaSetRcyItemBinding;
import com.pelbero.obsbot.start2.databinding.PowNormalSettingHeadBinding;

import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.util.List;

import app.util2.TypefaceUtils;

public class MediaSetAdapter extends GenericMultiTypeAdapter<MediaSetBean, MediaSetAdapter.MediaSetHolder> {

    /**
     * Formats frame rates with up to two decimals and no trailing zeros: 29.97 stays 29.97, and
     * 25.50 prints as 25.5.
     */
    DecimalFormat decimalFormat = new DecimalFormat("#.##");

    public MediaSetAdapter(List<MediaSetBean> data, int mSelectBg, MultiType<MediaSetBean> mMultiType) {
        super(data, mSelectBg, mMultiType);
    }

    /**
     * Called on every bind. Holders are reused, so every property that a branch below may change
     * has to be set again here.
     */
    @Override
    public void convert(MediaSetHolder holder, MediaSetBean itemData, int position) {
        // Bean and position are stored on the holder so the value click handler reports the row
        // currently bound, not the one the holder was created for.
        holder.setBean(itemData);
        holder.setCurrentPosition(position);
        if (itemData.isHead()) {
            // The cast relies on head rows having view type 1, which MediaSetMultiType assigns and
            // for which initFont stores a PowNormalSettingHeadBinding.
            PowNormalSettingHeadBinding powNormalSettingHeadBinding = (PowNormalSettingHeadBinding) holder.getViewBinding();
            // Default title; type 6 overrides it below.
            powNormalSettingHeadBinding.headTv.setText(itemData.getNameRes());
            //rtsp head 功能文字特殊定制 ndi 开启后
            if (itemData.getItemType() == 6) {
                // Two flags pick one of four titles: NDI active with station mode gives the NDI
                // RTSP SRT title, NDI active alone gives the NDI RTSP title, station mode alone
                // gives the RTSP SRT title, and neither gives the plain RTSP title.
                if (CameraStatusManager.obtain().getNdiBean().isNdiActive()) {
                    if (SRTManager.INSTANCE.isStationMode()) {
                        powNormalSettingHeadBinding.headTv.setText(R.string.media_set_ndi_rtsp_srt_head);
                    } else {
                        powNormalSettingHeadBinding.headTv.setText(R.string.media_set_ndi_rtsp_head);
                    }
                } else {
                    if (SRTManager.INSTANCE.isStationMode()) {
                        powNormalSettingHeadBinding.headTv.setText(R.string.media_set_rtsp_srt_head);
                    } else {
                        powNormalSettingHeadBinding.headTv.setText(R.string.media_set_rtsp_head);
                    }
                }
            }
        } else {
            // Non-head rows were bound with MediaSetRcyItemBinding in initFont.
            MediaSetRcyItemBinding mediaSetRcyItemBinding = (MediaSetRcyItemBinding) holder.getViewBinding();
            if (itemData.isShowLine()) {
                mediaSetRcyItemBinding.spaceLine.setVisibility(View.VISIBLE);
            } else {
                mediaSetRcyItemBinding.spaceLine.setVisibility(View.GONE);
            }
            mediaSetRcyItemBinding.getRoot().setBackgroundResource(itemData.getBgRes());
            mediaSetRcyItemBinding.itemNameTv.setText(itemData.getNameRes());

            // Colours, enabled state and the value-or-notice visibility are reset before the
            // switch, because a recycled view may still show the greyed or notice state of another
            // row.
            int normalColor = ContextCompat.getColor(holder.itemView.getContext(), itemData.getNormalColor());
            mediaSetRcyItemBinding.itemNameTv.setTextColor(normalColor);
            mediaSetRcyItemBinding.itemValueTv.setTextColor(normalColor);
            mediaSetRcyItemBinding.itemValueTv.setEnabled(true);
            mediaSetRcyItemBinding.itemValueNotice.setVisibility(View.GONE);
            mediaSetRcyItemBinding.itemValueTv.setVisibility(View.VISIBLE);
            // The recording flag and NdiBean are read once and shared by all cases below.
            int disableColor = ContextCompat.getColor(holder.itemView.getContext(), itemData.getDisableColor());
            boolean b_capturing = CameraStatusManager.obtain().getRecordRuntimeStatus().isB_capturing();
            NdiBean ndiBean = CameraStatusManager.obtain().getNdiBean();
            // Logs the NdiBean contents on every non-head bind.
            UnitTest.logTemp(UnitTest.MULTI_STATUS_TAG, "获取媒体设置参数  =" + ndiBean.toString());

            // Item types without a case get only the name, colours and visibility set above.
            switch (itemData.getItemType()) {
                case 11:
                    // When deviceDirection() is true, the value is hidden and a fixed notice is
                    // shown in its place, with no greying applied.
                    if (VerticalManager.INSTANCE.deviceDirection()) {
                        mediaSetRcyItemBinding.itemValueNotice.setVisibility(View.VISIBLE);
                        mediaSetRcyItemBinding.itemValueTv.setVisibility(View.GONE);
                        mediaSetRcyItemBinding.itemValueNotice.setText(com.pelbero.obsbot.res.R.string.vertical_hdmi_func_not_open);

                    } else {
                        mediaSetRcyItemBinding.itemValueNotice.setVisibility(View.GONE);
                        mediaSetRcyItemBinding.itemValueTv.setVisibility(View.VISIBLE);
                        // Greyed and disabled when NDI or RTSP is enabled, SRT is open, or the
                        // camera is capturing; the value text is still filled in.
                        if (ndiBean.isEnable() || ndiBean.isRtspEnable() || CameraSettingConfig.INSTANCE.isSRTOpen() || b_capturing) {
                            mediaSetRcyItemBinding.itemNameTv.setTextColor(disableColor);
                            mediaSetRcyItemBinding.itemValueTv.setTextColor(disableColor);
                            mediaSetRcyItemBinding.itemValueTv.setEnabled(false);
                        }
                        // The HDMI resolution is mapped the same way as in setFuncRes: 4K and 720P
                        // get their own text, and any other result falls through to 1080p.
                        int resFlag = MediaSetConstants.isResType(CameraStatusManager.obtain().getHdmiStatus().getResolution());
                        if (resFlag == MediaSetConstants.RES_TYPE_4K) {
                            mediaSetRcyItemBinding.itemValueTv.setText(R.string.sd_record_setting_res_4k);
                        } else if (resFlag == MediaSetConstants.RES_TYPE_720P) {
                            mediaSetRcyItemBinding.itemValueTv.setText(R.string.sd_record_setting_res_720p);
                        } else {
                            mediaSetRcyItemBinding.itemValueTv.setText(R.string.sd_record_setting_res_1080p);
                        }
                    }
                    break;
                case 1:
                    // Same four blocking conditions as the HDMI resolution row.
                    if (ndiBean.isEnable() || ndiBean.isRtspEnable() || b_capturing || CameraSettingConfig.INSTANCE.isSRTOpen()) {
                        mediaSetRcyItemBinding.itemNameTv.setTextColor(disableColor);
                        mediaSetRcyItemBinding.itemValueTv.setTextColor(disableColor);
                        mediaSetRcyItemBinding.itemValueTv.setEnabled(false);
                    }
                    // Both sources go through findFpsValue and the larger one is shown, as showFps
                    // divided by 100. Example: 3000 and 2500 give 3000, which divides evenly and
                    // prints 30; 2997 fails the modulo test, becomes 29.97f and is formatted as
                    // 29.97.
                    int format = MediaSetConstants.findFpsValue(ndiBean.getNdiResolutionValue());
                    int mainVideoFmt = MediaSetConstants.findFpsValue(CameraStatusManager.obtain().getMainVideoRes());
                    int showFps = Math.max(format, mainVideoFmt);
                    if (showFps % 100 == 0) {
                        mediaSetRcyItemBinding.itemValueTv.setText(String.valueOf(showFps / 100));
                    } else {
                        String showFpsFormat = decimalFormat.format((showFps / 100f));
                        mediaSetRcyItemBinding.itemValueTv.setText(showFpsFormat);
                    }
                    break;
                case 3:
                    // Encoder format is greyed only while capturing; 1 shows the H.264 string, 2
                    // the H.265 string, and any other value sets no text.
                    if (b_capturing) {
                        mediaSetRcyItemBinding.itemNameTv.setTextColor(disableColor);
                        mediaSetRcyItemBinding.itemValueTv.setTextColor(disableColor);
                        mediaSetRcyItemBinding.itemValueTv.setEnabled(false);
                    }
                    int encoderFormat = CameraStatusManager.obtain().getMainVideoEncoderFormat();
                    if (encoderFormat == 1) {
                        mediaSetRcyItemBinding.itemValueTv.setText(R.string.ndi_code_h264);
                    } else if (encoderFormat == 2) {
                        mediaSetRcyItemBinding.itemValueTv.setText(R.string.ndi_code_h265);
                    }
                    break;
                case 4:
                    // Bit rate level is greyed only while capturing; levels 1, 2 and 3 show low,
                    // middle and high, and any other level sets no text.
                    if (b_capturing) {
                        mediaSetRcyItemBinding.itemNameTv.setTextColor(disableColor);
                        mediaSetRcyItemBinding.itemValueTv.setTextColor(disableColor);
                        mediaSetRcyItemBinding.itemValueTv.setEnabled(false);
                    }
                    int videoBitRateLevel = CameraStatusManager.obtain().getMainVideoBitRateLevel();
                    if (videoBitRateLevel == 1) {
                        mediaSetRcyItemBinding.itemValueTv.setText(com.pelbero.obsbot.res.R.string.ndi_rate_low);
                    } else if (videoBitRateLevel == 2) {
                        mediaSetRcyItemBinding.itemValueTv.setText(com.pelbero.obsbot.res.R.string.ndi_rate_middle);
                    } else if (videoBitRateLevel == 3) {
                        mediaSetRcyItemBinding.itemValueTv.setText(com.pelbero.obsbot.res.R.string.ndi_rate_high);
                    }
                    break;
                case 5:
                    // Main video resolution, greyed only while capturing, is mapped to text
                    // through setFuncRes.
                    if (b_capturing) {
                        mediaSetRcyItemBinding.itemNameTv.setTextColor(disableColor);
                        mediaSetRcyItemBinding.itemValueTv.setTextColor(disableColor);
                        mediaSetRcyItemBinding.itemValueTv.setEnabled(false);
                    }
                    int resType = CameraStatusManager.obtain().getMainVideoRes();
                    setFuncRes(MediaSetConstants.isResType(resType), mediaSetRcyItemBinding.itemValueTv);
                    break;
                case 7:
                    // NDI encode format is greyed while NDI or RTSP is enabled or SRT is open, but
                    // capturing does not grey it; codes 1 and 2 map as in the encoder row above.
                    if (ndiBean.isEnable() || ndiBean.isRtspEnable() || CameraSettingConfig.INSTANCE.isSRTOpen()) {
                        mediaSetRcyItemBinding.itemNameTv.setTextColor(disableColor);
                        mediaSetRcyItemBinding.itemValueTv.setTextColor(disableColor);
                        mediaSetRcyItemBinding.itemValueTv.setEnabled(false);
                    }
                    int encodeFormat = ndiBean.getEncodeFormat();
                    if (encodeFormat == 1) {
                        mediaSetRcyItemBinding.itemValueTv.setText(R.string.ndi_code_h264);
                    } else if (encodeFormat == 2) {
                        mediaSetRcyItemBinding.itemValueTv.setText(R.string.ndi_code_h265);
                    }
                    break;
                case 8:
                    if (ndiBean.isEnable() || ndiBean.isRtspEnable() || CameraSettingConfig.INSTANCE.isSRTOpen()) {
                        mediaSetRcyItemBinding.itemNameTv.setTextColor(disableColor);
                        mediaSetRcyItemBinding.itemValueTv.setTextColor(disableColor);
                        mediaSetRcyItemBinding.itemValueTv.setEnabled(false);
                    }
                    if (ndiBean.isEnable() || ndiBean.isRtspEnable() || CameraSettingConfig.INSTANCE.isSRTOpen()) {
                        mediaSetRcyItemBinding.itemNameTv.setTextColor(disableColor);
                        mediaSetRcyItemBinding.itemValueTv.setTextColor(disableColor);
                        mediaSetRcyItemBinding.itemValueTv.setEnabled(false);
                    }
                    // NDI bitrate levels 1 to 3 use the same low, middle and high strings as the
                    // main bit rate row.
                    int rtmpBitrateLevel = ndiBean.getBitrateLevel();
                    if (rtmpBitrateLevel == 1) {
                        mediaSetRcyItemBinding.itemValueTv.setText(com.pelbero.obsbot.res.R.string.ndi_rate_low);
                    } else if (rtmpBitrateLevel == 2) {
                        mediaSetRcyItemBinding.itemValueTv.setText(com.pelbero.obsbot.res.R.string.ndi_rate_middle);
                    } else if (rtmpBitrateLevel == 3) {
                        mediaSetRcyItemBinding.itemValueTv.setText(com.pelbero.obsbot.res.R.string.ndi_rate_high);
                    }
                    break;
                case 9:
                    if (ndiBean.isEnable() || ndiBean.isRtspEnable() || CameraSettingConfig.INSTANCE.isSRTOpen()) {
                        mediaSetRcyItemBinding.itemNameTv.setTextColor(disableColor);
                        mediaSetRcyItemBinding.itemValueTv.setTextColor(disableColor);
                        mediaSetRcyItemBinding.itemValueTv.setEnabled(false);
                    }
                    if (ndiBean.isEnable() || ndiBean.isRtspEnable() || CameraSettingConfig.INSTANCE.isSRTOpen()) {
                        mediaSetRcyItemBinding.itemNameTv.setTextColor(disableColor);
                        mediaSetRcyItemBinding.itemValueTv.setTextColor(disableColor);
                        mediaSetRcyItemBinding.itemValueTv.setEnabled(false);
                    }
                    // The NDI resolution value goes through the same isResType and setFuncRes
                    // mapping as the main video resolution row.
                    setFuncRes(MediaSetConstants.isResType(ndiBean.getNdiResolutionValue()), mediaSetRcyItemBinding.itemValueTv);
                    break;
            }
        }
    }

    /**
     * Writes the resolution text for a type from MediaSetConstants.isResType. A null view is
     * ignored, and any type other than 4K or 720P shows the 1080p text.
     */
    private void setFuncRes(int resType, TextView textView) {
        if (textView == null) return;
        if (resType == MediaSetConstants.RES_TYPE_4K) {
            textView.setText(R.string.sd_record_setting_res_4k);
        } else if (resType == MediaSetConstants.RES_TYPE_720P) {
            textView.setText(R.string.sd_record_setting_res_720p);
        } else {
            textView.setText(R.string.sd_record_setting_res_1080p);
        }
    }

    @Override
    public MediaSetHolder createViewHolder(ViewGroup parent, int viewType, int layoutId) {
        // Inflated with attachToRoot false, so the view gets the parent's layout params while
        // RecyclerView does the attaching.
        View layoutView = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        // Head rows (view type 1) get no click listener, and their branch in initFont sets no
        // click handler either.
        if (viewType == 1) {
            return new MediaSetHolder(layoutView, viewType);
        }
        MediaSetHolder mediaSetHolder = new MediaSetHolder(layoutView, viewType);
        // The listener is read from the weak reference once, when the holder is created. It is
        // null if it was collected, and holders created before setClickListenerWeakReference keep
        // no listener.
        if (clickListenerWeakReference != null) {
            mediaSetHolder.setClickListener(clickListenerWeakReference.get());
        }

        return mediaSetHolder;
    }

    @Override
    public DiffUtil.Callback createDiffCallBack(List<MediaSetBean> oldList, List<MediaSetBean> newList) {
        return null;
    }

    /**
     * Held weakly, so the adapter does not keep the listener's owner alive.
     */
    private WeakReference<ItemClickListener> clickListenerWeakReference;

    /**
     * Each call wraps the listener in a new weak reference, and only holders created afterwards
     * receive it.
     */
    public void setClickListenerWeakReference(ItemClickListener clickListenerWeakReference) {
        this.clickListenerWeakReference = new WeakReference<>(clickListenerWeakReference);
    }

    /**
     * Holder whose binding type is fixed at construction by its view type.
     */
    public static class MediaSetHolder extends GenericBaseHolder<MediaSetBean, ViewBinding> {

        /**
         * Strong reference, taken from the adapter's weak one when the holder is created.
         */
        private ItemClickListener clickListener;

        /**
         * Binding and fonts are set up at once, so getViewBinding is ready for the first convert.
         * initFont reads getViewType, which relies on the super constructor having already stored
         * the view type.
         */
        public MediaSetHolder(@NonNull View itemView, int viewType) {
            super(itemView, viewType);
            initFont(itemView);
        }

        private void initFont(View layoutView) {
            int viewType = getViewType();
            if (viewType == 1) {
                PowNormalSettingHeadBinding powNormalSettingHeadBinding = PowNormalSettingHeadBinding.bind(layoutView);
                TypefaceUtils.applyRegularFont(layoutView.getContext(), powNormalSettingHeadBinding.headTv);
                setViewBinding(powNormalSettingHeadBinding);
            } else {
                MediaSetRcyItemBinding mediaSetRcyItemBinding = MediaSetRcyItemBinding.bind(layoutView);
                setViewBinding(mediaSetRcyItemBinding);
                TypefaceUtils.applyRegularFont(layoutView.getContext(), mediaSetRcyItemBinding.itemNameTv, mediaSetRcyItemBinding.itemValueTv);
                setViewListener(layoutView);
            }
        }

        /**
         * Only the value text view is clickable. Bean and position are read at click time, so they
         * reflect the latest convert, and the whole row view is passed along.
         */
        private void setViewListener(@NonNull View itemView) {
            View valueTv = itemView.findViewById(R.id.item_value_tv);
            valueTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        clickListener.itemClick(getBean(), getCurrentPosition(), itemView);
                    }
                }
            });
        }

        public void setClickListener(ItemClickListener clickListener) {
            this.clickListener = clickListener;
        }
    }

    /**
     * Receives value clicks with the bound bean, its position and the row view.
     */
    public interface ItemClickListener {
        void itemClick(MediaSetBean mediaBean, int position, View view);
    }
}
