/*
 * Binds the fragment_rtmp_page layout to typed fields. Both inflate methods inflate the layout and
 * hand its root to bind, which looks up each child by id once and stores it in a final field. A
 * missing required view makes bind throw, and clContent is the one view that may stay null. The
 * root is kept as a plain View, so it is never cast.
 */
package com.pelbero.obsbot.start2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbero.obsbot.start2.R;

public final class FragmentRtmpPageBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView categoryTv;

  @Nullable
  public final RelativeLayout clContent;

  @NonNull
  public final ImageView createRtmpIv;

  @NonNull
  public final TextView invalidNetworkIv;

  @NonNull
  public final RecyclerView rtmpRcy;

  @NonNull
  public static FragmentRtmpPageBinding inflate(@NonNull LayoutInflater inflater) {
    // This passes no parent, so the root gets no layout params from a parent and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRtmpPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params because attachToRoot is false. When attachToParent is
    // true, parent must be non-null, since addView is called on it.
    View root = inflater.inflate(R.layout.fragment_rtmp_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  private FragmentRtmpPageBinding(@NonNull View rootView, @NonNull TextView categoryTv,
      @Nullable RelativeLayout clContent, @NonNull ImageView createRtmpIv,
      @NonNull TextView invalidNetworkIv, @NonNull RecyclerView rtmpRcy) {
    this.rootView = rootView;
    this.categoryTv = categoryTv;
    this.clContent = clContent;
    this.createRtmpIv = createRtmpIv;
    this.invalidNetworkIv = invalidNetworkIv;
    this.rtmpRcy = rtmpRcy;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRtmpPageBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.category_tv;
      TextView categoryTv = ViewBindings.findChildViewById(rootView, id);
      if (categoryTv == null) {
        break missingId;
      }

      // clContent is optional. It is not null-checked and id is not set for it, so a missing
      // clContent leaves the field null and never appears in the error message.
      RelativeLayout clContent = ViewBindings.findChildViewById(rootView, R.id.clContent);

      id = R.id.create_rtmp_iv;
      ImageView createRtmpIv = ViewBindings.findChildViewById(rootView, id);
      if (createRtmpIv == null) {
        break missingId;
      }

      id = R.id.invalid_network_iv;
      TextView invalidNetworkIv = ViewBindings.findChildViewById(rootView, id);
      if (invalidNetworkIv == null) {
        break missingId;
      }

      id = R.id.rtmp_rcy;
      RecyclerView rtmpRcy = ViewBindings.findChildViewById(rootView, id);
      if (rtmpRcy == null) {
        break missingId;
      }

      return new FragmentRtmpPageBinding(rootView, categoryTv, clContent, createRtmpIv,
          invalidNetworkIv, rtmpRcy);
    }
    // Here id still holds the first id whose lookup failed. Later ids are never looked up, so only
    // one missing view is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
