/* Stand-in for cocos2d-android (org.cocos2d), which no registry here serves: a scene graph that renders nothing. */
package org.cocos2d.nodes;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.List;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;

/**
 * Holds the running scene, steps its time (about 60 steps a second on the main looper while
 * animating) and hands touches to its layers, topmost first.
 */
public class CCDirector {
	private static final CCDirector shared = new CCDirector();
	private static final long FRAME_MS = 16;
	private CCScene runningScene;
	private CCLayer touchLayer;
	/**
	 * The window size starts fixed at 480 by 320 and changes only through setScreenSize, whereas
	 * cocos2d-android takes it from the size of the GL surface view the director is attached to.
	 */
	private CGSize winSize = CGSize.make(480, 320);
	private Handler handler;
	private long last;
	/**
	 * Time is stepped by this runnable on the main looper about every 16 ms, whereas
	 * cocos2d-android steps the scheduler from its GL renderer's frame callback on the render
	 * thread.
	 */
	private final Runnable frame = new Runnable() {
		public void run() {
			long now = SystemClock.uptimeMillis();
			step((now - last) / 1000f);
			last = now;
			handler.postDelayed(this, FRAME_MS);
		}
	};

	public static CCDirector sharedDirector() { return shared; }

	public CGSize winSize() { return CGSize.make(winSize.width, winSize.height); }

	public void setScreenSize(float w, float h) { winSize = CGSize.make(w, h); }

	public CCScene getRunningScene() { return runningScene; }

	public void runWithScene(CCScene scene) { replaceScene(scene); }

	public void replaceScene(CCScene scene) {
		if (runningScene != null) {
			runningScene.onExit();
			runningScene.cleanup();
		}
		runningScene = scene;
		if (scene != null) scene.onEnter();
	}

	public void startAnimation() {
		if (handler == null) handler = new Handler(Looper.getMainLooper());
		handler.removeCallbacks(frame);
		last = SystemClock.uptimeMillis();
		handler.postDelayed(frame, FRAME_MS);
	}

	public void stopAnimation() {
		if (handler != null) handler.removeCallbacks(frame);
	}

	public void step(float dt) {
		if (runningScene != null) runningScene.tick(dt);
	}

	/** A view point (y down) in the scene's coordinates (y up). */
	public CGPoint convertToGL(float x, float y) { return CGPoint.make(x, winSize.height - y); }

	public boolean touchesBegan(MotionEvent event) {
		List<CCLayer> layers = new ArrayList<CCLayer>();
		if (runningScene != null) collect(runningScene, layers);
		for (int i = layers.size() - 1; i >= 0; i--)
			if (layers.get(i).ccTouchesBegan(event)) {
				touchLayer = layers.get(i);
				return true;
			}
		return false;
	}

	public void touchesMoved(MotionEvent event) {
		if (touchLayer != null) touchLayer.ccTouchesMoved(event);
	}

	public void touchesEnded(MotionEvent event) {
		if (touchLayer != null) touchLayer.ccTouchesEnded(event);
		touchLayer = null;
	}

	/** Visible touch-enabled layers in drawing order. */
	private void collect(CCNode n, List<CCLayer> out) {
		if (!n.getVisible()) return;
		List<CCNode> children = n.getChildren();
		int i = 0;
		for (; i < children.size() && children.get(i).getZOrder() < 0; i++) collect(children.get(i), out);
		if (n instanceof CCLayer && ((CCLayer) n).isTouchEnabled()) out.add((CCLayer) n);
		for (; i < children.size(); i++) collect(children.get(i), out);
	}
}
