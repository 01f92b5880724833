package app.util2;

import android.content.Context;
import android.widget.ImageView;

import com.pelbero.obsbot.command.R;

/**
 * Keeps no state, so the single shared instance from getInstance can serve all callers.
 */
public class ImageLoader implements f3.f_2 {


    public ImageLoader() {

    }

    public static ImageLoader getInstance() {
        return Holder.instance;
    }

    /**
     * Holder is initialized on the first access to instance, so the JVM's class-initialization
     * guarantee creates the loader lazily and only once. The public constructor still allows
     * further instances.
     */
    public static final class Holder {
        public final static ImageLoader instance = new ImageLoader();
    }

    /**
     * Every method in this class returns without doing anything when s3.a.a(context) is false.
     */
    @Override
    public void a(Context context) {
        if (!s3.a.a(context)) {
            return;
        }
        com.bumptech.glide.c_2.u(context).v();
    }

    @Override
    public void b(Context context, String path, ImageView imageView) {
        if (!s3.a.a(context)) {
            return;
        }
        com.bumptech.glide.c_2.u(context).s(path).x0(imageView);
    }

    @Override
    public void c(Context context){
        if (!s3.a.a(context)) {
            return;
        }
        com.bumptech.glide.c_2.u(context).w();
    }

    @Override
    public void d(Context context, String url, ImageView imageView) {
        if (!s3.a.a(context)) {
            return;
        }
        // The fixed 180 x 180 size and the placeholder drawable apply to every url passed.
        com.bumptech.glide.c_2.u(context)
                .j()
                .B0(url)
                .R(180, 180)
                .b0(0.5f)
                .i0(new h0.j_2(), new h0.v_2(8))
                .S(R.drawable.ps_image_placeholder)
                .x0(imageView);
    }

    @Override
    public void e(Context context, String url, ImageView imageView) {
        if (!s3.a.a(context)) {
            return;
        }
        com.bumptech.glide.c_2.u(context)
                .s(url)
                .R(200, 200)
                .c()
                .S(R.drawable.ps_image_placeholder)
                .x0(imageView);
    }
    @Override
    public void f(Context context, ImageView imageView, String uri, int width, int height){
        if (!s3.a.a(context)) {
            return;
        }
        com.bumptech.glide.c_2.u(context).s(uri).R(width, height).x0(imageView);
    }
}
