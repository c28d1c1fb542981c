/*
 * Customizes a help screen: image paths and description font, a background stretched to full
 * screen, navigation and close buttons pinned to the screen edges, and a fixed count of 13 pages.
 */
package com.velvovan.android.CinderellaCafe;

import com.velvovan.dcgt.gamesystem.GameUnit;
import com.velvovan.dcgt.help.CCHelpPage;
import com.velvovan.text.TextFormatManager;

import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;

public class FruitCCHelpPage extends CCHelpPage {

	protected void	onConfigureImagePaths() {
		leftButtonPath		= "btn_left.png";
		rightButtonPath		= "btn_right.png";
		closeButtonPath		= "btn_x.png";
		descFont			= TextFormatManager.sharedManager().getTextFormat("HELP_DESC");
	}

	protected void	setupBackgroundSprite() {
		super.setupBackgroundSprite();
		GameUnit.scale(helpBg, GameUnit.ScaleType.STRETCH_TO_FULL_SCREEN);
	}

	protected void	setupButtons() {
		super.setupButtons();
		CGSize				size			= GameUnit.getDeviceScreenSize();
		
		// Each button is anchored on the side it touches. Left sits flush at x 0 and right flush
		// at the screen width, both at half height. Close is anchored at its top-right and placed
		// at the screen's top-right corner.
		if (leftButton != null) {
			leftButton.setAnchorPoint(0f, 0.5f);
			leftButton.setPosition(0, size.height / 2);
		}
		if (rightButton != null) {
			rightButton.setAnchorPoint(1f, 0.5f);
			rightButton.setPosition(size.width, size.height / 2);
		}
		if (closeButton != null) {
			closeButton.setAnchorPoint(1f, 1f);
			closeButton.setPosition(size.width, size.height);
		}
	}

	protected void	onConfigureNumberOfPages() {
		NumberOfPages = 13;
	}

	@Override
	protected void	setupInfoLabels() {
		super.setupInfoLabels();
		pageNumberLabel.setAnchorPoint(0f, 0f);
		pageTextLabel.setAnchorPoint(0f, 1f);
	}

	/**
	 * Converts a 480-wide, top-down layout point to stage space: x is scaled by the image-scale
	 * height and centered, and y is flipped. With stage width 1280 and scale 2, x 240 gives 160 +
	 * 480 = 640.
	 */
	public CGPoint	posFromXIB(float x, float y) {
		float tx = (STAGESIZE.width - 480f * GameUnit.getImageScale().height) / 2f + GameUnit.getImageScale().height * x;
		float ty = STAGESIZE.height - GameUnit.getImageScale().height * y;
		return CGPoint.ccp(tx, ty);
	}

}
