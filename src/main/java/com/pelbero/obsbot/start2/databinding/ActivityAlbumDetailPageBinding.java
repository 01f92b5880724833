/*
 * Binds the activity_album_detail_page layout: a ViewPager2 plus six ImageViews under a
 * ConstraintLayout root. inflate inflates the layout without attaching, optionally adds it to a
 * parent, and passes the root to bind. bind finds each child id in field order, throws naming the
 * first one missing, and only then casts the root and calls the private constructor.
 */
package com.pelbero.obsbot.start2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.pelbero.obsbot.start2.R;

public final class ActivityAlbumDetailPageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The lookup result is cast to androidx ViewPager2 on assignment, so the layout element with
   * this id must be that class or a subclass.
   */
  @NonNull
  public final ViewPager2 albumListVp;

  @NonNull
  public final ImageView collectIv;

  @NonNull
  public final ImageView deleteIv;

  @NonNull
  public final ImageView downloadIv;

  @NonNull
  public final ImageView infoIv;

  /**
   * The id quick_iv is also used by the account manager page binding; each binding only searches
   * beneath the root it was given.
   */
  @NonNull
  public final ImageView quickIv;

  @NonNull
  public final ImageView uploadIv;

  private ActivityAlbumDetailPageBinding(@NonNull ConstraintLayout rootView,
      @NonNull ViewPager2 albumListVp, @NonNull ImageView collectIv, @NonNull ImageView deleteIv,
      @NonNull ImageView downloadIv, @NonNull ImageView infoIv, @NonNull ImageView quickIv,
      @NonNull ImageView uploadIv) {
    this.rootView = rootView;
    this.albumListVp = albumListVp;
    this.collectIv = collectIv;
    this.deleteIv = deleteIv;
    this.downloadIv = downloadIv;
    this.infoIv = infoIv;
    this.quickIv = quickIv;
    this.uploadIv = uploadIv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAlbumDetailPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAlbumDetailPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only for layout params; passing false keeps the returned view the layout
    // root, which bind needs.
    View root = inflater.inflate(R.layout.activity_album_detail_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAlbumDetailPageBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that could not be found.
    int id;
    missingId: {
      // Lookup order decides which id is reported: a layout missing both info_iv and upload_iv
      // fails on info_iv.
      id = R.id.album_list_vp;
      ViewPager2 albumListVp = ViewBindings.findChildViewById(rootView, id);
      if (albumListVp == null) {
        break missingId;
      }

      id = R.id.collect_iv;
      ImageView collectIv = ViewBindings.findChildViewById(rootView, id);
      if (collectIv == null) {
        break missingId;
      }

      id = R.id.delete_iv;
      ImageView deleteIv = ViewBindings.findChildViewById(rootView, id);
      if (deleteIv == null) {
        break missingId;
      }

      id = R.id.download_iv;
      ImageView downloadIv = ViewBindings.findChildViewById(rootView, id);
      if (downloadIv == null) {
        break missingId;
      }

      id = R.id.info_iv;
      ImageView infoIv = ViewBindings.findChildViewById(rootView, id);
      if (infoIv == null) {
        break missingId;
      }

      id = R.id.quick_iv;
      ImageView quickIv = ViewBindings.findChildViewById(rootView, id);
      if (quickIv == null) {
        break missingId;
      }

      id = R.id.upload_iv;
      ImageView uploadIv = ViewBindings.findChildViewById(rootView, id);
      if (uploadIv == null) {
        break missingId;
      }

      // The root is cast only after all seven children were found, so a wrong root type surfaces
      // as ClassCastException, not as a missing view.
      return new ActivityAlbumDetailPageBinding((ConstraintLayout) rootView, albumListVp, collectIv,
          deleteIv, downloadIv, infoIv, quickIv, uploadIv);
    }
    // Reached only through a break, so id is the failed lookup and its resource name completes the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
