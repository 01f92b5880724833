/*
 * Implements the picture-selector library's ImageEngine with Glide, so the selector's image
 * loading, album covers, grid thumbnails and request pausing all go through Glide bound to the
 * given Context. Each loading method builds one Glide request and hands it to the ImageView. Glide
 * then loads the image asynchronously and replaces any earlier request on that view.
 */
package app.util2;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.utils.ActivityCompatHelper;
import com.pelbero.obsbot.command.R;

public class ImageLoader implements ImageEngine {


    public ImageLoader() {

    }

    /**
     * Returns the instance held by Holder, which the JVM creates once, on first access to Holder.
     * The public constructor still lets callers create separate instances.
     */
    public static ImageLoader getInstance() {
        return Holder.instance;
    }

    public static final class Holder {
        public final static ImageLoader instance = new ImageLoader();
    }

    /**
     * Every method in this class returns without doing anything when ActivityCompatHelper.assertValidRequest(context) is false.
     */
    @Override
    public void pauseRequests(Context context) {
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return;
        }
        Glide.with(context).pauseRequests();
    }

    @Override
    public void loadImage(Context context, String path, ImageView imageView) {
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return;
        }
        // Loads at Glide's default sizing for the view, with no placeholder.
        Glide.with(context).load(path).into(imageView);
    }

    @Override
    public void resumeRequests(Context context){
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return;
        }
        Glide.with(context).resumeRequests();
    }

    @Override
    public void loadAlbumCover(Context context, String url, ImageView imageView) {
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return;
        }
        // Decodes a bitmap sized 180 by 180 and then scales it by 0.5, giving about 90 by 90
        // pixels. The image is centre-cropped before its corners are rounded with an 8-pixel
        // radius; the transforms run in that order, so the rounding follows the cropped square.
        Glide.with(context)
                .asBitmap()
                .load(url)
                .override(180, 180)
                .sizeMultiplier(0.5f)
                .transform(new CenterCrop(), new RoundedCorners(8))
                .placeholder(R.drawable.ps_image_placeholder)
                .into(imageView);
    }

    @Override
    public void loadGridImage(Context context, String url, ImageView imageView) {
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return;
        }
        // Requests a 200 by 200 centre crop with the same placeholder as album covers, but without
        // the size multiplier or rounding.
        Glide.with(context)
                .load(url)
                .override(200, 200)
                .centerCrop()
                .placeholder(R.drawable.ps_image_placeholder)
                .into(imageView);
    }
    @Override
    public void loadImage(Context context, ImageView imageView, String uri, int width, int height){
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return;
        }
        // width and height go straight to override, so the caller sets the decode size.
        Glide.with(context).load(uri).override(width, height).into(imageView);
    }
}
