/*
 * Wraps org.json's JSONObject so that parse errors and failed lookups surface as the checked
 * JsonException instead of org.json's JSONException. Each method only forwards to the wrapped
 * object and rewraps its exception.
 */
package com.valrovia.framework.json;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A JSON object (over org.json.JSONObject) whose getters throw JsonException.
 */
public class JsonObject {
    /**
     * Set once in the constructor; no method of this class changes it.
     */
    private final JSONObject json;

    /**
     * @throws JsonException when text is not a JSON object
     */
    public JsonObject(String text) throws JsonException {
        try {
            // Text whose top level is an array or a bare value is refused here as well as text
            // that cannot be parsed.
            json = new JSONObject(text);
        } catch (JSONException e) {
            throw new JsonException(e);
        }
    }

    /**
     * @throws JsonException when the key is missing or its value is not a number
     */
    public int getInt(String key) throws JsonException {
        try {
            // The JSONException is rewrapped, so callers handle only JsonException.
            return json.getInt(key);
        } catch (JSONException e) {
            throw new JsonException(e);
        }
    }

    /**
     * @throws JsonException when the key is missing
     */
    public String getString(String key) throws JsonException {
        try {
            // org.json returns a value of another type as its text, so only a missing key throws
            // here.
            return json.getString(key);
        } catch (JSONException e) {
            throw new JsonException(e);
        }
    }
}
