/*
 * Glide app module that runs once when Glide initialises. It routes every GlideUrl load through
 * the OkHttp client held by ApiManager and adds SVG support. The SVG path has two steps: an
 * InputStream decoder turns the stream into an SVG, and a transcoder turns that into a
 * PictureDrawable for display.
 */
package com.pelbero.obsbot.glide;

import android.content.Context;
import android.graphics.drawable.PictureDrawable;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;
import com.bumptech.glide.module.AppGlideModule;
import com.caverock.androidsvg.SVG;
import com.pelbero.obsbot.log.UnitTest;

import com.bumptech.glide.load.model.GlideUrl;

import java.io.InputStream;

import app.network.ApiManager;

import app.image.SvgStreamDecoder;
import app.image.SvgDrawableTranscoder;

public class OkhttpGlideModule extends AppGlideModule {

    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
        super.registerComponents(context, glide, registry);

        UnitTest.logTemp(UnitTest.DATA_SYNC, " NetworkUtils  glide url 替换");

        // replace drops any loaders already registered for GlideUrl to InputStream, so this
        // OkHttp-backed factory serves those loads in their place.
        registry.replace(GlideUrl.class, InputStream.class, new OkhttpUrlLoader.OkhttpUrlLoaderFactory(ApiManager.getInstance().getApiClient().getOkHttpClient()));
        // The transcoder handles SVG to PictureDrawable. append adds the stream decoder after the
        // existing InputStream decoders, which keep their place.
        registry.register(SVG.class, PictureDrawable.class, new SvgDrawableTranscoder())
            .append(InputStream.class, SVG.class, new SvgStreamDecoder());
    }
}
