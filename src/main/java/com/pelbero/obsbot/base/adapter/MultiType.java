/*
 * Maps each item to a view type, and each view type to a layout resource id.
 */
package com.pelbero.obsbot.base.adapter;

public interface MultiType<T> {

    //根据item的类型获取不同的布局资源id
    int getTypeLayoutId(int viewType);


    //key-> item的position ,value->item的具体内容
    int getItemType(int position, T data);
}
