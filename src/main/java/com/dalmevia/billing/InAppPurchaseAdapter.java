/*
 * Runs purchases through a bound InAppPurchaseService and handles its callbacks as the
 * InAppObserver. The constructor prepares a connection that stores the service and registers this
 * adapter with it. It looks up startIntentSender by reflection and starts binding. requestPurchase
 * forwards to the service once it is bound and blocks repeat requests for two seconds. The service
 * then calls onStartBuyPage to show the store UI and onPurchaseStateChange to credit points, log
 * the result, unlock the buttons and unbind. Binding, unbinding and UI launches are posted to the
 * UI thread.
 */
package com.dalmevia.billing;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;
import android.widget.Toast;

import com.velvovan.dcgt.inapp.InAppPurchaseManager;
import com.velvovan.dcgt.inapp.InAppPurchasePackage;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import galnofen.android.core.Galnofen;

public class InAppPurchaseAdapter implements InAppObserver {

	private static final String LOG_TAG = "InAppPurchaseAdapter";

	private Activity mActivity;
	/**
	 * While true, requestPurchase only shows a toast. It is cleared by the two-second timer or by
	 * any purchase state callback.
	 */
	private boolean mRequestPending;
	/**
	 * Starts true and is overwritten only by onMarketBillingSupported.
	 */
	private boolean mIsMarketBillingSupported;
	private ServiceConnection mConnection;
	/**
	 * Null until onServiceConnected runs, and null again after onServiceDisconnected;
	 * requestPurchase treats null as not yet bound.
	 */
	private InAppPurchaseService mService;
	
	/**
	 * Null when the Activity has no public startIntentSender with this signature or the lookup is
	 * refused; onStartBuyPage then falls back to PendingIntent.send.
	 */
	private Method mStartIntentSender;
    /**
     * One array, refilled on every buy-page launch.
     */
    private Object[] mStartIntentSenderArgs;
    /**
     * Matches Activity.startIntentSender(IntentSender, Intent fillInIntent, int flagsMask, int
     * flagsValues, int extraFlags).
     */
    private static final Class[] START_INTENT_SENDER_SIG = new Class[] {
        IntentSender.class, Intent.class, int.class, int.class, int.class
	};

	public InAppPurchaseAdapter(Activity activity) {

		mStartIntentSenderArgs = new Object[5];
		mRequestPending = false;
		mActivity = activity;
		mIsMarketBillingSupported = true;
		mConnection = new ServiceConnection() {
		    public void onServiceConnected(ComponentName className, IBinder service) {
		    	mService = ((InAppPurchaseService.LocalBinder)service).getService();
		    	// The observer is attached only here, so service callbacks reach this adapter only
		    	// after binding completes.
		    	mService.setObserver(InAppPurchaseAdapter.this);
		    }

		    public void onServiceDisconnected(ComponentName className) {
		        mService = null;
		    }
		};
		
		try {
            // getMethod finds public methods only, including inherited ones.
            mStartIntentSender = activity.getClass().getMethod("startIntentSender", START_INTENT_SENDER_SIG);
        } catch (SecurityException e) {
            mStartIntentSender = null;
        } catch (NoSuchMethodException e) {
            mStartIntentSender = null;
        }
		// Binding is asynchronous and has not been started yet, so mService is still null here and
		// a bind is always issued.
		if (mService == null) {
			bindInAppPurchaseService();
		}
	}
	// Request Purchases and call mService.requestPurchase if successfully bound.
	public void requestPurchase(String productId, String developerPayload) {
		if (mRequestPending) {
			// The second request is dropped, not queued.
			Toast.makeText(mActivity.getApplicationContext(), "Please wait until the current transaction is complete", Toast.LENGTH_SHORT).show();
		}
		// Bind service if service not connected
		else {
			if (mService == null) {
				// Each attempt issues another bind, then retries after 1000 ms on the UI thread
				// with the same arguments, repeating every second until the connection sets
				// mService.
				bindInAppPurchaseService();
				Timer t = new Timer();
				t.schedule(new TimerTask() {
					@Override
					public void run() {
						mActivity.runOnUiThread(new Runnable() {
					         public void run() {
					        	requestPurchase(productId, developerPayload);
					         }
					    });
					}
				}, 1000);
		        
			}
			else {
				// Set before forwarding, so a second tap within 2000 ms gets the toast instead of
				// a duplicate purchase.
				mRequestPending = true;
				Timer t = new Timer();
				t.schedule(new TimerTask() {
					@Override
					public void run() {
						// Delay purchase request to prevent double transaction
						mRequestPending = false;
					}
				}, 2000);
				mService.requestPurchase(productId, developerPayload);
			}
		}
	}
	
	// Stop already running service.
	public void disconnect() {
		unbindInAppPurchaseService();
	}
	
	//Bind in-app purchase service
	private void bindInAppPurchaseService() {    
		mActivity.runOnUiThread(new Runnable() {
	         public void run() {
	    		// A false result means the system could not bind the service, and the user is told
	    		// through a toast.
	    		boolean ret = mActivity.getApplicationContext().bindService(new Intent(mActivity.getApplicationContext(), InAppPurchaseService.class), mConnection, Context.BIND_AUTO_CREATE);
	    		if(!ret) {
	    			Toast.makeText(mActivity.getApplicationContext(), "Service connection failed.", Toast.LENGTH_SHORT).show();
	    		}
	         }
	    });
	}
		
	//Unbind in-app purchase service
	private void unbindInAppPurchaseService() {
		mActivity.runOnUiThread(new Runnable() {
	         public void run() {
	    	   	// If the service never connected, there is nothing to unbind.
	    	   	if (mService!=null) {                                           
	    	   		try {
	    	   			// The service's own unbind runs before the context releases the
	    	   			// connection; unbindService throws IllegalArgumentException when the
	    	   			// connection is not registered, which is only logged.
	    	   			mService.unbind();
	    	   			// Unbind on the same context the service was bound with
	    	   			mActivity.getApplicationContext().unbindService(mConnection);
	    	   		} catch (IllegalArgumentException e) {
	    	   			Log.w(LOG_TAG, "Service already disconnected");
	    			}
	    	   	}
	         }
	    });
	}
    
    @Override
	public void onMarketBillingSupported(boolean supported) {
		Log.i(LOG_TAG, "onMarketBillingSupported " + supported);
		mIsMarketBillingSupported = supported;
	}

    @Override
    public void onStartBuyPage(final PendingIntent pendingIntent, final Intent intent) {
		Log.i(LOG_TAG, "onStartBuyPage");
		mActivity.runOnUiThread(new Runnable() {
	         public void run() {
        		// On the reflection path the three int flags are all 0, so the intent is launched
        		// unchanged; any failure is only logged and no buy page appears.
        		if (mStartIntentSender != null) {
        			try {
        				mStartIntentSenderArgs[0] = pendingIntent.getIntentSender();
        				mStartIntentSenderArgs[1] = intent;
        				mStartIntentSenderArgs[2] = 0;
        				mStartIntentSenderArgs[3] = 0;
        				mStartIntentSenderArgs[4] = 0;
        				
        				mStartIntentSender.invoke(mActivity, mStartIntentSenderArgs);
        			} 
        			catch (Exception e) {
        				Log.e(LOG_TAG, "Error starting activity", e);
        			}
        		} 
        		else {
        			try {
        				// Request code 0 is passed with the fill-in intent.
        				pendingIntent.send(mActivity, 0, intent);
        			} 
        			catch (PendingIntent.CanceledException e) {
        				Log.e(LOG_TAG, "Error starting activity", e);
        			}
        		}
	         }
	    });
    }
   
    @Override
    public void onPurchaseStateChange(PURCHASE_STATE purchaseState, String productId, String developerPayload) {
		Log.i(LOG_TAG, "onPurchaseStateChange");
    	InAppPurchasePackage selectedPackage = null;
		for (int packageID=1; packageID<=InAppPurchaseManager.sharedManager().getInAppPackageCounts(); packageID++) {
			// String.matches treats the package sku as a regular expression that must match the
			// whole productId. The first matching package wins, and if none matches,
			// selectedPackage stays null.
			if (productId.matches(InAppPurchaseManager.sharedManager().getInAppPurchasePackage(packageID).sku)) {
				selectedPackage = InAppPurchaseManager.sharedManager().getInAppPurchasePackage(packageID);
				break;
			}
		}
    	switch(purchaseState) {
	    	case PURCHASED:
	    		Log.i(LOG_TAG, "Purchased order " + productId + " [" + developerPayload + "]");
	    		mRequestPending = false;
				// Points are credited and the success toast shown only when productId matched a
				// package.
				if (selectedPackage!=null) {
					InAppPurchaseManager.sharedManager().gamePointsDidBuy(selectedPackage.points);
	    			Toast.makeText(mActivity.getApplicationContext(), Integer.toString(selectedPackage.points) + " " +
								InAppPurchaseManager.sharedManager().getCurrencyName() + " added.", Toast.LENGTH_SHORT).show();
					Map<String,String> para = new HashMap<String,String>();
					para.put("Package Purchased", String.format("%s",
								Integer.toString(selectedPackage.points) + " " + InAppPurchaseManager.sharedManager().getCurrencyName()));
					Galnofen.logEvent("GoogleInApp", para);
				}
	    		break;
	    	case CANCELED:
	    		Log.i(LOG_TAG, "Canceled order " + productId + " [" + developerPayload + "]");
	    		mRequestPending = false;
				if (selectedPackage!=null) {
					Map<String,String> para = new HashMap<String,String>();
					para.put("Package Dismissed", String.format("%s",
								Integer.toString(selectedPackage.points) + " " + InAppPurchaseManager.sharedManager().getCurrencyName()));
					Galnofen.logEvent("GoogleInApp", para);
				}
	    		break;
	    	// A refund is only logged; no points are removed.
	    	case REFUNDED:
	    		Log.i(LOG_TAG, "Refunded order " + productId + " [" + developerPayload + "]");
	    		mRequestPending = false;
	    		break;
    	}
		// Every state, including ones not listed in the switch, ends by re-enabling the purchase
		// buttons and unbinding.
		InAppPurchaseManager.sharedManager().lockInAppButtons(false);
		unbindInAppPurchaseService();
    }
    
	@Override
	public void onResponseCode(int responseCode) {
		Log.i(LOG_TAG, "Market Response Code Received:"+responseCode);
	}
}
