/*
 * Shows an alert dialog with a title, a message and one cancel button on the shared activity.
 */
package com.velvovan.iPhoneToAndroid;

import android.app.Activity;
import android.app.AlertDialog;

public class UIAlertView extends NSObject {
	private final String title, message, cancelButtonTitle;

	public UIAlertView(String title, String message, Object delegate, String cancelButtonTitle) {
		this.title = title;
		this.message = message;
		this.cancelButtonTitle = cancelButtonTitle;
	}

	/** Shows the alert on NSObject.sharedActivity; callable from any thread. */
	public void show() {
		final Activity activity = sharedActivity;
		// The dialog must be built on the UI thread, so it is posted there, using the activity
		// read once above.
		activity.runOnUiThread(new Runnable() {
			public void run() {
				new AlertDialog.Builder(activity).setTitle(title).setMessage(message)
						.setNegativeButton(cancelButtonTitle, null).show();
			}
		});
	}
}
