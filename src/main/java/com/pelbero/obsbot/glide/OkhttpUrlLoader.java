package com.pelbero.obsbot.glide;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.i_2;

import model.ImageUrl;
import model.LoaderFactory;

import java.io.InputStream;

import okhttp3.Call;

import options.LoadOptions;

import app.image.OkhttpStreamFetcher;

public class OkhttpUrlLoader implements ModelLoader<ImageUrl, InputStream> {
    /**
     * Factory for {@link OkhttpUrlLoader}s.
     */
    public static class OkhttpUrlLoaderFactory implements LoaderFactory<ImageUrl, InputStream> {

        public final Call.Factory callFactory;

        public OkhttpUrlLoaderFactory(@NonNull Call.Factory callFactory) {
            this.callFactory = callFactory;
        }

        /**
         * The call factory is passed in from outside, so nothing is released here.
         */
        @Override
        public void teardown() {
            // Do nothing.
        }

        /**
         * Every loader built here shares this factory's call factory.
         */
        @NonNull
        @Override
        public ModelLoader<ImageUrl, InputStream> build(i_2 multiFactory) {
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

    /**
     * width, height and options are ignored; the url alone identifies the load.
     */
    @Override
    public ModelLoader.LoadData<InputStream> buildLoadData(@NonNull ImageUrl url, int width, int height, @NonNull LoadOptions options) {
        return new ModelLoader.LoadData<>(url, new OkhttpStreamFetcher(callFactory, url));
    }

    /**
     * Claims every ImageUrl without inspecting it.
     */
    @Override
    public boolean handles(@NonNull ImageUrl model) {
        return true;
    }
}
