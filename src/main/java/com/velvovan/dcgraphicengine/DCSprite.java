package com.velvovan.dcgraphicengine;

import android.view.MotionEvent;

import com.velvovan.dcgt.GameSetting;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.function.ToIntFunction;

/**
 * A sprite showing an image from assets; its content size is the image's size. With user interaction
 * on, touches on it go to its delegates (points in scene coordinates).
 */
public class DCSprite extends CCSprite {
	public interface TouchDelegate {
		boolean spriteTouchBegan(DCSprite sprite, CGPoint p);

		void spriteTouchMoved(DCSprite sprite, CGPoint p);

		void spriteTouchEnded(DCSprite sprite, CGPoint p);
	}

	private static DCSprite sTouchSprite;
	private static TouchDelegate sTouchDelegate;
	protected String imageName;
	private boolean userInteraction;
	private int touchPriorityOffset;
	private final List<TouchDelegate> delegates = new ArrayList<TouchDelegate>();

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

	public void setUserInteractionEnabled(boolean enabled) {
		userInteraction = enabled;
	}

	/** Sprites with a lower offset are offered a touch first. */
	public void setTouchPriorityOffset(int offset) {
		touchPriorityOffset = offset;
	}

	public void addDelegate(TouchDelegate delegate) {
		delegates.add(delegate);
	}

	/** Offers a touch to the interactive sprites under it in root, by priority, then topmost first; true when one took it. */
	public static boolean touchesBegan(CCNode root, MotionEvent event) {
		List<DCSprite> hits = new ArrayList<DCSprite>();
		collect(root, event, hits);
		Collections.reverse(hits);
		hits.sort(Comparator.comparingInt(new ToIntFunction<DCSprite>() {
			public int applyAsInt(DCSprite s) {
				return s.touchPriorityOffset;
			}
		}));
		CGPoint p = CCDirector.sharedDirector().convertToGL(event.getX(), event.getY());
		for (DCSprite s : hits)
			for (TouchDelegate d : s.delegates)
				if (d.spriteTouchBegan(s, p)) {
					sTouchSprite = s;
					sTouchDelegate = d;
					return true;
				}
		return false;
	}

	private static void collect(CCNode n, MotionEvent event, List<DCSprite> out) {
		for (CCNode c : n.getChildren()) {
			if (c instanceof DCSprite && ((DCSprite) c).userInteraction && ((DCSprite) c).containsTouch(event)) out.add((DCSprite) c);
			collect(c, event, out);
		}
	}

	public static void touchesMoved(MotionEvent event) {
		if (sTouchDelegate != null) sTouchDelegate.spriteTouchMoved(sTouchSprite, CCDirector.sharedDirector().convertToGL(event.getX(), event.getY()));
	}

	public static void touchesEnded(MotionEvent event) {
		if (sTouchDelegate != null) sTouchDelegate.spriteTouchEnded(sTouchSprite, CCDirector.sharedDirector().convertToGL(event.getX(), event.getY()));
		sTouchDelegate = null;
		sTouchSprite = null;
	}
}
