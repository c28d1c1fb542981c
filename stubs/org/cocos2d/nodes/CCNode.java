/* Stand-in for cocos2d-android (org.cocos2d), which no registry here serves: a scene graph that renders nothing. */
package org.cocos2d.nodes;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.cocos2d.actions.base.CCAction;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;

/**
 * A node of the scene graph: children kept in z order, position, anchor point, scale, rotation,
 * visibility and content size, with actions and selector timers that the director steps while the
 * node is on the running scene.
 */
public class CCNode {
	protected List<CCNode> children_ = new ArrayList<CCNode>();
	private CCNode parent;
	private int zOrder, tag = -1;
	private float x, y, anchorX, anchorY, scaleX = 1, scaleY = 1, rotation;
	private boolean visible = true, running;
	/** Sprites and labels place their anchor point on their position; layers and scenes do not. */
	protected boolean relativeAnchorPoint = true;
	private CGSize contentSize = CGSize.zero();
	private final List<CCAction> actions = new ArrayList<CCAction>();
	/** Selector name to {interval, time gathered}. */
	private final Map<String, float[]> timers = new LinkedHashMap<String, float[]>();

	public static CCNode node() { return new CCNode(); }

	public CCNode addChild(CCNode child) { return addChild(child, child.zOrder); }

	public CCNode addChild(CCNode child, int z) { return addChild(child, z, child.tag); }

	public CCNode addChild(CCNode child, int z, int tag) {
		if (child.parent != null) throw new IllegalStateException("child already added");
		child.zOrder = z;
		child.tag = tag;
		child.parent = this;
		insert(child);
		if (running) child.onEnter();
		return this;
	}

	private void insert(CCNode child) {
		int i = children_.size();
		while (i > 0 && children_.get(i - 1).zOrder > child.zOrder) i--;
		children_.add(i, child);
	}

	public void removeChild(CCNode child, boolean cleanup) {
		if (child == null || !children_.remove(child)) return;
		if (child.running) child.onExit();
		if (cleanup) child.cleanup();
		child.parent = null;
	}

	public void removeAllChildren(boolean cleanup) {
		for (CCNode c : new ArrayList<CCNode>(children_)) removeChild(c, cleanup);
	}

	public void removeFromParentAndCleanup(boolean cleanup) {
		if (parent != null) parent.removeChild(this, cleanup);
	}

	public void reorderChild(CCNode child, int z) {
		children_.remove(child);
		child.zOrder = z;
		insert(child);
	}

	public List<CCNode> getChildren() { return children_; }

	public CCNode getParent() { return parent; }

	public int getZOrder() { return zOrder; }

	public void setTag(int t) { tag = t; }

	public void setPosition(float px, float py) { x = px; y = py; }

	public void setPosition(CGPoint p) { setPosition(p.x, p.y); }

	public CGPoint getPosition() { return CGPoint.make(x, y); }

	public void setAnchorPoint(float ax, float ay) { anchorX = ax; anchorY = ay; }

	public CGSize getContentSize() { return CGSize.make(contentSize.width, contentSize.height); }

	public void setContentSize(CGSize s) { contentSize = CGSize.make(s.width, s.height); }

	public void setScale(float s) { scaleX = scaleY = s; }

	/** Like the library: 0 when the two scales differ. */
	public float getScale() { return scaleX == scaleY ? scaleX : 0; }

	public float getScaleX() { return scaleX; }

	public float getScaleY() { return scaleY; }

	public void setScaleX(float s) { scaleX = s; }

	public void setScaleY(float s) { scaleY = s; }

	public float getRotation() { return rotation; }

	public void setRotation(float r) { rotation = r; }

	public void setVisible(boolean v) { visible = v; }

	public boolean getVisible() { return visible; }

	/** Maps a point of the running scene (GL coordinates) into this node's own space. Rotation is left out. */
	public CGPoint convertToNodeSpace(float wx, float wy) {
		CGPoint p = parent == null ? CGPoint.make(wx, wy) : parent.convertToNodeSpace(wx, wy);
		float ox = relativeAnchorPoint ? anchorX * contentSize.width : 0;
		float oy = relativeAnchorPoint ? anchorY * contentSize.height : 0;
		return CGPoint.make((p.x - x) / scaleX + ox, (p.y - y) / scaleY + oy);
	}

	/** Maps a point of this node's own space into the running scene (GL coordinates). Rotation is left out. */
	public CGPoint convertToWorldSpace(float lx, float ly) {
		float ox = relativeAnchorPoint ? anchorX * contentSize.width : 0;
		float oy = relativeAnchorPoint ? anchorY * contentSize.height : 0;
		float px = x + (lx - ox) * scaleX, py = y + (ly - oy) * scaleY;
		return parent == null ? CGPoint.make(px, py) : parent.convertToWorldSpace(px, py);
	}

	public void onEnter() {
		running = true;
		for (CCNode c : new ArrayList<CCNode>(children_)) c.onEnter();
	}

	public void onExit() {
		running = false;
		for (CCNode c : new ArrayList<CCNode>(children_)) c.onExit();
	}

	public void cleanup() {
		stopAllActions();
		timers.clear();
		for (CCNode c : new ArrayList<CCNode>(children_)) c.cleanup();
	}

	public CCAction runAction(CCAction action) {
		action.startWithTarget(this);
		actions.add(action);
		return action;
	}

	public void stopAllActions() { actions.clear(); }

	public void schedule(String selector) { schedule(selector, 0); }

	public void schedule(String selector, float interval) { timers.put(selector, new float[] { interval, 0 }); }

	public void unschedule(String selector) { timers.remove(selector); }

	/** Calls update(float) every step. */
	public void scheduleUpdate() { schedule("update"); }

	public void unscheduleUpdate() { unschedule("update"); }

	/** One step of time for this node and, while it is running, its children. */
	public void tick(float dt) {
		if (!running) return;
		for (CCAction a : new ArrayList<CCAction>(actions)) {
			if (!actions.contains(a)) continue;
			a.step(dt);
			if (a.isDone()) actions.remove(a);
		}
		for (String sel : new ArrayList<String>(timers.keySet())) {
			float[] t = timers.get(sel);
			if (t == null) continue;
			t[1] += dt;
			if (t[1] < t[0]) continue;
			float gathered = t[1];
			t[1] = 0;
			try {
				Method m = getClass().getMethod(sel, float.class);
				m.invoke(this, gathered);
			} catch (java.lang.reflect.InvocationTargetException e) {
				throw new RuntimeException(e.getCause());
			} catch (ReflectiveOperationException e) {
				throw new IllegalStateException("no public " + sel + "(float) on " + getClass().getName(), e);
			}
		}
		for (CCNode c : new ArrayList<CCNode>(children_)) if (c.parent == this) c.tick(dt);
	}
}
