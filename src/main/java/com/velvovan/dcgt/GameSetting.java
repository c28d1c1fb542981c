package com.velvovan.dcgt;

import android.content.Context;

/**
 * The template's settings. The game's FruitGameSetting.init fills them before RootActivity.onCreate
 * reads them.
 */
public class GameSetting {

	/** AutoClass builds CLASS_PREFIX + a base's simple name when that class exists. */
	public static String CLASS_PREFIX = "";
	/** Prefix of the layouts of the Android views ("fruit" + "_map" ...). */
	public static String LAYOUT_PREFIX = "";
	public static Context SHARED_CONTEXT;
	public static boolean DETECT_HD = false;
	public static boolean USING_HD_ASSETS = false;
	/** Money a new profile starts with. */
	public static int BEGINING_FREE_COINS = 0;
	public static boolean USING_DAILY_REWARDS = false;
	public static String GAMEPOINT_PLURALNAME = "POINTS";
	public static String GAMEPOINT_SINGULARNAME = "POINT";

	/** The path under assets of a file of the given kind: shared/&lt;type&gt;/&lt;file&gt; ("sfx", "image", "music", "font", "plist"). */
	public static String getAssetPath(String type, String file) {
		return "shared/" + type + "/" + file;
	}
}
