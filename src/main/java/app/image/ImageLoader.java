package app.image;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.pelbero.obsbot.command.R;
import com.pelbero.obsbot.log.UnitTest;

import h0.j_2;

import java.io.File;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import app.util2.DensityUtils;

public class ImageLoader {
    /**
     * Public and mutable; the rounded loaders read it each time they build their second request,
     * so a change affects later loads.
     */
    public static int errorImage = R.mipmap.album_media_iocn_empty;




    public static void downloadFile(Context context, String url, p0.d<File> listener) {
        // There is no ImageView target here; the outcome reaches only listener, typed as File.
        Glide.with(context).m()
                .load(url)
                .k0(listener).E0();
    }

    /**
     * 使用占位图的加载方式
     */
    public static void loadInto(Context context, String url, ImageView target) {
        p0.e_2 requestOptions = new p0.e_2();
        requestOptions = requestOptions.c();
        // getDrawable() is read before the new load starts and may be null on a first load; T
        // accepts null.
        Glide.with(context)
                .load(url)
                //把之前那张图 作为占位图加载
                .T(target.getDrawable())
                .a(requestOptions)
                .g()
                .into(target);
    }


    /**
     * 加载 + 圆角 + 自定义缓存key
     */
    public static void loadRoundedWithCacheKey(Context context, String url, String cacheKey, ImageView target, float radius) {
        // The radius is given in dp and converted to pixels for the current display; margin 0 with
        // CornerType.ALL rounds all four corners at the bitmap edge.
        p0.e_2 requestOptions = p0.e_2.k0(new y.c_2<>(
                new j_2(), new RoundedCornersTransformation(DensityUtils.dpToPx(radius, context), 0, RoundedCornersTransformation.CornerType.ALL)));

        // Logs the raw url and cacheKey on every call.
        UnitTest.logTemp(UnitTest.MULTI_STATUS_TAG,"加载的 Url="+url+"   cacheKey ="+cacheKey);
        // The same requestOptions object goes to both the main request and the errorImage request,
        // so both get identical corners.
        Glide.with(context)
                //可以带入自定义缓存key的方式
                .load(new CacheKeyGlideUrl(url, cacheKey))
                .a(requestOptions)
                .r0(Glide.with(context)
                        .load(errorImage)
                        .a(requestOptions))
                .into(target);
    }


    /**
     * 加载 + 自定义 缓存key
     */
    public static void loadWithCacheKey(Context context, String url, String cacheKey, ImageView target) {
        p0.e_2 requestOptions = new p0.e_2();
        requestOptions = requestOptions.c();
        // The cache key here is the url's key with cacheKey appended, so the same url under
        // another cacheKey loads again.
        Glide.with(context)
                //可以带入自定义缓存key的方式
                .load(new CacheKeyGlideUrl(url, cacheKey))
                //把之前那张图 作为占位图加载
                .T(target.getDrawable())
                .a(requestOptions)
                .g()
                .into(target);
    }

    /**
     * 不使用 内存+磁盘 缓存
     */
    @SuppressLint("CheckResult")
    public static void loadWithoutCache(Context context, String url, ImageView target) {
        p0.e_2 requestOptions = new p0.e_2();
        requestOptions = requestOptions.c();
        requestOptions.c0(true);
        //不缓存到磁盘
        requestOptions.f(a0.j_2.NONE);
        Glide.with(context)
                .load(url)
                .a(requestOptions)
                .into(target);
    }


    /**
     * 跳过内存缓存和磁盘缓存的加载方式
     */
    public static void loadNoAnimation(Context context, String url, ImageView target) {
        p0.e_2 requestOptions = new p0.e_2();
        requestOptions = requestOptions.c();
        Glide.with(context)
                .load(url)
                //跳过内存缓存
                .c0(true)
                //不缓存到磁盘
                .f(a0.j_2.NONE)
                .a(requestOptions)
                .into(target);
    }

    /**
     * 圆角的 加载方法
     */
    public static void loadRoundedCorners(Context context, String url, ImageView target, float radius) {
        p0.e_2 requestOptions = p0.e_2.k0(
                new y.c_2<>(
                        new j_2(),
                        new RoundedCornersTransformation(DensityUtils.dpToPx(radius, context), 0, RoundedCornersTransformation.CornerType.ALL)
                )
        );
        Glide.with(context)
                .load(url)
                .a(requestOptions)
                .r0(Glide.with(context)
                        .load(errorImage)
                        .a(requestOptions))
                .into(target);
    }

    /**
     * 跳过内存缓存和磁盘缓存的 圆角加载方法
     */
    public static void loadRoundedNoAnimation(Context context, String url, ImageView target, float radius) {
        p0.e_2 requestOptions = p0.e_2.k0(
                new y.c_2<>(
                        new j_2(),
                        new RoundedCornersTransformation(DensityUtils.dpToPx(radius, context), 0, RoundedCornersTransformation.CornerType.ALL)
                )
        );
        Glide.with(context)
                .load(url)
                .a(requestOptions)
                //跳过内存缓存
                .c0(true)
                //不缓存到磁盘
                .f(a0.j_2.NONE)
                .r0(Glide.with(context)
                        .load(errorImage)
                        .a(requestOptions))
                .into(target);
    }


}
