/*
 * Decodes an InputStream into an SVG for Glide, with the parsing done by the nested SvgParser.
 * decode parses the stream and turns a parse error into an IOException. It then sets the document
 * size from the requested width and height, skipping either one that equals Target.SIZE_ORIGINAL,
 * and wraps the result in a SimpleResource.
 */
package app.image;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.SimpleResource;
import com.bumptech.glide.request.target.Target;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.caverock.androidsvg.SVG;
import com.caverock.androidsvg.SVGParseException;

import java.io.IOException;
import java.io.InputStream;

/*
从 InputStream 解码出 SVG 图片
 */
public class SvgStreamDecoder implements ResourceDecoder<InputStream, SVG> {

    //对于svg图片解析的工具类
    public final SvgParser parser = new SvgParser();

    @Nullable
    @Override
    public Resource<SVG> decode(
            @NonNull InputStream source, int width, int height, @NonNull Options options)
            throws IOException {
        SVG svg = null;
        // A parse failure is rethrown as an IOException that keeps the original cause.
        try {
            svg = SvgParser.parse(parser, source);
        } catch (SVGParseException e) {
            throw new IOException("Cannot load SVG from stream", e);
        }
        //解析失败时无法解码
        if (svg == null) {
            // A null SVG makes decode return null instead of throwing.
            return null;
        }
        // For example, width 120 with height Target.SIZE_ORIGINAL sets the document width to 120
        // and keeps the file's own height.
        if (width != Target.SIZE_ORIGINAL) {
            svg.setDocumentWidth(width);
        }
        if (height != Target.SIZE_ORIGINAL) {
            svg.setDocumentHeight(height);
        }
        //把这个对象转换成一个Resource<SVG>
        return new SimpleResource<>(svg);
    }

    @Override
    public boolean handles(@NonNull InputStream source, @NonNull Options options)
            throws IOException {
        // Claims every stream without reading it, so any input routed here is tried as SVG, and
        // non-SVG data ends in the IOException above.
        return true;
    }

    public static class SvgParser {
        /**
         * Static entry that forwards to the given instance's parseStream; a null svgParser throws
         * NullPointerException.
         */
        public static SVG parse(SvgParser svgParser, InputStream inputStream)
                throws SVGParseException {
            return svgParser.parseStream(inputStream);
        }

        /**
         * Exceptions from SVG.getFromInputStream propagate unchanged.
         */
        public final SVG parseStream(InputStream inputStream) throws SVGParseException {
            try {
                return SVG.getFromInputStream(inputStream);
            } catch (SVGParseException e) {
                throw e;
            }
        }
    }
}
