package http;

/** The result of an ApiCall, delivered on the main thread. */
public abstract class HttpCallback {
    /** code: the HTTP status; body: the response text. */
    public abstract void onSuccess(int code, Object body);

    /** The request could not be sent or read (an unusable URL included). */
    public abstract void onFailure(Exception e);
}
