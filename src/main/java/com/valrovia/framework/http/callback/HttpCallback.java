/*
 * Receives one request's result in stages: onStart with the form, then convert on the request's
 * thread, then onSuccess or onFailure. Subclasses pick the result type by overriding convert.
 */
package com.valrovia.framework.http.callback;

import com.valrovia.framework.http.RequestParams;
import com.valrovia.framework.json.JsonException;

/**
 * Receives the outcome of one HttpClient request. All hooks run on the main thread: onStart when the
 * request is handed over, then onSuccess or onFailure. This base delivers the response text.
 *
 * @param <T> what onSuccess receives
 */
public abstract class HttpCallback<T> {

    /**
     * Called before the request is sent, with the form values it carries (empty for a GET).
     */
    public void onStart(RequestParams params) {
    }

    /**
     * Called with the converted body of a 2xx response.
     */
    public abstract void onSuccess(T result);

    /**
     * Called when the request fails: code is the HTTP status (0 when no response came) and message
     * the response body, or the error's description.
     */
    public abstract void onFailure(Throwable error, int code, String message);

    /**
     * Turns the response body into what onSuccess receives; runs on the request's thread.
     */
    @SuppressWarnings("unchecked")
    public T convert(String body) throws JsonException {
        // The cast is unchecked and erased, so nothing is checked here; a subclass whose T is
        // neither String nor Object must override convert, or onSuccess receives a String where it
        // expects a T.
        return (T) body;
    }
}
