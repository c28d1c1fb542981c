/*
 * Tests reading an XML plist into nested NSMutableDictionary and NSMutableArray values through
 * slash-separated paths, and AutoClass choosing a prefixed class over the named one.
 */
package com.velvovan.iPhoneToAndroid;

import static org.junit.Assert.*;

import com.velvovan.android.CinderellaCafe.FruitLocalization;
import com.velvovan.dcgt.GameSetting;
import com.velvovan.dcgt.Localization;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;

@RunWith(RobolectricTestRunner.class)
public class NSDictionaryTest {
	@Test
	public void plistPathsWalkDictsAndArraysAndMissOnNull() throws Exception {
		NSMutableDictionary d = (NSMutableDictionary) NSDictionary.read(new ByteArrayInputStream((
				"<?xml version=\"1.0\" encoding=\"UTF-8\"?><!DOCTYPE plist PUBLIC \"-//Apple//DTD PLIST 1.0//EN\" "
				+ "\"http://www.apple.com/DTDs/PropertyList-1.0.dtd\"><plist version=\"1.0\"><dict>"
				+ "<key>DNADict</key><dict><key>5</key><dict><key>walkPPS</key><real>120.5</real><key>isJuice</key><true/>"
				+ "<key>cycle</key><array><integer>42</integer><string>a b</string><dict/></array></dict></dict>"
				+ "<key>off</key><false/></dict></plist>").getBytes("UTF-8")));
		// Each path segment is a key in a dictionary or an index into an array: cycle/0 is the
		// integer 42.
		assertEquals(120.5f, d.getNSNumber("DNADict/5/walkPPS").floatValue(), 0f);
		assertTrue(d.getNSNumber("DNADict/5/isJuice").boolValue());
		assertFalse(d.getNSNumber("off").boolValue());
		assertEquals(42, ((NSNumber) d.getData("DNADict/5/cycle/0")).intValue());
		assertEquals("a b", d.getData("DNADict/5/cycle/1"));
		assertTrue(d.getData("DNADict/5/cycle/2") instanceof NSMutableDictionary);
		assertEquals(3, ((NSMutableArray) d.getData("DNADict/5/cycle")).count());
		// An absent key, an index past the end, a non-numeric index, and a step into a boolean or
		// a string each yield null rather than an exception.
		for (String missing : new String[]{"DNADict/6/walkPPS", "nope", "DNADict/5/cycle/3", "DNADict/5/cycle/x", "off/x", "DNADict/5/cycle/1/a"})
			assertNull(missing, d.getData(missing));
		assertArrayEquals(new Object[]{"DNADict", "off"}, d.allKeys().toArray());
	}

	@Test
	public void autoClassPrefersThePrefixedClassElseTheNamedOne() {
		GameSetting.CLASS_PREFIX = "com.velvovan.android.CinderellaCafe.Fruit";
		// The prefix plus the simple name gives FruitLocalization, which is built; for String no
		// prefixed class is used, so the named class is built with the given argument.
		assertTrue(AutoClass.newInstance(Localization.class.getName(), null, null) instanceof FruitLocalization);
		assertEquals("x", AutoClass.newInstance("java.lang.String", new Class[]{String.class}, new Object[]{"x"}));
	}
}
