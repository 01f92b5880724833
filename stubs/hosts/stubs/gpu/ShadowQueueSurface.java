package stubs.gpu;

import android.graphics.SurfaceTexture;
import android.view.Surface;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.GraphicsShadowPicker;
import org.robolectric.shadows.ShadowNativeSurface;
import org.robolectric.shadows.ShadowSurface;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * Stand-in for the phone's buffer queue between a Surface made from a SurfaceTexture and that
 * texture, in the NATIVE graphics mode, whose Surface (ShadowNativeSurface) keeps no link to it:
 * the surface knows the texture it feeds, as the LEGACY mode's ShadowSurface does, so a producer
 * (the preview player's stand-in) can signal its frames there. LEGACY mode keeps ShadowSurface.
 */
@Implements(value = Surface.class, shadowPicker = ShadowQueueSurface.Picker.class)
public class ShadowQueueSurface extends ShadowNativeSurface {

    @RealObject
    private Surface surface;
    private SurfaceTexture texture;

    @Implementation
    protected void __constructor__(SurfaceTexture surfaceTexture) {
        texture = surfaceTexture;
        Shadow.invokeConstructor(Surface.class, surface, ClassParameter.from(SurfaceTexture.class, surfaceTexture));
    }

    /** The texture a surface made from one feeds, in either graphics mode; null for any other surface. */
    public static SurfaceTexture textureOf(Surface surface) {
        Object shadow = Shadow.extract(surface);
        if (shadow instanceof ShadowSurface) {
            return ((ShadowSurface) shadow).getSurfaceTexture();
        }
        return shadow instanceof ShadowQueueSurface ? ((ShadowQueueSurface) shadow).texture : null;
    }

    public static final class Picker extends GraphicsShadowPicker<Object> {
        public Picker() {
            super(ShadowSurface.class, ShadowQueueSurface.class);
        }
    }
}
