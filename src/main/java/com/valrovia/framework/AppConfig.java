package com.valrovia.framework;

/**
 * Settings shared by the framework's parts.
 */
public class AppConfig {
	/** The user agent of the app's web views: a mobile WebKit browser. */
	public static final String USER_AGENT = "Mozilla/5.0 (Linux; U; Android 4.0; zh-cn) AppleWebKit/534.30 (KHTML, like Gecko) Version/4.0 Mobile Safari/534.30";
}
