/*
 * Maps each settings row to a view type, and each view type to a layout, for a multi-type list
 * adapter.
 */
package com.pelbero.obsbot.start.biz.normal_setting;

import com.pelbero.obsbot.base.adapter.MultiType;
import com.pelbero.obsbot.start.entity.NormalSettingBuilder;
import com.pelbero.obsbot.start2.R;

public class NormalSettingMultiType implements MultiType<NormalSettingBuilder> {

    @Override
    public int getItemType(int type, NormalSettingBuilder bean) {
        // Checked first, so a title row gets type 1 even if its category type is 17, 24, 29 or 30.
        if (bean.isCategory()) {
            return 1;
        }
        if (bean.getCategoryType() == 17
                || bean.getCategoryType() == 29) {
            return 3;
        }
        if (bean.getCategoryType() == 24) {
            return 4;
        }
        if (bean.getCategoryType() == 30) {
            return 5;
        }

        return 2;
    }

    @Override
    public int getTypeLayoutId(int itemType) {
        if (itemType == 1) {
            return R.layout.pow_normal_setting_head;
        } else if (itemType == 4) {
            return R.layout.pow_normal_setting_simple;
        } else if (itemType == 3) {
            return R.layout.pow_normal_setting_rcy_multi_item;
        } else if (itemType == 5) {
            return R.layout.pow_setting_seek_item;
        }
        // Type 2 and any unlisted type fall through to the default row layout.
        return R.layout.pow_normal_setting_rcy_item;
    }
}
