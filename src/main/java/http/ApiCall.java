/*
 * Runs each request on its own new thread with one shared OkHttp client, then posts the status and
 * body, or the exception, back through a main-looper Handler. When the base property is set,
 * target rewrites the URL first. Any status, even an error code, goes to onSuccess; onFailure gets
 * only exceptions.
 */
package http;

import android.os.Handler;
import android.os.Looper;

import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sends an ApiRequest with OkHttp off the main thread and reports to an HttpCallback on the main thread.
 * The system property {@value #BASE_URL_PROPERTY}, when set, sends every request to that scheme, host and port:
 * relative URLs are resolved against it, absolute ones keep only their path and query.
 */
public final class ApiCall {
    public static final String BASE_URL_PROPERTY = "dsx.api.base";
    /**
     * All calls use one client, so they share its connection pool and threads.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();

    private final ApiRequest request;

    public ApiCall(ApiRequest request) {
        this.request = request;
    }

    public void enqueue(HttpCallback callback) {
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            try {
                // target runs inside the try, so a bad URL or base is reported through onFailure
                // rather than thrown.
                Request.Builder builder = new Request.Builder().url(target(request.url));
                if (request.headers != null) {
                    for (Map.Entry<String, String> header : request.headers.entrySet()) {
                        // HTTP has no header without a name: such an entry is not sent
                        if (!header.getKey().isEmpty()) {
                            builder.header(header.getKey(), header.getValue());
                        }
                    }
                }
                // try-with-resources closes the response after the whole body has been read as
                // text; a missing body is passed on as an empty string.
                try (Response response = CLIENT.newCall(builder.build()).execute()) {
                    int code = response.code();
                    String body = response.body() == null ? "" : response.body().string();
                    // code and body are locals captured by the posted lambda, so they stay usable
                    // after the response is closed.
                    main.post(() -> callback.onSuccess(code, body));
                }
            } catch (Exception e) {
                main.post(() -> callback.onFailure(e));
            }
        }, "ApiCall").start();
    }

    static String target(String url) {
        String base = System.getProperty(BASE_URL_PROPERTY);
        if (base == null || base.isEmpty()) {
            return url;
        }
        HttpUrl absolute = HttpUrl.parse(url);
        if (absolute != null) {
            HttpUrl server = HttpUrl.get(base);
            // Example: with a base of scheme http, host h and port 8080, an https URL on host a
            // with /api?x=1 becomes http on h:8080 with the same /api?x=1; a base without a port
            // takes its scheme's default.
            return absolute.newBuilder().scheme(server.scheme()).host(server.host()).port(server.port()).build().toString();
        }
        // A URL that OkHttp cannot parse on its own, such as a bare path, is resolved against the
        // base: "api/x" becomes the base's /api/x when the base has no path.
        return HttpUrl.get(base).resolve(url).toString();
    }
}
