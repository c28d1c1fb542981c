/*
 * Shows the subclass's layout for two seconds, then opens the subclass's root activity and
 * finishes itself.
 */
package com.velvovan.dcgt;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

/**
 * Shows the game's splash layout, then starts the game's root activity and closes.
 */
public abstract class PrettySplashScreen extends Activity {
	public static final long SPLASH_MILLIS = 2000;

	public PrettySplashScreen() {
		super();
	}

	public abstract Class getRootActiviClass();

	public abstract int getContentView();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(getContentView());
		new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
			public void run() {
				// If the splash was closed during the delay, for example by Back, the game is not
				// started.
				if (isFinishing()) return;
				startActivity(new Intent(PrettySplashScreen.this, getRootActiviClass()));
				finish();
			}
		}, SPLASH_MILLIS);
	}
}
