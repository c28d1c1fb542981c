/* Stand-in for cocos2d-android (org.cocos2d), which no registry here serves: a scene graph that renders nothing. */
package org.cocos2d.actions.interval;

import org.cocos2d.nodes.CCNode;

public class CCRotateBy extends CCIntervalAction {
	private final float angle;
	private float start;

	protected CCRotateBy(float d, float a) { super(d); angle = a; }

	public static CCRotateBy action(float d, float a) { return new CCRotateBy(d, a); }

	public void startWithTarget(CCNode node) {
		super.startWithTarget(node);
		start = node.getRotation();
	}

	public void update(float t) { target.setRotation(start + angle * t); }
}
