/*
 * Holds typed references to the six child views of the pow_setting_seek_item layout and to its
 * ConstraintLayout root. Both inflate overloads inflate the layout and hand the root to bind, and
 * bind can also take a view inflated elsewhere. bind looks up every child by id and throws if any
 * is absent, so any binding it returns has all fields set.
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

import com.pelbero.obsbot.start.ui.album.view.VideoSeekbar;
import com.pelbero.obsbot.start2.R;

public final class PowSettingSeekItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The private constructor sets each public field once, and bind calls it only after every lookup
   * returned a view, so these fields stay non-null for the binding's lifetime.
   */
  @NonNull
  public final TextView contentTv;

  @NonNull
  public final ImageView ivNotice;

  @NonNull
  public final TextView seekNotice;

  @NonNull
  public final TextView seekValue;

  @NonNull
  public final View space;

  @NonNull
  public final VideoSeekbar speedSeek;

  private PowSettingSeekItemBinding(@NonNull ConstraintLayout rootView, @NonNull TextView contentTv,
      @NonNull ImageView ivNotice, @NonNull TextView seekNotice, @NonNull TextView seekValue,
      @NonNull View space, @NonNull VideoSeekbar speedSeek) {
    this.rootView = rootView;
    this.contentTv = contentTv;
    this.ivNotice = ivNotice;
    this.seekNotice = seekNotice;
    this.seekValue = seekValue;
    this.space = space;
    this.speedSeek = speedSeek;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PowSettingSeekItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PowSettingSeekItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false so that inflate returns the layout's own root rather than
    // the parent, which is what bind needs. The parent is still passed for its layout params, and
    // attaching is done by hand below. attachToParent true with a null parent reaches
    // parent.addView and throws.
    View root = inflater.inflate(R.layout.pow_setting_seek_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PowSettingSeekItemBinding bind(@NonNull View rootView) {
    // The first child that cannot be found breaks out and is reported by its id.
    int id;
    missingId: {
      id = R.id.content_tv;
      TextView contentTv = ViewBindings.findChildViewById(rootView, id);
      if (contentTv == null) {
        break missingId;
      }

      id = R.id.ivNotice;
      ImageView ivNotice = ViewBindings.findChildViewById(rootView, id);
      if (ivNotice == null) {
        break missingId;
      }

      id = R.id.seekNotice;
      TextView seekNotice = ViewBindings.findChildViewById(rootView, id);
      if (seekNotice == null) {
        break missingId;
      }

      id = R.id.seekValue;
      TextView seekValue = ViewBindings.findChildViewById(rootView, id);
      if (seekValue == null) {
        break missingId;
      }

      id = R.id.space;
      View space = ViewBindings.findChildViewById(rootView, id);
      if (space == null) {
        break missingId;
      }

      id = R.id.speedSeek;
      VideoSeekbar speedSeek = ViewBindings.findChildViewById(rootView, id);
      if (speedSeek == null) {
        break missingId;
      }

      // The cast expects the layout root to be a ConstraintLayout, and any other root type throws
      // ClassCastException even after all six lookups succeed.
      return new PowSettingSeekItemBinding((ConstraintLayout) rootView, contentTv, ivNotice,
          seekNotice, seekValue, space, speedSeek);
    }
    // id holds the last id tried: if contentTv is found but ivNotice is not, the message carries
    // the full resource name of R.id.ivNotice.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
