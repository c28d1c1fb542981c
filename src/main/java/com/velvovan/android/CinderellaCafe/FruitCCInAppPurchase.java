/*
 * Skins the point-purchase view with its images and fonts and lays out its pieces in the 480-wide
 * layout through posFromXIB. Each package button is labeled with its point count. Before the base
 * class shows the view, every child is scaled by the image-scale height. updatePoints refreshes
 * the balance label from the shared point manager.
 */
package com.velvovan.android.CinderellaCafe;

import com.velvovan.cocos2DiPhoneToAndroid.CCLabel_iPhone;
import com.velvovan.dcgt.button.CCButton;
import com.velvovan.dcgt.gamesystem.GameUnit;
import com.velvovan.dcgt.inapp.CCInAppPurchase;
import com.velvovan.dcgt.inapp.InAppPurchaseManager;
import com.velvovan.dcgt.stage.CCStageView;
import com.velvovan.gamepointmanager.GamePointManager;
import com.velvovan.text.TextFormatManager;

import org.cocos2d.nodes.CCNode;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;

public class FruitCCInAppPurchase extends CCInAppPurchase {

	@Override
	public void	onConfigureImagePaths() {
		super.onConfigureImagePaths();
		bgPath					= "base_buypp.png";
		buttonBackPath			= "btn_x.png";		
		ppStatusPath			= "p_buypoint.png";
		earnPPPath				= "btn_playiphone.png";
		earnPPIconPath			= "p_buypoint.png";
		// Adds one image path for each package registered with the purchase manager, keyed from 1,
		// so package 3 maps to "package_03.png".
		for (int i = 1; i <= InAppPurchaseManager.sharedManager().getPackageHashMap().size(); ++i) {
			packageButtonsPath.put(new Integer(i), "package_0" + i + ".png");
		}
		_earnPPLabelFont		= _buttonLabelFont	= TextFormatManager.sharedManager().getTextFormat("IN_APP_PURCHASE_ITEM_LABEL");
		_ppLabelFont			= TextFormatManager.sharedManager().getTextFormat("IN_APP_PURCHASE_POINT_LABEL");
		_titleLabelFont			= FruitTextFormatManager.sharedManager().getTextFormat("REPORT_TITLE");
	}
	
	@Override
	public void		setupPositions() {
		super.setupPositions();

		if (_bg != null)
			_bg.setPosition(STAGESIZE.width / 2, STAGESIZE.height / 2);
		if (_buttonBack != null)
			_buttonBack.setPosition(posFromXIB(446, 23));
		if (_backLabel != null)
			_backLabel.setString("");
		if (_ppLabel != null) {
		}
		if (_ppStatus != null)
			_ppStatus.setPosition(posFromXIB(90, 28));
		if (_buttonEarnPP != null) 
			_buttonEarnPP.setPosition(posFromXIB(242, 230));
		if (_titleLabel != null) {
			_titleLabel.setPosition(posFromXIB(242, 30));
			_titleLabel.autoScale = true;
			// The title's width is the background's scaled width, minus twice the margin between
			// the background's left edge and the point-status icon, minus the icon's width, all
			// divided by PIXELSCALE. Its height is 13% of the background's content height.
			_titleLabel.dimensions = CGSize.make((_bg.getScaledSize().width - ((_ppStatus.getPosition().x - (_bg.getPosition().x - _bg.getScaledSize().width / 2)) * 2) - _ppStatus.getScaledSize().width) / CCStageView.PIXELSCALE, _bg.getContentSize().height * 0.13f);
			_titleLabel.setString("");
			_titleLabel.setString("BUY POINTS");
		}
		CCButton						tPackageButton;
		CCLabel_iPhone					tLabel;
		for (int i = 1; i <= packageCount; ++i) {
			tPackageButton = packageButtons.get(new Integer(i));
			if (tPackageButton != null) {
				// Package buttons are spaced 80 layout units apart in one row at y 131: package 1
				// at x 80, package 2 at 160, package 3 at 240.
				tPackageButton.setPosition(posFromXIB((i - 1) * 80 + 80, 131));
				GameUnit.scale(tPackageButton, GameUnit.ScaleType.SCREEN_HEIGHT_SCALE);
				// The button's first child is cast to a label. It shows "+ " followed by the
				// package's points and is moved down to y 10.
				if (tPackageButton.getChildren().get(0) != null) {
					tLabel = (CCLabel_iPhone)tPackageButton.getChildren().get(0);
					if (tLabel != null) {
						tLabel.setString("+ " + InAppPurchaseManager.sharedManager().getInAppPurchasePackage(new Integer(i)).points);
						tLabel.setPosition(tLabel.getPosition().x, 10f);
					}
				}
			}
		}

		if (_earnPPLabel != null) {
			_earnPPLabel.dimensions = CGSize.make(_buttonEarnPP.getScaledSize().width * 0.7f, _buttonEarnPP.getScaledSize().height);
			_earnPPLabel.setString("EARN FREE POINTS");
			_earnPPLabel.setPosition(_earnPPLabel.getPosition().x + 10f, _earnPPLabel.getPosition().y);
		}
}

	
	public void	setViewScale(float p_scale) {
		
		// Every direct child gets the same scale. showView passes the image-scale height here
		// before the base class shows the view.
		for(CCNode o : children_)
		{
			o.setScale(p_scale);
		}
	}
	@Override
	public void	showView() {
		
		
		setViewScale(GameUnit.getImageScale().height);
		super.showView();
		
		
	}
	@Override
	public void	updatePoints() {
		if (_ppLabel != null)
			_ppLabel.setString("X " + GamePointManager.sharedManager().gamePoint());
	}

	@Override
	public CGPoint	posFromXIB(float x, float y) {
		float tx = (STAGESIZE.width - 480f * GameUnit.getImageScale().height) / 2f + GameUnit.getImageScale().height * x;
		float ty = STAGESIZE.height - GameUnit.getImageScale().height * y;
		return CGPoint.ccp(tx, ty);
	}
	
}
