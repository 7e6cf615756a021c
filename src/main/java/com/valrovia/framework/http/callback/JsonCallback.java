/*
 * Parses the response body into a JsonObject before onSuccess is called.
 */
package com.valrovia.framework.http.callback;

import com.valrovia.framework.json.JsonException;
import com.valrovia.framework.json.JsonObject;

/**
 * An HttpCallback that receives the response as a JsonObject; a body that is not a JSON object ends
 * in onFailure.
 *
 * @param <T> JsonObject (subclasses that extend the raw type receive it as Object)
 */
public abstract class JsonCallback<T> extends HttpCallback<T> {

    @Override
    @SuppressWarnings("unchecked")
    public T convert(String body) throws JsonException {
        // A JsonException thrown here for text that is no JSON object is what sends the request to
        // onFailure.
        return (T) new JsonObject(body);
    }
}
