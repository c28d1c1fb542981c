/* Stand-in for cocos2d-android (org.cocos2d), which no registry here serves: a scene graph that renders nothing. */
package org.cocos2d.layers;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;

public class CCScene extends CCNode {
	public CCScene() {
		relativeAnchorPoint = false;
		setContentSize(CCDirector.sharedDirector().winSize());
	}

	public static CCScene node() { return new CCScene(); }
}
