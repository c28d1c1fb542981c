// Stand-in for the Amazon Appstore in-app purchasing SDK (com.amazon.inapp.purchasing), which is not available here.
package com.amazon.inapp.purchasing;

import java.util.Set;
import java.util.UUID;

/** Purchases are answered FAILED (unpaid) unless a test calls setPurchaseResult. */
public final class PurchasingManager {
	private static PurchasingObserver sObserver;
	private static volatile PurchaseResponse.PurchaseRequestStatus sResult = PurchaseResponse.PurchaseRequestStatus.FAILED;

	private PurchasingManager() {
	}

	/** For tests only: the status later purchases are answered with. */
	public static void setPurchaseResult(PurchaseResponse.PurchaseRequestStatus result) {
		sResult = result;
	}

	public static void registerObserver(PurchasingObserver observer) {
		sObserver = observer;
	}

	public static String initiateItemDataRequest(Set<String> skus) {
		return UUID.randomUUID().toString();
	}

	/** Answers the registered observer's onPurchaseResponse on another thread. */
	public static String initiatePurchaseRequest(String sku) {
		final PurchasingObserver observer = sObserver;
		final PurchaseResponse.PurchaseRequestStatus status = sResult;
		final Receipt receipt = status == PurchaseResponse.PurchaseRequestStatus.SUCCESSFUL ? new Receipt(sku) : null;
		new Thread(new Runnable() {
			public void run() {
				observer.onPurchaseResponse(new PurchaseResponse(status, receipt));
			}
		}).start();
		return UUID.randomUUID().toString();
	}
}
