/* Stand-in for cocos2d-android (org.cocos2d), which no registry here serves: a scene graph that renders nothing. */
package org.cocos2d.actions.interval;

import org.cocos2d.nodes.CCNode;
import org.cocos2d.types.CGPoint;

public class CCMoveTo extends CCIntervalAction {
	private final CGPoint end;
	private CGPoint start;

	protected CCMoveTo(float d, CGPoint p) { super(d); end = p; }

	public static CCMoveTo action(float d, CGPoint p) { return new CCMoveTo(d, p); }

	public void startWithTarget(CCNode node) {
		super.startWithTarget(node);
		start = node.getPosition();
	}

	public void update(float t) {
		target.setPosition(start.x + (end.x - start.x) * t, start.y + (end.y - start.y) * t);
	}
}
