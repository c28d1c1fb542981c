/* Stand-in for cocos2d-android (org.cocos2d), which no registry here serves: a scene graph that renders nothing. */
package org.cocos2d.actions.interval;

import org.cocos2d.actions.base.CCFiniteTimeAction;
import org.cocos2d.nodes.CCNode;

/** Runs its actions one after the other; each starts from where the one before left its target. */
public class CCSequence extends CCIntervalAction {
	private final CCFiniteTimeAction[] actions;
	private int started;

	protected CCSequence(CCFiniteTimeAction[] a, float d) { super(d); actions = a; }

	public static CCSequence actions(CCFiniteTimeAction first, CCFiniteTimeAction... rest) {
		CCFiniteTimeAction[] all = new CCFiniteTimeAction[rest.length + 1];
		all[0] = first;
		System.arraycopy(rest, 0, all, 1, rest.length);
		float d = 0;
		for (CCFiniteTimeAction a : all) d += a.getDuration();
		return new CCSequence(all, d);
	}

	public void startWithTarget(CCNode node) {
		super.startWithTarget(node);
		started = 0;
	}

	public void update(float t) {
		float now = t * duration, begin = 0;
		for (int i = 0; i < actions.length && now >= begin; i++) {
			CCIntervalAction a = (CCIntervalAction) actions[i];
			if (i < started - 1) {
				begin += a.getDuration();
				continue;
			}
			if (i >= started) {
				a.startWithTarget(target);
				started = i + 1;
			}
			a.update(a.getDuration() <= 0 ? 1 : Math.min(1, (now - begin) / a.getDuration()));
			begin += a.getDuration();
		}
	}
}
