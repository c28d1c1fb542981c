package com.velvovan.dcgt.inapp;

import com.velvovan.cocos2DiPhoneToAndroid.CCLabel_iPhone;
import com.velvovan.dcgraphicengine.DCSprite;
import com.velvovan.dcgt.GalnofenWrapper;
import com.velvovan.dcgt.button.CCButton;
import com.velvovan.dcgt.stage.CCStageView;
import com.velvovan.text.TextFormat;

import java.util.HashMap;
import java.util.Map;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;

/**
 * The shop of points: a title, the player's points, one button per package (tapping one buys it),
 * an earn-free-points button and a back button. It takes every touch while shown.
 */
public class CCInAppPurchase extends CCStageView {
	{
		mModal = true;
	}

	protected String bgPath, buttonBackPath, ppStatusPath, earnPPPath, earnPPIconPath;
	protected Map<Integer, String> packageButtonsPath;
	protected Map<Integer, CCButton> packageButtons;
	protected int packageCount;
	protected TextFormat _earnPPLabelFont, _buttonLabelFont, _ppLabelFont, _titleLabelFont;
	protected DCSprite _bg, _ppStatus;
	protected CCButton _buttonBack, _buttonEarnPP;
	protected CCLabel_iPhone _backLabel, _ppLabel, _titleLabel, _earnPPLabel;

	@Override
	protected void onConfigureImagePaths() {
		packageButtonsPath = new HashMap<Integer, String>();
	}

	@Override
	protected void setupBackgroundSprite() {
		_bg = new DCSprite(bgPath);
		addChild(_bg);
	}

	@Override
	protected void setupButtons() {
		_buttonBack = makeButton(buttonBackPath, "hideView");
		_backLabel = label(_buttonBack, "BACK", _buttonLabelFont);
		_buttonEarnPP = makeButton(earnPPPath, "earnFreePoints");
		DCSprite icon = new DCSprite(earnPPIconPath);
		icon.setPosition(icon.getContentSize().width / 2, _buttonEarnPP.getContentSize().height / 2);
		_buttonEarnPP.addChild(icon);
		_earnPPLabel = label(_buttonEarnPP, "", _earnPPLabelFont);
		packageButtons = new HashMap<Integer, CCButton>();
		packageCount = packageButtonsPath.size();
		for (int i = 1; i <= packageCount; i++) {
			final int id = i;
			CCButton b = new CCButton(packageButtonsPath.get(i));
			b.setTarget(new Runnable() {
				public void run() {
					InAppPurchaseManager.sharedManager().purchase(id);
				}
			}, "run");
			label(b, "", _buttonLabelFont);
			packageButtons.put(i, b);
		}
	}

	@Override
	protected void setupInfoLabels() {
		_ppStatus = new DCSprite(ppStatusPath);
		_ppLabel = label(_ppStatus, "", _ppLabelFont);
		_ppLabel.setAnchorPoint(0, 0.5f);
		_ppLabel.setPosition(_ppStatus.getContentSize().width * 1.2f, _ppStatus.getContentSize().height / 2);
		_titleLabel = label(this, "", _titleLabelFont);
	}

	/** A label centred on the node, which goes on this view unless it is this view. */
	private CCLabel_iPhone label(CCNode parent, String text, TextFormat font) {
		CCLabel_iPhone l = CCLabel_iPhone.makeLabel(text, font);
		l.setAnchorPoint(0.5f, 0.5f);
		l.setPosition(parent.getContentSize().width / 2, parent.getContentSize().height / 2);
		parent.addChild(l);
		if (parent != this) addChild(parent);
		return l;
	}

	@Override
	public void showView() {
		InAppPurchaseManager.sharedManager().view = this;
		updatePoints();
		// Over the stage's top bar (z 10), so that the bar takes none of its touches.
		if (getParent() == null) CCDirector.sharedDirector().getRunningScene().addChild(this, 11);
		super.showView();
	}

	/** Shows the player's points; the game says how. */
	public void updatePoints() {
	}

	protected void earnFreePoints() {
		GalnofenWrapper.reportAppEvent("earnfreepoints");
	}
}
