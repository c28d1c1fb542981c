/* Stand-in for cocos2d-android (org.cocos2d), which no registry here serves: a scene graph that renders nothing. */
package org.cocos2d.actions.interval;

public class CCDelayTime extends CCIntervalAction {
	protected CCDelayTime(float d) { super(d); }

	public static CCDelayTime action(float d) { return new CCDelayTime(d); }

	public void update(float t) { }
}
