/*
 * Static helpers that start Glide loads into an ImageView or download a URL to a file. Most of
 * them build RequestOptions first and then chain them onto Glide.with(context). The variants
 * differ in four ways: center cropping with rounded corners, a custom cache key through
 * CacheKeyGlideUrl, reusing the view's current drawable as the placeholder, and turning off memory
 * and disk caching. The rounded variants fall back to errorImage loaded with the same options, so
 * the error picture is cropped and rounded like the main one.
 */
package app.image;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.pelbero.obsbot.command.R;
import com.pelbero.obsbot.log.UnitTest;

import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import app.util2.DensityUtils;

public class ImageLoader {
    /**
     * Public and static, so a new value set anywhere changes the error fallback of every later
     * rounded load in this class; it is read each time a request is built.
     */
    public static int errorImage = R.mipmap.album_media_iocn_empty;




    /**
     * downloadOnly yields a File, and submit() starts the request without a target. The returned
     * future is dropped, so the listener is the only way to get the file or a failure.
     */
    public static void downloadFile(Context context, String url, RequestListener<File> listener) {
        Glide.with(context).downloadOnly()
                .load(url)
                .addListener(listener).submit();
    }

    /**
     * 使用占位图的加载方式
     */
    public static void loadInto(Context context, String url, ImageView target) {
        RequestOptions requestOptions = new RequestOptions();
        // centerCrop's result is assigned back, so the code does not depend on whether the call
        // changed the instance in place.
        requestOptions = requestOptions.centerCrop();
        // getDrawable() is read before the new load starts and may be null on a first load;
        // placeholder accepts null.
        Glide.with(context)
                .load(url)
                //把之前那张图 作为占位图加载
                .placeholder(target.getDrawable())
                .apply(requestOptions)
                .dontAnimate()
                .into(target);
    }


    /**
     * 加载 + 圆角 + 自定义缓存key
     */
    public static void loadRoundedWithCacheKey(Context context, String url, String cacheKey, ImageView target, float radius) {
        // Center crop runs before rounding, so the corners are cut on the cropped bitmap. The
        // radius is given in dp and converted to pixels by DensityUtils.dpToPx, with a margin of 0
        // on all four corners.
        RequestOptions requestOptions = RequestOptions.bitmapTransform(new MultiTransformation<>(
                new CenterCrop(), new RoundedCornersTransformation(DensityUtils.dpToPx(radius, context), 0, RoundedCornersTransformation.CornerType.ALL)));

        // Logs the url and key of each request under UnitTest.MULTI_STATUS_TAG.
        UnitTest.logTemp(UnitTest.MULTI_STATUS_TAG,"加载的 Url="+url+"   cacheKey ="+cacheKey);
        // The error branch is a separate Glide request that gets the same options, so a failed
        // load shows errorImage rounded the same way.
        Glide.with(context)
                //可以带入自定义缓存key的方式
                .load(new CacheKeyGlideUrl(url, cacheKey))
                .apply(requestOptions)
                .error(Glide.with(context)
                        .load(errorImage)
                        .apply(requestOptions))
                .into(target);
    }


    /**
     * 加载 + 自定义 缓存key
     */
    public static void loadWithCacheKey(Context context, String url, String cacheKey, ImageView target) {
        RequestOptions requestOptions = new RequestOptions();
        requestOptions = requestOptions.centerCrop();
        // Same as loadInto except the model is a CacheKeyGlideUrl. A different cacheKey for the
        // same url gets its own cache entry, and a repeated key reuses it.
        Glide.with(context)
                //可以带入自定义缓存key的方式
                .load(new CacheKeyGlideUrl(url, cacheKey))
                //把之前那张图 作为占位图加载
                .placeholder(target.getDrawable())
                .apply(requestOptions)
                .dontAnimate()
                .into(target);
    }

    /**
     * 不使用 内存+磁盘 缓存
     */
    @SuppressLint("CheckResult")
    public static void loadWithoutCache(Context context, String url, ImageView target) {
        RequestOptions requestOptions = new RequestOptions();
        requestOptions = requestOptions.centerCrop();
        // The CheckResult lint is suppressed because these two calls drop their return values.
        // They change requestOptions in place, which holds for a fresh instance that is neither
        // locked nor set to auto clone.
        requestOptions.skipMemoryCache(true);
        //不缓存到磁盘
        requestOptions.diskCacheStrategy(DiskCacheStrategy.NONE);
        Glide.with(context)
                .load(url)
                .apply(requestOptions)
                .into(target);
    }


    /**
     * 跳过内存缓存和磁盘缓存的加载方式
     */
    public static void loadNoAnimation(Context context, String url, ImageView target) {
        RequestOptions requestOptions = new RequestOptions();
        requestOptions = requestOptions.centerCrop();
        // Cache skipping is set on the request builder itself, and only centerCrop comes from the
        // options.
        Glide.with(context)
                .load(url)
                //跳过内存缓存
                .skipMemoryCache(true)
                //不缓存到磁盘
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .apply(requestOptions)
                .into(target);
    }

    /**
     * 圆角的 加载方法
     */
    public static void loadRoundedCorners(Context context, String url, ImageView target, float radius) {
        RequestOptions requestOptions = RequestOptions.bitmapTransform(
                new MultiTransformation<>(
                        new CenterCrop(),
                        new RoundedCornersTransformation(DensityUtils.dpToPx(radius, context), 0, RoundedCornersTransformation.CornerType.ALL)
                )
        );
        // Identical to loadRoundedWithCacheKey but keyed by the plain url.
        Glide.with(context)
                .load(url)
                .apply(requestOptions)
                .error(Glide.with(context)
                        .load(errorImage)
                        .apply(requestOptions))
                .into(target);
    }

    /**
     * 跳过内存缓存和磁盘缓存的 圆角加载方法
     */
    public static void loadRoundedNoAnimation(Context context, String url, ImageView target, float radius) {
        RequestOptions requestOptions = RequestOptions.bitmapTransform(
                new MultiTransformation<>(
                        new CenterCrop(),
                        new RoundedCornersTransformation(DensityUtils.dpToPx(radius, context), 0, RoundedCornersTransformation.CornerType.ALL)
                )
        );
        // Like loadRoundedCorners, but the main request neither reads nor writes the memory or
        // disk cache, so every call fetches the url again. The error request only receives
        // requestOptions, so the cache flags set here do not reach it.
        Glide.with(context)
                .load(url)
                .apply(requestOptions)
                //跳过内存缓存
                .skipMemoryCache(true)
                //不缓存到磁盘
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .error(Glide.with(context)
                        .load(errorImage)
                        .apply(requestOptions))
                .into(target);
    }


}
