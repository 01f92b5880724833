/*
 * Glide model loader that turns a GlideUrl into an InputStream by running the request through an
 * OkHttp Call.Factory. The nested factory holds one call factory and gives it to every loader it
 * builds. Each load then pairs the URL, as its key, with an OkHttpStreamFetcher that performs the
 * request.
 */
package com.pelbero.obsbot.glide;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.integration.okhttp3.OkHttpStreamFetcher;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;


import java.io.InputStream;

import okhttp3.Call;


public class OkhttpUrlLoader implements ModelLoader<GlideUrl, InputStream> {
    /**
     * Factory for {@link OkhttpUrlLoader}s.
     */
    public static class OkhttpUrlLoaderFactory implements ModelLoaderFactory<GlideUrl, InputStream> {

        /**
         * The same call factory is passed to every loader this factory builds, so they all share
         * one client's settings.
         */
        public final Call.Factory callFactory;

        public OkhttpUrlLoaderFactory(@NonNull Call.Factory callFactory) {
            this.callFactory = callFactory;
        }

        @Override
        public void teardown() {
            // Do nothing.
        }

        @NonNull
        @Override
        public ModelLoader<GlideUrl, InputStream> build(@NonNull MultiModelLoaderFactory multiFactory) {
            // Builds a new loader on each call. The multi-factory is not used, because this loader
            // does not delegate to others.
            return new OkhttpUrlLoader(callFactory);
        }
    }

    public final Call.Factory callFactory;

    /**
     * @param client factory used to perform the network requests.
     */
    public OkhttpUrlLoader(@NonNull Call.Factory client) {
        this.callFactory = client;
    }

    @Override
    public ModelLoader.LoadData<InputStream> buildLoadData(@NonNull GlideUrl url, int width, int height, @NonNull Options options) {
        // The GlideUrl serves as the source key, and width, height and options are ignored. The
        // same URL requested at two sizes therefore fetches and keys the same data.
        return new ModelLoader.LoadData<>(url, new OkHttpStreamFetcher(callFactory, url));
    }

    /**
     * Claims every GlideUrl without inspecting it.
     */
    @Override
    public boolean handles(@NonNull GlideUrl model) {
        return true;
    }
}
