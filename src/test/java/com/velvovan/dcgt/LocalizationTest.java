/*
 * Checks how Localization picks its locale from the device default or from an explicit choice,
 * then translates label keys and the text of a view found by id.
 */
package com.velvovan.dcgt;

import static org.junit.Assert.*;

import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class LocalizationTest {
	@Test
	public void deviceLocaleMatchesTheListThenChosenLocaleWinsAndLabelsTranslate() {
		GameSetting.CLASS_PREFIX = "com.velvovan.android.CinderellaCafe.Fruit";
		GameSetting.SHARED_CONTEXT = RuntimeEnvironment.getApplication();
		Localization l = Localization.shareManager();
		// zh_CN matches in full, zh_TW falls back to its language zh, and pt_BR matches neither
		// and gets en.
		Locale.setDefault(Locale.SIMPLIFIED_CHINESE);
		assertEquals("zh_CN", l.getCurrentLocale());
		Locale.setDefault(Locale.TAIWAN);
		assertEquals("zh", l.getCurrentLocale());
		Locale.setDefault(new Locale("pt", "BR"));
		assertEquals("en", l.getCurrentLocale());
		assertEquals("Unlock At Level %d", Localization.localizingLabel("Unlock At Level "));
		l.setCurrentLocale("fr");
		assertEquals("fr", l.getCurrentLocale());
		assertEquals("Unlock At Level %d", Localization.localizingLabel("Unlock At Level "));
		// A key with no entry comes back unchanged.
		assertEquals("No such key", Localization.localizingLabel("No such key"));
		FrameLayout root = new FrameLayout(GameSetting.SHARED_CONTEXT);
		TextView title = new TextView(GameSetting.SHARED_CONTEXT);
		title.setId(7);
		title.setText("Unlock At Level ");
		root.addView(title);
		// The view with id 7 is returned and its text is replaced by the translation.
		assertSame(title, Localization.findViewByIdANDLocalize(7, root));
		assertEquals("Unlock At Level %d", title.getText().toString());
	}
}
