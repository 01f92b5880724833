package stubs.gpu;

import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowEGL14;

/**
 * Stand-in for the phone's GPU driver behind EGL14, on top of Robolectric's ShadowEGL14 (which
 * hands out one config): that config is RGBA 8888 with a 16-bit depth buffer, as the driver
 * reports it through eglGetConfigAttrib; a context it made is destroyed when asked.
 */
@Implements(EGL14.class)
public class ShadowGpuEGL14 extends ShadowEGL14 {

    @Implementation
    protected static boolean eglGetConfigAttrib(EGLDisplay dpy, EGLConfig config, int attribute, int[] value, int offset) {
        switch (attribute) {
            case EGL14.EGL_RED_SIZE:
            case EGL14.EGL_GREEN_SIZE:
            case EGL14.EGL_BLUE_SIZE:
            case EGL14.EGL_ALPHA_SIZE:
                value[offset] = 8;
                return true;
            case EGL14.EGL_DEPTH_SIZE:
                value[offset] = 16;
                return true;
            default:
                value[offset] = 0;
                return true;
        }
    }

    @Implementation
    protected static boolean eglDestroyContext(EGLDisplay dpy, EGLContext ctx) {
        return true;
    }
}
