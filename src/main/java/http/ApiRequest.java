/*
 * Holds the URL and header map that ApiCall reads; neither is copied or checked here.
 */
package http;

import java.util.Map;

/** One HTTP GET: the URL the caller built and its headers (or null). */
public final class ApiRequest {
    public final String url;
    public final Map<String, String> headers;

    public ApiRequest(String url, Map<String, String> headers) {
        this.url = url;
        this.headers = headers;
    }
}
