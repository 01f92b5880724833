/*
 * Abstract data binding class for the fragment_album_detail2 layout: an album detail page with a
 * photo view, a video surface, playback controls, duration texts, a seek bar and a picture list.
 * It holds a bindable ObservableBoolean named needShowRecyclerView and leaves its setter to a
 * subclass. The inflate and bind overloads that take no component pass DataBindingUtil's default
 * component to the deprecated overloads. Those call ViewDataBinding's inflateInternal or bind with
 * this layout id, so every entry path yields a binding for the same layout.
 */
package com.pelbero.obsbot.start.databinding;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.legacy.widget.Space;

import com.github.chrisbanes.photoview.PhotoView;
import com.pelbero.obsbot.start.R;
import com.pelbero.obsbot.start.ui.album.view.VideoPicRecycleView;
import com.pelbero.obsbot.start.ui.album.view.VideoSeekbar;

public abstract class FragmentAlbumDetail2Binding extends ViewDataBinding {
  @NonNull
  public final ImageView closePicListIv;

  @NonNull
  public final ImageView coverBg;

  @NonNull
  public final TextView currentDurationTv;

  @NonNull
  public final SurfaceView ijkView;

  @NonNull
  public final ProgressBar loading;

  @NonNull
  public final ImageView openPicListIv;

  @NonNull
  public final PhotoView photoView;

  @NonNull
  public final ImageView playBtn;

  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ImageView selectItemIv;

  @NonNull
  public final Space space;

  @NonNull
  public final TextView totalDurationTv;

  @NonNull
  public final ConstraintLayout videoHandleCtl;

  @NonNull
  public final VideoPicRecycleView videoPicRcy;

  @NonNull
  public final VideoSeekbar videoSeekbar;

  @Bindable
  protected ObservableBoolean mNeedShowRecyclerView;

  /**
   * The component, root view and local field count go to ViewDataBinding, which uses the count
   * when tracking observed fields. The views arrive already resolved and are only stored here.
   */
  public FragmentAlbumDetail2Binding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView closePicListIv, ImageView coverBg, TextView currentDurationTv,
      SurfaceView ijkView, ProgressBar loading, ImageView openPicListIv, PhotoView photoView,
      ImageView playBtn, ConstraintLayout root, ImageView selectItemIv, Space space,
      TextView totalDurationTv, ConstraintLayout videoHandleCtl, VideoPicRecycleView videoPicRcy,
      VideoSeekbar videoSeekbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.closePicListIv = closePicListIv;
    this.coverBg = coverBg;
    this.currentDurationTv = currentDurationTv;
    this.ijkView = ijkView;
    this.loading = loading;
    this.openPicListIv = openPicListIv;
    this.photoView = photoView;
    this.playBtn = playBtn;
    this.root = root;
    this.selectItemIv = selectItemIv;
    this.space = space;
    this.totalDurationTv = totalDurationTv;
    this.videoHandleCtl = videoHandleCtl;
    this.videoPicRcy = videoPicRcy;
    this.videoSeekbar = videoSeekbar;
  }

  /**
   * Abstract, so how the value is stored and applied to the views is decided by the subclass that
   * implements it.
   */
  public abstract void setNeedShowRecyclerView(@Nullable ObservableBoolean needShowRecyclerView);

  /**
   * Returns the field as it currently stands; this is nullable because the setter accepts null.
   */
  @Nullable
  public ObservableBoolean getNeedShowRecyclerView() {
    return mNeedShowRecyclerView;
  }

  @NonNull
  public static FragmentAlbumDetail2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component, so callers do not need to choose one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentAlbumDetail2Binding inflate(@NonNull LayoutInflater inflater) {
    // This overload never attaches to a parent; it goes through the component overload with a null
    // root.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentAlbumDetail2Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentAlbumDetail2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.fragment_album_detail2 and returns the binding typed
    // through the explicit type argument.
    return ViewDataBinding.<FragmentAlbumDetail2Binding>inflateInternal(inflater, R.layout.fragment_album_detail2, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FragmentAlbumDetail2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Fixes root to null and attach to false, so the caller must add the returned root view to a
    // parent itself.
    return ViewDataBinding.<FragmentAlbumDetail2Binding>inflateInternal(inflater, R.layout.fragment_album_detail2, null, false, component);
  }

  @Deprecated
  public static FragmentAlbumDetail2Binding bind(@NonNull View view, @Nullable Object component) {
    // ViewDataBinding's bind returns the general binding type; the cast narrows it to this class
    // for the given layout id.
    return (FragmentAlbumDetail2Binding)bind(component, view, R.layout.fragment_album_detail2);
  }
}
