/*
 * Binds the views of the rtmp_rcy_list_itemn_page layout to typed fields. The inflate overloads
 * build the view tree and pass its root to bind, which looks up five required children by id and
 * fails at once if any is absent. The object that results holds only the root and those five
 * children and keeps no other state.
 */
package com.pelbero.obsbot.start2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbero.obsbot.start2.R;

/**
 * Instances come only from bind through the private constructor, so every field is non-null once
 * an object exists.
 */
public final class RtmpRcyListItemnPageBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout clContent;

    @NonNull
    public final ImageView iconIv;

    @NonNull
    public final ImageView ivDelete;

    @NonNull
    public final TextView modifyTv;

    @NonNull
    public final TextView rtmpTitleTv;

    private RtmpRcyListItemnPageBinding(@NonNull ConstraintLayout rootView,
        @NonNull ConstraintLayout clContent, @NonNull ImageView iconIv,
        @NonNull ImageView ivDelete, @NonNull TextView modifyTv, @NonNull TextView rtmpTitleTv) {
      this.rootView = rootView;
      this.clContent = clContent;
      this.iconIv = iconIv;
      this.ivDelete = ivDelete;
      this.modifyTv = modifyTv;
      this.rtmpTitleTv = rtmpTitleTv;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
      return rootView;
    }

    @NonNull
    public static RtmpRcyListItemnPageBinding inflate(@NonNull LayoutInflater inflater) {
      // Inflates with no parent, so the root gets no layout params from a container and stays
      // detached.
      return inflate(inflater, null, false);
    }

    @NonNull
    public static RtmpRcyListItemnPageBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
      // The inflater is always told not to attach, so parent only supplies layout params;
      // attaching is done by hand below, which needs a non-null parent whenever attachToParent is
      // true.
      View root = inflater.inflate(R.layout.rtmp_rcy_list_itemn_page, parent, false);
      if (attachToParent) {
        parent.addView(root);
      }
      return bind(root);
    }

    @NonNull
    public static RtmpRcyListItemnPageBinding bind(@NonNull View rootView) {
      int id;
      // Each step stores its id before searching, so when a lookup fails the break leaves id set
      // to that view's id and the later views are not searched.
      missingId: {
        id = R.id.clContent;
        ConstraintLayout clContent = ViewBindings.findChildViewById(rootView, id);
        if (clContent == null) {
          break missingId;
        }

        id = R.id.icon_iv;
        ImageView iconIv = ViewBindings.findChildViewById(rootView, id);
        if (iconIv == null) {
          break missingId;
        }

        id = R.id.ivDelete;
        ImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
        if (ivDelete == null) {
          break missingId;
        }

        id = R.id.modify_tv;
        TextView modifyTv = ViewBindings.findChildViewById(rootView, id);
        if (modifyTv == null) {
          break missingId;
        }

        id = R.id.rtmp_title_tv;
        TextView rtmpTitleTv = ViewBindings.findChildViewById(rootView, id);
        if (rtmpTitleTv == null) {
          break missingId;
        }

        // The root must itself be a ConstraintLayout, or this cast throws ClassCastException.
        return new RtmpRcyListItemnPageBinding((ConstraintLayout) rootView, clContent, iconIv,
            ivDelete, modifyTv, rtmpTitleTv);
      }
      // Turns the numeric id into its resource name so the exception message names the view that
      // was not found.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
  }
