/*
 * Binds one normal cell of the album grid: a thumbnail, status icons for collect, download,
 * upload, select and video, and the duration and resolution labels. inflate builds the tree from
 * activity_album_rcy_normal_item and passes the root to bind. bind resolves all ten children in a
 * fixed order and returns a binding only when every one exists. The fields are final, so a
 * recycled cell keeps the same binding and its views for as long as the cell exists.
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

public final class ActivityAlbumRcyNormalItemBinding implements ViewBinding {
    @NonNull
    public final ImageView collectIv;
    /**
     * A plain View, so no cast is applied and any widget under cover_bg satisfies bind.
     */
    @NonNull
    public final View coverBg;
    @NonNull
    public final ImageView downloadIv;
    @NonNull
    public final TextView durationTv;
    @NonNull
    public final TextView resolutionTv;
    /**
     * Private and returned by getRoot, so the cell's root view can be read through the binding but
     * not replaced.
     */
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final ImageView selectIv;
    @NonNull
    public final ImageView thumbIv;
    @NonNull
    public final ImageView uploadOkIv;
    @NonNull
    public final ImageView videoIv;
    @NonNull
    public final ImageView videoPicIv;

    /**
     * Creates a cell with no parent; its root layout params then come only from the layout file
     * and are not adapted to a container.
     */
    @NonNull
    public static ActivityAlbumRcyNormalItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Passing the parent lets the inflater build layout params matching the parent's type while
     * leaving the view detached. Attaching happens only through addView, which needs a non-null
     * parent when attachToParent is true.
     */
    @NonNull
    public static ActivityAlbumRcyNormalItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_album_rcy_normal_item, parent, false);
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
     * Private, so instances come only through bind, which guarantees that no argument is null.
     */
    private ActivityAlbumRcyNormalItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView collectIv, @NonNull View coverBg, @NonNull ImageView downloadIv, @NonNull TextView durationTv, @NonNull TextView resolutionTv, @NonNull ImageView selectIv, @NonNull ImageView thumbIv, @NonNull ImageView uploadOkIv, @NonNull ImageView videoIv, @NonNull ImageView videoPicIv) {
        this.rootView = rootView;
        this.collectIv = collectIv;
        this.coverBg = coverBg;
        this.downloadIv = downloadIv;
        this.durationTv = durationTv;
        this.resolutionTv = resolutionTv;
        this.selectIv = selectIv;
        this.thumbIv = thumbIv;
        this.uploadOkIv = uploadOkIv;
        this.videoIv = videoIv;
        this.videoPicIv = videoPicIv;
    }

    /**
     * Each lookup sets id first, so if any view is missing the exception names exactly that view.
     */
    @NonNull
    public static ActivityAlbumRcyNormalItemBinding bind(@NonNull View rootView) {
        View coverBg;
        int id = R.id.collect_iv;
        ImageView collectIv = (ImageView) ViewBindings.findChildViewById(rootView, id);
        // The cover_bg id is assigned inside the condition, so the error message stays correct
        // whichever of collect_iv or cover_bg is missing.
        if (collectIv != null && (coverBg = ViewBindings.findChildViewById(rootView, (id = R.id.cover_bg))) != null) {
            id = R.id.download_iv;
            ImageView downloadIv = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (downloadIv != null) {
                id = R.id.duration_tv;
                TextView durationTv = (TextView) ViewBindings.findChildViewById(rootView, id);
                if (durationTv != null) {
                    id = R.id.resolution_tv;
                    TextView resolutionTv = (TextView) ViewBindings.findChildViewById(rootView, id);
                    if (resolutionTv != null) {
                        id = R.id.select_iv;
                        ImageView selectIv = (ImageView) ViewBindings.findChildViewById(rootView, id);
                        if (selectIv != null) {
                            id = R.id.thumb_iv;
                            ImageView thumbIv = (ImageView) ViewBindings.findChildViewById(rootView, id);
                            if (thumbIv != null) {
                                id = R.id.upload_ok_iv;
                                ImageView uploadOkIv = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                if (uploadOkIv != null) {
                                    id = R.id.video_iv;
                                    ImageView videoIv = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                    if (videoIv != null) {
                                        id = R.id.video_pic_iv;
                                        ImageView videoPicIv = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                        if (videoPicIv != null) {
                                            // The root is cast only after all ten children are
                                            // found, so a root of the wrong class throws
                                            // ClassCastException instead of the missing-view
                                            // exception.
                                            return new ActivityAlbumRcyNormalItemBinding((ConstraintLayout) rootView, collectIv, coverBg, downloadIv, durationTv, resolutionTv, selectIv, thumbIv, uploadOkIv, videoIv, videoPicIv);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null. For example, with everything present except
        // thumb_iv, id holds thumb_iv's id and the message names it.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
