package com.dalmevia.billing;

import android.app.PendingIntent;
import android.content.Intent;

/** What InAppPurchaseService reports: billing support, the buy page to show, the answer code and the purchase's end. */
public interface InAppObserver {
	/** In the billing service's order (0, 1, 2). */
	enum PURCHASE_STATE { PURCHASED, CANCELED, REFUNDED }

	void onMarketBillingSupported(boolean supported);

	void onStartBuyPage(PendingIntent pendingIntent, Intent intent);

	void onPurchaseStateChange(PURCHASE_STATE purchaseState, String productId, String developerPayload);

	void onResponseCode(int responseCode);
}
