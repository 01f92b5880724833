/*
 * Forwards each native call of the player to RemoMediaNative, passing the real player object along
 * with it. The video surface is reduced to its texture, and the frame callback posts a
 * frame-available event on that texture. Attribute getters return the stored value, but give 0, 0
 * for anything but true, or null when that value has another type. nativeInit does nothing.
 */
package com.pelbero.media.remomediaplayer;

import android.graphics.SurfaceTexture;
import android.view.Surface;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.lang.ref.WeakReference;

import stubs.gpu.ShadowQueueSurface;

/**
 * Routes RemoMediaPlayer's native methods to RemoMediaNative, the stand-in for its native
 * library. Needs com.pelbero.media.remomediaplayer among Robolectric's instrumented packages, which
 * also turns the class's System.loadLibrary into a no-op.
 */
@Implements(value = RemoMediaPlayer.class, isInAndroidSdk = false)
public class ShadowRemoMediaPlayer {

    @RealObject
    private RemoMediaPlayer realPlayer;

    @Implementation
    protected static void nativeInit() {
    }

    @Implementation
    protected void nativeSetup(Object mediaplayerThis) {
        RemoMediaNative.setup(realPlayer);
    }

    @Implementation
    protected void nativeSetDataSource(String path) {
        RemoMediaNative.setDataSource(realPlayer, path);
    }

    /** A frame the player renders shows on the surface's texture as the system signals one. */
    @Implementation
    protected void nativeSetVideoSurface(Surface surface, int version) {
        SurfaceTexture texture = surface == null ? null : ShadowQueueSurface.textureOf(surface);
        RemoMediaNative.setVideoSurface(realPlayer, texture == null ? null : () -> ReflectionHelpers.callStaticMethod(
                SurfaceTexture.class, "postEventFromNative", ClassParameter.from(WeakReference.class, new WeakReference<>(texture))));
    }

    @Implementation
    protected void prepare(int quarityId) {
        RemoMediaNative.prepare(realPlayer, quarityId);
    }

    @Implementation
    protected void nativeStart() {
        RemoMediaNative.start(realPlayer);
    }

    @Implementation
    protected void nativeStop() {
        RemoMediaNative.stop(realPlayer);
    }

    @Implementation
    protected int nativePause() {
        return RemoMediaNative.pause(realPlayer);
    }

    @Implementation
    protected void nativeReset() {
        RemoMediaNative.reset(realPlayer);
    }

    @Implementation
    protected void nativeRelease() {
        RemoMediaNative.release(realPlayer);
    }

    @Implementation
    protected int queryCurrentCameraState() {
        return RemoMediaNative.queryCurrentCameraState(realPlayer);
    }

    @Implementation
    protected void setZoomBox(int zoomBoxSize, int zoomWidth, float zoomBoxX, float zoomBoxY, float zoomBoxWH, float zoomBoxWY) {
        RemoMediaNative.setZoomBox(realPlayer, zoomBoxSize, zoomWidth, zoomBoxX, zoomBoxY, zoomBoxWH, zoomBoxWY);
    }

    @Implementation
    protected int seekTo(int id) {
        return RemoMediaNative.seekTo(realPlayer, id);
    }

    @Implementation
    protected int setRotation(boolean rotate) {
        return RemoMediaNative.setRotation(realPlayer, rotate);
    }

    @Implementation
    protected int setMediaPlayerAttrVal(int eType, int magic) {
        return RemoMediaNative.setAttr(realPlayer, eType, magic);
    }

    @Implementation
    protected int getMediaPlayerAttrVal(int eType, Integer magic) {
        Object value = RemoMediaNative.getAttr(realPlayer, eType);
        return value instanceof Integer ? (Integer) value : 0;
    }

    @Implementation
    protected int setMediaPlayerAttrEnable(int attrType, boolean attrEnable) {
        return RemoMediaNative.setAttr(realPlayer, attrType, attrEnable);
    }

    @Implementation
    protected int getMediaPlayerAttrEnable(int attrType, Boolean enable) {
        return Boolean.TRUE.equals(RemoMediaNative.getAttr(realPlayer, attrType)) ? 1 : 0;
    }

    @Implementation
    protected int setMediaPlayerAttrString(int attrType, String attrValue) {
        return RemoMediaNative.setAttr(realPlayer, attrType, attrValue);
    }

    @Implementation
    protected String getMediaPlayerAttrString(int attrType) {
        Object value = RemoMediaNative.getAttr(realPlayer, attrType);
        return value instanceof String ? (String) value : null;
    }

    @Implementation
    protected int setMediaPlayerAttrByte(int attrType, byte[] attrValue) {
        return RemoMediaNative.setAttr(realPlayer, attrType, attrValue);
    }

    @Implementation
    protected byte[] getMediaPlayerAttrByte(int attrType) {
        Object value = RemoMediaNative.getAttr(realPlayer, attrType);
        return value instanceof byte[] ? (byte[]) value : null;
    }
}
