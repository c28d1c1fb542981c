/* Stand-in for cocos2d-android (org.cocos2d), which no registry here serves: a scene graph that renders nothing. */
package org.cocos2d.actions.base;

import org.cocos2d.actions.interval.CCIntervalAction;
import org.cocos2d.nodes.CCNode;

/**
 * Unlike cocos2d, which restarts the finished inner action at most once per step, this loop keeps
 * restarting it and never restarts zero-duration actions.
 */
public class CCRepeatForever extends CCAction {
	private final CCIntervalAction other;

	protected CCRepeatForever(CCIntervalAction a) { other = a; }

	public static CCRepeatForever action(CCIntervalAction a) { return new CCRepeatForever(a); }

	public void startWithTarget(CCNode node) {
		super.startWithTarget(node);
		other.startWithTarget(node);
	}

	public void step(float dt) {
		other.step(dt);
		while (other.isDone() && other.getDuration() > 0) {
			float over = other.getElapsed() - other.getDuration();
			other.startWithTarget(target);
			other.step(over);
		}
	}

	public boolean isDone() { return false; }
}
