package stubs.phone;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.graphics.SurfaceTexture;
import android.view.TextureView;
import android.view.ViewTreeObserver;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowTextureView;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

/**
 * The phone's compositor for a TextureView, which Robolectric never draws with hardware layers,
 * so none gets a SurfaceTexture: at the first frame in which the view is attached, laid out and
 * shown, it gets a SurfaceTexture of its size and its listener hears onSurfaceTextureAvailable.
 * The view's own code releases it (onSurfaceTextureDestroyed) when it leaves its window.
 */
@Implements(TextureView.class)
public class ShadowPhoneTextureView extends ShadowTextureView {
    @RealObject
    private TextureView view;
    private ViewTreeObserver frames;
    private final ViewTreeObserver.OnPreDrawListener frame = this::frame;

    @Implementation
    protected void onAttachedToWindow() {
        reflector(TextureViewReflector.class, view).onAttachedToWindow();
        if (frames != view.getViewTreeObserver()) {
            frames = view.getViewTreeObserver();
            frames.addOnPreDrawListener(frame);
        }
    }

    private boolean frame() {
        if (!view.isAttachedToWindow()) {
            frames.removeOnPreDrawListener(frame);
            frames = null;
        } else if (PhoneState.on && view.getSurfaceTexture() == null && view.isShown()
                && view.getWidth() > 0 && view.getHeight() > 0) {
            SurfaceTexture texture = new SurfaceTexture(false);
            texture.setDefaultBufferSize(view.getWidth(), view.getHeight());
            view.setSurfaceTexture(texture);
            if (view.getSurfaceTextureListener() != null) {
                view.getSurfaceTextureListener().onSurfaceTextureAvailable(texture, view.getWidth(), view.getHeight());
            }
        }
        return true;
    }

    @ForType(TextureView.class)
    interface TextureViewReflector {
        @Direct
        void onAttachedToWindow();
    }
}
