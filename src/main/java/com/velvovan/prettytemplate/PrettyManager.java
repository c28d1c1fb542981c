/*
 * Keeps one shared manager, created on first use through AutoClass, and a cache of parsed DNA
 * plists keyed by file name, so every caller asking for the same name gets the same dictionary
 * object.
 */
package com.velvovan.prettytemplate;

import com.velvovan.dcgt.GameSetting;
import com.velvovan.iPhoneToAndroid.AutoClass;
import com.velvovan.iPhoneToAndroid.NSDictionary;

import java.util.HashMap;

/** The game's data: each DNA plist read from assets once. */
public class PrettyManager {
	/** Bonus percentages: 30.0f means 30 percent. */
	public static float PERFECT_FACILITY_USER_BONUS_PERCENTAGE = 0f;
	/**
	 * Both percentages start at 0, so no bonus is paid until they are set.
	 */
	public static float PERFECT_DAY_BONUS_PERCENTAGE = 0f;
	private static PrettyManager sharedManager;
	private final HashMap<String, NSDictionary> mDNADicts = new HashMap<String, NSDictionary>();

	public static synchronized PrettyManager sharedManager() {
		if (sharedManager == null)
			sharedManager = (PrettyManager) AutoClass.newInstance(PrettyManager.class.getName(), new Class[0], new Object[0]);
		return sharedManager;
	}

	/** The root of shared/plist/&lt;plistName&gt;. */
	public synchronized NSDictionary getDNADict(String plistName) {
		NSDictionary d = mDNADicts.get(plistName);
		// Only the first request for a name reads the file; later requests return the cached root.
		if (d == null)
			mDNADicts.put(plistName, d = NSDictionary.dictionaryWithContentsOfFile(GameSetting.SHARED_CONTEXT, GameSetting.getAssetPath("plist", plistName)));
		return d;
	}
}
