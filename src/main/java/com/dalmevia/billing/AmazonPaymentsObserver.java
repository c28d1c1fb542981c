/*
 * Receives Amazon in-app purchase callbacks and turns a successful purchase into game points. The
 * first call to sharedObserver builds one instance, registers it with PurchasingManager, fills a
 * SKU-to-points map from the InAppPurchaseManager packages and requests item data for those SKUs.
 * onPurchaseResponse looks up the bought SKU in that map, credits the points and logs an analytics
 * event, or shows an alert for an invalid SKU.
 */
package com.dalmevia.billing;

import android.app.Activity;

import com.amazon.inapp.purchasing.BasePurchasingObserver;
import com.amazon.inapp.purchasing.PurchaseResponse;
import com.amazon.inapp.purchasing.PurchasingManager;
import com.velvovan.dcgt.RootActivity;
import com.velvovan.dcgt.inapp.InAppPurchaseManager;
import com.velvovan.iPhoneToAndroid.NSObject;
import com.velvovan.iPhoneToAndroid.UIAlertView;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import galnofen.android.core.Galnofen;

public class AmazonPaymentsObserver extends BasePurchasingObserver {
	/**
	 * Only sharedObserver sets this, so observers built with the public constructors are neither
	 * registered nor given SKUs.
	 */
	private static AmazonPaymentsObserver mSingletonInstance = null;
	/**
	 * Keyed by Amazon SKU; if a SKU is registered twice, the later point count replaces the
	 * earlier one.
	 */
	private HashMap<String,Integer> mSKUList = new HashMap<String,Integer>();

	public static AmazonPaymentsObserver sharedObserver ()  {
		if (mSingletonInstance==null) {
			mSingletonInstance = new AmazonPaymentsObserver(NSObject.sharedActivity);
			PurchasingManager.registerObserver(mSingletonInstance);
			Set <String> skus = new HashSet<String>();
			// Packages are numbered from 1 up to and including the count, not from 0.
			for (int i=1; i<=InAppPurchaseManager.sharedManager().getInAppPackageCounts(); i++) {
				skus.add(InAppPurchaseManager.sharedManager().getInAppPurchasePackage(i).amazonInAppSKU);
				mSingletonInstance.registerSKU(InAppPurchaseManager.sharedManager().getInAppPurchasePackage(i).amazonInAppSKU,
						InAppPurchaseManager.sharedManager().getInAppPurchasePackage(i).points);
			}
			// Issued once, after every package SKU has been collected.
			PurchasingManager.initiateItemDataRequest(skus);
		}
		return mSingletonInstance;
	}

	/**
	 * The delegate argument is not stored; the observer is built on RootActivity.pRootActivity
	 * instead.
	 */
	public AmazonPaymentsObserver(AmazonPaymentsDelegate pDelegate) {
		this(RootActivity.pRootActivity);
	}

	public AmazonPaymentsObserver(Activity mainActivity) {
		super(mainActivity);
	}

	public void registerSKU(String sku, int numPoints) {
		mSKUList.put(sku, numPoints);
	}

	public void onPurchaseResponse(PurchaseResponse purchaseResponse) {
		//Check whether the purchase request has succeeded.
		switch (purchaseResponse.getPurchaseRequestStatus()) {
		case SUCCESSFUL:
			String sku = purchaseResponse.getReceipt().getSku();
			// A SKU that was never registered gives null, so no points are credited, but the
			// buttons are still unlocked below.
			Integer points = mSKUList.get(sku);
			if (points!=null) {
				// Add game points
				InAppPurchaseManager.sharedManager().gamePointsDidBuy(points);
				Map<String,String> para = new HashMap<String,String>();
				// For example, 100 points with a currency name of Coins records "100 Coins".
				para.put("Package Purchased", String.format("%s",
						points.toString() + " " + InAppPurchaseManager.sharedManager().getCurrencyName()));
				Galnofen.logEvent("AmazonInApp", para);
			}
			break;
		case INVALID_SKU:
			notifyProblem();
			break;
		}
		// Statuses other than SUCCESSFUL and INVALID_SKU do nothing in the switch but still reach
		// this unlock.
		InAppPurchaseManager.sharedManager().lockInAppButtons(false);
	}
	
	public void notifyProblem(){
		UIAlertView alertView = new UIAlertView("Error",
				"An error has occurred while trying to complete your purchase. Please try again later.",
				null, "OK");	
		alertView.show();
	}
}
