/* Stand-in for cocos2d-android (org.cocos2d), which no registry here serves: a scene graph that renders nothing. */
package org.cocos2d.types;

public class CGPoint {
	public float x, y;

	public CGPoint(float x, float y) { this.x = x; this.y = y; }

	public static CGPoint ccp(float x, float y) { return new CGPoint(x, y); }

	public static CGPoint make(float x, float y) { return new CGPoint(x, y); }

	public static CGPoint zero() { return new CGPoint(0, 0); }

	public String toString() { return "(" + x + "," + y + ")"; }
}
