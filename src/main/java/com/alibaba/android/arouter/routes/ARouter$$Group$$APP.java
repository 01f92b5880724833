/*
 * Registers the one route of group "APP": loadInto maps MainActivity's path to its route metadata
 * when the router loads this group.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.pelbero.obsbot.start.ui.MainActivity;

import java.util.Map;

/** The routes of group "APP": MainActivity's @Route (see ARouter$$Root$$app). */
public class ARouter$$Group$$APP implements IRouteGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        // The map key must equal the path inside the metadata, and "APP" must match the group name
        // the root table registers.
        atlas.put("/APP/com.pelbero.live/main", RouteMeta.build(RouteType.ACTIVITY, MainActivity.class,
                "/APP/com.pelbero.live/main", "APP", null, -1, Integer.MIN_VALUE));
    }
}
