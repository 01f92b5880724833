package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

/**
 * The page router's root table for this app, as ARouter's annotation processor writes it from the
 * app's @Route annotations (its 1.5.2 processor needs the pre-androidx support library, so it is
 * written here).
 */
public class ARouter$$Root$$app implements IRouteRoot {
    @Override
    public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
        routes.put("APP", ARouter$$Group$$APP.class);
    }
}
