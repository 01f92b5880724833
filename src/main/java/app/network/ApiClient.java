/*
 * Builds an OkHttpClient and a Retrofit instance for one base URL, each created on first request
 * and then cached in a field. getRetrofit calls getOkHttpClient, so asking for Retrofit first also
 * builds the HTTP client. The client stacks logging, a custom interceptor, a per-URL timeout
 * override and a network interceptor that rewrites some error statuses. It takes its SSL socket
 * factory, trust manager and hostname verifier from SSLSocketClient.
 */
package app.network;

import androidx.annotation.NonNull;

import com.pelbero.obsbot.api.CustomInterceptor;
import com.pelbero.obsbot.http.OkHttpEventListener;
import com.pelbero.obsbot.utlis.net.SSLSocketClient;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

import app.util2.AppConfig2;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.customer.MyDns;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {

    /**
     * Seconds used for the connect and read timeouts of every request, except the one URL
     * shortened in applyTimeouts.
     */
    public static final int DEFAULT_TIME_OUT = 15;
    public OkHttpClient okHttpClient;
    public Retrofit retrofit;

    public final String baseUrl;

    public ApiClient(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public OkHttpClient getOkHttpClient() {
        if (okHttpClient == null) {
            okHttpClient = createOkHttpClient();
        }
        return okHttpClient;
    }

    public Retrofit getRetrofit() {
        if (retrofit == null) {
            // Gson parses bodies and the RxJava2 adapter lets service methods return observables;
            // both go through the same cached client.
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .client(getOkHttpClient())
                    .build();
        }
        return retrofit;
    }

    public final OkHttpClient createOkHttpClient() {
        try {
            // Application interceptors run in the order they are added, and all of them run before
            // the network interceptor, so LogInterceptor logs responses after the 400 to 403
            // rewrite.
            OkHttpClient.Builder builder = new OkHttpClient.Builder()
                    .connectTimeout(DEFAULT_TIME_OUT, TimeUnit.SECONDS)
                    .readTimeout(DEFAULT_TIME_OUT, TimeUnit.SECONDS)
                    .addInterceptor(new LogInterceptor())
                    .addInterceptor(new CustomInterceptor())
                    .retryOnConnectionFailure(true)
                    .eventListener(new OkHttpEventListener())
                    .dns(new MyDns(true))
                    .addNetworkInterceptor(new Interceptor() {
                        /**
                         * 将400-403的响应改为200，保留响应体
                         */
                        @NonNull
                        @Override
                        public Response intercept(@NonNull Chain chain) throws IOException {
                            Request request = chain.request();
                            Response response = chain.proceed(request);
                            // Only codes 400 to 403 that have a body are rewritten; Retrofit then
                            // treats them as success and hands the body to Gson instead of raising
                            // an HTTP error.
                            if (response.code() >= 400 && response.code() < 404) {
                                okhttp3.ResponseBody body = response.body();
                                if (body != null) {
                                    // bytes() consumes the original body, so a new one is built
                                    // from the buffered bytes with the same media type.
                                    byte[] buff = body.bytes();
                                    MediaType contentType = body.contentType();
                                    ResponseBody responseBody = ResponseBody.create(contentType, buff);
                                    response = response.newBuilder()
                                            .body(responseBody)
                                            .code(200)
                                            .build();
                                }
                            }
                            return response;
                        }
                    })
                    .addInterceptor(chain->applyTimeouts(chain));

            SSLSocketFactory sSLSocketFactory = SSLSocketClient.INSTANCE.sSLSocketFactory();
            // Only the first trust manager in the array is passed to OkHttp.
            X509TrustManager x509TrustManager = SSLSocketClient.INSTANCE.getTrustManager()[0];
            builder.sslSocketFactory(sSLSocketFactory, x509TrustManager);
            builder.hostnameVerifier(SSLSocketClient.INSTANCE.getHostnameVerifier());
            return builder.build();
        } catch (Exception e) {
            // Any build failure, including one from the SSL setup, reaches the caller of
            // getOkHttpClient as an unchecked exception.
            throw new RuntimeException(e);
        }
    }

    public static Response applyTimeouts(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        String url = request.url().toString();
        String strUrl = AppConfig2.BASE_HTTP + "/camera/sdk/info";
        // This is an exact string comparison, so a URL that differs in any way, such as by a query
        // string, keeps the 15 second defaults. A match gets 1300 ms connect, read and write
        // timeouts for this call only.
        if (strUrl.equals(url)) {
            return chain.withConnectTimeout(1300, TimeUnit.MILLISECONDS)
                    .withReadTimeout(1300, TimeUnit.MILLISECONDS)
                    .withWriteTimeout(1300, TimeUnit.MILLISECONDS)
                    .proceed(request);
        }

        return chain.proceed(request);
    }

}
