package com.velvovan.dcgt.stage;

import com.velvovan.cocos2DiPhoneToAndroid.CCLabel_iPhone;
import com.velvovan.dcgt.button.CCButton;
import com.velvovan.text.TextFormat;

/**
 * The pause view over the stopped stage: RESUME leaves the stage as it was before, QUIT leaves the stage for the map.
 * It takes every touch while it shows. The game's subclass lays it out and sets the texts.
 */
public class CCStagePauseView extends CCStageView {
	{
		mModal = true;
	}

	protected String mResumeButtonPath, mQuitButtonPath;
	protected TextFormat mResumeLabelFont, mQuitLabelFont, mPauseMenuLabelFont;
	protected CCLabel_iPhone mPauseMenuLabel, mResumeLabel, mQuitLabel;
	protected CCButton mResumeButton, mQuitButton;

	@Override
	protected void setupButtons() {
		addChild(mResumeButton = makeButton(mResumeButtonPath, "resumeOnClick"), 2);
		addChild(mQuitButton = makeButton(mQuitButtonPath, "quitOnClick"), 2);
	}

	@Override
	protected void setupInfoLabels() {
		addChild(mPauseMenuLabel = CCLabel_iPhone.makeLabel("", mPauseMenuLabelFont), 2);
		mResumeLabel = label(mResumeButton, mResumeLabelFont);
		mQuitLabel = label(mQuitButton, mQuitLabelFont);
	}

	private static CCLabel_iPhone label(CCButton b, TextFormat f) {
		CCLabel_iPhone l = CCLabel_iPhone.makeLabel("", f);
		l.setPosition(b.getContentSize().width / 2, b.getContentSize().height / 2);
		b.addChild(l);
		return l;
	}

	protected void resumeOnClick() {
		removeView();
		stage.mBPause = stageViewController.mMenuBar.mBPausedBefore;
		stageViewController.mMenuBar.setPauseEnable(true);
	}

	protected void quitOnClick() {
		stageViewController.exitStage();
	}
}
