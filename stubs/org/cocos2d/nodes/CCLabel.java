/* Stand-in for cocos2d-android (org.cocos2d), which no registry here serves: a scene graph that renders nothing. */
package org.cocos2d.nodes;

/** A text label; it draws nothing, so it holds its text and font size. */
public class CCLabel extends CCSprite {
	public enum TextAlignment { LEFT, CENTER, RIGHT }

	protected String string = "";
	protected float fontSize_ = 12;

	public void setString(String s) {
		string = s == null ? "" : s;
	}

	public String getString() { return string; }
}
