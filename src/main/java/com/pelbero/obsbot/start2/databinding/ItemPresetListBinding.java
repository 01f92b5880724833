/*
 * Gives typed, non-null access to the four child views of the item_preset_list layout, whose root
 * must be a ConstraintLayout. inflate builds R.layout.item_preset_list and hands its root to bind.
 * bind looks up edit, space_line, tvName and tvTitle in that order and constructs the binding only
 * when all four are present. Otherwise it throws with the resource name of the first missing id.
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

public final class ItemPresetListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView edit;

  @NonNull
  public final View spaceLine;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvTitle;

  private ItemPresetListBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView edit,
      @NonNull View spaceLine, @NonNull TextView tvName, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.edit = edit;
    this.spaceLine = spaceLine;
    this.tvName = tvName;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPresetListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing a parent with attachToParent false gives root LayoutParams built by that parent
   * without adding it. Passing true requires a non-null parent, which is dereferenced directly.
   */
  @NonNull
  public static ItemPresetListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_preset_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPresetListBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.edit;
      ImageView edit = ViewBindings.findChildViewById(rootView, id);
      if (edit == null) {
        break missingId;
      }

      id = R.id.space_line;
      View spaceLine = ViewBindings.findChildViewById(rootView, id);
      if (spaceLine == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast only after all four lookups succeed, so a root that has every id but is
      // not a ConstraintLayout fails with ClassCastException rather than the missing-view
      // exception.
      return new ItemPresetListBinding((ConstraintLayout) rootView, edit, spaceLine, tvName,
          tvTitle);
    }
    // If edit and space_line exist but tvName does not, id still holds R.id.tvName here, and
    // tvTitle is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
