/*
 * Wraps the view tree inflated from R.layout.pow_sd_record_setting_page and exposes its 38
 * looked-up children as typed final fields, with the root returned by getRoot. Both inflate
 * overloads build the tree and pass it to bind. bind resolves every id in a fixed order and only
 * then calls the private constructor, so a binding it returns never holds a null field. If the
 * layout lacks any of the ids, bind throws instead of returning a partial binding. Callers may
 * also call bind directly on a tree they inflated themselves, as long as its root is a
 * ConstraintLayout.
 */
package com.pelbero.obsbot.start2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbero.obsbot.start2.R;

/**
 * Every field is final and set once in the constructor, so the references stay fixed for the life
 * of the binding even if views are later removed from the tree.
 */
public final class PowSdRecordSettingPageBinding implements ViewBinding {
    /**
     * Kept private and exposed through getRoot; it is the same object that was passed to bind,
     * cast to ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Declared as a plain View, so only View methods are available without a cast; the same holds
     * for bitrateSpace, encodeBg, fpsSpace, recordItemBg, resSpace and titleBg.
     */
    @NonNull
    public final View bitrateBg;

    @NonNull
    public final TextView bitrateHighTv;

    @NonNull
    public final TextView bitrateLowTv;

    @NonNull
    public final TextView bitrateMiddleTv;

    @NonNull
    public final View bitrateSpace;

    @NonNull
    public final View encodeBg;

    @NonNull
    public final TextView encodeH264Tv;

    @NonNull
    public final TextView encodeH265Tv;

    @NonNull
    public final TextView formatTv;

    /**
     * The seven fps text views are separate fields with no shared list, so code that treats them
     * as a group must name each one; the same holds for bitrateLowTv, bitrateMiddleTv and
     * bitrateHighTv, and for record1080Tv, record2kTv and record4kTv.
     */
    @NonNull
    public final TextView fps120Tv;

    @NonNull
    public final TextView fps24Tv;

    @NonNull
    public final TextView fps25Tv;

    @NonNull
    public final TextView fps30Tv;

    @NonNull
    public final TextView fps48Tv;

    @NonNull
    public final TextView fps50Tv;

    @NonNull
    public final TextView fps60Tv;

    @NonNull
    public final View fpsSpace;

    /**
     * Typed ImageView, so drawables can be set on it directly. PowSdSettingMainBinding also binds
     * the id quick_iv, but each binding resolves it only inside its own tree.
     */
    @NonNull
    public final ImageView quickIv;

    @NonNull
    public final TextView record1080Tv;

    @NonNull
    public final TextView record2kTv;

    @NonNull
    public final TextView record4kTv;

    @NonNull
    public final TextView recordBitrateTv;

    /**
     * Typed ConstraintLayout, as is sdCtl, so ConstraintLayout-specific calls need no cast.
     */
    @NonNull
    public final ConstraintLayout recordConfigCtl;

    @NonNull
    public final TextView recordConfigTv;

    @NonNull
    public final TextView recordEncodeTv;

    @NonNull
    public final TextView recordFpsTv;

    @NonNull
    public final View recordItemBg;

    @NonNull
    public final TextView recordResTv;

    @NonNull
    public final TextView recordResolutionTv;

    @NonNull
    public final View resSpace;

    @NonNull
    public final TextView saveTv;

    @NonNull
    public final TextView sdCalculationTv;

    @NonNull
    public final ConstraintLayout sdCtl;

    @NonNull
    public final TextView sdMemoryInfoTv;

    /**
     * The only ProgressBar field. bind assigns references and changes no view state, so its
     * progress and max start at whatever the layout sets.
     */
    @NonNull
    public final ProgressBar sdMemoryPbr;

    @NonNull
    public final TextView sdUsedTv;

    @NonNull
    public final View titleBg;

    @NonNull
    public final TextView titleTv;

    /**
     * Passes no parent, so LayoutInflater ignores the root element's XML layout params and the
     * caller must attach getRoot itself.
     */
    @NonNull
    public static PowSdRecordSettingPageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PowSdRecordSettingPageBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here, even when attachToParent is true. The parent is used
        // only to build layout params, and the attach happens below, so that inflate returns the
        // layout root rather than the parent.
        View root = inflater.inflate(R.layout.pow_sd_record_setting_page, parent, false);
        // A true attachToParent needs a non-null parent, because addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after the attach, so if an id is missing, the root has already been added to
        // parent when the exception is thrown.
        return bind(root);
    }

    /**
     * Looks up each required id under rootView in the same order as the fields, and constructs the
     * binding only when all 38 are found. The labeled block missingId lets any failed lookup jump
     * straight to the error path, with id still holding the id that failed.
     */
    @NonNull
    public static PowSdRecordSettingPageBinding bind(@NonNull View rootView) {
        // Declared outside the block so that the error path after it can read the last id tried.
        int id;
        missingId: {
            // Each step sets id before its lookup, which makes the reported id match the first
            // missing view. For example, if bitrate_bg is found but bitrate_high_tv is not, the
            // break leaves id equal to R.id.bitrate_high_tv and the later ids are never tried.
            id = R.id.bitrate_bg;
            // findChildViewById searches the views under rootView, not rootView itself, and
            // returns null when none has the id. The result is assigned to the declared type
            // without a check, so a view of another class under the id fails with
            // ClassCastException rather than a null.
            View bitrateBg = ViewBindings.findChildViewById(rootView, id);
            if (bitrateBg == null) {
                break missingId;
            }

            id = R.id.bitrate_high_tv;
            TextView bitrateHighTv = ViewBindings.findChildViewById(rootView, id);
            if (bitrateHighTv == null) {
                break missingId;
            }

            id = R.id.bitrate_low_tv;
            TextView bitrateLowTv = ViewBindings.findChildViewById(rootView, id);
            if (bitrateLowTv == null) {
                break missingId;
            }

            id = R.id.bitrate_middle_tv;
            TextView bitrateMiddleTv = ViewBindings.findChildViewById(rootView, id);
            if (bitrateMiddleTv == null) {
                break missingId;
            }

            id = R.id.bitrate_space;
            View bitrateSpace = ViewBindings.findChildViewById(rootView, id);
            if (bitrateSpace == null) {
                break missingId;
            }

            id = R.id.encode_bg;
            View encodeBg = ViewBindings.findChildViewById(rootView, id);
            if (encodeBg == null) {
                break missingId;
            }

            id = R.id.encode_h264_tv;
            TextView encodeH264Tv = ViewBindings.findChildViewById(rootView, id);
            if (encodeH264Tv == null) {
                break missingId;
            }

            id = R.id.encode_h265_tv;
            TextView encodeH265Tv = ViewBindings.findChildViewById(rootView, id);
            if (encodeH265Tv == null) {
                break missingId;
            }

            id = R.id.format_tv;
            TextView formatTv = ViewBindings.findChildViewById(rootView, id);
            if (formatTv == null) {
                break missingId;
            }

            id = R.id.fps_120_tv;
            TextView fps120Tv = ViewBindings.findChildViewById(rootView, id);
            if (fps120Tv == null) {
                break missingId;
            }

            id = R.id.fps_24_tv;
            TextView fps24Tv = ViewBindings.findChildViewById(rootView, id);
            if (fps24Tv == null) {
                break missingId;
            }

            id = R.id.fps_25_tv;
            TextView fps25Tv = ViewBindings.findChildViewById(rootView, id);
            if (fps25Tv == null) {
                break missingId;
            }

            id = R.id.fps_30_tv;
            TextView fps30Tv = ViewBindings.findChildViewById(rootView, id);
            if (fps30Tv == null) {
                break missingId;
            }

            id = R.id.fps_48_tv;
            TextView fps48Tv = ViewBindings.findChildViewById(rootView, id);
            if (fps48Tv == null) {
                break missingId;
            }

            id = R.id.fps_50_tv;
            TextView fps50Tv = ViewBindings.findChildViewById(rootView, id);
            if (fps50Tv == null) {
                break missingId;
            }

            id = R.id.fps_60_tv;
            TextView fps60Tv = ViewBindings.findChildViewById(rootView, id);
            if (fps60Tv == null) {
                break missingId;
            }

            id = R.id.fps_space;
            View fpsSpace = ViewBindings.findChildViewById(rootView, id);
            if (fpsSpace == null) {
                break missingId;
            }

            id = R.id.quick_iv;
            // The declared type here is ImageView, so the element under quick_iv must be an
            // ImageView or a subclass of it.
            ImageView quickIv = ViewBindings.findChildViewById(rootView, id);
            if (quickIv == null) {
                break missingId;
            }

            id = R.id.record_1080_tv;
            TextView record1080Tv = ViewBindings.findChildViewById(rootView, id);
            if (record1080Tv == null) {
                break missingId;
            }

            id = R.id.record_2k_tv;
            TextView record2kTv = ViewBindings.findChildViewById(rootView, id);
            if (record2kTv == null) {
                break missingId;
            }

            id = R.id.record_4k_tv;
            TextView record4kTv = ViewBindings.findChildViewById(rootView, id);
            if (record4kTv == null) {
                break missingId;
            }

            id = R.id.record_bitrate_tv;
            TextView recordBitrateTv = ViewBindings.findChildViewById(rootView, id);
            if (recordBitrateTv == null) {
                break missingId;
            }

            id = R.id.record_config_ctl;
            ConstraintLayout recordConfigCtl = ViewBindings.findChildViewById(rootView, id);
            if (recordConfigCtl == null) {
                break missingId;
            }

            id = R.id.record_config_tv;
            TextView recordConfigTv = ViewBindings.findChildViewById(rootView, id);
            if (recordConfigTv == null) {
                break missingId;
            }

            id = R.id.record_encode_tv;
            TextView recordEncodeTv = ViewBindings.findChildViewById(rootView, id);
            if (recordEncodeTv == null) {
                break missingId;
            }

            id = R.id.record_fps_tv;
            TextView recordFpsTv = ViewBindings.findChildViewById(rootView, id);
            if (recordFpsTv == null) {
                break missingId;
            }

            id = R.id.record_item_bg;
            View recordItemBg = ViewBindings.findChildViewById(rootView, id);
            if (recordItemBg == null) {
                break missingId;
            }

            id = R.id.record_res_tv;
            TextView recordResTv = ViewBindings.findChildViewById(rootView, id);
            if (recordResTv == null) {
                break missingId;
            }

            id = R.id.record_resolution_tv;
            TextView recordResolutionTv = ViewBindings.findChildViewById(rootView, id);
            if (recordResolutionTv == null) {
                break missingId;
            }

            id = R.id.res_space;
            View resSpace = ViewBindings.findChildViewById(rootView, id);
            if (resSpace == null) {
                break missingId;
            }

            id = R.id.save_tv;
            TextView saveTv = ViewBindings.findChildViewById(rootView, id);
            if (saveTv == null) {
                break missingId;
            }

            id = R.id.sd_calculation_tv;
            TextView sdCalculationTv = ViewBindings.findChildViewById(rootView, id);
            if (sdCalculationTv == null) {
                break missingId;
            }

            id = R.id.sd_ctl;
            ConstraintLayout sdCtl = ViewBindings.findChildViewById(rootView, id);
            if (sdCtl == null) {
                break missingId;
            }

            id = R.id.sd_memory_info_tv;
            TextView sdMemoryInfoTv = ViewBindings.findChildViewById(rootView, id);
            if (sdMemoryInfoTv == null) {
                break missingId;
            }

            id = R.id.sd_memory_pbr;
            // Likewise, the element under sd_memory_pbr must be a ProgressBar or a subclass, or
            // the assignment throws.
            ProgressBar sdMemoryPbr = ViewBindings.findChildViewById(rootView, id);
            if (sdMemoryPbr == null) {
                break missingId;
            }

            id = R.id.sd_used_tv;
            TextView sdUsedTv = ViewBindings.findChildViewById(rootView, id);
            if (sdUsedTv == null) {
                break missingId;
            }

            id = R.id.title_bg;
            View titleBg = ViewBindings.findChildViewById(rootView, id);
            if (titleBg == null) {
                break missingId;
            }

            id = R.id.title_tv;
            // title_tv is the last lookup, so getting past it means every id was found.
            TextView titleTv = ViewBindings.findChildViewById(rootView, id);
            if (titleTv == null) {
                break missingId;
            }

            // The cast assumes the layout's root element is a ConstraintLayout; binding any other
            // root throws ClassCastException here, after all lookups have succeeded.
            return new PowSdRecordSettingPageBinding((ConstraintLayout) rootView, bitrateBg,
                    bitrateHighTv, bitrateLowTv, bitrateMiddleTv, bitrateSpace, encodeBg,
                    encodeH264Tv, encodeH265Tv, formatTv, fps120Tv, fps24Tv, fps25Tv, fps30Tv,
                    fps48Tv, fps50Tv, fps60Tv, fpsSpace, quickIv, record1080Tv, record2kTv,
                    record4kTv, recordBitrateTv, recordConfigCtl, recordConfigTv, recordEncodeTv,
                    recordFpsTv, recordItemBg, recordResTv, recordResolutionTv, resSpace, saveTv,
                    sdCalculationTv, sdCtl, sdMemoryInfoTv, sdMemoryPbr, sdUsedTv, titleBg,
                    titleTv);
        }
        // Reached only through a break. getResourceName turns the numeric id into its
        // package:type/entry name, so in the example above the message ends in id/bitrate_high_tv.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing instead of returning null means callers never receive a partly bound object.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Returns the root passed to bind, narrowed to ConstraintLayout by the return type of this
     * override.
     */
    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Private so that bind is the only way to build a binding, which keeps the rule that no field
     * is null. Arguments arrive in the same order they were looked up.
     */
    private PowSdRecordSettingPageBinding(@NonNull ConstraintLayout rootView,
            @NonNull View bitrateBg, @NonNull TextView bitrateHighTv, @NonNull TextView bitrateLowTv,
            @NonNull TextView bitrateMiddleTv, @NonNull View bitrateSpace, @NonNull View encodeBg,
            @NonNull TextView encodeH264Tv, @NonNull TextView encodeH265Tv,
            @NonNull TextView formatTv, @NonNull TextView fps120Tv, @NonNull TextView fps24Tv,
            @NonNull TextView fps25Tv, @NonNull TextView fps30Tv, @NonNull TextView fps48Tv,
            @NonNull TextView fps50Tv, @NonNull TextView fps60Tv, @NonNull View fpsSpace,
            @NonNull ImageView quickIv, @NonNull TextView record1080Tv,
            @NonNull TextView record2kTv, @NonNull TextView record4kTv,
            @NonNull TextView recordBitrateTv, @NonNull ConstraintLayout recordConfigCtl,
            @NonNull TextView recordConfigTv, @NonNull TextView recordEncodeTv,
            @NonNull TextView recordFpsTv, @NonNull View recordItemBg,
            @NonNull TextView recordResTv, @NonNull TextView recordResolutionTv,
            @NonNull View resSpace, @NonNull TextView saveTv, @NonNull TextView sdCalculationTv,
            @NonNull ConstraintLayout sdCtl, @NonNull TextView sdMemoryInfoTv,
            @NonNull ProgressBar sdMemoryPbr, @NonNull TextView sdUsedTv, @NonNull View titleBg,
            @NonNull TextView titleTv) {
        this.rootView = rootView;
        this.bitrateBg = bitrateBg;
        this.bitrateHighTv = bitrateHighTv;
        this.bitrateLowTv = bitrateLowTv;
        this.bitrateMiddleTv = bitrateMiddleTv;
        this.bitrateSpace = bitrateSpace;
        this.encodeBg = encodeBg;
        this.encodeH264Tv = encodeH264Tv;
        this.encodeH265Tv = encodeH265Tv;
        this.formatTv = formatTv;
        this.fps120Tv = fps120Tv;
        this.fps24Tv = fps24Tv;
        this.fps25Tv = fps25Tv;
        this.fps30Tv = fps30Tv;
        this.fps48Tv = fps48Tv;
        this.fps50Tv = fps50Tv;
        this.fps60Tv = fps60Tv;
        this.fpsSpace = fpsSpace;
        this.quickIv = quickIv;
        this.record1080Tv = record1080Tv;
        this.record2kTv = record2kTv;
        this.record4kTv = record4kTv;
        this.recordBitrateTv = recordBitrateTv;
        this.recordConfigCtl = recordConfigCtl;
        this.recordConfigTv = recordConfigTv;
        this.recordEncodeTv = recordEncodeTv;
        this.recordFpsTv = recordFpsTv;
        this.recordItemBg = recordItemBg;
        this.recordResTv = recordResTv;
        this.recordResolutionTv = recordResolutionTv;
        this.resSpace = resSpace;
        this.saveTv = saveTv;
        this.sdCalculationTv = sdCalculationTv;
        this.sdCtl = sdCtl;
        this.sdMemoryInfoTv = sdMemoryInfoTv;
        this.sdMemoryPbr = sdMemoryPbr;
        this.sdUsedTv = sdUsedTv;
        this.titleBg = titleBg;
        this.titleTv = titleTv;
    }
}
