/*
 * Holds typed references to the views of the album detail layout and one bindable flag,
 * needShowRecyclerView, that subclasses turn into view visibility. Callers get an instance through
 * inflate or bind, and each path ends in the data binding library. The library creates the
 * concrete subclass for the layout variant actually inflated and passes the located views to the
 * constructor here. The flag is read through getNeedShowRecyclerView and written only through the
 * abstract setter, so each subclass decides which views react to it.
 */
package com.pelbero.obsbot.start2.databinding;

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
import com.pelbero.obsbot.start.ui.album.view.VideoPicRecycleView;
import com.pelbero.obsbot.start.ui.album.view.VideoSeekbar;
import com.pelbero.obsbot.start2.R;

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

  /**
   * Set by the subclass setter and null until then; subclasses read a null value as false.
   */
  @Bindable
  protected ObservableBoolean mNeedShowRecyclerView;

  /**
   * _localFieldCount is the number of observable slots the base class tracks, and the subclasses
   * pass 1 for the single ObservableBoolean. The views arrive already located, in the order of the
   * parameter list, and are stored once in final fields.
   */
  public FragmentAlbumDetail2Binding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView closePicListIv, ImageView coverBg, TextView currentDurationTv, SurfaceView ijkView,
      ProgressBar loading, ImageView openPicListIv, PhotoView photoView, ImageView playBtn,
      ConstraintLayout root, ImageView selectItemIv, Space space, TextView totalDurationTv,
      ConstraintLayout videoHandleCtl, VideoPicRecycleView videoPicRcy,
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
   * Implementations register the observable, store it in mNeedShowRecyclerView and schedule a
   * rebind; passing null hides the views they control.
   */
  public abstract void setNeedShowRecyclerView(@Nullable ObservableBoolean needShowRecyclerView);

  /**
   * Returns the stored observable itself, not its current boolean value, and null when none was
   * set.
   */
  @Nullable
  public ObservableBoolean getNeedShowRecyclerView() {
    return mNeedShowRecyclerView;
  }

  /**
   * Uses the default binding component; with attachToParent true the new root is added to root.
   */
  @NonNull
  public static FragmentAlbumDetail2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToParent) {
    return inflate(inflater, root, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent, so the root's layout parameters are not generated and the caller must
   * add the view itself.
   */
  @NonNull
  public static FragmentAlbumDetail2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentAlbumDetail2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToParent, @Nullable Object component) {
    // R.layout.fragment_album_detail2 can resolve to a wider-screen variant, and inflateInternal
    // returns the subclass bound to whichever variant was inflated.
    return ViewDataBinding.<FragmentAlbumDetail2Binding>inflateInternal(inflater, R.layout.fragment_album_detail2, root, attachToParent, component);
  }

  @Deprecated
  @NonNull
  public static FragmentAlbumDetail2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentAlbumDetail2Binding>inflateInternal(inflater, R.layout.fragment_album_detail2, null, false, component);
  }

  /**
   * Binds a view of this layout that is already inflated instead of inflating a new one.
   */
  @NonNull
  public static FragmentAlbumDetail2Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentAlbumDetail2Binding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from fragment_album_detail2, since the base bind call
    // looks the binding up by that layout id.
    return (FragmentAlbumDetail2Binding)bind(component, view, R.layout.fragment_album_detail2);
  }
}
