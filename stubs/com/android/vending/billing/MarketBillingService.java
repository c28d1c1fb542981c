/* Stand-in for the Google Play (Market) in-app billing service, which the store app runs on a device and which is not here.
   The buyer answers on the buy page BUY_PAGE_MILLIS after a purchase request: CANCELED (unpaid) unless a test calls setPurchaseResult. */
package com.android.vending.billing;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

public class MarketBillingService {
	public static final int RESULT_OK = 0, RESULT_USER_CANCELED = 1;
	/** Purchase states as the service reports them. */
	public static final int PURCHASED = 0, CANCELED = 1, REFUNDED = 2;
	public static final String ACTION_BUY_PAGE = "com.android.vending.billing.PURCHASE";
	public static final long BUY_PAGE_MILLIS = 1000;
	private static volatile int sPurchaseState = CANCELED;

	public interface Listener {
		void onResponseCode(int responseCode);

		void onPurchaseStateChanged(int purchaseState, String productId, String developerPayload);
	}

	private final Context mContext;
	private final Listener mListener;
	private final Handler mHandler = new Handler(Looper.getMainLooper());

	public MarketBillingService(Context context, Listener listener) {
		mContext = context;
		mListener = listener;
	}

	/** For tests only: how later purchases end. */
	public static void setPurchaseResult(int purchaseState) {
		sPurchaseState = purchaseState;
	}

	public int checkBillingSupported() {
		return RESULT_OK;
	}

	/** Returns the buy page for the item; the buyer's answer follows on the main thread. */
	public PendingIntent requestPurchase(final String productId, final String developerPayload) {
		final int state = sPurchaseState;
		mHandler.postDelayed(new Runnable() {
			public void run() {
				mListener.onResponseCode(state == CANCELED ? RESULT_USER_CANCELED : RESULT_OK);
				mListener.onPurchaseStateChanged(state, productId, developerPayload);
			}
		}, BUY_PAGE_MILLIS);
		Intent page = new Intent(ACTION_BUY_PAGE).putExtra("ITEM_ID", productId);
		return PendingIntent.getActivity(mContext, 0, page, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
	}

	/** Ends the connection; the requests taken are still answered. */
	public void close() {
	}
}
