/* Stand-in for cocos2d-android (org.cocos2d), which no registry here serves: a scene graph that renders nothing. */
package org.cocos2d.actions.base;

import org.cocos2d.nodes.CCNode;

/** An action changes its target as the director steps time. */
public abstract class CCAction {
	protected CCNode target;

	public void startWithTarget(CCNode node) { target = node; }

	public abstract void step(float dt);

	public abstract boolean isDone();
}
