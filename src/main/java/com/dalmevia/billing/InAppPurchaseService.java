/*
 * Binds Google Play billing to one observer: the billing connection is made on first use, through
 * market(), and each answer from it is passed on unchanged through the Listener methods.
 * setObserver must come before requestPurchase or any billing callback, since both call the
 * observer. unbind closes the connection, and the next setObserver or requestPurchase opens a new
 * one.
 */
package com.dalmevia.billing;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.android.vending.billing.MarketBillingService;

/** The bound service that asks Google Play billing for purchases and reports its answers to the observer. */
public class InAppPurchaseService extends Service implements MarketBillingService.Listener {
	public class LocalBinder extends Binder {
		InAppPurchaseService getService() {
			return InAppPurchaseService.this;
		}
	}

	private final IBinder mBinder = new LocalBinder();
	private InAppObserver mObserver;
	private MarketBillingService mMarket;

	@Override
	public IBinder onBind(Intent intent) {
		return mBinder;
	}

	void setObserver(InAppObserver observer) {
		mObserver = observer;
		// Billing support is checked as soon as the observer is set, so the observer hears the
		// answer before setObserver returns.
		observer.onMarketBillingSupported(market().checkBillingSupported() == MarketBillingService.RESULT_OK);
	}

	void requestPurchase(String productId, String developerPayload) {
		mObserver.onStartBuyPage(market().requestPurchase(productId, developerPayload), new Intent());
	}

	/** Lets go of the billing service; the next request connects again. */
	void unbind() {
		if (mMarket != null) mMarket.close();
		mMarket = null;
	}

	private MarketBillingService market() {
		if (mMarket == null) mMarket = new MarketBillingService(this, this);
		return mMarket;
	}

	public void onResponseCode(int responseCode) {
		mObserver.onResponseCode(responseCode);
	}

	public void onPurchaseStateChanged(int purchaseState, String productId, String developerPayload) {
		// The state number indexes the enum in its declared order: 0 is PURCHASED, 1 CANCELED, 2
		// REFUNDED.
		mObserver.onPurchaseStateChange(InAppObserver.PURCHASE_STATE.values()[purchaseState], productId, developerPayload);
	}
}
