/*
 * Turns a layout resource id and an inflated view into the data-binding object for that layout.
 * layoutCodes maps each supported R.layout id to a dense code from 1 to 12. getDataBinder switches
 * on that code and then reads the view's tag string to pick the binding class, which matters only
 * for fragment_album_detail2 with its three screen-width variants. getLayoutId goes the other way,
 * from tag string to layout id, through LayoutIdLookup. convertBrIdToString reads names from
 * BrIdStrings, and collectDependencies hands back two more mappers.
 */
package com.pelbero.obsbot.start2;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.pelbero.obsbot.start2.databinding.ActivityTestBindingImpl;
import com.pelbero.obsbot.start2.databinding.FragmentAlbumDetail2BindingImpl;
import com.pelbero.obsbot.start2.databinding.FragmentAlbumDetail2BindingSw580dpImpl;
import com.pelbero.obsbot.start2.databinding.FragmentAlbumDetail2BindingSw720dpImpl;
import com.pelbero.obsbot.start2.databinding.LayoutSrtConfigBindingImpl;
import com.pelbero.obsbot.start2.databinding.PresetBalanceWindowBindingImpl;
import com.pelbero.obsbot.start2.databinding.PresetFlickerWindowBindingImpl;
import com.pelbero.obsbot.start2.databinding.PresetModeWindowBindingImpl;
import com.pelbero.obsbot.start2.databinding.PresetModeWindowListBindingImpl;
import com.pelbero.obsbot.start2.databinding.PresetStyleWindowBindingImpl;
import com.pelbero.obsbot.start2.databinding.PresetTrackModeWindowBindingImpl;
import com.pelbero.obsbot.start2.databinding.PresetTrackSpeedWindowBindingImpl;
import com.pelbero.obsbot.start2.databinding.SrtConfigWindowBindingImpl;
import com.pelbero.obsbot.start2.databinding.SrtSettingWindowBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * SparseIntArray.get returns 0 for a missing key, so codes start at 1 and 0 means "not a
     * layout of this mapper".
     */
    public static final SparseIntArray layoutCodes = new SparseIntArray(12);
    static {
        layoutCodes.put(R.layout.activity_test, 1);
        layoutCodes.put(R.layout.fragment_album_detail2, 2);
        layoutCodes.put(R.layout.layout_srt_config, 3);
        layoutCodes.put(R.layout.preset_balance_window, 4);
        layoutCodes.put(R.layout.preset_flicker_window, 5);
        layoutCodes.put(R.layout.preset_mode_window, 6);
        layoutCodes.put(R.layout.preset_mode_window_list, 7);
        layoutCodes.put(R.layout.preset_style_window, 8);
        layoutCodes.put(R.layout.preset_track_mode_window, 9);
        layoutCodes.put(R.layout.preset_track_speed_window, 10);
        layoutCodes.put(R.layout.srt_config_window, 11);
        layoutCodes.put(R.layout.srt_setting_window, 12);
    }
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view,
            int layoutId) {
        // For a layout id not in the table this is 0, the check below fails and the method returns
        // null without touching the view.
        int localizedLayoutId = layoutCodes.get(layoutId);
        if(localizedLayoutId > 0) {
            // The tag holds the resource folder and file name of the layout the view was inflated
            // from, for example "layout/activity_test_0", and it is the only way to tell layout
            // variants apart.
            final Object tag = view.getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            // Each case accepts only exact tag strings, so a known layout id paired with a view
            // from some other layout throws instead of returning null.
            switch(localizedLayoutId) {
                case  1: {
                    if ("layout/activity_test_0".equals(tag)) {
                        return new ActivityTestBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_test is invalid. Received: " + tag);
                }
                // One layout id, three resource variants: the tag picks the default, sw580dp or
                // sw720dp binding class. The tags are all distinct, so the order of the checks
                // does not change the result.
                case  2: {
                    if ("layout-sw580dp/fragment_album_detail2_0".equals(tag)) {
                        return new FragmentAlbumDetail2BindingSw580dpImpl(component, view);
                    }
                    if ("layout/fragment_album_detail2_0".equals(tag)) {
                        return new FragmentAlbumDetail2BindingImpl(component, view);
                    }
                    if ("layout-sw720dp/fragment_album_detail2_0".equals(tag)) {
                        return new FragmentAlbumDetail2BindingSw720dpImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_album_detail2 is invalid. Received: " + tag);
                }
                case  3: {
                    if ("layout/layout_srt_config_0".equals(tag)) {
                        return new LayoutSrtConfigBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for layout_srt_config is invalid. Received: " + tag);
                }
                case  4: {
                    if ("layout/preset_balance_window_0".equals(tag)) {
                        return new PresetBalanceWindowBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for preset_balance_window is invalid. Received: " + tag);
                }
                case  5: {
                    if ("layout/preset_flicker_window_0".equals(tag)) {
                        return new PresetFlickerWindowBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for preset_flicker_window is invalid. Received: " + tag);
                }
                case  6: {
                    if ("layout/preset_mode_window_0".equals(tag)) {
                        return new PresetModeWindowBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for preset_mode_window is invalid. Received: " + tag);
                }
                case  7: {
                    if ("layout/preset_mode_window_list_0".equals(tag)) {
                        return new PresetModeWindowListBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for preset_mode_window_list is invalid. Received: " + tag);
                }
                case  8: {
                    if ("layout/preset_style_window_0".equals(tag)) {
                        return new PresetStyleWindowBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for preset_style_window is invalid. Received: " + tag);
                }
                case  9: {
                    if ("layout/preset_track_mode_window_0".equals(tag)) {
                        return new PresetTrackModeWindowBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for preset_track_mode_window is invalid. Received: " + tag);
                }
                case  10: {
                    if ("layout/preset_track_speed_window_0".equals(tag)) {
                        return new PresetTrackSpeedWindowBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for preset_track_speed_window is invalid. Received: " + tag);
                }
                case  11: {
                    if ("layout/srt_config_window_0".equals(tag)) {
                        return new SrtConfigWindowBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for srt_config_window is invalid. Received: " + tag);
                }
                case  12: {
                    if ("layout/srt_setting_window_0".equals(tag)) {
                        return new SrtSettingWindowBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for srt_setting_window is invalid. Received: " + tag);
                }
            }
        }
        // Reached only when the layout id is not in layoutCodes; null tells the caller this mapper
        // has no binding for it.
        return null;
    }

    /**
     * Overload for a layout inflated as several root views. For a known layout it only checks that
     * views[0] has a tag and then returns null, so none of the twelve layouts gets a binding here.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
            int layoutId) {
        // Returning before indexing keeps a null or empty array from throwing at views[0].
        if(views == null || views.length == 0) {
            return null;
        }
        int localizedLayoutId = layoutCodes.get(layoutId);
        if(localizedLayoutId > 0) {
            final Object tag = views[0].getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // A null tag maps to 0, the same result as an unknown tag, so callers test for 0 rather
        // than catching errors.
        if (tag == null) {
            return 0;
        }
        // All three fragment_album_detail2 tags, e.g. "layout-sw720dp/fragment_album_detail2_0",
        // map to the same R.layout.fragment_album_detail2.
        Integer tmpVal = LayoutIdLookup.layoutIdsByTag.get(tag);
        // The null check comes before auto-unboxing, which would throw NullPointerException for an
        // unknown tag.
        return tmpVal == null ? 0 : tmpVal;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // SparseArray.get returns null for an id outside 0 to 14.
        return BrIdStrings.brNames.get(localId);
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // Initial capacity 2 matches the two mappers added below.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.chad.library.DataBinderMapperImpl());
        return result;
    }
    /**
     * Names of bindable property ids. Id 0 is "_all", and ids 1 to 14 follow the property names in
     * alphabetical order.
     */
    public static class BrIdStrings {
        /**
         * Capacity 15 covers keys 0 through 14 exactly.
         */
        public static final SparseArray<String> brNames = new SparseArray<String>(15);
        static {
            brNames.put(0, "_all");
            brNames.put(1, "bean");
            brNames.put(2, "click");
            brNames.put(3, "encodeOpen");
            brNames.put(4, "field");
            brNames.put(5, "hdrEnable");
            brNames.put(6, "isCheckPassword");
            brNames.put(7, "isEVOpen");
            brNames.put(8, "isListenerMode");
            brNames.put(9, "isPassWordVisiable");
            brNames.put(10, "isSaveEnable");
            brNames.put(11, "isShowName");
            brNames.put(12, "isShowing");
            brNames.put(13, "needShowRecyclerView");
            brNames.put(14, "onclick");
        }
    }

    /**
     * Holds 14 tags for 12 layouts because fragment_album_detail2 has one tag for each of its
     * three variants.
     */
    public static class LayoutIdLookup {
        public static final HashMap<String, Integer> layoutIdsByTag = new HashMap<String, Integer>(14);

        static {
            layoutIdsByTag.put("layout/activity_test_0", R.layout.activity_test);
            layoutIdsByTag.put("layout-sw580dp/fragment_album_detail2_0", R.layout.fragment_album_detail2);
            layoutIdsByTag.put("layout/fragment_album_detail2_0", R.layout.fragment_album_detail2);
            layoutIdsByTag.put("layout-sw720dp/fragment_album_detail2_0", R.layout.fragment_album_detail2);
            layoutIdsByTag.put("layout/layout_srt_config_0", R.layout.layout_srt_config);
            layoutIdsByTag.put("layout/preset_balance_window_0", R.layout.preset_balance_window);
            layoutIdsByTag.put("layout/preset_flicker_window_0", R.layout.preset_flicker_window);
            layoutIdsByTag.put("layout/preset_mode_window_0", R.layout.preset_mode_window);
            layoutIdsByTag.put("layout/preset_mode_window_list_0", R.layout.preset_mode_window_list);
            layoutIdsByTag.put("layout/preset_style_window_0", R.layout.preset_style_window);
            layoutIdsByTag.put("layout/preset_track_mode_window_0", R.layout.preset_track_mode_window);
            layoutIdsByTag.put("layout/preset_track_speed_window_0", R.layout.preset_track_speed_window);
            layoutIdsByTag.put("layout/srt_config_window_0", R.layout.srt_config_window);
            layoutIdsByTag.put("layout/srt_setting_window_0", R.layout.srt_setting_window);
        }
    }
}
