package app.image;

import a0.j_2;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RawRes;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;

/**
 * Each override forwards to RequestBuilder and casts the result, so call chains started from
 * ImageRequestManager stay typed as ImageRequestBuilder. The casts hold only while super returns
 * this builder or a clone of it.
 */
public class ImageRequestBuilder<TranscodeType> extends RequestBuilder<TranscodeType> {


    /**
     * Built by ImageRequestManager.as, which passes itself as requestManager along with its own
     * glide and context.
     */
    public ImageRequestBuilder(@NonNull Glide glide, @NonNull RequestManager requestManager, @NonNull Class<TranscodeType> transcodeClass, @NonNull Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    @Override
    @CheckResult
    @SuppressWarnings("unused")
    @NonNull
    public ImageRequestBuilder<TranscodeType> k0(@Nullable p0.d<TranscodeType> listener) {
        // The listener is nullable and is passed through unchanged.
        return (ImageRequestBuilder<TranscodeType>) super.k0(listener);
    }

    @Override
    @CheckResult
    @NonNull
    @SuppressWarnings("unused")
    public ImageRequestBuilder<TranscodeType> a(@NonNull p0.a<?> requestOptions) {
        return (ImageRequestBuilder<TranscodeType>) super.a(requestOptions);
    }

    @CheckResult
    @NonNull
    @Override
    public ImageRequestBuilder<TranscodeType> c() {
        return (ImageRequestBuilder<TranscodeType>) super.c();
    }

    @CheckResult
    @Override
    public ImageRequestBuilder<TranscodeType> clone() {
        // The cast relies on super.clone keeping the runtime class; a copy made as a plain
        // RequestBuilder would throw ClassCastException here.
        return (ImageRequestBuilder<TranscodeType>) super.clone();
    }

    @NonNull
    @CheckResult
    @Override
    public ImageRequestBuilder<TranscodeType> e(@NonNull Class<?> resourceClass) {
        return (ImageRequestBuilder<TranscodeType>) super.e(resourceClass);
    }

    @NonNull
    @CheckResult
    @Override
    public ImageRequestBuilder<TranscodeType> f(@NonNull j_2 strategy) {
        return (ImageRequestBuilder<TranscodeType>) super.f(strategy);
    }

    @NonNull
    @CheckResult
    @Override
    public ImageRequestBuilder<TranscodeType> g() {
        // Takes no argument; ImageLoader calls it after applying options in loadInto and
        // loadWithCacheKey.
        return (ImageRequestBuilder<TranscodeType>) super.g();
    }

    @CheckResult
    @NonNull
    @Override
    public ImageRequestBuilder<TranscodeType> h(@NonNull DownsampleStrategy strategy) {
        return (ImageRequestBuilder<TranscodeType>) super.h(strategy);
    }

    @NonNull
    @Override
    public ImageRequestBuilder<TranscodeType> r0(@Nullable RequestBuilder<TranscodeType> requestBuilder) {
        // Takes a whole second RequestBuilder, possibly null; ImageLoader passes one that loads
        // errorImage with the same rounded options.
        return (ImageRequestBuilder<TranscodeType>) super.r0(requestBuilder);
    }

    /**
     * All three load overloads are kept so that a call with an Integer, a String or any other
     * model resolves to a version returning ImageRequestBuilder. Dropping one would make that call
     * return a plain RequestBuilder.
     */
    @NonNull
    @CheckResult
    @Override
    public ImageRequestBuilder<TranscodeType> load(@Nullable @DrawableRes @RawRes Integer model) {
        return (ImageRequestBuilder<TranscodeType>) super.load(model);
    }

    @NonNull
    @CheckResult
    @Override
    public ImageRequestBuilder<TranscodeType> load(@Nullable Object model) {
        return (ImageRequestBuilder<TranscodeType>) super.load(model);
    }

    @NonNull
    @CheckResult
    @Override
    public ImageRequestBuilder<TranscodeType> load(@Nullable String model) {
        return (ImageRequestBuilder<TranscodeType>) super.load(model);
    }

    @NonNull
    @Override
    public ImageRequestBuilder<TranscodeType> L() {
        return (ImageRequestBuilder<TranscodeType>) super.L();
    }

    @NonNull
    @CheckResult
    @Override
    public ImageRequestBuilder<TranscodeType> M() {
        return (ImageRequestBuilder<TranscodeType>) super.M();
    }

    @NonNull
    @CheckResult
    @Override
    public ImageRequestBuilder<TranscodeType> N() {
        return (ImageRequestBuilder<TranscodeType>) super.N();
    }

    @NonNull
    @CheckResult
    @Override
    public ImageRequestBuilder<TranscodeType> O() {
        return (ImageRequestBuilder<TranscodeType>) super.O();
    }

    @NonNull
    @CheckResult
    @Override
    public ImageRequestBuilder<TranscodeType> R(int width, int height) {
        return (ImageRequestBuilder<TranscodeType>) super.R(width, height);
    }

    @NonNull
    @CheckResult
    @Override
    public ImageRequestBuilder<TranscodeType> S(@DrawableRes int resourceId) {
        return (ImageRequestBuilder<TranscodeType>) super.S(resourceId);
    }

    @NonNull
    @CheckResult
    @Override
    public ImageRequestBuilder<TranscodeType> T(@Nullable Drawable drawable) {
        return (ImageRequestBuilder<TranscodeType>) super.T(drawable);
    }

    @NonNull
    @CheckResult
    @Override
    public ImageRequestBuilder<TranscodeType> U(@NonNull Priority priority) {
        return (ImageRequestBuilder<TranscodeType>) super.U(priority);
    }

    @NonNull
    @CheckResult
    @Override
    public <Y> ImageRequestBuilder<TranscodeType> Z(@NonNull y.d<Y> option, @NonNull Y value) {
        return (ImageRequestBuilder<TranscodeType>) super.Z(option, value);
    }

    @NonNull
    @Override
    @CheckResult
    public ImageRequestBuilder<TranscodeType> a0(@NonNull y.b key) {
        return (ImageRequestBuilder<TranscodeType>) super.a0(key);
    }

    @NonNull
    @Override
    @CheckResult
    public ImageRequestBuilder<TranscodeType> b0(@FloatRange(from = 0.0, to = 1.0) float value) {
        // Same 0.0 to 1.0 range annotation as in ImageRequestOptions.
        return (ImageRequestBuilder<TranscodeType>) super.b0(value);
    }

    @NonNull
    @CheckResult
    @Override
    public ImageRequestBuilder<TranscodeType> c0(boolean value) {
        return (ImageRequestBuilder<TranscodeType>) super.c0(value);
    }

    @Override
    @CheckResult
    @NonNull
    public ImageRequestBuilder<TranscodeType> d0(@Nullable Resources.Theme theme) {
        return (ImageRequestBuilder<TranscodeType>) super.d0(theme);
    }

    @Override
    @CheckResult
    @NonNull
    public ImageRequestBuilder<TranscodeType> g0(@NonNull y.h_2<Bitmap> transformation) {
        return (ImageRequestBuilder<TranscodeType>) super.g0(transformation);
    }

    /**
     * Generic varargs create an array of y.h_2<Bitmap>, which raises unchecked and varargs
     * warnings; the suppression covers only those.
     */
    @Override
    @CheckResult
    @NonNull
    @SuppressWarnings({"unchecked", "varargs"})
    public ImageRequestBuilder<TranscodeType> i0(@NonNull y.h_2<Bitmap>... transformations) {
        return (ImageRequestBuilder<TranscodeType>) super.i0(transformations);
    }

    @NonNull
    @CheckResult
    @Override
    public ImageRequestBuilder<TranscodeType> j0(boolean value) {
        return (ImageRequestBuilder<TranscodeType>) super.j0(value);

    }


}
