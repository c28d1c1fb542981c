package com.velvovan.dcgt;

import android.app.Activity;
import android.app.ProgressDialog;

import com.velvovan.iPhoneToAndroid.NSObject;

import galnofen.android.core.Galnofen;
import galnofen.android.core.exception.GalnofenException;
import galnofen.android.core.plugin.Listeners.TakeoverListener;
import galnofen.android.core.ui.ProgressTakeoverListener;

/**
 * The game's app events become takeovers of the zone of the same name, on the current activity.
 */
public class GalnofenWrapper {

	private static final TakeoverListener GAME_LISTENER = new TakeoverListener() {
		public void didFinishedLoadingTakeover() {
		}

		public boolean shouldShowTakeover() {
			return true;
		}

		public void onDismissTakeover() {
		}

		public void didFailedToLoadTakeover() {
		}
	};

	public static void reportAppEvent(final String event) {
		final Activity activity = NSObject.sharedActivity;
		if (activity == null || !Galnofen.canMediateTakeover(event))
			return;
		// The progress dialog needs the UI thread; callers may be on any thread.
		activity.runOnUiThread(new Runnable() {
			public void run() {
				try {
					Galnofen.loadTakeover(event, new ProgressTakeoverListener(new ProgressDialog(activity), GAME_LISTENER, activity), activity);
				} catch (GalnofenException e) {
					// not thrown: dialog, listener and activity are all set
				}
			}
		});
	}
}
