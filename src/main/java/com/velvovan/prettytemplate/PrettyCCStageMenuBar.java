package com.velvovan.prettytemplate;

import com.velvovan.cocos2DiPhoneToAndroid.CCLabel_iPhone;
import com.velvovan.dcgraphicengine.DCSprite;
import com.velvovan.dcgt.STAGE_STATE;
import com.velvovan.dcgt.button.CCButton;
import com.velvovan.dcgt.stage.CCStagePauseView;
import com.velvovan.dcgt.stage.CCStageReportView;
import com.velvovan.dcgt.stage.CCStageView;
import com.velvovan.iPhoneToAndroid.AutoClass;
import com.velvovan.text.TextFormat;

import org.cocos2d.nodes.CCDirector;

/**
 * The bar over the stage: pause, report, and before a day starts back and READY; the time left, day,
 * money, level and exp, updated as the day runs. The game's subclass makes and lays out the labels.
 * Debug buttons would come only with a debug build; this one makes none.
 */
public class PrettyCCStageMenuBar extends CCStageView {
	protected String mPauseButtonPath, mReportButtonPath, mTimeIconPath, mDayIconPath, mScoreIconPath, mMoneyIconPath,
			mBackButtonPath, mReadyButtonPath, mDebugBtnPath, mDebugBtnCharPath;
	protected TextFormat mSmallCharFont, mReadyBtnLblFont;
	protected CCButton iDebugLvUpBtn, iDebugAddGamePtBtn, iDebugAddMoneyBtn, iDebugAddScoreExpBtn, iDebugAutoPlayBtn, iDebugSpeedBtn;
	protected CCStageReportView reportView;
	protected CCButton mReadyButton, mBackButton, mPauseButton, mReportButton;
	protected DCSprite mTimeIcon, mDayIcon, mMoneyIcon;
	protected CCLabel_iPhone mReadyButtonLabel, mTimeLabel, mDayLabel, mMoneyLabel, mLevelLabel, mExpLabel, mScoreLabel;
	/** Whether the stage was stopped before the pause view opened. */
	public boolean mBPausedBefore;

	public PrettyCCStageMenuBar() {
		scheduleUpdate();
	}

	/** Back at the top left, the report button at the top centre; READY carries its label. */
	@Override
	protected void setupButtons() {
		mPauseButton = add(makeButton(mPauseButtonPath, "pauseOnClick"), 0, 0);
		mReportButton = add(makeButton(mReportButtonPath, "reportOnClick"), STAGESIZE.width / 2, 0.5f);
		mBackButton = add(makeButton(mBackButtonPath, "backOnClick"), 0, 0);
		mReadyButton = add(makeButton(mReadyButtonPath, "readyOnClick"), 0, 0);
		mReadyButtonLabel = CCLabel_iPhone.makeLabel("", mReadyBtnLblFont);
		mReadyButtonLabel.setPosition(mReadyButton.getContentSize().width / 2, mReadyButton.getContentSize().height / 2);
		mReadyButton.addChild(mReadyButtonLabel);
	}

	private CCButton add(CCButton b, float x, float anchorX) {
		b.setAnchorPoint(anchorX, 1);
		b.setPosition(x, STAGESIZE.height);
		addChild(b, 20);
		return b;
	}

	@Override
	protected void setupPositions() {
		setupDebugButtonsPositions();
	}

	/** Stacks the debug buttons that exist down the left edge. */
	protected void setupDebugButtonsPositions() {
		float y = STAGESIZE.height / 2;
		for (CCButton b : new CCButton[] { iDebugLvUpBtn, iDebugAddGamePtBtn, iDebugAddMoneyBtn, iDebugAddScoreExpBtn, iDebugAutoPlayBtn, iDebugSpeedBtn })
			if (b != null) {
				b.setPosition(b.getScaledSize().width / 2, y);
				y -= b.getScaledSize().height;
			}
	}

	public void update(float dt) {
		boolean waiting = stage.stageState == STAGE_STATE.STAGE_NEWDAY;
		mBackButton.setVisible(waiting);
		mReadyButton.setVisible(waiting);
		mReportButton.setButtonEnable(stage.stageState != STAGE_STATE.STAGE_RESULT);
		int left = (int) Math.ceil(stage.mDayLength - stage.stageTime);
		mTimeLabel.setString(String.format("%02d:%02d", left / 60, left % 60));
		mDayLabel.setString(String.valueOf(stage.mDay));
		mMoneyLabel.setString(String.valueOf(stage.mProfile.getMoney()));
		mLevelLabel.setString(String.valueOf(stage.mLevel));
		setExpDisplay("EXP " + (int) stage.mExp);
	}

	public void setExpDisplay(String expStr) {
		mExpLabel.setString(expStr);
	}

	/** While the pause view shows, the pause button is off. */
	public void setPauseEnable(boolean enable) {
		mPauseButton.setButtonEnable(enable);
	}

	/** Stops the stage and shows the pause view over everything. */
	protected void pauseOnClick() {
		mBPausedBefore = stage.mBPause;
		stage.mBPause = true;
		setPauseEnable(false);
		CCStageView v = (CCStageView) AutoClass.newInstance(CCStagePauseView.class.getName(), new Class[0], new Object[0]);
		v.setStageViewController(stageViewController);
		CCDirector.sharedDirector().getRunningScene().addChild(v, 20);
	}

	public void reportOnClick() {
	}

	protected void readyOnClick() {
		stage.startDay();
	}

	public void backOnClick() {
		stageViewController.exitStage();
	}
}
