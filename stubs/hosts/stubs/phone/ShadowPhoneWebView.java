/*
 * Fetches http pages with HttpURLConnection on a daemon thread, then plays the WebViewClient and
 * WebChromeClient callbacks on the main looper once the whole body has been read; no script on the
 * page is run.
 */
package stubs.phone;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowWebView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The phone's web engine behind WebView, on top of Robolectric's (which loads nothing): a page
 * asked for is fetched over HTTP on a thread of its own; its client hears onPageStarted, its
 * chrome client the page's title, then the client onPageFinished. A redirect goes first to the
 * client's shouldOverrideUrlLoading and is followed unless the client takes it. A form on the page
 * is sent as a tap on its button sends it (press), with its named fields.
 */
@Implements(WebView.class)
public class ShadowPhoneWebView extends ShadowWebView {
    private static final Pattern FORM = Pattern.compile("(?is)<form([^>]*)>(.*?)</form>");
    private static final Pattern BUTTON = Pattern.compile("(?is)<button[^>]*>\\s*(.*?)\\s*</button>");
    private static final Pattern FIELD = Pattern.compile("(?is)<input[^>]*name=\"([^\"]*)\"[^>]*?(?:value=\"([^\"]*)\")?[^>]*>");
    private static final Pattern TITLE = Pattern.compile("(?is)<title>(.*?)</title>");

    @RealObject
    private WebView view;
    private final Handler main = new Handler(Looper.getMainLooper());
    private volatile String shownUrl;
    private volatile String page = "";

    @Implementation
    @Override
    protected void loadUrl(String url, Map<String, String> additionalHttpHeaders) {
        super.loadUrl(url, additionalHttpHeaders);
        // Only URLs starting with "http" are fetched, and only while PhoneState.on is set; other
        // schemes load nothing, unlike Android, which also loads data:, file: and similar URLs.
        if (PhoneState.on && url.startsWith("http")) {
            fetch(url, "GET", null, additionalHttpHeaders);
        }
    }

    /** The text of the page shown, without its markup. */
    public String pageText() {
        return page.replaceAll("(?is)<title>.*?</title>|<[^>]*>", " ").replaceAll("\\s+", " ").trim();
    }

    /** Taps the button of a form on the page that shows this text; false when there is none. */
    public boolean press(String buttonText) {
        Matcher form = FORM.matcher(page);
        while (form.find()) {
            Matcher button = BUTTON.matcher(form.group(2));
            if (button.find() && button.group(1).equalsIgnoreCase(buttonText)) {
                StringBuilder body = new StringBuilder();
                Matcher field = FIELD.matcher(form.group(2));
                while (field.find()) {
                    body.append(body.length() == 0 ? "" : "&").append(encode(field.group(1))).append('=')
                            .append(encode(field.group(2) == null ? "" : field.group(2)));
                }
                String action = attribute(form.group(1), "action");
                String target = action == null || action.isEmpty() ? shownUrl : resolve(action);
                boolean post = "post".equalsIgnoreCase(attribute(form.group(1), "method"));
                fetch(post ? target : target + (target.contains("?") ? "&" : "?") + body, post ? "POST" : "GET",
                        post ? body.toString() : null, Collections.emptyMap());
                return true;
            }
        }
        return false;
    }

    private void fetch(String url, String method, String form, Map<String, String> headers) {
        Thread loader = new Thread(() -> {
            try {
                HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
                c.setInstanceFollowRedirects(false);
                c.setRequestMethod(method);
                if (headers != null) {
                    headers.forEach(c::setRequestProperty);
                }
                if (form != null) {
                    c.setDoOutput(true);
                    c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                    try (OutputStream out = c.getOutputStream()) {
                        out.write(form.getBytes(StandardCharsets.UTF_8));
                    }
                }
                int status = c.getResponseCode();
                String location = c.getHeaderField("Location");
                String html = read(status >= 400 ? c.getErrorStream() : c.getInputStream());
                main.post(() -> arrived(url, status, location, html));
            } catch (IOException e) {
                main.post(() -> failed(url, e));
            }
        }, "web-view-loader");
        loader.setDaemon(true);
        loader.start();
    }

    private void arrived(String url, int status, String location, String html) {
        WebViewClient client = getWebViewClient();
        if (status / 100 == 3 && location != null) {
            String next = URI.create(url).resolve(location).toString();
            if (client == null || !client.shouldOverrideUrlLoading(view, request(next))) {
                view.loadUrl(next);
            }
            return;
        }
        shownUrl = url;
        // onPageStarted fires only after the full body has arrived. A status of 400 or more shows
        // its error body with no onReceivedHttpError call, unlike Android, which reports the page
        // start while loading and calls onReceivedHttpError.
        page = html;
        if (client != null) {
            client.onPageStarted(view, url, null);
        }
        Matcher title = TITLE.matcher(html);
        if (getWebChromeClient() != null) {
            getWebChromeClient().onProgressChanged(view, 100);
            if (title.find()) {
                getWebChromeClient().onReceivedTitle(view, title.group(1).trim());
            }
        }
        if (client != null) {
            client.onPageFinished(view, url);
        }
    }

    private void failed(String url, IOException e) {
        WebViewClient client = getWebViewClient();
        if (client != null) {
            // Every IOException is reported as ERROR_CONNECT, unlike Android, which picks codes
            // such as ERROR_HOST_LOOKUP or ERROR_TIMEOUT by cause.
            client.onReceivedError(view, WebViewClient.ERROR_CONNECT, String.valueOf(e.getMessage()), url);
        }
    }

    private String resolve(String relative) {
        return URI.create(shownUrl).resolve(relative).toString();
    }

    private static String attribute(String attributes, String name) {
        Matcher m = Pattern.compile("(?i)" + name + "=\"([^\"]*)\"").matcher(attributes);
        return m.find() ? m.group(1) : null;
    }

    private static String encode(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String read(InputStream in) throws IOException {
        if (in == null) {
            return "";
        }
        try (InputStream i = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = i.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return out.toString("UTF-8");
        }
    }

    private static WebResourceRequest request(String url) {
        Uri uri = Uri.parse(url);
        return new WebResourceRequest() {
            @Override
            public Uri getUrl() {
                return uri;
            }

            @Override
            public boolean isForMainFrame() {
                return true;
            }

            @Override
            public boolean isRedirect() {
                return true;
            }

            @Override
            public boolean hasGesture() {
                return false;
            }

            @Override
            public String getMethod() {
                return "GET";
            }

            @Override
            public Map<String, String> getRequestHeaders() {
                return new HashMap<>();
            }
        };
    }
}
