/*
 * Maps each PresetViewBean to an adapter item type: 1 when its viewType is 1, otherwise 2. Both
 * item types inflate the same item layout.
 */
package com.pelbero.obsbot.start.ui.presetcontrol;

import com.pelbero.obsbot.base.adapter.MultiType;
import com.pelbero.obsbot.start.entity.PresetViewBean;
import com.pelbero.obsbot.start2.R;

public class PresetPositionMultiType implements MultiType<PresetViewBean> {

    @Override
    public int getItemType(int position, PresetViewBean presetViewBean) {
        if (presetViewBean.getViewType() == 1) {
            return 1;
        }
        return 2;
    }

    @Override
    public int getTypeLayoutId(int viewType) {
        return R.layout.recycle_preset_view_item;
    }

}
