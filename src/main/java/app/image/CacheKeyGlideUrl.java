package app.image;

import android.text.TextUtils;

/*
继承GlideUrl，缓存key 为 url 生成的缓存key 加上自定义的缓存key
 */

public class CacheKeyGlideUrl extends com.bumptech.glide.load.model.GlideUrl {
    public String cacheKey;

    /**
     * @param url      真正要加载的图片url
     * @param cacheKey 自定义的缓存key
     */
    public CacheKeyGlideUrl(String url, String cacheKey) {
        super(url);
        this.cacheKey = cacheKey;
    }

    @Override
    public String getCacheKey() {
        // If super.getCacheKey() yields "a.png" and cacheKey is "v2", the key is "a.pngv2"; a null or empty
        // cacheKey keeps the plain key.
        String cacheKey = super.getCacheKey();
        //让这个Key和普通的url不一样
        if (!TextUtils.isEmpty(this.cacheKey)) {
            return cacheKey + this.cacheKey;
        }
        return super.getCacheKey();
    }
}
