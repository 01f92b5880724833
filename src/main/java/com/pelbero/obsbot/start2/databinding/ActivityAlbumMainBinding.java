/*
 * Binds the album screen's layout to typed fields so callers reach each view without looking it up
 * by id. The inflate overloads build the view tree from the activity_album_main layout and hand
 * its root to bind. bind looks up the seventeen child views in a fixed order, stopping at the
 * first one it cannot find, and only a complete set reaches the private constructor. Each field is
 * final, so a binding always describes the one view tree it was built from.
 */
package com.pelbero.obsbot.start2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbero.obsbot.start.ui.album.view.AlbumRecycleView;
import com.pelbero.obsbot.start2.R;

public final class ActivityAlbumMainBinding implements ViewBinding {
    /**
     * Declared as the custom AlbumRecycleView, so the view under album_rcy in the layout must be
     * that class or one of its subclasses, or the cast in bind fails.
     */
    @NonNull
    public final AlbumRecycleView albumRcy;
    @NonNull
    public final TextView albumTitleTv;
    @NonNull
    public final TextView allTv;
    /**
     * Refers to the ViewStub itself, not to what it inflates; once the stub is inflated it leaves
     * the view tree, and this field still points at the detached stub.
     */
    @NonNull
    public final ViewStub bottomHandleCtl;
    @NonNull
    public final ConstraintLayout categoryCtl;
    @NonNull
    public final TextView collectTv;
    /**
     * Refers to the stub, as with bottomHandleCtl; whatever it later inflates has to be reached
     * through the value its inflate() call returns.
     */
    @NonNull
    public final ViewStub downloadCtl;
    @NonNull
    public final ConstraintLayout emptyCtl;
    @NonNull
    public final ImageView emptyIv;
    @NonNull
    public final TextView emptyTv;
    @NonNull
    public final TextView photoTv;
    @NonNull
    public final ImageView quickIv;
    @NonNull
    public final SwipeRefreshLayout refreshLy;
    /**
     * Kept private and exposed only through getRoot, so the root can be read but never swapped for
     * another view.
     */
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final TextView selectTv;
    /**
     * Typed as a plain View, so bind looks it up without a cast and any widget class is accepted
     * under title_bg.
     */
    @NonNull
    public final View titleBg;
    @NonNull
    public final TextView videoTv;

    /**
     * Builds a detached tree with no parent, so layout params in the root tag are not resolved
     * against any container.
     */
    @NonNull
    public static ActivityAlbumMainBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent is passed to the inflater even when the root is not attached, so the root's
     * layout params can be resolved against that parent's type. A null parent with attachToParent
     * true ends in a NullPointerException from addView.
     */
    @NonNull
    public static ActivityAlbumMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_album_main, parent, false);
        // Attaching is done here by addView rather than by the inflater, so the returned root is
        // always the inflated layout root and bind receives the right view.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * Private, so the only way to obtain an instance is bind or the inflate overloads that call
     * it.
     */
    private ActivityAlbumMainBinding(@NonNull ConstraintLayout rootView, @NonNull AlbumRecycleView albumRcy, @NonNull TextView albumTitleTv, @NonNull TextView allTv, @NonNull ViewStub bottomHandleCtl, @NonNull ConstraintLayout categoryCtl, @NonNull TextView collectTv, @NonNull ViewStub downloadCtl, @NonNull ConstraintLayout emptyCtl, @NonNull ImageView emptyIv, @NonNull TextView emptyTv, @NonNull TextView photoTv, @NonNull ImageView quickIv, @NonNull SwipeRefreshLayout refreshLy, @NonNull TextView selectTv, @NonNull View titleBg, @NonNull TextView videoTv) {
        this.rootView = rootView;
        this.albumRcy = albumRcy;
        this.albumTitleTv = albumTitleTv;
        this.allTv = allTv;
        this.bottomHandleCtl = bottomHandleCtl;
        this.categoryCtl = categoryCtl;
        this.collectTv = collectTv;
        this.downloadCtl = downloadCtl;
        this.emptyCtl = emptyCtl;
        this.emptyIv = emptyIv;
        this.emptyTv = emptyTv;
        this.photoTv = photoTv;
        this.quickIv = quickIv;
        this.refreshLy = refreshLy;
        this.selectTv = selectTv;
        this.titleBg = titleBg;
        this.videoTv = videoTv;
    }

    /**
     * Each lookup first stores its resource id in id and only then searches, so when a lookup
     * returns null, id still names that view and the exception reports the first view that is
     * missing. ViewBindings.findChildViewById searches the descendants of rootView, not rootView
     * itself.
     */
    @NonNull
    public static ActivityAlbumMainBinding bind(@NonNull View rootView) {
        View titleBg;
        int id = R.id.album_rcy;
        AlbumRecycleView albumRcy = (AlbumRecycleView) ViewBindings.findChildViewById(rootView, id);
        if (albumRcy != null) {
            id = R.id.album_title_tv;
            TextView albumTitleTv = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (albumTitleTv != null) {
                id = R.id.all_tv;
                TextView allTv = (TextView) ViewBindings.findChildViewById(rootView, id);
                if (allTv != null) {
                    id = R.id.bottom_handle_ctl;
                    ViewStub bottomHandleCtl = (ViewStub) ViewBindings.findChildViewById(rootView, id);
                    if (bottomHandleCtl != null) {
                        id = R.id.category_ctl;
                        ConstraintLayout categoryCtl = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
                        if (categoryCtl != null) {
                            id = R.id.collect_tv;
                            TextView collectTv = (TextView) ViewBindings.findChildViewById(rootView, id);
                            if (collectTv != null) {
                                id = R.id.download_ctl;
                                ViewStub downloadCtl = (ViewStub) ViewBindings.findChildViewById(rootView, id);
                                if (downloadCtl != null) {
                                    id = R.id.empty_ctl;
                                    ConstraintLayout emptyCtl = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
                                    if (emptyCtl != null) {
                                        id = R.id.empty_iv;
                                        ImageView emptyIv = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                        if (emptyIv != null) {
                                            id = R.id.empty_tv;
                                            TextView emptyTv = (TextView) ViewBindings.findChildViewById(rootView, id);
                                            if (emptyTv != null) {
                                                id = R.id.photo_tv;
                                                TextView photoTv = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                if (photoTv != null) {
                                                    id = R.id.quick_iv;
                                                    ImageView quickIv = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                                    if (quickIv != null) {
                                                        id = R.id.refresh_ly;
                                                        SwipeRefreshLayout refreshLy = (SwipeRefreshLayout) ViewBindings.findChildViewById(rootView, id);
                                                        if (refreshLy != null) {
                                                            id = R.id.select_tv;
                                                            TextView selectTv = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                            // The title_bg id is assigned inside the condition
                                                            // before its lookup. If select_tv is found but
                                                            // title_bg is not, the thrown message names title_bg
                                                            // rather than select_tv.
                                                            if (selectTv != null && (titleBg = ViewBindings.findChildViewById(rootView, (id = R.id.title_bg))) != null) {
                                                                id = R.id.video_tv;
                                                                TextView videoTv = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                if (videoTv != null) {
                                                                    // rootView is cast here, so a root that is not a
                                                                    // ConstraintLayout throws ClassCastException even
                                                                    // when all seventeen children are present.
                                                                    return new ActivityAlbumMainBinding((ConstraintLayout) rootView, albumRcy, albumTitleTv, allTv, bottomHandleCtl, categoryCtl, collectTv, downloadCtl, emptyCtl, emptyIv, emptyTv, photoTv, quickIv, refreshLy, selectTv, titleBg, videoTv);
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null. For example, if album_rcy is absent, id
        // still holds album_rcy's id and the message ends with that resource's full name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
