/*
 * Binds the live_video_bitrate_modify layout, holding its RangeSeekBar and a TextView under a
 * ConstraintLayout root. inflate creates the tree and calls bind, which finds both children by id,
 * seek bar first. bind throws, naming whichever is missing first, so callers only ever receive a
 * binding with both videoBitrateRsb and videoBitrateTv set.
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

import com.jaygoo.widget.RangeSeekBar;
import com.pelbero.obsbot.start2.R;

public final class LiveVideoBitrateModifyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RangeSeekBar videoBitrateRsb;

  @NonNull
  public final TextView videoBitrateTv;

  private LiveVideoBitrateModifyBinding(@NonNull ConstraintLayout rootView,
      @NonNull RangeSeekBar videoBitrateRsb, @NonNull TextView videoBitrateTv) {
    this.rootView = rootView;
    this.videoBitrateRsb = videoBitrateRsb;
    this.videoBitrateTv = videoBitrateTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveVideoBitrateModifyBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root keeps no container layout params until the caller adds it
    // somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiveVideoBitrateModifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the line below so the inflater returns the root itself. A true
    // attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.live_video_bitrate_modify, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiveVideoBitrateModifyBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.video_bitrate_rsb;
      // The seek bar is looked up first. If both children are missing, the error names
      // R.id.video_bitrate_rsb, not the text view.
      RangeSeekBar videoBitrateRsb = ViewBindings.findChildViewById(rootView, id);
      if (videoBitrateRsb == null) {
        break missingId;
      }

      id = R.id.video_bitrate_tv;
      TextView videoBitrateTv = ViewBindings.findChildViewById(rootView, id);
      if (videoBitrateTv == null) {
        break missingId;
      }

      // Throws ClassCastException if the supplied root is not a ConstraintLayout.
      return new LiveVideoBitrateModifyBinding((ConstraintLayout) rootView, videoBitrateRsb,
          videoBitrateTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
