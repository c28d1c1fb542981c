package com.dalmevia.billing;

/***************************************
 * @protocol AmazonPaymentsDelegate
 * A protocol creates a delegate for calling a back function when
 * purchase was completed successfully.
 */
public interface AmazonPaymentsDelegate {
	void petPointsDidBuy(int points);
}
