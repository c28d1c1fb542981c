/*
 * Lays out the dialog that converts game points into money. onConfigureImagePaths sets the base
 * class's asset paths and fonts, plus five extra sprite paths. setupBackgroundSprite builds the
 * background and those extra sprites itself. setupButtons and setupInfoLabels let the base class
 * create its buttons and labels, then move them to fixed spots. Every position goes through
 * posFromXIB, which scales both axes by the image height scale.
 */
package com.velvovan.android.CinderellaCafe;

import com.velvovan.dcgraphicengine.DCSprite;
import com.velvovan.dcgt.gamesystem.GameUnit;
import com.velvovan.dcgt.stage.CCStageTransferPtView;
import com.velvovan.text.TextFormatManager;

import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;

public class FruitCCStageTransferPtView extends CCStageTransferPtView {
	/**
	 * Extra decoration sprites, each built only when its matching path field is non-null.
	 */
	protected DCSprite mArrowImage;
	protected DCSprite mExistingGamePointBG;
	protected DCSprite mExistingMoneyPointBG;
	protected DCSprite mSmallGamePointIcon;
	protected DCSprite mSmallMoneyIcon;

	protected String mArrowImagePath;
	protected String mExistingPointBGImagePath;
	protected String mExistingMoneyBGImagePath;
	protected String mSmallGamePointIconPath;
	protected String mSmallMoneyIconPath;

	//You must setting Image Path in onConfigureImagePaths() method
	@Override
	protected void onConfigureImagePaths() {
		mBGImagePath = "base_01.png";
		
		mGamePtIconPath = "p_big.png";
		mMoneyIconPath = "coin_big.png";
		mTransferOKButtonPath = "btn_base_00.png";
		mTransferCancelButtonPath = "btn_base_00.png";
		mGetGamePtButtonPath = "btn_getmorepoints.png";
		
		mTransferTitleFont = FruitTextFormatManager.sharedManager().getTextFormat("TRANSFER_TITLE");
		mExistingGamePtFont = FruitTextFormatManager.sharedManager().getTextFormat("REPORT_INFO");
		mExistingMoneyFont = FruitTextFormatManager.sharedManager().getTextFormat("REPORT_INFO");
		mInputGamePtFont = FruitTextFormatManager.sharedManager().getTextFormat("INPUT_AMOUNT");
		mOutputMoneyFont = FruitTextFormatManager.sharedManager().getTextFormat("INPUT_AMOUNT");
		mTransferOKBtnLabelFont = TextFormatManager.sharedManager().getTextFormat("BUTTON_LABEL");
		mTransferCancelBtnLabelFont = TextFormatManager.sharedManager().getTextFormat("BUTTON_LABEL");
		mGetGamePtBtnLabelFont = TextFormatManager.sharedManager().getTextFormat("BUTTON_LABEL");
		
		
		//Image Name
		mExistingMoneyBGImagePath = "moneyexchange_02.png";
		mArrowImagePath = "arrow.png";
		mExistingPointBGImagePath = "moneyexchange_01.png";
		mSmallGamePointIconPath = "p_small.png";
		mSmallMoneyIconPath = "coin_small.png";
	}
	
	/*
	 * Initial and show the view
	 */
	@Override
	public void showView() {
		super.showView();
	}
	
	@Override
	protected void setupBackgroundSprite() {
		CGSize s = GameUnit.getDeviceScreenSize();
		
		// The background is built here without calling super, then scaled to the screen height and
		// centred on the device screen at z 1.
		if(mBGImagePath != null){
			// Initial BackGround Sprite
			mBGImage = new DCSprite(mBGImagePath);
			mBGImage.setAnchorPoint(0.5f, 0.5f);
			willScaleToScreenSize(mBGImage, false);
			if(mBGImage != null){
				GameUnit.scale(mBGImage, GameUnit.ScaleType.SCREEN_HEIGHT_SCALE);
				mBGImage.setPosition(s.width/2f, s.height/2f);
			}
			addChild(mBGImage, 1);
		}
		
		// The decorations use z 2 and the small icons z 3, so each icon draws above the panel it
		// sits on. Game point items sit left of centre and money items sit right of it.
		if(mArrowImagePath != null) {
			mArrowImage = new DCSprite(mArrowImagePath);
			mArrowImage.setAnchorPoint(0.5f, 0.5f);
			willScaleToScreenSize(mArrowImage, false);
			mArrowImage.setPosition(posFromXIB(240f, 144f));
			addChild(mArrowImage, 2);
		}
		
		if(mExistingPointBGImagePath != null) {
			mExistingGamePointBG = new DCSprite(mExistingPointBGImagePath);
			mExistingGamePointBG.setAnchorPoint(0.5f, 0.5f);
			willScaleToScreenSize(mExistingGamePointBG, false);
			mExistingGamePointBG.setPosition(posFromXIB(138f, 98f));
			addChild(mExistingGamePointBG, 2);
		}
		
		if(mSmallGamePointIconPath != null){
			mSmallGamePointIcon = new DCSprite(mSmallGamePointIconPath);
			mSmallGamePointIcon.setAnchorPoint(0.5f, 0.5f);
			willScaleToScreenSize(mSmallGamePointIcon, false);
			mSmallGamePointIcon.setPosition(posFromXIB(72f, 98f));
			addChild(mSmallGamePointIcon, 3);
		}
		
		if(mExistingMoneyBGImagePath != null) {
			mExistingMoneyPointBG = new DCSprite(mExistingMoneyBGImagePath);
			mExistingMoneyPointBG.setAnchorPoint(0.5f, 0.5f);
			willScaleToScreenSize(mExistingMoneyPointBG, false);
			mExistingMoneyPointBG.setPosition(posFromXIB(350f, 98f));
			addChild(mExistingMoneyPointBG, 2);
		}
		
		if(mSmallMoneyIconPath != null) {
			mSmallMoneyIcon = new DCSprite(mSmallMoneyIconPath);
			mSmallMoneyIcon.setAnchorPoint(0.5f, 0.5f);
			willScaleToScreenSize(mSmallMoneyIcon, false);
			mSmallMoneyIcon.setPosition(posFromXIB(284f, 98f));
			addChild(mSmallMoneyIcon, 3);
		}
	}
	
	@Override
	protected void setupButtons() {
		// super creates the icons, buttons and their labels; only their positions change here, and
		// anything super leaves null is skipped.
		super.setupButtons();
		
		if(mGamePtIcon != null) {
			mGamePtIcon.setPosition(posFromXIB(86, 144));
		}
		
		if(mMoneyIcon != null) {
			mMoneyIcon.setPosition(posFromXIB(299, 144));
		}
		
		if(mTransferOKButton != null) {
			mTransferOKButton.setPosition(posFromXIB(166, 196));
		}
		
		if(mTransferOKBtnLabel != null) {
			// Placed at the centre of the button's content box, so it reads mTransferOKButton and
			// needs that button to exist whenever the label does.
			mTransferOKBtnLabel.setPosition(mTransferOKButton.getContentSize().width/2f, mTransferOKButton.getContentSize().height/2f);
		}
		
		if(mTransferCancelButton != null) {
			mTransferCancelButton.setPosition(posFromXIB(320, 196));
		}
		
		if(mTransferCancelBtnLabel != null) {
			mTransferCancelBtnLabel.setPosition(mTransferCancelButton.getContentSize().width/2f, mTransferCancelButton.getContentSize().height/2f);
		}
		
		if(mGetGamePtButton != null) {
			mGetGamePtButton.setPosition(posFromXIB(240, 258));
		}
		
		if(mGetGamePtBtnLabel != null) {
			// The x is 1.2 times the half width, moving the text right of the button's centre. The
			// text is then replaced with a fixed string.
			mGetGamePtBtnLabel.setPosition(mGetGamePtButton.getContentSize().width/2f * 1.2f, mGetGamePtButton.getContentSize().height/2f);
			mGetGamePtBtnLabel.setString("GET MORE POINTS");
		}
	}
	
	@Override
	protected void setupInfoLabels() {
		super.setupInfoLabels();
		
		if(mTransferTitle != null) {
			mTransferTitle.setString("TRANSFER PET POINTS TO MONEY");
			mTransferTitle.setPosition(posFromXIB(240f, 38f));
			// Narrows the title's wrapping box to 75% of the width super gave it and keeps its
			// height.
			mTransferTitle.dimensions = CGSize.make(mTransferTitle.dimensions.width*0.75f, mTransferTitle.dimensions.height);

		}
		
		if(mExistingGamePt != null) {
			mExistingGamePt.setPosition(posFromXIB(142f, 98f));
		}
		
		if(mExistingMoney != null) {
			mExistingMoney.setPosition(posFromXIB(372f, 98f));
		}
		
		// These blocks test the fonts rather than the labels, so they expect super to create
		// mInputGamePt and mOutputMoney whenever those fonts are set.
		if(mInputGamePtFont != null) {
			mInputGamePt.setPosition(posFromXIB(164f, 146f));
		}
		
		if(mOutputMoneyFont != null) {
			mOutputMoney.setPosition(posFromXIB(381f, 146f));
		}

		
	}
	
	// posFromXIB将iphone中的坐标y转换为ipad坐标
	@Override
	public CGPoint posFromXIB(float x, float y) {
		float newX, newY;
		
		// Unlike the report view, the height scale is used for x as well, which keeps horizontal
		// spacing in proportion to vertical spacing. x = 240 still maps to the stage centre, since
		// (W − 480h)/2 + 240h = W/2, and y counts down from the top.
		newX = (STAGESIZE.width - 480f * GameUnit.getImageScale().height)/2f + 
				GameUnit.getImageScale().height * x;
		newY = STAGESIZE.height - GameUnit.getImageScale().height * y;
		
		return CGPoint.ccp(newX, newY);
	}
}
