package com.velvovan.dcgt.stage;

import android.view.MotionEvent;

import com.velvovan.cocos2DiPhoneToAndroid.CCLabel_iPhone;
import com.velvovan.dcgraphicengine.DCSprite;
import com.velvovan.dcgt.button.CCButton;
import com.velvovan.dcgt.gamesystem.GameUnit;
import com.velvovan.iPhoneToAndroid.AutoClass;
import com.velvovan.prettytemplate.PrettyStage;
import com.velvovan.text.TextFormat;

import java.util.List;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;

/**
 * The common base of the cocos2d views. A view sets itself up in this order: onConfigureImagePaths,
 * setupBackgroundSprite, setupButtons, setupInfoLabels, setupPositions; showView puts it on the
 * running scene and hideView takes it off. A touch goes to the topmost enabled button under it.
 */
public class CCStageView extends CCLayer {
	/** The screen in pixels, and the pixels per unit of the 480 x 320 layout; RootActivity sets both. */
	public static CGSize STAGESIZE = CGSize.make(480, 320);
	public static float PIXELSCALE = 1;

	protected String mBGImagePath;
	protected DCSprite mBGImage;
	/** A modal view takes every touch while it shows, so nothing under it can be touched. */
	protected boolean mModal;
	protected PrettyStage stage;
	protected StageViewController stageViewController;

	public CCStageView() {
		setIsTouchEnabled(true);
		onConfigureImagePaths();
		setupBackgroundSprite();
		setupButtons();
		setupInfoLabels();
		setupPositions();
	}

	protected void onConfigureImagePaths() {
	}

	protected void setupBackgroundSprite() {
		if (mBGImagePath != null) {
			mBGImage = new DCSprite(mBGImagePath);
			mBGImage.setPosition(screenCenter());
			addChild(mBGImage, 0);
		}
	}

	protected void setupButtons() {
	}

	protected void setupInfoLabels() {
	}

	protected void setupPositions() {
	}

	/** A button that calls the named method of this view when touched. */
	protected CCButton makeButton(String imagePath, String selector) {
		CCButton b = new CCButton(imagePath);
		b.setTarget(this, selector);
		return b;
	}

	/** A label centred on the node, over its other children. */
	protected CCLabel_iPhone addLabel(CCNode parent, String text, TextFormat font) {
		CCLabel_iPhone l = CCLabel_iPhone.makeLabel(text, font);
		l.setPosition(parent.getContentSize().width / 2, parent.getContentSize().height / 2);
		parent.addChild(l, 5);
		return l;
	}

	/** The node scaled to the screen, at a point of the layout, on this view. */
	protected <T extends CCNode> T placeAt(T node, float x, float y) {
		willScaleToScreenSize(node, false);
		node.setPosition(posFromXIB(x, y));
		addChild(node, 2);
		return node;
	}

	/** The game's view of the base class, on this view's stage, shown. */
	protected CCStageView openView(Class<?> base) {
		CCStageView v = (CCStageView) AutoClass.newInstance(base.getName(), new Class[0], new Object[0]);
		v.setStageViewController(stageViewController);
		v.showView();
		return v;
	}

	/** A point of the 480 x 320 layout (y down), scaled by the screen height and centred across. */
	public CGPoint posFromXIB(float x, float y) {
		float s = GameUnit.getImageScale().height;
		return CGPoint.make((STAGESIZE.width - 480f * s) / 2f + s * x, STAGESIZE.height - s * y);
	}

	public CGPoint screenCenter() {
		return CGPoint.make(STAGESIZE.width / 2f, STAGESIZE.height / 2f);
	}

	/** Scales layout art to the screen: by the height scale, or stretched per axis. */
	public void willScaleToScreenSize(CCNode node, boolean stretch) {
		CGSize s = GameUnit.getImageScale();
		node.setScaleX(stretch ? s.width : s.height);
		node.setScaleY(s.height);
	}

	public void setStageViewController(StageViewController controller) {
		stageViewController = controller;
		stage = controller == null ? null : controller.mStage;
	}

	public void showView() {
		if (getParent() == null) CCDirector.sharedDirector().getRunningScene().addChild(this);
		setVisible(true);
	}

	public void hideView() {
		if (getParent() != null) getParent().removeChild(this, false);
	}

	public void removeView() {
		removeFromParentAndCleanup(true);
	}

	@Override
	public boolean ccTouchesBegan(MotionEvent event) {
		CCButton b = buttonAt(this, event);
		return (b != null && b.click()) || mModal;
	}

	private static CCButton buttonAt(CCNode node, MotionEvent event) {
		List<CCNode> children = node.getChildren();
		for (int i = children.size() - 1; i >= 0; i--) {
			CCNode c = children.get(i);
			if (!c.getVisible() || c instanceof CCLayer) continue;
			CCButton b = buttonAt(c, event);
			if (b != null) return b;
			if (c instanceof CCButton && ((CCButton) c).isButtonEnable() && ((CCButton) c).containsTouch(event))
				return (CCButton) c;
		}
		return null;
	}
}
