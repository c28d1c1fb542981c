/*
 * Sets up the VIP pop-up for this game's stage: it picks the images and fonts, builds a centred
 * background sprite sized by willScaleToScreenSize, and moves the title and both buttons after the
 * base class has created them. setupBackgroundSprite reads the path that onConfigureImagePaths
 * sets.
 */
package com.velvovan.android.CinderellaCafe;

import com.velvovan.dcgraphicengine.DCSprite;
import com.velvovan.dcgt.stage.CCStageVIPPopUpView;

public class FruitCCStageVIPPopUpView extends CCStageVIPPopUpView {

	@Override
	protected void onConfigureImagePaths() {
		mBGImagePath = "base_pause.png";
		mYesButtonPath = "btn_base_01.png";
		mNoButtonPath = "btn_base_01.png";

		mYesLabelFont = FruitTextFormatManager.sharedManager().getTextFormat("MENU_BUTTON_LABEL");
		mNoLabelFont = FruitTextFormatManager.sharedManager().getTextFormat("MENU_BUTTON_LABEL");
		mVIPPopIpViewTitleFont = FruitTextFormatManager.sharedManager().getTextFormat("PURCHASE_ITEM_TITLE");
	}
	
	@Override
    protected void setupBackgroundSprite() {
		// With a null path, no background sprite is created.
		if (mBGImagePath!=null) {
			mBGImage = new DCSprite(mBGImagePath);
			mBGImage.setAnchorPoint(0.5f, 0.5f);
			willScaleToScreenSize(mBGImage, false);
			mBGImage.setPosition(STAGESIZE.width/2.0f, STAGESIZE.height/2.0f);
			// Added at z-order 1.
			addChild(mBGImage, 1);
		}
    }


	@Override
	protected void setupInfoLabels() {
		// The base call creates the title and buttons; they must exist before they are
		// repositioned.
		super.setupInfoLabels();
		// XIB coordinates are converted by posFromXIB. All three items share x 238, and the title
		// sits at y 89, the yes button at y 150 and the no button at y 222.
		mVIPPopIpViewTitle.setPosition(posFromXIB(238, 89));
		mNoButton.setAnchorPoint(0.5f, 0.5f);
		mNoButton.setPosition(posFromXIB(238, 222));
		mYesButton.setAnchorPoint(0.5f, 0.5f);
		mYesButton.setPosition(posFromXIB(238, 150));
	}
}
