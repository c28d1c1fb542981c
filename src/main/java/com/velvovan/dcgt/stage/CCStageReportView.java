package com.velvovan.dcgt.stage;

import com.velvovan.cocos2DiPhoneToAndroid.CCLabel_iPhone;
import com.velvovan.dcgt.button.CCButton;
import com.velvovan.text.TextFormat;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;

/**
 * The day's report: today's money, score and happy and sad customers, and the next level's targets
 * (-1 reads "coming soon"). OK closes it and goes on: to the next day after the day's end, else back
 * to the day, still paused while the VIP pop-up or the pause view is up. It takes every touch while
 * it shows.
 */
public class CCStageReportView extends CCStageView {
	{
		mModal = true;
	}

	protected TextFormat mTodaysReportLabelFont, mNextLvReqLabelFont, mTodayMoneyLabelFont, mTodayScoreLabelFont,
			mTodayHappyCusLabelFont, mTodaySadCusLabelFont, mNextLvMoneyLabelFont, mNextLvScoreLabelFont;
	protected String mOKButtonPath;
	protected CCButton mOKButton;
	protected CCLabel_iPhone mTodaysReportLabel, mNextLvReqLabel, mTodayMoneyLabel, mTodayScoreLabel, mTodayHappyCusLabel,
			mTodaySadCusLabel, mNextLvMoneyLabel, mNextLvScoreLabel;
	protected boolean _afterDayEnd, _isLvUp;
	protected int _level, _todayMoney, _todayHappyCus, _todaySadCus, _nextLvMoney;
	protected float _todayScore, _nextLvScore;

	protected void OKOnClick() {
		removeView();
		stage.mBPause = false;
		for (CCNode n : CCDirector.sharedDirector().getRunningScene().getChildren())
			stage.mBPause |= n instanceof CCStageVIPPopUpView || n instanceof CCStagePauseView;
		if (_afterDayEnd) stage.startNewDay();
	}

	public void setAfterDayEnd(boolean afterDayEnd) {
		_afterDayEnd = afterDayEnd;
	}

	/** Keeps the values; the game's view shows them on its labels. */
	public void setReportAttributesValues(boolean isLvUp, int level, int todayMoney, float todayScore, int todayHappyCus,
			int todaySadCus, int nextLvMoney, float nextLvScore) {
		_isLvUp = isLvUp;
		_level = level;
		_todayMoney = todayMoney;
		_todayScore = todayScore;
		_todayHappyCus = todayHappyCus;
		_todaySadCus = todaySadCus;
		_nextLvMoney = nextLvMoney;
		_nextLvScore = nextLvScore;
	}

	/** After a level up, says so. */
	@Override
	public void showView() {
		super.showView();
		if (_isLvUp) {
			CCLabel_iPhone label = CCLabel_iPhone.makeLabel("LEVEL UP! LEVEL " + _level, mTodaysReportLabelFont);
			label.setPosition(posFromXIB(240, 75));
			label.setScale(PIXELSCALE);
			addChild(label, 11);
		}
	}
}
