/*
 * Logs the method, URL, headers and bodies of each request and response, but only when AppConfig
 * reports debug mode; otherwise the request passes straight through. Response bodies are read
 * fully into memory for logging and then replaced with a fresh body holding the same bytes, so
 * downstream code can still read them.
 */
package app.network;

import com.pelbero.obsbot.base.AppConfig;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;

import logging.Logger;

public class LogInterceptor implements Interceptor {

    /**
     * Copies the body into an okio Buffer and decodes it as UTF-8. Returns null for a null body,
     * or when writing fails, in which case the failure is only logged.
     */
    public final String bodyToString(final RequestBody body) {
        try {
            final Buffer buffer = new Buffer();
            if (body != null) {
                body.writeTo(buffer);
            } else {
                return null;
            }
            return buffer.readUtf8();
        } catch (final IOException e) {
            Logger.d(e + "Did not work.");
            return null;
        }
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        if(!AppConfig.INSTANCE.isDebugMode()) {
            return chain.proceed(chain.request());
        }
        Request request = chain.request();
        Logger.i("LogInterceptor " + String.format("%1$s->%2$s", request.method(), request.url()));
        Logger.i("LogInterceptor request Headers:" + request.headers());
        if (request.body() != null) {
            MediaType mediaType = request.body().contentType();
            // Multipart bodies are skipped, and so are bodies that have no content type.
            if (mediaType != null && !"multipart".equals(mediaType.type())) {
                Logger.i("LogInterceptor Request Body:" + bodyToString(request.body()));
            }
        }
        Response response = chain.proceed(request);
        if (response.body() != null) {
            MediaType mediaType = response.body().contentType();
            final String contentType = response.header("content-type");
            // The header is compared as an exact string, so only a bare application/octet-stream
            // value leaves the body unread and the response unchanged.
            if (!"application/octet-stream".equals(contentType)) {
                byte[] bytes = response.body().bytes();
                Logger.i("LogInterceptor Response Body:" + new String(bytes));
                ResponseBody body = ResponseBody.create(mediaType, bytes);
                return response.newBuilder().headers(response.headers()).body(body).build();
            }
        }
        return response;
    }
}
