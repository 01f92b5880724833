/*
 * Wraps the item_srt_list row in a typed holder: inflate builds the view tree and passes it to
 * bind, which looks up narrow_iv, space_line, tvConfig and tvName under the root and passes them,
 * with the root, to the private constructor. A missing view ends bind with a NullPointerException
 * naming it, so a built instance holds all four references.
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

public final class ItemSrtListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView narrowIv;

  @NonNull
  public final View spaceLine;

  @NonNull
  public final TextView tvConfig;

  @NonNull
  public final TextView tvName;

  private ItemSrtListBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView narrowIv,
      @NonNull View spaceLine, @NonNull TextView tvConfig, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.narrowIv = narrowIv;
    this.spaceLine = spaceLine;
    this.tvConfig = tvConfig;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSrtListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSrtListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater attaches nothing and uses parent only for layout params; attaching is done by
    // hand below.
    View root = inflater.inflate(R.layout.item_srt_list, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSrtListBinding bind(@NonNull View rootView) {
    // id holds the first view that could not be found, for the error message.
    int id;
    // Each failed lookup leaves this block with id still set to that view; e.g. if narrow_iv is
    // found but space_line is not, the message names space_line and tvConfig and tvName are never
    // looked up.
    missingId: {
      id = R.id.narrow_iv;
      ImageView narrowIv = ViewBindings.findChildViewById(rootView, id);
      if (narrowIv == null) {
        break missingId;
      }

      id = R.id.space_line;
      View spaceLine = ViewBindings.findChildViewById(rootView, id);
      if (spaceLine == null) {
        break missingId;
      }

      id = R.id.tvConfig;
      TextView tvConfig = ViewBindings.findChildViewById(rootView, id);
      if (tvConfig == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; any other root type throws
      // ClassCastException.
      return new ItemSrtListBinding((ConstraintLayout) rootView, narrowIv, spaceLine, tvConfig,
          tvName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
