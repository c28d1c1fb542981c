/*
 * Registers the five point packages sold in the app, with Google checkout as the only enabled
 * payment channel. Each package gets the next ID from a counter, equal point and Amazon counts,
 * and SKUs and titles built from that ID or its position. It is then stored by ID through
 * putInAppPurchasePackage.
 */
package com.velvovan.android.CinderellaCafe;

import android.util.Log;

import com.velvovan.dcgt.inapp.InAppPurchaseManager;
import com.velvovan.dcgt.inapp.InAppPurchasePackage;
import com.velvovan.iPhoneToAndroid.NSObject;

public class FruitInAppPurchaseManager extends InAppPurchaseManager{

	@Override
	public void initDefaultPackages(){
		
		googleCheckOutEnabled = true;
		payPalEnabled = false;
		amazonEnabled = false;
		galnofenEnabled = false;
		currency = "Pet Points";
		// IDs run 1 to 5. The post-increment at each assignment keeps them unique and in order.
		int index = 1;
		// The store SKU is derived from the running app's package name, so it follows whatever
		// package the app is built under.
		String bundleIdentifier = NSObject.sharedActivity.getPackageName();

		InAppPurchasePackage aPackage0 = new InAppPurchasePackage();
		aPackage0.ID = index++;
		aPackage0.amazonInAppPackageCounts = 100;
		aPackage0.points = 100;
		aPackage0.currency = currency;
		// For ID 1 this is the lowercased package name followed by .petpointspackage1.
		aPackage0.sku = bundleIdentifier.toLowerCase() + ".petpointspackage" + aPackage0.ID;
		Log.d("inapp", "in app sku " + aPackage0.sku);
		// The Amazon SKU suffix counts from 0, one below the ID, so package ID 1 uses suffix 0.
		aPackage0.amazonInAppSKU = "cinderellacafe_amz_pet_points_package" + 0;
		// desc and payPalTitle share one string, for example +100 Pet Points.
		aPackage0.desc = aPackage0.payPalTitle = "+" + aPackage0.points + " " + aPackage0.currency;
		aPackage0.payPalID = "petPointsPackage" + aPackage0.ID;
		
		putInAppPurchasePackage(aPackage0.ID, aPackage0);

		InAppPurchasePackage aPackage1 = new InAppPurchasePackage();
		aPackage1.ID = index++;
		aPackage1.amazonInAppPackageCounts = 210;
		aPackage1.points = 210;
		aPackage1.currency = currency;
		aPackage1.sku = bundleIdentifier.toLowerCase() + ".petpointspackage" + aPackage1.ID;
		aPackage1.amazonInAppSKU = "cinderellacafe_amz_pet_points_package" + 1;
		aPackage1.desc = aPackage1.payPalTitle =  "+"+aPackage1.points + " " + aPackage1.currency;
		aPackage1.payPalID = "petPointsPackage" + aPackage1.ID;

		putInAppPurchasePackage(aPackage1.ID, aPackage1);

		InAppPurchasePackage aPackage2 = new InAppPurchasePackage();
		aPackage2.ID = index++;
		aPackage2.amazonInAppPackageCounts = 460;
		aPackage2.points = 460;
		aPackage2.currency = currency;
		aPackage2.sku = bundleIdentifier.toLowerCase() + ".petpointspackage" + aPackage2.ID;
		aPackage2.amazonInAppSKU = "cinderellacafe_amz_pet_points_package" + 2;
		aPackage2.desc = aPackage2.payPalTitle =  "+" + aPackage2.points + " " + aPackage2.currency;
		aPackage2.payPalID = "petPointsPackage" + aPackage2.ID;

		putInAppPurchasePackage(aPackage2.ID, aPackage2);

		InAppPurchasePackage aPackage3 = new InAppPurchasePackage();
		aPackage3.ID = index++;
		aPackage3.amazonInAppPackageCounts = 1250;
		aPackage3.points = 1250;
		aPackage3.currency = currency;
		aPackage3.sku = bundleIdentifier.toLowerCase() + ".petpointspackage" + aPackage3.ID;
		aPackage3.amazonInAppSKU = "cinderellacafe_amz_pet_points_package" + 3;
		aPackage3.desc = aPackage3.payPalTitle =  "+" + aPackage3.points + " " + aPackage3.currency;
		aPackage3.payPalID = "petPointsPackage" + aPackage3.ID;

		putInAppPurchasePackage(aPackage3.ID, aPackage3);

		InAppPurchasePackage aPackage4 = new InAppPurchasePackage();
		aPackage4.ID = index++;
		aPackage4.amazonInAppPackageCounts = 3000;
		aPackage4.points = 3000;
		aPackage4.currency = currency;
		aPackage4.sku = bundleIdentifier.toLowerCase() + ".petpointspackage" + aPackage4.ID;
		aPackage4.amazonInAppSKU = "cinderellacafe_amz_pet_points_package" + 4;
		aPackage4.desc = aPackage4.payPalTitle =  "+" + aPackage4.points + " " + aPackage4.currency;
		aPackage4.payPalID = "petPointsPackage" + aPackage4.ID;

		putInAppPurchasePackage(aPackage4.ID, aPackage4);

	}
}
