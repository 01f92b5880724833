/*
 * Highlights the chosen album category tab among four text views (all, video, photo, collect). The
 * constructor gives all four tabs the medium font once. Each selectCategory call then restyles
 * every tab, so the result never depends on which tab was selected before. The selected tab gets
 * white text and an indicator drawable below it. The other three get the normal category colour
 * and lose their compound drawables.
 */
package com.pelbero.obsbot.start.ui.album.helper;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.pelbero.obsbot.start.ui.album.inter.AlbumHandleType;
import com.pelbero.obsbot.start.ui.album.viewmodel.AlbumCategoryViewModel;
import com.pelbero.obsbot.start2.R;
import com.pelbero.obsbot.start2.databinding.ActivityAlbumMainBinding;

import app.util2.DensityUtils;
import app.util2.NullUtils;
import app.util2.TypefaceUtils;

public class AlbumCategoryHelper {

    /**
     * Binding that supplies the four tab text views, allTv, videoTv, photoTv and collectTv, and
     * the root view whose context resolves colours.
     */
    private final ActivityAlbumMainBinding activityAlbumMainBinding;
    private final AlbumCategoryViewModel albumCategoryViewModel;

    public AlbumCategoryHelper(ActivityAlbumMainBinding albumMainBinding, AlbumCategoryViewModel viewModel) {
        this.activityAlbumMainBinding = albumMainBinding;
        // The font is applied here only, so selectCategory changes colours and drawables but never
        // the typeface.
        TypefaceUtils.applyMediumFont(albumMainBinding.getRoot().getContext(), albumMainBinding.allTv, albumMainBinding.videoTv, albumMainBinding.photoTv, albumMainBinding.collectTv);
        this.albumCategoryViewModel = viewModel;
    }


    /**
     * Passing null for every side removes the indicator set by setCompoundDrawable, along with any
     * other compound drawable on the tab.
     */
    private void clearCompoundDrawable(TextView textView) {
        textView.setCompoundDrawables(null, null, null, null);
    }

    /**
     * Puts the album_indicator drawable under the text with 4 dp of padding between them. If the
     * drawable cannot be loaded, nothing is changed and the tab keeps whatever drawable it had.
     */
    private void setCompoundDrawable(TextView textView) {
        Drawable drawable = ContextCompat.getDrawable(textView.getContext(), R.drawable.album_indicator);
        if (!NullUtils.isNull(drawable)) {
            // setCompoundDrawables draws using the drawable's bounds, so without this call the
            // indicator would have zero size and not show.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            textView.setCompoundDrawables(null, null, null, drawable);
            textView.setCompoundDrawablePadding(DensityUtils.dpToPx(textView.getContext(), 4.0F));
        }
    }


    /**
     * Expects one of the four AlbumHandleType constants. Any other int matches no case and leaves
     * every tab untouched. For example, VIDEO (1) makes videoTv white with the indicator, while
     * allTv, photoTv and collectTv get the normal colour and no drawable.
     */
    public void selectCategory(@AlbumHandleType.HandleType int actionSelect) {
        Context context = activityAlbumMainBinding.getRoot().getContext();
        // The white selected colour comes from the start module's R class and the normal colour
        // from the res module's R class. Every case writes all four tabs.
        switch (actionSelect) {
            case AlbumHandleType.ALL:
                activityAlbumMainBinding.allTv.setTextColor(ContextCompat.getColor(context, com.pelbero.obsbot.start.R.color.white));
                activityAlbumMainBinding.videoTv.setTextColor(ContextCompat.getColor(context, com.pelbero.obsbot.res.R.color.album_category_normal));
                activityAlbumMainBinding.photoTv.setTextColor(ContextCompat.getColor(context, com.pelbero.obsbot.res.R.color.album_category_normal));
                activityAlbumMainBinding.collectTv.setTextColor(ContextCompat.getColor(context, com.pelbero.obsbot.res.R.color.album_category_normal));

                setCompoundDrawable(activityAlbumMainBinding.allTv);
                clearCompoundDrawable(activityAlbumMainBinding.videoTv);
                clearCompoundDrawable(activityAlbumMainBinding.photoTv);
                clearCompoundDrawable(activityAlbumMainBinding.collectTv);
                break;
            case AlbumHandleType.VIDEO:
                activityAlbumMainBinding.allTv.setTextColor(ContextCompat.getColor(context, com.pelbero.obsbot.res.R.color.album_category_normal));
                activityAlbumMainBinding.videoTv.setTextColor(ContextCompat.getColor(context, com.pelbero.obsbot.start.R.color.white));
                activityAlbumMainBinding.photoTv.setTextColor(ContextCompat.getColor(context, com.pelbero.obsbot.res.R.color.album_category_normal));
                activityAlbumMainBinding.collectTv.setTextColor(ContextCompat.getColor(context, com.pelbero.obsbot.res.R.color.album_category_normal));

                setCompoundDrawable(activityAlbumMainBinding.videoTv);
                clearCompoundDrawable(activityAlbumMainBinding.allTv);
                clearCompoundDrawable(activityAlbumMainBinding.photoTv);
                clearCompoundDrawable(activityAlbumMainBinding.collectTv);
                break;
            case AlbumHandleType.PHOTO:
                activityAlbumMainBinding.allTv.setTextColor(ContextCompat.getColor(context, com.pelbero.obsbot.res.R.color.album_category_normal));
                activityAlbumMainBinding.videoTv.setTextColor(ContextCompat.getColor(context, com.pelbero.obsbot.res.R.color.album_category_normal));
                activityAlbumMainBinding.photoTv.setTextColor(ContextCompat.getColor(context, com.pelbero.obsbot.start.R.color.white));
                activityAlbumMainBinding.collectTv.setTextColor(ContextCompat.getColor(context, com.pelbero.obsbot.res.R.color.album_category_normal));

                setCompoundDrawable(activityAlbumMainBinding.photoTv);
                clearCompoundDrawable(activityAlbumMainBinding.allTv);
                clearCompoundDrawable(activityAlbumMainBinding.videoTv);
                clearCompoundDrawable(activityAlbumMainBinding.collectTv);
                break;
            case AlbumHandleType.COLLECT:
                activityAlbumMainBinding.allTv.setTextColor(ContextCompat.getColor(context, com.pelbero.obsbot.res.R.color.album_category_normal));
                activityAlbumMainBinding.videoTv.setTextColor(ContextCompat.getColor(context, com.pelbero.obsbot.res.R.color.album_category_normal));
                activityAlbumMainBinding.photoTv.setTextColor(ContextCompat.getColor(context, com.pelbero.obsbot.res.R.color.album_category_normal));
                activityAlbumMainBinding.collectTv.setTextColor(ContextCompat.getColor(context, com.pelbero.obsbot.start.R.color.white));

                setCompoundDrawable(activityAlbumMainBinding.collectTv);
                clearCompoundDrawable(activityAlbumMainBinding.allTv);
                clearCompoundDrawable(activityAlbumMainBinding.videoTv);
                clearCompoundDrawable(activityAlbumMainBinding.photoTv);
                break;
        }

    }
}
