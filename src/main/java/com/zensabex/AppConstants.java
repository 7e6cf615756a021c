/*
 * Holds only string constants. The tasks and Prefs.getUserId join the request-field names into
 * form bodies as key=value pairs. storedUserIdKey names the preferences entry where Prefs keeps
 * this install's id. None of these values change at run time.
 */
package com.zensabex;

/** Names of the points service's request fields, the local keys, and the parts of the signing secret. */
final class AppConstants {

	/** Request field: the app's key at the service. */
	static final String appIdKey = "app_id";
	/** Request field: the user (this install) at the service. */
	static final String userIdKey = "uid";
	/** Request field: the device's identifier. */
	static final String snuidKey = "snuid";
	/** Request field: points to give. */
	static final String givePointKey = "give_point";
	/** Request field: points to spend. */
	static final String spendPointKey = "spend_point";
	/** Request field: the currency name an offer list is shown in. */
	static final String currencyKey = "currency_name";

	/** Local key: whether the service asks the app to skip its points (its "display" flag). */
	static final String isSkipMoneyKey = "is_skip_money";
	/** Local key: this install's user id. */
	static final String storedUserIdKey = "user_id";

	/** The signing secret is the hash of the encoded concatenation of these three parts. */
	static final String cnLanguageKey = "zh_CN";
	static final String encodedKeyP = "";
	static final String encodedKeyQ = "";
}
