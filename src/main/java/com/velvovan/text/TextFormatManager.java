package com.velvovan.text;

import com.velvovan.iPhoneToAndroid.AutoClass;

import java.util.HashMap;

/**
 * The label styles by key. sharedManager() is built through AutoClass, so it is the game's subclass,
 * whose initDefaultTextFormat adds its own styles to these.
 */
public class TextFormatManager {
	private static TextFormatManager sharedManager;
	protected HashMap<String, TextFormat> _textFormatHashMap = new HashMap<String, TextFormat>();

	public TextFormatManager() {
		initDefaultTextFormat();
	}

	public static synchronized TextFormatManager sharedManager() {
		if (sharedManager == null)
			sharedManager = (TextFormatManager) AutoClass.newInstance(TextFormatManager.class.getName(), new Class[0], new Object[0]);
		return sharedManager;
	}

	public void initDefaultTextFormat() {
		_textFormatHashMap.put("TITLE", TextFormat.TextFormatWithFontSize(30));
		_textFormatHashMap.put("LOADING_TEXT", TextFormat.TextFormatWithFontSize(20));
		_textFormatHashMap.put("BUTTON_LABEL", TextFormat.TextFormatWithFontSize(18));
		_textFormatHashMap.put("NORMAL_TEXT", TextFormat.TextFormatWithFontSize(16));
	}

	public TextFormat getTextFormat(String key) {
		return _textFormatHashMap.get(key);
	}
}
