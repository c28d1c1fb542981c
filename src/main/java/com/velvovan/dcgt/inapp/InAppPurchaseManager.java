package com.velvovan.dcgt.inapp;

import com.amazon.inapp.purchasing.PurchasingManager;
import com.dalmevia.billing.AmazonPaymentsObserver;
import com.dalmevia.billing.InAppPurchaseAdapter;
import com.velvovan.dcgt.RootActivity;
import com.velvovan.dcgt.button.CCButton;
import com.velvovan.gamepointmanager.GamePointManager;
import com.velvovan.iPhoneToAndroid.AutoClass;
import com.velvovan.iPhoneToAndroid.NSObject;

import java.util.HashMap;
import java.util.Map;

/**
 * The packages of points for sale and the stores that sell them. sharedManager() is built through
 * AutoClass, so the game's initDefaultPackages fills the packages and switches the stores on.
 */
public class InAppPurchaseManager {
	private static InAppPurchaseManager sharedManager;
	protected boolean googleCheckOutEnabled, payPalEnabled, amazonEnabled, galnofenEnabled;
	protected String currency;
	private final Map<Integer, InAppPurchasePackage> packages = new HashMap<Integer, InAppPurchasePackage>();
	private InAppPurchaseAdapter googleCheckOut;
	/** The view showing the packages, whose buttons a purchase locks. */
	CCInAppPurchase view;

	protected InAppPurchaseManager() {
		initDefaultPackages();
		if (googleCheckOutEnabled) googleCheckOut = new InAppPurchaseAdapter(NSObject.sharedActivity);
	}

	public static synchronized InAppPurchaseManager sharedManager() {
		if (sharedManager == null)
			sharedManager = (InAppPurchaseManager) AutoClass.newInstance(InAppPurchaseManager.class.getName(), new Class[0], new Object[0]);
		return sharedManager;
	}

	public void initDefaultPackages() {
	}

	public void putInAppPurchasePackage(int id, InAppPurchasePackage aPackage) {
		packages.put(id, aPackage);
	}

	public InAppPurchasePackage getInAppPurchasePackage(int id) {
		return packages.get(id);
	}

	public Map<Integer, InAppPurchasePackage> getPackageHashMap() {
		return packages;
	}

	public int getInAppPackageCounts() {
		return packages.size();
	}

	public String getCurrencyName() {
		return currency;
	}

	/** Buys the package at the enabled store; the store's answer unlocks the buttons. */
	void purchase(int id) {
		InAppPurchasePackage aPackage = getInAppPurchasePackage(id);
		lockInAppButtons(true);
		if (amazonEnabled) {
			AmazonPaymentsObserver.sharedObserver();
			PurchasingManager.initiatePurchaseRequest(aPackage.amazonInAppSKU);
		} else if (googleCheckOutEnabled) {
			googleCheckOut.requestPurchase(aPackage.sku, null);
		}
	}

	/** Store answers may come on a store thread; the view and the menu's points are changed on the UI thread. */
	public void gamePointsDidBuy(int points) {
		GamePointManager.sharedManager().addGamePoint(points);
		NSObject.sharedActivity.runOnUiThread(new Runnable() {
			public void run() {
				if (view != null) view.updatePoints();
				((RootActivity) NSObject.sharedActivity).mCCMenuView.updateGamePoints();
			}
		});
	}

	public void lockInAppButtons(final boolean lock) {
		NSObject.sharedActivity.runOnUiThread(new Runnable() {
			public void run() {
				if (view != null)
					for (CCButton b : view.packageButtons.values()) b.setButtonEnable(!lock);
			}
		});
	}
}
