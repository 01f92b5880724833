/*
 * Binds the boot_up_live_room_rcy_item layout, exposing an image view, a text view and a plain
 * view under a ConstraintLayout root. inflate builds the tree and passes it to bind. bind checks
 * the three ids in order and either constructs the binding or throws a NullPointerException naming
 * the first id it did not find. Instances are immutable after construction.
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

public final class BootUpLiveRoomRcyItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView narrowIv;

  @NonNull
  public final TextView roomNameTv;

  @NonNull
  public final View spaceLine;

  @NonNull
  public static BootUpLiveRoomRcyItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BootUpLiveRoomRcyItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching keeps its layout params but leaves the root
    // as the returned view. The explicit addView then attaches it only on request, and only with a
    // non-null parent.
    View root = inflater.inflate(R.layout.boot_up_live_room_rcy_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  private BootUpLiveRoomRcyItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView narrowIv, @NonNull TextView roomNameTv, @NonNull View spaceLine) {
    this.rootView = rootView;
    this.narrowIv = narrowIv;
    this.roomNameTv = roomNameTv;
    this.spaceLine = spaceLine;
  }

  @NonNull
  public static BootUpLiveRoomRcyItemBinding bind(@NonNull View rootView) {
    // A missing child breaks out to the error below with the id last looked up.
    int id;
    missingId: {
      id = R.id.narrow_iv;
      ImageView narrowIv = ViewBindings.findChildViewById(rootView, id);
      if (narrowIv == null) {
        break missingId;
      }

      id = R.id.room_name_tv;
      TextView roomNameTv = ViewBindings.findChildViewById(rootView, id);
      if (roomNameTv == null) {
        break missingId;
      }

      id = R.id.space_line;
      View spaceLine = ViewBindings.findChildViewById(rootView, id);
      if (spaceLine == null) {
        break missingId;
      }

      // Reached only when all three lookups succeeded. The cast still requires the layout's root
      // to be a ConstraintLayout, or ClassCastException is thrown.
      return new BootUpLiveRoomRcyItemBinding((ConstraintLayout) rootView, narrowIv, roomNameTv,
          spaceLine);
    }
    // id holds whichever lookup failed. For example, a missing room_name_tv yields a message
    // ending in package:id/room_name_tv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
