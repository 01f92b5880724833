/*
 * Gives a SurfaceView a surface backed by a SurfaceTexture that follows the view at each pre-draw
 * pass: made or resized while the view is attached, shown and of nonzero size, and destroyed
 * otherwise or on detach; while PhoneState.on is false, getHolder gives Robolectric's own holder.
 */
package stubs.phone;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewTreeObserver;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

/**
 * The phone's compositor for a SurfaceView, on top of Robolectric's (whose holder never has a
 * surface): at each frame a view that is attached, laid out and shown has a surface of its size
 * (surfaceCreated, then surfaceChanged, and surfaceChanged again when its size changes); one that
 * is hidden or leaves its window loses it (surfaceDestroyed). The surface is backed by a
 * SurfaceTexture, as a consumer on the phone would be.
 */
@Implements(SurfaceView.class)
public class ShadowPhoneSurfaceView extends ShadowSurfaceView {
    @RealObject
    private SurfaceView view;
    private final Holder holder = new Holder();
    private ViewTreeObserver frames;
    private final ViewTreeObserver.OnPreDrawListener frame = this::frame;

    @Implementation
    @Override
    protected void onAttachedToWindow() {
        if (frames != view.getViewTreeObserver()) {
            frames = view.getViewTreeObserver();
            frames.addOnPreDrawListener(frame);
        }
    }

    @Implementation
    protected void onDetachedFromWindow() {
        holder.destroy();
        reflector(SurfaceViewReflector.class, view).onDetachedFromWindow();
    }

    @Implementation
    @Override
    protected SurfaceHolder getHolder() {
        return PhoneState.on ? holder : super.getHolder();
    }

    private boolean frame() {
        if (!view.isAttachedToWindow()) {
            frames.removeOnPreDrawListener(frame);
            frames = null;
        } else if (PhoneState.on && view.isShown() && view.getWidth() > 0 && view.getHeight() > 0) {
            holder.show(view.getWidth(), view.getHeight());
        } else {
            holder.destroy();
        }
        return true;
    }

    private class Holder extends FakeSurfaceHolder {
        private SurfaceTexture texture;
        private Surface surface;
        private final Rect frame = new Rect();

        void show(int width, int height) {
            boolean created = surface == null;
            if (created) {
                texture = new SurfaceTexture(false);
                surface = new Surface(texture);
            } else if (frame.width() == width && frame.height() == height) {
                return;
            }
            // The buffer and frame always take the view's size here, whereas on Android a size set
            // through setFixedSize is used in its place.
            texture.setDefaultBufferSize(width, height);
            frame.set(0, 0, width, height);
            for (Callback callback : getCallbacks().toArray(new Callback[0])) {
                if (created) {
                    callback.surfaceCreated(this);
                }
                callback.surfaceChanged(this, getRequestedFormat(), width, height);
            }
        }

        void destroy() {
            if (surface != null) {
                for (Callback callback : getCallbacks().toArray(new Callback[0])) {
                    callback.surfaceDestroyed(this);
                }
                surface.release();
                texture.release();
                surface = null;
                frame.setEmpty();
            }
        }

        @Override
        public Surface getSurface() {
            return surface;
        }

        @Override
        public Rect getSurfaceFrame() {
            return new Rect(frame);
        }

        @Override
        public Canvas lockCanvas() {
            return surface == null ? null : surface.lockCanvas(null);
        }

        @Override
        public Canvas lockCanvas(Rect dirty) {
            return surface == null ? null : surface.lockCanvas(dirty);
        }

        @Override
        public void unlockCanvasAndPost(Canvas canvas) {
            surface.unlockCanvasAndPost(canvas);
        }
    }

    @ForType(SurfaceView.class)
    interface SurfaceViewReflector {
        @Direct
        void onDetachedFromWindow();
    }
}
