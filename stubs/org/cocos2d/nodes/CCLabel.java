/* Stand-in for cocos2d-android (org.cocos2d), which no registry here serves: a scene graph that renders nothing. */
package org.cocos2d.nodes;

import org.cocos2d.types.CGSize;

/** A text label. Its size is its dimensions, or an estimate from the text and font size when they are zero. */
public class CCLabel extends CCSprite {
	public enum TextAlignment { LEFT, CENTER, RIGHT }

	protected String string = "";
	protected CGSize dimensions_ = CGSize.zero();
	protected TextAlignment alignment_ = TextAlignment.CENTER;
	protected String fontName_ = "";
	protected float fontSize_ = 12;

	public static CCLabel makeLabel(String s, CGSize d, TextAlignment a, String font, float size) {
		CCLabel l = new CCLabel();
		l.dimensions_ = d;
		l.alignment_ = a;
		l.fontName_ = font;
		l.fontSize_ = size;
		l.setString(s);
		return l;
	}

	public void setString(String s) {
		string = s == null ? "" : s;
		boolean fixed = dimensions_ != null && dimensions_.width > 0 && dimensions_.height > 0;
		setContentSize(fixed ? dimensions_ : CGSize.make(string.length() * fontSize_ * 0.6f, fontSize_));
	}

	public String getString() { return string; }
}
