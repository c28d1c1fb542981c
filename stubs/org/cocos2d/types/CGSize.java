/* Stand-in for cocos2d-android (org.cocos2d), which no registry here serves: a scene graph that renders nothing. */
package org.cocos2d.types;

public class CGSize {
	public float width, height;

	public CGSize(float w, float h) { width = w; height = h; }

	public static CGSize make(float w, float h) { return new CGSize(w, h); }

	public static CGSize zero() { return new CGSize(0, 0); }

	public String toString() { return width + "x" + height; }
}
