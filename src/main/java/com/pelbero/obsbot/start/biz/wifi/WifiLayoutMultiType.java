/*
 * Gives each WifiBean row a view type and each view type a layout, for a multi-type list adapter.
 * The type comes from the bean, and the layout lookup is keyed by that type.
 */
package com.pelbero.obsbot.start.biz.wifi;

import com.pelbero.obsbot.base.adapter.MultiType;
import com.pelbero.obsbot.smart.remocontract.entity.wifi.WifiBean;
import com.pelbero.obsbot.start2.R;

public class WifiLayoutMultiType implements MultiType<WifiBean> {
    @Override
    public int getItemType(int i, WifiBean o) {
        // The position i is ignored, so the type depends only on the bean's own item type.
        return o.getItemType();
    }

    @Override
    public int getTypeLayoutId(int i) {
        // Types 0 and 1 map to the connect header and current item. Types 2, 4 and 6 share the
        // network header layout, and 3, 5 and 7 share the network item layout, so those sections
        // keep distinct types but look alike. Any other value, including negative ones or 8 and
        // up, falls through to the add-network layout.
        if (i == 0) {
            return R.layout.activity_wifi_rcy_connect_head;
        } else if (i == 1) {
            return R.layout.activity_wifi_rcy_current_item;
        } else if (i == 2) {
            return R.layout.activity_wifi_rcy_my_network_head;
        } else if (i == 3) {
            return R.layout.activity_wifi_rcy_my_network_item;
        } else if (i == 4) {
            return R.layout.activity_wifi_rcy_my_network_head;
        } else if (i == 5) {
            return R.layout.activity_wifi_rcy_my_network_item;
        } else if (i == 6) {
            return R.layout.activity_wifi_rcy_my_network_head;
        } else if (i == 7) {
            return R.layout.activity_wifi_rcy_my_network_item;
        } else {
            return R.layout.activity_wifi_rcy_add_network_item;
        }
    }
}
