/*
 * Converts layout units and scales nodes using CCDirector's window size, which is read fresh on
 * every call and never cached. getImageScale gives the per-axis factors. pixelLengthFromUnitLength
 * and the two uniform scale types each use just one of those axes.
 */
package com.velvovan.dcgt.gamesystem;

import com.velvovan.dcgt.GameSetting;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.types.CGSize;

/**
 * Screen units: the art is laid out for a 480 x 320 iPhone screen and scaled to the device.
 */
public class GameUnit {

	public enum ScaleType {
		STRETCH_TO_FULL_SCREEN, SCREEN_HEIGHT_SCALE, SCREEN_WIDTH_SCALE, FIT_OUTSIDE_FULL_SCREEN
	}

	public static CGSize getDeviceScreenSize() {
		return CCDirector.sharedDirector().winSize();
	}

	/** The device's size over the 480 x 320 layout, per axis. */
	public static CGSize getImageScale() {
		CGSize s = getDeviceScreenSize();
		// For example, an 800 x 480 screen gives (1.667, 1.5), and 960 x 640 gives (2, 2).
		return CGSize.make(s.width / 480f, s.height / 320f);
	}

	public static boolean isUsingHD() {
		return GameSetting.USING_HD_ASSETS;
	}

	public static float pixelLengthFromUnitLength(float unit) {
		// Uses only the height factor, so 10 units on an 800 x 480 screen is 15 pixels.
		return unit * getImageScale().height;
	}

	public static void scale(CCNode node, ScaleType type) {
		CGSize screen = getDeviceScreenSize();
		CGSize size = node.getContentSize();
		switch (type) {
		case STRETCH_TO_FULL_SCREEN:
			// Each axis is scaled separately, so the node's aspect ratio is not kept.
			node.setScaleX(screen.width / size.width);
			node.setScaleY(screen.height / size.height);
			break;
		case SCREEN_HEIGHT_SCALE:
			node.setScale(getImageScale().height);
			break;
		case SCREEN_WIDTH_SCALE:
			node.setScale(getImageScale().width);
			break;
		case FIT_OUTSIDE_FULL_SCREEN:
			// The larger ratio makes the node cover the whole screen and spill over on one axis.
			// For example, a 480 x 320 node on an 800 x 480 screen gets max(1.667, 1.5) = 1.667,
			// which is 800 x 533.
			node.setScale(Math.max(screen.width / size.width, screen.height / size.height));
			break;
		}
	}
}
