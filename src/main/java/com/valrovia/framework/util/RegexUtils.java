/*
 * Compiles the expression again on every call, and a match inside the text alone gives false.
 */
package com.valrovia.framework.util;

import java.util.regex.Pattern;

/**
 * Regular-expression tests.
 */
class RegexUtils {
	/**
	 * True when the whole text matches the regular expression.
	 */
	static boolean match(String text, String regex) {
		return Pattern.matches(regex, text);
	}
}
