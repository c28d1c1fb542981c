/* Stand-in for cocos2d-android (org.cocos2d), which no registry here serves: a scene graph that renders nothing. */
package org.cocos2d.layers;

import org.cocos2d.types.ccColor4B;

public class CCColorLayer extends CCLayer {
	private ccColor4B color;

	protected CCColorLayer(ccColor4B c) { color = c; }

	public static CCColorLayer node(ccColor4B c) { return new CCColorLayer(c); }
}
