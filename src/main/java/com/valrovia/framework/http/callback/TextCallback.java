package com.valrovia.framework.http.callback;

/**
 * An HttpCallback that receives the response text, as an Object.
 */
public abstract class TextCallback extends HttpCallback<Object> {
}
