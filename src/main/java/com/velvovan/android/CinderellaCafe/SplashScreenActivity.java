/*
 * Splash screen that shows R.layout.splash and gives its base class PrettyPetTycoonActivity as the
 * root activity class.
 */
package com.velvovan.android.CinderellaCafe;

import com.velvovan.dcgt.PrettySplashScreen;

public class SplashScreenActivity extends PrettySplashScreen {
	
    private static final int SPLASH_DELAY = 5000;
	protected boolean isLoaded = false;
	protected boolean isActive = true;
	
	public SplashScreenActivity() {
		super();
	}
	
	@Override
	public Class getRootActiviClass() {
		return PrettyPetTycoonActivity.class;
	}
	
	@Override
	public int getContentView()
	{
		return R.layout.splash;
	}
}
