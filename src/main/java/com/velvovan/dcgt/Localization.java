package com.velvovan.dcgt;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;

import com.velvovan.iPhoneToAndroid.AutoClass;
import com.velvovan.iPhoneToAndroid.NSDictionary;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * The game's locales and its strings tables (assets shared/lang/&lt;locale&gt;.plist). A key missing from the
 * current locale's table is looked up in the default locale's, and stays as it is when neither has it.
 */
public class Localization {
	private static Localization mSharedManager;
	private final HashMap<String, NSDictionary> mTables = new HashMap<String, NSDictionary>();
	protected String[] availableLocale = {"en"};
	protected String defaultLocale = "en";

	protected Localization() {
		onConfigureLocale();
	}

	/** Sets availableLocale and defaultLocale. */
	protected void onConfigureLocale() {
	}

	public static synchronized Localization shareManager() {
		if (mSharedManager == null)
			mSharedManager = (Localization) AutoClass.newInstance(Localization.class.getName(), new Class[0], new Object[0]);
		return mSharedManager;
	}

	public String[] getAvailableLocale() {
		return availableLocale;
	}

	private static SharedPreferences prefs() {
		return GameSetting.SHARED_CONTEXT.getSharedPreferences("Localization", Context.MODE_PRIVATE);
	}

	/** The chosen locale, else the device's language_COUNTRY or language when listed, else defaultLocale. */
	public String getCurrentLocale() {
		String chosen = prefs().getString("locale", null);
		if (chosen != null)
			return chosen;
		Locale device = Locale.getDefault();
		List<String> locales = Arrays.asList(availableLocale);
		if (locales.contains(device.getLanguage() + "_" + device.getCountry()))
			return device.getLanguage() + "_" + device.getCountry();
		if (locales.contains(device.getLanguage()))
			return device.getLanguage();
		return defaultLocale;
	}

	/** Chooses a locale, kept across runs. */
	public void setCurrentLocale(String locale) {
		prefs().edit().putString("locale", locale).apply();
	}

	private synchronized Object translation(String locale, String key) {
		if (!mTables.containsKey(locale))
			mTables.put(locale, NSDictionary.dictionaryWithContentsOfFile(GameSetting.SHARED_CONTEXT,
					GameSetting.getAssetPath("lang", locale + ".plist")));
		NSDictionary table = mTables.get(locale);
		return table == null ? null : table.objectForKey(key);
	}

	public static String localizingLabel(String key) {
		Localization l = shareManager();
		Object text = l.translation(l.getCurrentLocale(), key);
		if (text == null)
			text = l.translation(l.defaultLocale, key);
		return text instanceof String ? (String) text : key;
	}

	/** Finds the view and, when it is a TextView, translates its text. */
	public static View findViewByIdANDLocalize(int id, View root) {
		View view = root.findViewById(id);
		if (view instanceof TextView)
			((TextView) view).setText(localizingLabel(((TextView) view).getText().toString()));
		return view;
	}
}
