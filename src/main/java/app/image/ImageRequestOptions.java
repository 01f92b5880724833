package app.image;

import a0.j_2;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;

/**
 * @apiNote 继承为了让调用方法的返回可变
 */
public final class ImageRequestOptions extends p0.e_2 {

    /**
     * Each override here only casts the superclass result back to ImageRequestOptions, so a chain
     * of calls keeps this type. The cast holds as long as super returns this object or a clone of
     * it; anything else throws ClassCastException.
     */
    @Override
    @CheckResult
    @NonNull
    public ImageRequestOptions S(@DrawableRes int resourceId) {
        return (ImageRequestOptions) super.S(resourceId);
    }

    @Override
    @CheckResult
    @NonNull
    public ImageRequestOptions T(@Nullable Drawable drawable) {
        return (ImageRequestOptions) super.T(drawable);
    }

    @Override
    @CheckResult
    @NonNull
    public ImageRequestOptions U(@NonNull Priority priority) {
        return (ImageRequestOptions) super.U(priority);
    }

    @Override
    @CheckResult
    @NonNull
    public <Y> ImageRequestOptions Z(@NonNull y.d<Y> option, @NonNull Y value) {
        return (ImageRequestOptions) super.Z(option, value);
    }

    @Override
    @CheckResult
    @NonNull
    public ImageRequestOptions a0(@NonNull y.b key) {
        return (ImageRequestOptions) super.a0(key);
    }

    @Override
    @CheckResult
    @NonNull
    public ImageRequestOptions b0(@FloatRange(from = 0.0, to = 1.0) float value) {
        // The annotation limits value to 0.0 through 1.0; lint flags constants outside that range.
        return (ImageRequestOptions) super.b0(value);
    }

    @Override
    @CheckResult
    @NonNull
    public ImageRequestOptions c0(boolean value) {
        return (ImageRequestOptions) super.c0(value);
    }

    @Override
    @CheckResult
    @NonNull
    public ImageRequestOptions d0(@Nullable Resources.Theme theme) {
        return (ImageRequestOptions) super.d0(theme);
    }

    @Override
    @CheckResult
    @NonNull
    public ImageRequestOptions g0(@NonNull y.h_2<Bitmap> transformation) {
        return (ImageRequestOptions) super.g0(transformation);
    }

    @Override
    @CheckResult
    @NonNull
    public ImageRequestOptions j0(boolean value) {
        return (ImageRequestOptions) super.j0(value);
    }

    @Override
    @CheckResult
    @NonNull
    public ImageRequestOptions a(@NonNull p0.a<?> options) {
        // Takes any p0.a, not only this class; ImageRequestManager.setRequestOptions relies on
        // this to pass plain options into a new ImageRequestOptions.
        return (ImageRequestOptions) super.a(options);
    }

    /**
     * Unlike most overrides here, b and L carry no CheckResult, so ignoring their result raises no
     * lint warning.
     */
    @Override
    @NonNull
    public ImageRequestOptions b() {
        return (ImageRequestOptions) super.b();
    }

    @Override
    @CheckResult
    @NonNull
    public ImageRequestOptions c() {
        return (ImageRequestOptions) super.c();
    }

    /**
     * The cast fails unless super.clone keeps the runtime class of this object.
     */
    @Override
    @CheckResult
    public ImageRequestOptions clone() {
        return (ImageRequestOptions) super.clone();
    }

    @Override
    @CheckResult
    @NonNull
    public ImageRequestOptions e(@NonNull Class<?> resourceClass) {
        return (ImageRequestOptions) super.e(resourceClass);
    }

    @Override
    @CheckResult
    @NonNull
    public ImageRequestOptions f(@NonNull j_2 strategy) {
        return (ImageRequestOptions) super.f(strategy);
    }

    @Override
    @CheckResult
    @NonNull
    public ImageRequestOptions h(@NonNull DownsampleStrategy strategy) {
        return (ImageRequestOptions) super.h(strategy);
    }

    @Override
    @NonNull
    public ImageRequestOptions L() {
        return (ImageRequestOptions) super.L();
    }

    @Override
    @CheckResult
    @NonNull
    public ImageRequestOptions M() {
        return (ImageRequestOptions) super.M();
    }

    @Override
    @CheckResult
    @NonNull
    public ImageRequestOptions N() {
        return (ImageRequestOptions) super.N();
    }

    @Override
    @CheckResult
    @NonNull
    public ImageRequestOptions O() {
        return (ImageRequestOptions) super.O();
    }

    /**
     * Width and height are passed on unchanged; no range check happens at this level.
     */
    @Override
    @CheckResult
    @NonNull
    public ImageRequestOptions R(int width, int height) {
        return (ImageRequestOptions) super.R(width, height);
    }
}
