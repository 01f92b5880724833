/*
 * Holds one process-wide ApiClient behind a lazily loaded holder class and lets callers swap it
 * for one with a new base URL. create builds Retrofit service proxies from whichever client is
 * current at the time of the call.
 */
package app.network;

import app.util2.AppConfig2;

/**
 * Api管理单例类
 */
public class ApiManager {

    public static String baseUrl = AppConfig2.BASE_URL;
    public static int timeout = 15;
    public ApiClient apiClient;

    private ApiManager() {
        this.apiClient = new ApiClient(baseUrl);
    }

    public static ApiManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public static void setBaseUrl(String baseUrl) {
        configure(baseUrl, 15);
    }

    public static String getBaseUrl() {
        return baseUrl;
    }

    public ApiClient getApiClient() {
        return apiClient;
    }

    public static void configure(String baseUrl, int timeout) {
        ApiManager.baseUrl = baseUrl;
        ApiManager.timeout = timeout;
        // Replacing the client means proxies from earlier create calls keep the old base URL; only
        // later create calls see the new one.
        SingletonHolder.INSTANCE.apiClient = new ApiClient(baseUrl);
    }

    //此处使用一个内部类来维护单例
    public static final class SingletonHolder {
        public static final ApiManager INSTANCE = new ApiManager();
    }

    public <T> T create(final Class<T> service) {
        return apiClient.getRetrofit().create(service);
    }
}
