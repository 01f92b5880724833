package app.image;

import a0.u_2;

import android.graphics.Picture;
import android.graphics.drawable.PictureDrawable;

import com.caverock.androidsvg.SVG;

/*
把SVG转换成PictureDrawable
Resource<SVG> -> Resource<PictureDrawable>

 */


public class SvgDrawableTranscoder implements m0.d<SVG, PictureDrawable> {

    public final PictureConverter pictureConverter;

    public SvgDrawableTranscoder() {
        pictureConverter = new PictureConverter();
    }

    @Override
    public u_2<PictureDrawable> a(u_2<SVG> toTranscode, y.e_2 options) {
        SVG svg = toTranscode.get();
        // Renders a new Picture from the SVG on every call; options are not read.
        Picture picture = svg.renderToPicture();
        // The drawable is wrapped with g0.i_2, the same way as the decoder's result.
        PictureDrawable pictureDrawable = pictureConverter.convert(picture);
        return new g0.i_2<>(pictureDrawable);
    }
}
