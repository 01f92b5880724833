/*
 * Binds the album detail page layout to a ViewPager2 and six image views. Either inflate overload
 * turns the layout into a view tree and passes its root to bind. bind looks up the seven ids in
 * declaration order and stores the views, with the root, through the private constructor. It
 * throws naming the first id it cannot find.
 */
package com.pelbero.obsbot.start.databinding;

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

import com.pelbero.obsbot.start.R;

public final class ActivityAlbumDetailPageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Found below rootView by album_list_vp; the binding only holds the pager and sets neither its
   * adapter nor its pages, which remain for calling code.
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
   * R.id.quick_iv is also looked up by the account manager page binding; each bind searches only
   * below its own root, so the shared id does not mix views between the two layouts.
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
    // Inflating without attaching and then adding by hand keeps the layout's own root, not parent,
    // as what bind gets; a true attachToParent needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.activity_album_detail_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAlbumDetailPageBinding bind(@NonNull View rootView) {
    // Holds the id currently being looked up, so after a break it names the missing view.
    int id;
    missingId: {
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

      // Reached only if all seven lookups found views; the cast of the root to ConstraintLayout is
      // checked only here, after every lookup.
      return new ActivityAlbumDetailPageBinding((ConstraintLayout) rootView, albumListVp, collectIv,
          deleteIv, downloadIv, infoIv, quickIv, uploadIv);
    }
    // Example: if only upload_iv is absent, six lookups succeed, id is R.id.upload_iv, and the
    // exception message ends with its resource name in the form package:id/upload_iv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
