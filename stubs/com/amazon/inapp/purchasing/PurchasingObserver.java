// Stand-in for the Amazon Appstore in-app purchasing SDK (com.amazon.inapp.purchasing), which is not available here.
package com.amazon.inapp.purchasing;

public interface PurchasingObserver {
	void onPurchaseResponse(PurchaseResponse purchaseResponse);
}
