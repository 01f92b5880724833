/*
 * Turns a decoded SVG into a PictureDrawable by rendering it to a Picture and handing that to
 * pictureConverter.
 */
package app.image;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.SimpleResource;
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;

import android.graphics.Picture;
import android.graphics.drawable.PictureDrawable;

import com.caverock.androidsvg.SVG;

/*
把SVG转换成PictureDrawable
Resource<SVG> -> Resource<PictureDrawable>

 */


public class SvgDrawableTranscoder implements ResourceTranscoder<SVG, PictureDrawable> {

    /**
     * Created once per transcoder and reused for every transcode call.
     */
    public final PictureConverter pictureConverter;

    public SvgDrawableTranscoder() {
        pictureConverter = new PictureConverter();
    }

    @Override
    public Resource<PictureDrawable> transcode(Resource<SVG> toTranscode, Options options) {
        SVG svg = toTranscode.get();
        // renderToPicture uses the document width and height, so the size set by SvgStreamDecoder
        // decides the picture's size.
        Picture picture = svg.renderToPicture();
        // The drawable is wrapped in a SimpleResource, the same way as the decoder's result.
        PictureDrawable pictureDrawable = pictureConverter.convert(picture);
        return new SimpleResource<>(pictureDrawable);
    }
}
