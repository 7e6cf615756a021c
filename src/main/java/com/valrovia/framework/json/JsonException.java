/*
 * Wraps org.json and reflection failures in one checked type.
 */
package com.valrovia.framework.json;

/**
 * A JSON text that cannot be read, or a value that is missing or of another type.
 */
public class JsonException extends Exception {
    private static final long serialVersionUID = 1L;

    public JsonException(Throwable cause) {
        // Takes the cause's message, so getMessage shows the underlying library's text.
        super(cause.getMessage(), cause);
    }
}
