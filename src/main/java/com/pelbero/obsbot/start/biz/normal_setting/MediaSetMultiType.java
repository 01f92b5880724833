/*
 * Maps media setting rows to two view types, 1 for heads and 2 for all others, and each type to
 * its layout. MediaSetAdapter treats type 1 as the head binding, so both classes must agree.
 */
package com.pelbero.obsbot.start.biz.normal_setting;

import com.pelbero.obsbot.base.adapter.MultiType;
import com.pelbero.obsbot.start.entity.MediaSetBean;
import com.pelbero.obsbot.start2.R;

public class MediaSetMultiType implements MultiType<MediaSetBean> {
    @Override
    public int getItemType(int position, MediaSetBean normalSettingBean) {
        if (normalSettingBean.isHead()) {
            return 1;
        }
        return 2;
    }

    @Override
    public int getTypeLayoutId(int viewType) {
        if (viewType == 1) {
            return R.layout.pow_normal_setting_head;
        }
        return R.layout.media_set_rcy_item;
    }
}
