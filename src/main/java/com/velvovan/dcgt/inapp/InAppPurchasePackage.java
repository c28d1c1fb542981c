package com.velvovan.dcgt.inapp;

/** A pack of points for sale, with its ids in each store. */
public class InAppPurchasePackage {
	public int ID, amazonInAppPackageCounts, points;
	public String currency, sku, amazonInAppSKU, desc, payPalTitle, payPalID;
}
