/*
 * Binds the media_set_rcy_item layout: three text views and a plain View under a ConstraintLayout
 * root. inflate builds the tree and bind resolves the four children by id, throwing on the first
 * one it cannot find. The resulting object lets callers set the name, value and notice texts and
 * reach spaceLine.
 */
package com.pelbero.obsbot.start2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbero.obsbot.start2.R;

public final class MediaSetRcyItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView itemNameTv;

  @NonNull
  public final TextView itemValueNotice;

  @NonNull
  public final TextView itemValueTv;

  @NonNull
  public final View spaceLine;

  /**
   * Only bind constructs this, after checking each child, so no field is null.
   */
  private MediaSetRcyItemBinding(@NonNull ConstraintLayout rootView, @NonNull TextView itemNameTv,
      @NonNull TextView itemValueNotice, @NonNull TextView itemValueTv, @NonNull View spaceLine) {
    this.rootView = rootView;
    this.itemNameTv = itemNameTv;
    this.itemValueNotice = itemValueNotice;
    this.itemValueTv = itemValueTv;
    this.spaceLine = spaceLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MediaSetRcyItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no container layout params until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MediaSetRcyItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. The root is added below so that inflate returns
    // the root itself, and a null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.media_set_rcy_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MediaSetRcyItemBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is reported below.
    int id;
    missingId: {
      // Lookups follow field order. If item_name_tv and space_line are both absent, only
      // R.id.item_name_tv appears in the message.
      id = R.id.item_name_tv;
      TextView itemNameTv = ViewBindings.findChildViewById(rootView, id);
      if (itemNameTv == null) {
        break missingId;
      }

      id = R.id.item_value_notice;
      TextView itemValueNotice = ViewBindings.findChildViewById(rootView, id);
      if (itemValueNotice == null) {
        break missingId;
      }

      id = R.id.item_value_tv;
      TextView itemValueTv = ViewBindings.findChildViewById(rootView, id);
      if (itemValueTv == null) {
        break missingId;
      }

      id = R.id.space_line;
      // spaceLine is typed as a plain View, so any view type with this id is accepted.
      View spaceLine = ViewBindings.findChildViewById(rootView, id);
      if (spaceLine == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new MediaSetRcyItemBinding((ConstraintLayout) rootView, itemNameTv, itemValueNotice,
          itemValueTv, spaceLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
