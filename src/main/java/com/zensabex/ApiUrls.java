package com.zensabex;

/** Addresses of the points service; each comment says what the address answers. */
final class ApiUrls {

	/** Balance: POST the user's query, answers status, user_account, currency_name, display. */
	static final String balanceUrl = "http://points.example/sdk/account";
	/** Spending: POST the user's query and the points, answers status, user_account, currency_name. */
	static final String spendUrl = "http://points.example/sdk/spend";
	/** Giving points: POST the signed query, answers status, user_account, currency_name. */
	static final String giveUrl = "http://points.example/sdk/give";
	/** The offer wall page, shown in a WebView; the user's query follows the '?'. */
	static final String offerWallUrl = "http://points.example/sdk/offers?";
	/** The offer list: POST the user's query, answers status, offers. */
	static final String offerListUrl = "http://points.example/sdk/offer_list";
	/** Online parameters: POST the user's query and p_key, answers status, p_value. */
	static final String paramUrl = "http://points.example/sdk/param";
}
