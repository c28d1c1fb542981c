// Stand-in for the Amazon Appstore in-app purchasing SDK (com.amazon.inapp.purchasing), which is not available here.
package com.amazon.inapp.purchasing;

import android.content.Context;

public abstract class BasePurchasingObserver implements PurchasingObserver {
	public BasePurchasingObserver(Context context) {
	}

	public void onPurchaseResponse(PurchaseResponse purchaseResponse) {
	}
}
