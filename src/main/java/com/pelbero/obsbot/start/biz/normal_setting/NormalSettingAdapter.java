/*
 * Binds a list of NormalSettingBuilder rows into a multi-type settings list and turns row
 * interactions into ClickListener callbacks. Each holder picks one of five view bindings by view
 * type when it is created and installs its listeners then. Those listeners read the row bean and
 * position at click time, so they always act on whatever convert bound last. convert re-reads live
 * camera, push and SRT status from the singleton managers on every bind, so a row only reflects a
 * status change after the list is rebound, for example through setNormalSettingBuilders.
 */
package com.pelbero.obsbot.start.biz.normal_setting;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DiffUtil;
import androidx.viewbinding.ViewBinding;

import com.pelbero.obsbot.base.adapter.GenericBaseHolder;
import com.pelbero.obsbot.base.adapter.GenericMultiTypeAdapter;
import com.pelbero.obsbot.base.adapter.MultiType;
import com.pelbero.obsbot.log.UnitTest;
import com.pelbero.obsbot.smart.remocontract.entity.camera.AfParam;
import com.pelbero.obsbot.smart.remocontract.entity.camera.IqStatus;
import com.pelbero.obsbot.smart.remocontract.sendcommand.SendCommandManager;
import com.pelbero.obsbot.smart.remocontract.status.CameraStatusManager;
import com.pelbero.obsbot.smart.remocontract.status.LivePushStatusManager;
import com.pelbero.obsbot.smart.remocontract.utils.CameraSettingConfig;
import com.pelbero.obsbot.start.R;
import com.pelbero.obsbot.start.entity.NormalSettingBuilder;
import com.pelbero.obsbot.start.ui.CameraManager;
import com.pelbero.obsbot.start.ui.album.view.VideoSeekbar;
import com.pelbero.obsbot.start.widget.SRTManager;
import com.pelbero.obsbot.start2.databinding.PowNormalSettingHeadBinding;
import com.pelbero.obsbot.start2.databinding.PowNormalSettingRcyItemBinding;
import com.pelbero.obsbot.start2.databinding.PowNormalSettingRcyMultiItemBinding;
import com.pelbero.obsbot.start2.databinding.PowNormalSettingSimpleBinding;
import com.pelbero.obsbot.start2.databinding.PowSettingSeekItemBinding;

import app.config.PreferenceStore;
import app.util2.TypefaceUtils;

import java.lang.ref.WeakReference;
import java.util.List;

import handler.MainThreadHandler;

public class NormalSettingAdapter extends GenericMultiTypeAdapter<NormalSettingBuilder, NormalSettingAdapter.NormalSettingHolder> {

    /**
     * Points at the same list handed to the base adapter; setNormalSettingBuilders replaces it
     * together with the base mDataList.
     */
    private List<NormalSettingBuilder> normalSettingBuilders;
    /**
     * Read only in createViewHolder, so a listener set after some holders exist reaches only
     * holders created later, and a collected referent gives new holders a null listener.
     */
    private WeakReference<ClickListener> clickListenerWeakReference;

    /**
     * The list is passed to the base adapter and also kept here, so both refer to the same
     * instance until setNormalSettingBuilders swaps them.
     */
    public NormalSettingAdapter(List<NormalSettingBuilder> normalSettingBuilders, int viewType, MultiType<NormalSettingBuilder> itemViewType) {
        super(normalSettingBuilders, viewType, itemViewType);
        this.normalSettingBuilders = normalSettingBuilders;
    }

    @Override
    public DiffUtil.Callback createDiffCallBack(List<NormalSettingBuilder> oldData, List<NormalSettingBuilder> newData) {
        return null;
    }

    @Override
    public void convert(@NonNull NormalSettingHolder holder, NormalSettingBuilder normalSettingBuilder, int position) {
        // Bean and position are stored first because the holder's click, switch and seek listeners
        // read them when fired rather than when bound.
        holder.setBean(normalSettingBuilder);
        holder.setCurrentPosition(position);
        // Category rows are chosen by the bean flag, not the view type, so any builder with
        // isCategory true must be laid out with the head layout (view type 1) or this cast fails.
        if (normalSettingBuilder.isCategory()) {
            PowNormalSettingHeadBinding headBinding = (PowNormalSettingHeadBinding) holder.getViewBinding();
            headBinding.headTv.setText(normalSettingBuilder.getItemName());
        } else {
            // View type 5 is the seek row; the bar is zero-based while the label is one-based, so
            // a stored value of 4 sets progress 4 and shows "5".
            if (holder.getViewType() == 5) {
                PowSettingSeekItemBinding powSettingSeekItemBinding = (PowSettingSeekItemBinding) holder.getViewBinding();
                powSettingSeekItemBinding.contentTv.setText(normalSettingBuilder.getItemName());
                powSettingSeekItemBinding.seekValue.setText(String.valueOf(normalSettingBuilder.getValue() + 1));
                powSettingSeekItemBinding.speedSeek.setProgress(normalSettingBuilder.getValue());
                // With SRT display on, the bar and its number are shown and the notice hidden;
                // otherwise only the notice is visible.
                if (normalSettingBuilder.isSRTShow()) {
                    powSettingSeekItemBinding.speedSeek.setVisibility(View.VISIBLE);
                    powSettingSeekItemBinding.seekValue.setVisibility(View.VISIBLE);
                    powSettingSeekItemBinding.seekNotice.setVisibility(View.GONE);
                } else {
                    powSettingSeekItemBinding.speedSeek.setVisibility(View.GONE);
                    powSettingSeekItemBinding.seekValue.setVisibility(View.GONE);
                    powSettingSeekItemBinding.seekNotice.setVisibility(View.VISIBLE);
                }
            } else if (holder.getViewType() == 3) {
                // Every visibility, background and text below is set on both branches, so a
                // recycled multi-item row never keeps a previous row's state.
                PowNormalSettingRcyMultiItemBinding recItemBinding = (PowNormalSettingRcyMultiItemBinding) holder.getViewBinding();
                recItemBinding.contentTv.setText(normalSettingBuilder.getItemName());
                //需要初始化,根据需要显示和隐藏视图
                recItemBinding.narrowIv.setVisibility(View.INVISIBLE);
                if (normalSettingBuilder.isShowNarrow()) {
                    recItemBinding.narrowIv.setVisibility(View.VISIBLE);
                } else {
                    recItemBinding.narrowIv.setVisibility(View.INVISIBLE);
                }
                if (normalSettingBuilder.isShowSpace()) {
                    recItemBinding.space.setVisibility(View.VISIBLE);
                } else {
                    recItemBinding.space.setVisibility(View.INVISIBLE);
                }
                if (normalSettingBuilder.isShowSwitch()) {
                    recItemBinding.switchBtn.setVisibility(View.VISIBLE);
                } else {
                    recItemBinding.switchBtn.setVisibility(View.INVISIBLE);
                }

                // A background id of -1 means no background; clearing it explicitly stops a
                // recycled row from keeping another row's drawable.
                if (normalSettingBuilder.getBackgroundId() != -1) {
                    holder.itemView.setBackgroundResource(normalSettingBuilder.getBackgroundId());
                } else {
                    holder.itemView.setBackground(null);
                }
                // An empty or null sub content sets the tip text to null, which clears any
                // leftover text from a reused view.
                if (!TextUtils.isEmpty(normalSettingBuilder.getSubContent())) {
                    recItemBinding.tipContentTv.setText(normalSettingBuilder.getSubContent());
                } else {
                    recItemBinding.tipContentTv.setText(null);
                }

                // auto upload switch
                if (normalSettingBuilder.getCategoryType() == 29) {
                    // Category 29 checks the switch only when the camera status value is exactly
                    // 1; any other value leaves it unchecked.
                    UnitTest.logTemp(UnitTest.MULTI_TAG, "upload getAutoUploadStatus=" + CameraStatusManager.obtain().getStatus());
                    recItemBinding.switchBtn.setChecked(CameraStatusManager.obtain().getStatus() == 1);
                }

            } else if (holder.getViewType() == 4) {
                // Simple rows show a name and a value text; the value text also receives clicks
                // through the holder's handleAction listener.
                PowNormalSettingSimpleBinding simpleBinding = (PowNormalSettingSimpleBinding) holder.getViewBinding();
                simpleBinding.contentTv.setText(normalSettingBuilder.getItemName());
                if (normalSettingBuilder.isShowSpace()) {
                    simpleBinding.space.setVisibility(View.VISIBLE);
                } else {
                    simpleBinding.space.setVisibility(View.INVISIBLE);
                }
                Context context = simpleBinding.contentTv.getContext();
                // The value colour is reset to white on every bind so that only a current FAT32
                // state, checked below, leaves it greyed.
                simpleBinding.contentValueTv.setTextColor(ContextCompat.getColor(context, R.color.white));

                if (normalSettingBuilder.getBackgroundId() != -1) {
                    holder.itemView.setBackgroundResource(normalSettingBuilder.getBackgroundId());
                } else {
                    holder.itemView.setBackground(null);
                }

                //单独处理分割状态
                if (normalSettingBuilder.getCategoryType() == 24) {
                    // On FAT32 storage the split-size value is drawn in 40% white but is still
                    // filled in and still clickable.
                    if (CameraStatusManager.obtain().getStorageStatus().isFat32()) {
                        simpleBinding.contentValueTv.setTextColor(ContextCompat.getColor(context, com.pelbero.obsbot.res.R.color.white40));
                    }
                    // The stored code picks the label: 2 shows the 4 label, any other value up to
                    // 3 shows the 8 label, and 4, 5 and 6 show the 16, 32 and 64 labels; values
                    // above 6 set no text here.
                    int mainVideoSplitTime = CameraStatusManager.obtain().getMainVideoSplitSpace();
                    if (mainVideoSplitTime == 2) {
                        simpleBinding.contentValueTv.setText(com.pelbero.obsbot.start2.R.string.video_split_space_4);
                    } else if (mainVideoSplitTime <= 3) {
                        simpleBinding.contentValueTv.setText(com.pelbero.obsbot.start2.R.string.video_split_space_8);
                    } else if (mainVideoSplitTime == 4) {
                        simpleBinding.contentValueTv.setText(com.pelbero.obsbot.start2.R.string.video_split_space_16);
                    } else if (mainVideoSplitTime == 5) {
                        simpleBinding.contentValueTv.setText(com.pelbero.obsbot.start2.R.string.video_split_space_32);
                    } else if (mainVideoSplitTime == 6) {
                        simpleBinding.contentValueTv.setText(com.pelbero.obsbot.start2.R.string.video_split_space_64);
                    }
                }

            } else {
                // Default row layout, used for every view type other than 1, 3, 4 and 5.
                PowNormalSettingRcyItemBinding recItemBinding = (PowNormalSettingRcyItemBinding) holder.getViewBinding();
                recItemBinding.contentTv.setText(normalSettingBuilder.getItemName());
                // Label colour and arrow icon go back to their normal look first; the category
                // cases below only switch them to the disabled look when their condition holds.
                recItemBinding.contentTv.setTextColor(ContextCompat.getColor(holder.itemView.getContext(), R.color.white));
                recItemBinding.narrowIv.setImageResource(com.pelbero.obsbot.start2.R.drawable.icon_right_normal2);//恢复默认的
                if (normalSettingBuilder.isShowNarrow()) {
                    recItemBinding.narrowIv.setVisibility(View.VISIBLE);
                } else {
                    recItemBinding.narrowIv.setVisibility(View.INVISIBLE);
                }
                if (normalSettingBuilder.isShowSpace()) {
                    recItemBinding.space.setVisibility(View.VISIBLE);
                } else {
                    recItemBinding.space.setVisibility(View.INVISIBLE);
                }
                if (normalSettingBuilder.isShowSwitch()) {
                    recItemBinding.switchBtn.setVisibility(View.VISIBLE);
                } else {
                    recItemBinding.switchBtn.setVisibility(View.INVISIBLE);
                }

                if (normalSettingBuilder.getBackgroundId() != -1) {
                    holder.itemView.setBackgroundResource(normalSettingBuilder.getBackgroundId());
                } else {
                    holder.itemView.setBackground(null);
                }
                // The sync text, tip and action text are hidden here and shown again only by the
                // categories that use them (14, 27 and 23).
                recItemBinding.syncContentTv.setVisibility(View.INVISIBLE);
                recItemBinding.contentTip.setVisibility(View.GONE);

                CameraStatusManager cameraStatusManager = CameraStatusManager.obtain();
                // The switch and the whole row are re-enabled before the switch so that a disable
                // set for an earlier row does not carry over into this one.
                recItemBinding.switchBtn.setEnabled(true);
                holder.getViewBinding().getRoot().setEnabled(true);
                int normalTextColor = ContextCompat.getColor(holder.itemView.getContext(), R.color.white);
                int disableTextColor = ContextCompat.getColor(holder.itemView.getContext(), com.pelbero.obsbot.res.R.color.white40);
                recItemBinding.actionTv.setVisibility(View.GONE);
                // Each category type adjusts the shared defaults above; types with no case keep
                // those defaults.
                switch (normalSettingBuilder.getCategoryType()) {
                    // NDI activation shows only the action text, hiding arrow and switch; active
                    // and inactive states differ in both colour and wording.
                    case 23: // NDI activation state
                        recItemBinding.actionTv.setVisibility(View.VISIBLE);
                        recItemBinding.narrowIv.setVisibility(View.GONE);
                        recItemBinding.switchBtn.setVisibility(View.GONE);
                        if (cameraStatusManager.getNdiBean().isNdiActive()) {
                            recItemBinding.actionTv.setTextColor(ContextCompat.getColor(recItemBinding.actionTv.getContext(), com.pelbero.obsbot.res.R.color.normal_setting_select_content));
                            recItemBinding.actionTv.setText(com.pelbero.obsbot.res.R.string.ndi_activated);
                        } else {
                            recItemBinding.actionTv.setTextColor(ContextCompat.getColor(recItemBinding.actionTv.getContext(), com.pelbero.obsbot.res.R.color.activity_blue_again_scan));
                            recItemBinding.actionTv.setText(com.pelbero.obsbot.res.R.string.ndi_activate);
                        }
                        // Even with the switch hidden, an active live push greys the label and
                        // arrow to mark the row unavailable.
                        if (LivePushStatusManager.obtain().isExistPushing()) {
                            recItemBinding.switchBtn.setEnabled(false);
                            recItemBinding.contentTv.setTextColor(disableTextColor);
                            recItemBinding.narrowIv.setImageResource(com.pelbero.obsbot.start2.R.drawable.icon_right_disable2);
                        } else {
                            recItemBinding.switchBtn.setEnabled(true);
                            recItemBinding.contentTv.setTextColor(normalTextColor);
                            recItemBinding.narrowIv.setImageResource(com.pelbero.obsbot.start2.R.drawable.icon_right_normal2);
                        }
                        break;
                    // NDI switch: a running live push disables the switch and greys the row;
                    // otherwise it is enabled with normal colours.
                    case 11: // NDI switch
                        if (LivePushStatusManager.obtain().isExistPushing()) {
                            recItemBinding.switchBtn.setEnabled(false);
                            recItemBinding.contentTv.setTextColor(disableTextColor);
                            recItemBinding.narrowIv.setImageResource(com.pelbero.obsbot.start2.R.drawable.icon_right_disable2);
                        } else {
                            recItemBinding.switchBtn.setEnabled(true);
                            recItemBinding.contentTv.setTextColor(normalTextColor);
                            recItemBinding.narrowIv.setImageResource(com.pelbero.obsbot.start2.R.drawable.icon_right_normal2);
                        }

                        // Checked state follows the NDI enable flag; setChecked runs only when it
                        // differs, and the holder's isPressed check ignores these programmatic
                        // changes anyway.
                        if (CameraStatusManager.obtain().getNdiBean().isEnable()) {
                            if (!recItemBinding.switchBtn.isChecked()) {
                                recItemBinding.switchBtn.setChecked(true);
                            }
                        } else {
                            if (recItemBinding.switchBtn.isChecked()) {
                                recItemBinding.switchBtn.setChecked(false);
                            }
                        }
                        break;
                    // While UVC output is open this row only looks disabled here; the holder's row
                    // click handler also drops taps on category 12 in that state.
                    case 12: // disabled while UVC output is open
                        if (cameraStatusManager.getSystemPushStatus().isOpenUvc()) {
                            recItemBinding.contentTv.setTextColor(ContextCompat.getColor(holder.itemView.getContext(), com.pelbero.obsbot.res.R.color.white40));
                            recItemBinding.narrowIv.setImageResource(com.pelbero.obsbot.start2.R.drawable.icon_right_disable2);
                        }
                        break;
                    // UVC switch follows the same push-disable rule and mirrors the UVC open flag.
                    case 13: // UVC switch
                        if (LivePushStatusManager.obtain().isExistPushing()) {
                            recItemBinding.switchBtn.setEnabled(false);
                            recItemBinding.contentTv.setTextColor(disableTextColor);
                            recItemBinding.narrowIv.setImageResource(com.pelbero.obsbot.start2.R.drawable.icon_right_disable2);
                        } else {
                            recItemBinding.switchBtn.setEnabled(true);
                            recItemBinding.contentTv.setTextColor(normalTextColor);
                            recItemBinding.narrowIv.setImageResource(com.pelbero.obsbot.start2.R.drawable.icon_right_normal2);
                        }

                        if (cameraStatusManager.getSystemPushStatus().isOpenUvc()) {
                            if (!recItemBinding.switchBtn.isChecked()) {
                                recItemBinding.switchBtn.setChecked(true);
                            }
                        } else if (recItemBinding.switchBtn.isChecked()) {
                            recItemBinding.switchBtn.setChecked(false);
                        }
                        // This runs after the push check, so an active capture disables the switch
                        // even when no live push is running.
                        if (CameraStatusManager.obtain().getRecordRuntimeStatus().isB_capturing()) {
                            recItemBinding.switchBtn.setEnabled(false);
                        }
                        break;
                    // The row root is disabled when any of SRT, live push, NDI, UVC or RTSP is
                    // active; with all five off it is enabled and drawn normally.
                    case 28: // disabled while any output is active
                        boolean isOpenSrt = CameraSettingConfig.INSTANCE.isSRTOpen();
                        boolean isExistingPushing = LivePushStatusManager.obtain().isExistPushing();
                        boolean openUvc = CameraStatusManager.obtain().getSystemPushStatus().isOpenUvc();
                        boolean isNdiActive = CameraStatusManager.obtain().getNdiBean().isEnable();
                        boolean isOpenRtsp = CameraStatusManager.obtain().getNdiBean().isRtspEnable();
                        if (isOpenSrt || isExistingPushing || isNdiActive || openUvc || isOpenRtsp) {
                            holder.getViewBinding().getRoot().setEnabled(false);
                            recItemBinding.contentTv.setTextColor(disableTextColor);
                            recItemBinding.narrowIv.setImageResource(com.pelbero.obsbot.start2.R.drawable.icon_right_disable2);
                        } else {
                            holder.getViewBinding().getRoot().setEnabled(true);
                            recItemBinding.contentTv.setTextColor(normalTextColor);
                            recItemBinding.narrowIv.setImageResource(com.pelbero.obsbot.start2.R.drawable.icon_right_normal2);
                        }
                        break;

                    // RTSP switch: greyed during a live push, checked state mirrors the RTSP
                    // enable flag held in the NDI status.
                    case 25: // RTSP switch
                        if (LivePushStatusManager.obtain().isExistPushing()) {
                            recItemBinding.switchBtn.setEnabled(false);
                            recItemBinding.contentTv.setTextColor(disableTextColor);
                            recItemBinding.narrowIv.setImageResource(com.pelbero.obsbot.start2.R.drawable.icon_right_disable2);
                        } else {
                            recItemBinding.switchBtn.setEnabled(true);
                            recItemBinding.contentTv.setTextColor(normalTextColor);
                            recItemBinding.narrowIv.setImageResource(com.pelbero.obsbot.start2.R.drawable.icon_right_normal2);
                        }

                        if (CameraStatusManager.obtain().getNdiBean().isRtspEnable()) {
                            if (!recItemBinding.switchBtn.isChecked()) {
                                recItemBinding.switchBtn.setChecked(true);
                            }
                        } else {
                            if (recItemBinding.switchBtn.isChecked()) {
                                recItemBinding.switchBtn.setChecked(false);
                            }
                        }
                        break;
                    // SRT switch: the push rule is applied first, then the label's enabled state
                    // is tied directly to the push flag.
                    case 27: // SRT switch
                        if (LivePushStatusManager.obtain().isExistPushing()) {
                            recItemBinding.switchBtn.setEnabled(false);
                            recItemBinding.contentTv.setTextColor(disableTextColor);
                            recItemBinding.narrowIv.setImageResource(com.pelbero.obsbot.start2.R.drawable.icon_right_disable2);
                        } else {
                            recItemBinding.switchBtn.setEnabled(true);
                            recItemBinding.contentTv.setTextColor(normalTextColor);
                            recItemBinding.narrowIv.setImageResource(com.pelbero.obsbot.start2.R.drawable.icon_right_normal2);
                        }
                        recItemBinding.contentTv.setEnabled(!LivePushStatusManager.obtain().isExistPushing());
                        NormalSettingBuilder.Builder srtNormalSettingBuilder = NormalSettingBuilder.Companion.builder().clone(normalSettingBuilder);
                        srtNormalSettingBuilder.isSRTShow(SRTManager.INSTANCE.isStationMode());
                        srtNormalSettingBuilder.build();
                        // Unlike the other switches, the checked state is set unconditionally from
                        // the SRT config on every bind.
                        boolean isOpen = CameraSettingConfig.INSTANCE.isSRTOpen();
                        recItemBinding.switchBtn.setChecked(isOpen);
                        // In station mode the switch is shown; otherwise the switch is hidden and
                        // the access-point tip explains why SRT cannot be used.
                        if (SRTManager.INSTANCE.isStationMode()) {
                            recItemBinding.contentTip.setVisibility(View.GONE);
                            recItemBinding.switchBtn.setVisibility(View.VISIBLE);
                        } else {
                            recItemBinding.contentTip.setVisibility(View.VISIBLE);
                            recItemBinding.contentTip.setText(com.pelbero.obsbot.res.R.string.srt_ap_un_able_tip);
                            recItemBinding.switchBtn.setVisibility(View.INVISIBLE);
                        }
                        break;

                    // Missing IQ status or AF parameters leave the switch as it is.
                    case 26: // AF track mode switch
                        IqStatus iqStatus = cameraStatusManager.getIqStatus();
                        if (iqStatus != null && iqStatus.getAfParam() != null) {
                            AfParam afParam = iqStatus.getAfParam();
                            // Track mode 1 checks the switch and 0 unchecks it; any other mode
                            // leaves the current checked state unchanged.
                            if (afParam.getAfc_track_mode() == 1) {
                                if (!recItemBinding.switchBtn.isChecked()) {
                                    recItemBinding.switchBtn.setChecked(true);
                                }
                            } else if (afParam.getAfc_track_mode() == 0) {
                                if (recItemBinding.switchBtn.isChecked()) {
                                    recItemBinding.switchBtn.setChecked(false);
                                }
                            }
                        }
                        break;
                    // The switch is on when the default audio source type is 0 and off for any
                    // other type.
                    case 5: // default audio source switch
                        if (CameraStatusManager.obtain().getVoiceSourceBean().getDefaultSourceType() == 0) {
                            if (!recItemBinding.switchBtn.isChecked()) {
                                recItemBinding.switchBtn.setChecked(true);
                            }
                        } else {
                            if (recItemBinding.switchBtn.isChecked()) {
                                recItemBinding.switchBtn.setChecked(false);
                            }
                        }

                        break;
                    // Face AE mirrors the IQ status flag; a null IQ status leaves the switch
                    // unchanged.
                    case 8: // face AE switch
                        IqStatus faceAeIqStatus = cameraStatusManager.getIqStatus();
                        if (faceAeIqStatus != null) {
                            if (faceAeIqStatus.isFaceAeEnable()) {
                                if (!recItemBinding.switchBtn.isChecked()) {
                                    recItemBinding.switchBtn.setChecked(true);
                                }
                            } else {
                                if (recItemBinding.switchBtn.isChecked()) {
                                    recItemBinding.switchBtn.setChecked(false);
                                }
                            }
                        }
                        break;
                    // HDMI output shows the sync text: content 0 shows the output label, any other
                    // value the panoramic label.
                    case 14: // HDMI output content
                        recItemBinding.syncContentTv.setVisibility(View.VISIBLE);
                        if (cameraStatusManager.getHdmiStatus().getOutputContent() == 0) {
                            recItemBinding.syncContentTv.setText(com.pelbero.obsbot.res.R.string.output);
                        } else {
                            recItemBinding.syncContentTv.setText(com.pelbero.obsbot.res.R.string.preset_control_panoramic);
                        }
                        break;

                }
            }
        }
    }

    @Override
    public NormalSettingHolder createViewHolder(ViewGroup parent, int viewType, int layoutId) {
        // Inflated without attaching to the parent, since the RecyclerView attaches the item view
        // itself.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        NormalSettingHolder holder = new NormalSettingHolder(itemView, viewType);
        // The listener is fetched once per holder; if the weak reference has been cleared, the
        // holder gets null and its callbacks are skipped.
        if (clickListenerWeakReference != null) {
            holder.setClickListener(clickListenerWeakReference.get());
        }
        return holder;
    }


    /**
     * Only a weak reference is held, so the caller must keep its own strong reference to the
     * listener or callbacks stop for new holders.
     */
    public void setClickListenerWeakReference(ClickListener clickListener) {
        clickListenerWeakReference = new WeakReference<>(clickListener);
    }

    /**
     * Swaps both the local and the base list and redraws every row, which also refreshes every
     * live status shown by convert.
     */
    @SuppressLint("NotifyDataSetChanged")
    public void setNormalSettingBuilders(List<NormalSettingBuilder> builders) {
        this.normalSettingBuilders = builders;
        this.mDataList = builders;
        notifyDataSetChanged();
    }

    /**
     * Holds one view binding chosen by view type and forwards clicks, switch toggles and seek
     * changes to the adapter's ClickListener.
     */
    public static class NormalSettingHolder extends GenericBaseHolder<NormalSettingBuilder, ViewBinding> {

        private ClickListener clickListener;
        private long lastClickTime = 0;

        /**
         * Uses view type -1, which matches no branch in initFont and so binds the default row
         * layout.
         */
        public NormalSettingHolder(@NonNull View itemView) {
            this(itemView, -1);
        }

        /**
         * The binding is chosen before listeners are attached; listeners look views up by id, so
         * ids absent from a layout simply get no listener.
         */
        public NormalSettingHolder(@NonNull View itemView, int viewType) {
            super(itemView, viewType);
            initFont(itemView, viewType);
            setViewListener(itemView);
        }

        /**
         * View type 1 binds the head, 5 the seek row, 3 the multi item, 4 the simple row, and any
         * other value the default row; convert casts with the same mapping.
         */
        private void initFont(View itemView, int viewType) {
            if (getViewType() == 1) {
                PowNormalSettingHeadBinding headBinding = PowNormalSettingHeadBinding.bind(itemView);
                TypefaceUtils.applyRegularFont(itemView.getContext(), headBinding.headTv);
                setViewBinding(headBinding);
            } else if (getViewType() == 5) {
                PowSettingSeekItemBinding powSettingSeekItemBinding = PowSettingSeekItemBinding.bind(itemView);
                setViewBinding(powSettingSeekItemBinding);
                TypefaceUtils.applyRegularFont(itemView.getContext(), powSettingSeekItemBinding.contentTv, powSettingSeekItemBinding.seekValue, powSettingSeekItemBinding.seekNotice);
            } else if (getViewType() == 3) {
                PowNormalSettingRcyMultiItemBinding normalSettingRcyMultiItemBinding = PowNormalSettingRcyMultiItemBinding.bind(itemView);
                setViewBinding(normalSettingRcyMultiItemBinding);
                TypefaceUtils.applyRegularFont(itemView.getContext(), normalSettingRcyMultiItemBinding.contentTv, normalSettingRcyMultiItemBinding.tipContentTv);
            } else if (getViewType() == 4) {
                PowNormalSettingSimpleBinding normalSettingSimpleBinding = PowNormalSettingSimpleBinding.bind(itemView);
                setViewBinding(normalSettingSimpleBinding);
                TypefaceUtils.applyRegularFont(itemView.getContext(), normalSettingSimpleBinding.contentTv, normalSettingSimpleBinding.contentValueTv);
            } else {
                PowNormalSettingRcyItemBinding recItemBinding = PowNormalSettingRcyItemBinding.bind(itemView);
                setViewBinding(recItemBinding);
                TypefaceUtils.applyRegularFont(itemView.getContext(), recItemBinding.syncContentTv, recItemBinding.contentTv, recItemBinding.actionTv);
            }
        }


        private void setViewListener(@NonNull View itemView) {

            // Only layouts that contain this id get a value click handler; findViewById returns
            // null in the others.
            TextView contentValueTv = itemView.findViewById(com.pelbero.obsbot.start2.R.id.content_value_tv);
            if (contentValueTv != null) {
                contentValueTv.setOnClickListener(v -> {
                    if (clickListener != null) {
                        // Passes the value TextView itself, so the receiver can anchor a menu or
                        // popup to it.
                        clickListener.handleAction(bean, getCurrentPosition(), contentValueTv);
                    }
                });
            }

            // Seek and notice handlers exist only for view type 5.
            if (getViewType() == 5) {
                VideoSeekbar speedSeek = itemView.findViewById(com.pelbero.obsbot.start2.R.id.speedSeek);
                TextView seekValue = itemView.findViewById(com.pelbero.obsbot.start2.R.id.seekValue);
                if (speedSeek != null) {
                    speedSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                        @Override
                        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                            // Live label update while dragging; the model value is not changed
                            // until tracking stops.
                            int value = progress + 1;
                            if (seekValue != null) {
                                seekValue.setText(String.valueOf(value));
                            }
                        }

                        @Override
                        public void onStartTrackingTouch(SeekBar seekBar) {

                        }

                        @Override
                        public void onStopTrackingTouch(SeekBar seekBar) {
                            if (seekBar != null) {
                                // The raw zero-based progress is stored on the bean so a later
                                // rebind restores the bar to the same place.
                                int mProgress = seekBar.getProgress();
                                bean.setValue(mProgress);
                                // Step shown and sent to the camera is one-based: progress 0
                                // becomes 1 and progress 4 becomes 5.
                                int progress = mProgress + 1;
                                if (seekValue != null) {
                                    seekValue.setText(String.valueOf(progress));
                                }
                                // Newer AI firmware takes a speed of step / 5, so step 5 gives 1.0
                                // and step 1 gives 0.2; it is stored locally and the gimbal
                                // command is posted through the main thread handler.
                                if (CameraManager.INSTANCE.isNewAiversion()) {
                                    float speed = progress / 5f;
                                    CameraManager.INSTANCE.setPresetSpeedFormCamera(speed);
                                    MainThreadHandler.getInstance().post(() -> {
                                        SendCommandManager.obtain().getAiSender().setGimbalSpeed(speed, null);
                                    });
                                } else {
                                    // Older firmware only persists the raw zero-based progress
                                    // under PRESET_MOVE_SPEED, committing immediately.
                                    PreferenceStore.getInstance().putIntAndCommit("PRESET_MOVE_SPEED", mProgress);
                                }
                            }
                        }
                    });
                }
                // The notice icon reports through handleAction with the whole item view rather
                // than the icon.
                ImageView ivNotice = itemView.findViewById(com.pelbero.obsbot.start2.R.id.ivNotice);
                if (ivNotice != null) {
                    ivNotice.setOnClickListener(v -> {
                        if (clickListener != null) {
                            clickListener.handleAction(bean, getCurrentPosition(), itemView);
                        }
                    });
                }
            }

            // The NDI activation text also reports through handleAction with the item view, so the
            // receiver tells the two sources apart by the bean's category.
            TextView actionTv = itemView.findViewById(com.pelbero.obsbot.start2.R.id.action_tv);
            if (actionTv != null) {
                actionTv.setOnClickListener(v -> {
                    if (clickListener != null) {
                        clickListener.handleAction(bean, getCurrentPosition(), itemView);
                    }
                });
            }

            // Every row gets a click handler; it does nothing until a listener is set.
            itemView.setOnClickListener(v -> {
                if (clickListener != null) {
                    //如果正在输出使用的
                    if (CameraStatusManager.obtain().getSystemPushStatus().isOpenUvc()) {
                        if (bean.getCategoryType() == 12) {
                            return;
                        }
                    }
                    clickListener.itemClick(bean, getCurrentPosition(), itemView);
                }
            });
            // Only view type 3 and default rows get a switch listener; their layouts must contain
            // switch_btn, since the result is used without a null check.
            if (getViewType() != 1 && getViewType() != 4 && getViewType() != 5) {
                Switch switchView = itemView.findViewById(com.pelbero.obsbot.start2.R.id.switch_btn);
                switchView.setOnCheckedChangeListener((buttonView, isChecked) -> {
                    if (clickListener != null) {
                        // Only presses reach switchClick, so the setChecked calls in convert never
                        // echo back to the listener as if the user had toggled.
                        if (!buttonView.isPressed()) return;
                        clickListener.switchClick(bean, getCurrentPosition(), isChecked, buttonView);
                    }
                });
            }
        }

        /**
         * Called from createViewHolder; a null value turns every callback of this holder into a
         * no-op.
         */
        public void setClickListener(ClickListener clickListener) {
            this.clickListener = clickListener;
        }
    }

    /**
     * Callbacks sent from the holders: itemClick for row taps, switchClick for user toggles with
     * the new checked state, and handleAction for value, action and notice taps.
     */
    public interface ClickListener {

        void itemClick(NormalSettingBuilder normalSettingBuilder, int position, View view);

        void switchClick(NormalSettingBuilder normalSettingBuilder, int position, boolean isOpen, View switchView);

        void handleAction(NormalSettingBuilder normalSettingBuilder, int position, View view);
    }

}
