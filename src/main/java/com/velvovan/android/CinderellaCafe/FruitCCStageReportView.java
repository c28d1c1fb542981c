/*
 * Builds the end-of-day report screen. onConfigureImagePaths picks the background, fonts and three
 * character images, and the base class's setup hooks then build the background, buttons and labels
 * from them. setStageViewController copies the stage's day totals into fields and pushes them into
 * the labels through setReportAttributesValues. Every label and sprite is placed with posFromXIB,
 * which maps points laid out on a 480-wide grid measured from the top onto the stage. No OK button
 * is built, so tapping the visible background triggers the OK action instead.
 */
package com.velvovan.android.CinderellaCafe;

import android.view.MotionEvent;

import com.velvovan.cocos2DiPhoneToAndroid.CCLabel_iPhone;
import com.velvovan.dcgraphicengine.DCSprite;
import com.velvovan.dcgt.STAGE_STATE;
import com.velvovan.dcgt.button.CCButton;
import com.velvovan.dcgt.gamesystem.GameUnit;
import com.velvovan.dcgt.stage.CCStageReportView;
import com.velvovan.dcgt.stage.StageViewController;

import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;

public class FruitCCStageReportView extends CCStageReportView {
/**
 * Character sprite shown on the report; setStageViewController swaps its texture among the normal,
 * good and bad paths according to the day's customer counts.
 */
protected DCSprite mCubyImage;
	
	// Image Path
	protected String mCubyNomalImagePath;
	protected String mCubyGoodImagePath;
	protected String mCubyBadImagePath;
	
	
	// You must setting Image Path in onConfigureImagePaths() method
	@Override
	protected void onConfigureImagePaths() {
		mBGImagePath = "reportBG.png";
		// Label Font
		mTodaysReportLabelFont = FruitTextFormatManager.sharedManager().getTextFormat("PURCHASE_ITEM_TITLE");
		mNextLvReqLabelFont = FruitTextFormatManager.sharedManager().getTextFormat("REPORT_NEXTLV");
		mTodayMoneyLabelFont = FruitTextFormatManager.sharedManager().getTextFormat("REPORT_INFO");
		mTodayScoreLabelFont = FruitTextFormatManager.sharedManager().getTextFormat("REPORT_INFO");
		mTodayHappyCusLabelFont = FruitTextFormatManager.sharedManager().getTextFormat("REPORT_INFO");
		mTodaySadCusLabelFont = FruitTextFormatManager.sharedManager().getTextFormat("REPORT_INFO");
		// With this font null, setupInfoLabels never creates the next-level money label, so only
		// the score requirement is shown.
		mNextLvMoneyLabelFont = null;
		mNextLvScoreLabelFont = FruitTextFormatManager.sharedManager().getTextFormat("REPORT_INFO");
		
		// button name
		mOKButtonPath = null;
		
		mCubyNomalImagePath = "qb3_02.png";
		mCubyGoodImagePath = "qb3_01.png";
		mCubyBadImagePath = "qb3_03.png";
		
	}
	
	@Override
	protected void setupBackgroundSprite() {
		CGSize s = GameUnit.getDeviceScreenSize();
		// super builds mBGImage from mBGImagePath; it is then rescaled to the screen height and
		// centred on the device screen.
		super.setupBackgroundSprite();
		if(mBGImage != null){
			GameUnit.scale(mBGImage, GameUnit.ScaleType.SCREEN_HEIGHT_SCALE);
			mBGImage.setPosition(s.width/2f, s.height/2f);
		}
	}
	
	@Override
	protected void setupButtons() {
		if(mOKButtonPath != null) {
			mOKButton = new CCButton(mOKButtonPath);
			mOKButton.setAnchorPoint(0.5f, 0.5f);
			willScaleToScreenSize(mOKButton, false);
			mOKButton.setPosition(posFromXIB(screenCenter().x, screenCenter().y));
			addChild(mOKButton, 10);
		}
	}
	
	@Override
	protected void setupInfoLabels() {
		if(mTodaysReportLabelFont != null) {
			// Static Label
			mTodaysReportLabel = CCLabel_iPhone.makeLabel("TODAY'S REPORT", mTodaysReportLabelFont);
			mTodaysReportLabel.setAnchorPoint(0.5f, 0.5f);
			// x is the XIB centre, 240: posFromXIB scales it and adds the centring offset.
			mTodaysReportLabel.setPosition(posFromXIB(240f, 41f));
			mTodaysReportLabel.setScale(PIXELSCALE);
			addChild(mTodaysReportLabel, 2);
		}
		
		if(mNextLvReqLabelFont != null) {
			// Static Label
			mNextLvReqLabelFont.autoScale = true;
			// The label is later scaled by PIXELSCALE, so dividing by it here makes the wrapped
			// width 80% of the background's on-screen width: a 1000-wide background with
			// PIXELSCALE 2 gives 400, shown as 800. This needs mBGImage to exist already.
			mNextLvReqLabelFont.dimensions = CGSize.make(mBGImage.getScaledSize().width * (0.8f/PIXELSCALE), mBGImage.getScaledSize().height);
			mNextLvReqLabel = CCLabel_iPhone.makeLabel("Next Level Requirements", mNextLvReqLabelFont);
			mNextLvReqLabel.setAnchorPoint(0.5f, 0.5f);
			mNextLvReqLabel.setPosition(posFromXIB(240f, 180f));
			mNextLvReqLabel.setScale(PIXELSCALE);
			addChild(mNextLvReqLabel, 3);
		}
		
		if(mTodayMoneyLabelFont != null) {
			// Static Label
			mTodayMoneyLabel = CCLabel_iPhone.makeLabel("0", mTodayMoneyLabelFont);
			mTodayMoneyLabel.setAnchorPoint(0.5f, 0.5f);
			mTodayMoneyLabel.setPosition(posFromXIB(173f - 9f, 103f + 9f));
			mTodayMoneyLabel.setScale(PIXELSCALE);
			addChild(mTodayMoneyLabel, 4);
		}
		
		if(mTodayScoreLabelFont != null) {
			// Static Label
			mTodayScoreLabel = CCLabel_iPhone.makeLabel("0", mTodayScoreLabelFont);
			mTodayScoreLabel.setAnchorPoint(0.5f, 0.5f);
			mTodayScoreLabel.setPosition(posFromXIB(173f - 9f, 141f + 9f));
			mTodayScoreLabel.setScale(PIXELSCALE);
			addChild(mTodayScoreLabel, 5);
		}
		
		if(mTodayHappyCusLabelFont != null) {
			// Static Label
			mTodayHappyCusLabel = CCLabel_iPhone.makeLabel("0", mTodayHappyCusLabelFont);
			mTodayHappyCusLabel.setAnchorPoint(0.5f, 0.5f);
			mTodayHappyCusLabel.setPosition(posFromXIB(341f - 9f, 103f + 9f));
			mTodayHappyCusLabel.setScale(PIXELSCALE);
			addChild(mTodayHappyCusLabel, 6);
		}
		
		if(mTodaySadCusLabelFont != null) {
			// Static Label
			mTodaySadCusLabel = CCLabel_iPhone.makeLabel("0", mTodaySadCusLabelFont);
			mTodaySadCusLabel.setAnchorPoint(0.5f, 0.5f);
			mTodaySadCusLabel.setPosition(posFromXIB(341f - 9f, 141f + 9f));
			mTodaySadCusLabel.setScale(PIXELSCALE);
			addChild(mTodaySadCusLabel, 7);
		}
		
		if(mNextLvMoneyLabelFont != null) {
			// Static Label
			mNextLvMoneyLabel = CCLabel_iPhone.makeLabel("0", mNextLvMoneyLabelFont);
			mNextLvMoneyLabel.setAnchorPoint(0.5f, 0.5f);
			mNextLvMoneyLabel.setPosition(posFromXIB(screenCenter().x, 189f + 9f));
			mNextLvMoneyLabel.setScale(PIXELSCALE);
			addChild(mNextLvMoneyLabel, 8);
		}
		
		if(mNextLvScoreLabelFont != null) {
			// Static Label
			mNextLvScoreLabel = CCLabel_iPhone.makeLabel("0", mNextLvScoreLabelFont);
			mNextLvScoreLabel.setAnchorPoint(0.5f, 0.5f);
			// The 20 is divided by the image scale because posFromXIB multiplies x by that scale
			// again, leaving a fixed 20-pixel shift right of centre: newX = W/2 + s·(20/s) = W/2 +
			// 20.
			mNextLvScoreLabel.setPosition(posFromXIB(240f + 20f / GameUnit.getImageScale().width, 228f - 10f));
			mNextLvScoreLabel.setScale(PIXELSCALE);
			addChild(mNextLvScoreLabel, 9);
		}
		
		if(mCubyNomalImagePath != null) {
			mCubyImage = new DCSprite(mCubyNomalImagePath);
			mCubyImage.setAnchorPoint(0.5f, 0.5f);
			mCubyImage.setPosition(posFromXIB(100f, 240f));
			// Uses the background's scale so the character keeps its size relative to the report
			// panel.
			mCubyImage.setScale(mBGImage.getScale());
			addChild(mCubyImage, 10);
		}
	}
	
	// 点击背景等同于点击OK按钮
	@Override
	public boolean ccTouchesBegan(MotionEvent event) {
		if(mBGImage != null && mBGImage.containsTouch(event) && mBGImage.getVisible()) {
			OKOnClick();
		}
		// The touch is passed on to super whether or not it hit the background.
		return super.ccTouchesBegan(event);
	}

	@Override
	public void showView() {
		super.showView();
	}
	

	
	@Override
	public void setStageViewController(StageViewController stageViewController) {
		super.setStageViewController(stageViewController);
		if(stageViewController != null) {
			/*
			 * Initial Data
			 */
			
			_afterDayEnd = stage.stageState == STAGE_STATE.STAGE_RESULT;
			// Level-up is only checked when the stage is in its result state; opening the report
			// at any other time reports no level-up.
			_isLvUp = _afterDayEnd? stage.checkLevelUp() : false;
			_level = stage.mLevel;
			_todayMoney = stage.todayMoney;
			_todayScore = stage.todayExp;
			_todayHappyCus = stage.todayPerfectFacilityUser + stage.todayNormalFacilityUser;
			_todaySadCus = stage.todayWastedFacilityUser;
			// A non-positive requirement is stored as -1, which setReportAttributesValues shows as
			// "coming soon".
			_nextLvMoney = stage.getLevelUpMoney() <= 0? -1 : stage.getLevelUpMoney();
			_nextLvScore = stage.getLevelUpExp() <= 0? -1 : stage.getLevelUpExp();
			
			// The bad image takes priority: 5 or more wasted users picks it even when the perfect
			// count is high. The good threshold grows with level and caps at 30, e.g. level 4
			// needs 8 perfect users and level 20 needs min(30, 40) = 30. This relies on mCubyImage
			// having been built by setupInfoLabels.
			if(stage.todayWastedFacilityUser >= 5) {
				mCubyImage.setTextureWithFilename(mCubyBadImagePath);
			} else if(stage.todayPerfectFacilityUser >= Math.min(30, stage.mLevel * 2)) {
				mCubyImage.setTextureWithFilename(mCubyGoodImagePath);
			} else {
				mCubyImage.setTextureWithFilename(mCubyNomalImagePath);
			}
			

			setReportAttributesValues(_isLvUp, _level, _todayMoney, _todayScore, _todayHappyCus,
					_todaySadCus, _nextLvMoney, _nextLvScore);
		}
	}
	
	// 用于更新画面上面label的值
	@Override
	public void setReportAttributesValues(boolean isLvUp, int level,
			int todayMoney, float todayScore, int todayHappyCus,
			int todaySadCus, int nextLvMoney, float nextLvScore) {
		// Configure Labels Attribute
		if(mTodayMoneyLabel != null) {
			// The labels read the underscore fields that setStageViewController fills just before
			// calling this. Score is cast to int, so 12.7 shows as 12.
			mTodayMoneyLabel.setString(Integer.toString(_todayMoney));
		}
		
		if(mTodayScoreLabel != null) {
			mTodayScoreLabel.setString(Integer.toString((int)_todayScore));
		}
		
		if(mTodayHappyCusLabel != null) {
			mTodayHappyCusLabel.setString(Integer.toString(_todayHappyCus));
		}

		if(mTodaySadCusLabel != null) {
			mTodaySadCusLabel.setString(Integer.toString(_todaySadCus));
		}

		if(mNextLvMoneyLabel != null) {
			mNextLvMoneyLabel.setString(_nextLvMoney >= 0? Integer.toString(_nextLvMoney) : "coming soon");
		}
		if(mNextLvScoreLabel != null) {
			mNextLvScoreLabel.setString(_nextLvScore >= 0? Integer.toString((int)_nextLvScore) : "coming soon");
		}
	}
		
	// posFromXIB将iphone中的坐标y转换为ipad坐标
	@Override
	public CGPoint posFromXIB(float x, float y) {
		float newX, newY;
		if(STAGESIZE.width/STAGESIZE.height < 1.5f) {
			// x is scaled by the image width scale and offset so the 480-wide grid sits centred: x
			// = 240 gives (W − 480s)/2 + 240s = W/2.
			newX = (STAGESIZE.width - 480f * GameUnit.getImageScale().width)/2f + 
					GameUnit.getImageScale().width * x;
			// y counts down from the top of the stage. y = 0 lands on the top edge, and each grid
			// unit moves s pixels down.
			newY = STAGESIZE.height - GameUnit.getImageScale().height * y;
		} else {
			newX = (STAGESIZE.width - 480f * GameUnit.getImageScale().width)/2f + 
					GameUnit.getImageScale().width * x;
			newY = STAGESIZE.height - GameUnit.getImageScale().height * y;
		}
		
		return CGPoint.ccp(newX, newY);
	}
}
