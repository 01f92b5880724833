package app.image;

import android.graphics.Picture;
import android.graphics.drawable.PictureDrawable;

/**
 * Wraps a rendered SVG picture in a drawable, for SvgDrawableTranscoder.
 */
public class PictureConverter {

    public PictureDrawable convert(Picture picture) {
        return new PictureDrawable(picture);
    }
}
