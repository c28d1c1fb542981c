package com.velvovan.dcgraphicengine;

import android.view.MotionEvent;

import com.velvovan.dcgt.GameSetting;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;

/**
 * A sprite showing an image from assets; its content size is the image's size.
 */
public class DCSprite extends CCSprite {
	protected String imageName;

	public DCSprite() {
	}

	public DCSprite(String imageName) {
		setTextureWithFilename(imageName);
	}

	public String getImageName() {
		return imageName;
	}

	public void setTextureWithFilename(String name) {
		imageName = name;
		setContentSize(DCTextureManager.sharedManager().textureSize(GameSetting.getAssetPath("image", name)));
	}

	public CGSize getScaledSize() {
		CGSize s = getContentSize();
		return CGSize.make(s.width * getScaleX(), s.height * getScaleY());
	}

	/** True when the touch falls inside the sprite and the sprite and its parents are visible. */
	public boolean containsTouch(MotionEvent event) {
		for (CCNode n = this; n != null; n = n.getParent())
			if (!n.getVisible()) return false;
		CGPoint gl = CCDirector.sharedDirector().convertToGL(event.getX(), event.getY());
		CGPoint p = convertToNodeSpace(gl.x, gl.y);
		CGSize s = getContentSize();
		return p.x >= 0 && p.y >= 0 && p.x <= s.width && p.y <= s.height;
	}
}
