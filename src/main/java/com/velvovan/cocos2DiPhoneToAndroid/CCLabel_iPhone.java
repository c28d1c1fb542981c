/*
 * Sizes a cocos2d label by estimate, taking each character as 0.6 of the font size wide. Its
 * content size follows from that width, the text box and the wrap setting. Every change of text or
 * font size goes through setString, which translates, shrinks and sizes the label.
 */
package com.velvovan.cocos2DiPhoneToAndroid;

import com.velvovan.dcgt.Localization;
import com.velvovan.text.TextFormat;

import org.cocos2d.nodes.CCLabel;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccColor3B;

/**
 * A label with an iPhone label's options: a text box (dimensions), shrinking to fit it (autoScale,
 * down to minFontSize), word wrap, and translation of its text (localize).
 */
public class CCLabel_iPhone extends CCLabel {
	public String text = "";
	public CGSize dimensions = CGSize.zero();
	public boolean autoScale, wordWrap, localize;
	public float minFontSize = 8;

	public static CCLabel_iPhone makeLabel(String text, TextFormat f) {
		// The box and size are set here before autoScale and wordWrap are copied, so only the
		// second setString sizes the label with them.
		CCLabel_iPhone l = makeLabel(text, f.dimensions, f.alignment, f.fontFile, f.fontSize, f.color);
		l.autoScale = f.autoScale;
		l.wordWrap = f.wordWrap;
		l.setString(text);
		return l;
	}

	public static CCLabel_iPhone makeLabel(String text, CGSize d, TextAlignment a, String font, float size) {
		return makeLabel(text, d, a, font, size, ccColor3B.ccWHITE);
	}

	public static CCLabel_iPhone makeLabel(String text, CGSize d, TextAlignment a, String font, float size, ccColor3B c) {
		CCLabel_iPhone l = new CCLabel_iPhone();
		l.dimensions = d == null ? CGSize.zero() : CGSize.make(d.width, d.height);
		l.fontSize_ = size;
		l.setColor(c);
		l.setString(text);
		return l;
	}

	public void setFontSize(float size) {
		fontSize_ = size;
		setString(text);
	}

	@Override
	public void setString(String s) {
		text = s == null ? "" : s;
		string = localize ? Localization.localizingLabel(text) : text;
		float size = fontSize_, width = string.length() * 0.6f * size;
		if (autoScale && dimensions.width > 0 && width > dimensions.width) {
			// Example: 20 characters at size 20 are 240 wide; in a 120-wide box the size drops to
			// 120 / 12 = 10, or to minFontSize when that is larger.
			size = Math.max(minFontSize, dimensions.width / (string.length() * 0.6f));
			width = string.length() * 0.6f * size;
		}
		if (dimensions.width <= 0) {
			setContentSize(CGSize.make(width, size));
			return;
		}
		// The line count is the width over the box width, rounded up and at least 1; with a box
		// height of 0 the height becomes lines × size.
		int lines = wordWrap ? Math.max(1, (int) Math.ceil(width / dimensions.width)) : 1;
		setContentSize(CGSize.make(dimensions.width, dimensions.height > 0 ? dimensions.height : lines * size));
	}
}
