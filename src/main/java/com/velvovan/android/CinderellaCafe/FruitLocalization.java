/*
 * Declares nine supported locales, both zh and zh_CN among them, with English as the default.
 */
package com.velvovan.android.CinderellaCafe;

import com.velvovan.dcgt.Localization;

public class FruitLocalization extends Localization{

	
	@Override
	protected void onConfigureLocale(){
	
		String [] locales = {"en", "fr", "zh", "zh_CN", "de", "ko", "ja", "es", "it"};
		
		availableLocale = locales;
		defaultLocale = "en";
	}
}
