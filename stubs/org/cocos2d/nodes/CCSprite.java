/* Stand-in for cocos2d-android (org.cocos2d), which no registry here serves: a scene graph that renders nothing. */
package org.cocos2d.nodes;

import org.cocos2d.types.ccColor3B;

public class CCSprite extends CCNode {
	private int opacity = 255;
	private ccColor3B color = ccColor3B.ccWHITE;

	public CCSprite() {
		setAnchorPoint(0.5f, 0.5f);
	}

	public void setOpacity(int o) { opacity = o; }

	public void setColor(ccColor3B c) { color = c; }
}
