/*
 * Gives typed, non-null access to six views of the fragment_youtube_live layout. inflate builds
 * R.layout.fragment_youtube_live and passes its root to bind, which looks up each id in order.
 * bind then either constructs the binding or throws, naming the first id it could not find. The
 * root is kept as a plain View and is never cast, so a root of any class is accepted.
 */
package com.pelbero.obsbot.start2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbero.obsbot.start2.R;

public final class FragmentYoutubeLiveBinding implements ViewBinding {
  /**
   * The root is stored without a cast, so getRoot returns a plain View and bind puts no type
   * demand on the root.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView categoryTv;

  @NonNull
  public final ImageView createRtmpIv;

  /**
   * The view under invalid_network_iv must be a TextView, since bind assigns it to this type; a
   * view of another class throws ClassCastException.
   */
  @NonNull
  public final TextView invalidNetworkIv;

  @NonNull
  public final ImageView judgeLoginPageIv;

  @NonNull
  public final TextView logOutTv;

  @NonNull
  public final RecyclerView rtmpRcy;

  private FragmentYoutubeLiveBinding(@NonNull View rootView, @NonNull TextView categoryTv,
      @NonNull ImageView createRtmpIv, @NonNull TextView invalidNetworkIv,
      @NonNull ImageView judgeLoginPageIv, @NonNull TextView logOutTv,
      @NonNull RecyclerView rtmpRcy) {
    this.rootView = rootView;
    this.categoryTv = categoryTv;
    this.createRtmpIv = createRtmpIv;
    this.invalidNetworkIv = invalidNetworkIv;
    this.judgeLoginPageIv = judgeLoginPageIv;
    this.logOutTv = logOutTv;
    this.rtmpRcy = rtmpRcy;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentYoutubeLiveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentYoutubeLiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the inflater returns root itself and uses parent only for
    // LayoutParams. Attaching happens below and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_youtube_live, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentYoutubeLiveBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.category_tv;
      TextView categoryTv = ViewBindings.findChildViewById(rootView, id);
      if (categoryTv == null) {
        break missingId;
      }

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

      id = R.id.judge_login_page_iv;
      ImageView judgeLoginPageIv = ViewBindings.findChildViewById(rootView, id);
      if (judgeLoginPageIv == null) {
        break missingId;
      }

      id = R.id.log_out_tv;
      TextView logOutTv = ViewBindings.findChildViewById(rootView, id);
      if (logOutTv == null) {
        break missingId;
      }

      id = R.id.rtmp_rcy;
      RecyclerView rtmpRcy = ViewBindings.findChildViewById(rootView, id);
      if (rtmpRcy == null) {
        break missingId;
      }

      // No cast of rootView is made, so this succeeds for any root once all six children are
      // found.
      return new FragmentYoutubeLiveBinding(rootView, categoryTv, createRtmpIv, invalidNetworkIv,
          judgeLoginPageIv, logOutTv, rtmpRcy);
    }
    // id still holds the first id whose lookup returned null. For example, it is R.id.log_out_tv
    // when the first four views exist but log_out_tv does not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
