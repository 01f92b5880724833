/*
 * Holder that adds a ViewBinding slot to BaseHolder. The binding is null until setViewBinding is
 * called, because neither constructor takes one.
 */
package com.pelbero.obsbot.base.adapter;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * 泛型ViewHolder
 **/
public class GenericBaseHolder<T, B extends ViewBinding> extends BaseHolder<T> {


    protected B viewBinding;

    public GenericBaseHolder(@NonNull View itemView) {
        super(itemView);
    }

    public GenericBaseHolder(@NonNull View itemView, int viewType) {
        super(itemView, viewType);
    }

    public B getViewBinding() {
        return viewBinding;
    }

    public void setViewBinding(B viewBinding) {
        this.viewBinding = viewBinding;
    }
}
