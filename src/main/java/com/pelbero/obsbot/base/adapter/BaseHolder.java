/*
 * View holder that carries the item, its bind position and a view type, so adapter code can read
 * them back during and after binding.
 */
package com.pelbero.obsbot.base.adapter;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class BaseHolder<T> extends RecyclerView.ViewHolder {
    protected T bean;

    //当前的数据的位置
    private int currentPosition;
    //当前的holder的类型，每种类型，可以有自定义的actionbinding
    private int viewType = -1;

    public BaseHolder(@NonNull View itemView) {
        // Without a type argument, viewType stays -1.
        this(itemView, -1);

    }

    public BaseHolder(@NonNull View itemView, int viewType) {
        super(itemView);
        this.viewType = viewType;
    }

    public T getBean() {
        return bean;
    }


    public int getCurrentPosition() {
        return currentPosition;
    }

    /**
     * Set on each bind, so it holds the position at the last bind and can go stale after inserts
     * or moves until the row is bound again.
     */
    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
    }

    public void setBean(T bean) {
        this.bean = bean;
    }

    public int getViewType() {
        return viewType;
    }

    @Override
    public String toString() {
        return "BaseHolder{" +
                "bean=" + bean +
                ", currentPosition=" + currentPosition +
                ", viewType=" + viewType +
                '}';
    }
}
