// Stand-in for the Amazon Appstore in-app purchasing SDK (com.amazon.inapp.purchasing), which is not available here.
package com.amazon.inapp.purchasing;

public class PurchaseResponse {
	public enum PurchaseRequestStatus { SUCCESSFUL, FAILED, INVALID_SKU, ALREADY_ENTITLED }

	private final PurchaseRequestStatus status;
	private final Receipt receipt;

	public PurchaseResponse(PurchaseRequestStatus status, Receipt receipt) {
		this.status = status;
		this.receipt = receipt;
	}

	public PurchaseRequestStatus getPurchaseRequestStatus() {
		return status;
	}

	/** The receipt of a SUCCESSFUL purchase, else null. */
	public Receipt getReceipt() {
		return receipt;
	}
}
