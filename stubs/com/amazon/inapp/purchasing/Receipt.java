// Stand-in for the Amazon Appstore in-app purchasing SDK (com.amazon.inapp.purchasing), which is not available here.
package com.amazon.inapp.purchasing;

public class Receipt {
	private final String sku;

	public Receipt(String sku) {
		this.sku = sku;
	}

	public String getSku() {
		return sku;
	}
}
