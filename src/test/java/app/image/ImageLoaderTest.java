/*
 * Robolectric tests of the image pipeline. The first test starts a loopback HTTP server that plays
 * the camera and points AppConfig2 at its port. It then checks that ImageLoader requests the
 * thumbnail path and sets a drawable on the view. The second test runs the SVG decoder and
 * transcoder directly and checks that the drawable is scaled to the requested size.
 */
package app.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.drawable.PictureDrawable;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.robolectric.RuntimeEnvironment;

import com.bumptech.glide.load.Options;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicReference;

import javax.imageio.ImageIO;

import app.util2.AppConfig2;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class ImageLoaderTest {

    @Test
    public void cameraThumbnailIsLoadedIntoTheImageView() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // An 8x6 RGB image encoded as PNG, so the server returns a real image that can be decoded.
        ImageIO.write(new BufferedImage(8, 6, BufferedImage.TYPE_INT_RGB), "png", png);
        AtomicReference<String> asked = new AtomicReference<>();
        // Port 0 lets the system choose a free port, which is read back through getAddress below.
        HttpServer camera = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        camera.createContext("/camera/album/thumbnail", exchange -> {
            asked.set(exchange.getRequestURI().toString());
            exchange.getResponseHeaders().add("Content-Type", "image/png");
            exchange.sendResponseHeaders(200, png.size());
            exchange.getResponseBody().write(png.toByteArray());
            exchange.close();
        });
        camera.start();
        try {
            // Points the app's camera address at the loopback server before the URL below is built
            // from BASE_HTTP.
            AppConfig2.updateHost("127.0.0.1:" + camera.getAddress().getPort());
            ImageView view = new ImageView(RuntimeEnvironment.getApplication());
            view.setLayoutParams(new ViewGroup.LayoutParams(80, 60));

            ImageLoader.loadInto(view.getContext(), AppConfig2.BASE_HTTP + AppConfig2.THUMB_NAIL_PREFIX + "/DCIM/IMG_0001.JPG", view);
            // Glide loads on background threads and delivers on the main looper. The loop
            // therefore alternates idling the Robolectric main looper and sleeping, for at most
            // 200 rounds of 25 ms (about 5 s).
            for (int i = 0; i < 200 && view.getDrawable() == null; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(25);
            }

            assertNotNull(view.getDrawable());
            // The recorded request URI holds only the path, so the expected value leaves out
            // BASE_HTTP.
            assertEquals(AppConfig2.THUMB_NAIL_PREFIX + "/DCIM/IMG_0001.JPG", asked.get());
        } finally {
            camera.stop(0);
        }
    }

    @Test
    public void svgIsDrawnAtTheRequestedSize() throws Exception {
        String svg = "<svg xmlns=\"http://www.w3.org/2000/svg\" width=\"20\" height=\"10\" viewBox=\"0 0 20 10\">"
                + "<rect width=\"20\" height=\"10\" fill=\"red\"/></svg>";
        // decoder and transcoder as OkhttpGlideModule joins them for the loader
        PictureDrawable drawn = new SvgDrawableTranscoder().transcode(new SvgStreamDecoder().decode(
                new ByteArrayInputStream(svg.getBytes(StandardCharsets.UTF_8)), 80, 40, new Options()), new Options()).get();

        // The SVG declares 20x10, but the drawable takes the 80x40 passed to decode.
        assertEquals(80, drawn.getIntrinsicWidth());
        assertEquals(40, drawn.getIntrinsicHeight());
    }
}
