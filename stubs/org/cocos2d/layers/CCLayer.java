/* Stand-in for cocos2d-android (org.cocos2d), which no registry here serves: a scene graph that renders nothing. */
package org.cocos2d.layers;

import android.view.MotionEvent;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;

/** A screen-sized node that the director hands touches to while touch is enabled. */
public class CCLayer extends CCNode {
	private boolean touchEnabled;

	public CCLayer() {
		relativeAnchorPoint = false;
		setContentSize(CCDirector.sharedDirector().winSize());
	}

	public void setIsTouchEnabled(boolean e) { touchEnabled = e; }

	public boolean isTouchEnabled() { return touchEnabled; }

	/** True when the layer took the touch, which then goes to no layer below it. */
	public boolean ccTouchesBegan(MotionEvent event) { return false; }

	/** The moves and the end of a touch go to the layer that took its start. */
	public boolean ccTouchesMoved(MotionEvent event) { return false; }

	public boolean ccTouchesEnded(MotionEvent event) { return false; }
}
