package com.velvovan.dcgt.gamesystem;

import static com.velvovan.dcgt.gamesystem.GAMEOBJECT_BUBBLESTYLE.*;

import com.velvovan.dcgraphicengine.DCSprite;

import org.cocos2d.types.CGPoint;

/**
 * A thing on the stage with a sprite, a looping bubble over it, an effect shown on it, and signals
 * to its listener.
 */
public class GameObject {
	public interface SignalListener {
		void onSignal(String name, Object sender, Object data);
	}

	public int mDnaID, mID, mLevel;
	public DCSprite mSprite;
	public String name;
	public SignalListener mListener;
	protected DCSprite mBubble, mEffect;
	protected GAMEOBJECT_BUBBLESTYLE mBubbleStyle;
	private float mTime;

	public void changeSprite(String image) {
		mSprite.setTextureWithFilename(image);
	}

	public void displayBubble(String image, GAMEOBJECT_BUBBLESTYLE style) {
		removeBubble();
		mBubble = new DCSprite(image);
		mBubbleStyle = style;
		mBubble.setPosition(mSprite.getContentSize().width / 2, mSprite.getContentSize().height + mBubble.getContentSize().height / 2);
		mSprite.addChild(mBubble, 5);
	}

	public void removeBubble() {
		if (mBubble != null) mSprite.removeChild(mBubble, true);
		mBubble = null;
	}

	public DCSprite bubbleSprite() {
		return mBubble;
	}

	public void dispatchSignal(String name, Object sender, Object data) {
		if (mListener != null) mListener.onSignal(name, sender, data);
	}

	/** Where the effect sits, from the sprite's middle. */
	public void setEffectOffsetInPixel(CGPoint offset) {
		if (mEffect != null) mEffect.setPosition(mSprite.getContentSize().width / 2 + offset.x, mSprite.getContentSize().height / 2 + offset.y);
	}

	/** Moves the sprite toward a point at a speed in pixels a second; true once it is there. */
	public boolean moveToward(CGPoint to, float speed, float dt) {
		CGPoint p = mSprite.getPosition();
		float dx = to.x - p.x, dy = to.y - p.y, d = (float) Math.hypot(dx, dy), step = speed * dt;
		if (d <= step) {
			mSprite.setPosition(to);
			return true;
		}
		mSprite.setPosition(p.x + dx * step / d, p.y + dy * step / d);
		return false;
	}

	/** Loops the bubble: turning, or swelling (faster when high speed). */
	public void update(float dt) {
		mTime += dt;
		if (mBubble == null) return;
		if (mBubbleStyle == GAMEOBJECT_BUBBLESTYLE_LOOPROTATE) mBubble.setRotation(mTime * 90 % 360);
		else mBubble.setScale(1 + 0.1f * (float) Math.sin(mTime * (mBubbleStyle == GAMEOBJECT_BUBBLESTYLE_LOOPSCALE ? 6 : 16)));
	}
}
