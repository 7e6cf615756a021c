package com.zensabex;

/** Answer to {@link RemoteConfigManager#requestOffer}; called on the main thread. */
interface OfferListListener {

	/** The service's offer list, as the JSON text of its {@code offers} field. */
	void onOfferList(String offers);

	/** The service refused or could not be asked; {@code status} is its status. */
	void onOfferListFailed(String status);
}
