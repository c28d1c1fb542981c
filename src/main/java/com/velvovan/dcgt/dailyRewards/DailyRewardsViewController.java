package com.velvovan.dcgt.dailyRewards;

import com.velvovan.cocos2DiPhoneToAndroid.CCLabel_iPhone;
import com.velvovan.dcgraphicengine.DCSprite;
import com.velvovan.dcgt.button.CCButton;
import com.velvovan.dcgt.menu.CCMenuView;
import com.velvovan.dcgt.stage.CCStageView;
import com.velvovan.iPhoneToAndroid.NSMutableArray;
import com.velvovan.sound.SoundEngine;
import com.velvovan.text.TextFormat;

import org.cocos2d.nodes.CCNode;

/**
 * The daily rewards window over the menu: a title, one cell a day, the time left to the next reward,
 * the collect button (on while a reward is ready) and a close button. It keeps the touches it gets.
 */
public class DailyRewardsViewController extends CCStageView {
	{
		mModal = true;
	}

	/** The layout x of the first cell. */
	protected float FirstCellPosX;
	protected String mRecommendationImagePath, mPurchaseSuggestionImagePath, mTimerBgImagePath, mCollectRewardsBtnOnImagePath,
			mCollectRewardsBtnOffImagePath, mCloseBtnImagePath;
	protected TextFormat mTitleFont, mCollectRewardsBtnFont, mTimerFont;
	/** The cells, day 1 at index 0. */
	protected NSMutableArray mRewardsArray;
	protected CCLabel_iPhone mTimerLbl, mTitleLbl;
	protected DCSprite mPurchaseSuggestionImage, mTimerBgImage;
	protected CCButton mCollectRewardsBtn;

	@Override
	protected void setupBackgroundSprite() {
		super.setupBackgroundSprite();
		setupSprites();
	}

	protected void setupSprites() {
		mRewardsArray = NSMutableArray.array();
		willScaleToScreenSize(mBGImage, false);
		mTitleLbl = add(CCLabel_iPhone.makeLabel("", mTitleFont), 240, 30);
		mPurchaseSuggestionImage = add(new DCSprite(mPurchaseSuggestionImagePath), 130, 262);
		add(new DCSprite(mRecommendationImagePath), 95, 240);
		mTimerBgImage = add(new DCSprite(mTimerBgImagePath), 240, 240);
		mTimerBgImage.setAnchorPoint(0, 0.5f);
		mTimerLbl = add(CCLabel_iPhone.makeLabel("", mTimerFont), 240, 240);
		mCollectRewardsBtn = add(makeButton(mCollectRewardsBtnOffImagePath, "collectRewardsOnClick"), 350, 270);
		CCLabel_iPhone collect = CCLabel_iPhone.makeLabel("COLLECT", mCollectRewardsBtnFont);
		collect.setPosition(mCollectRewardsBtn.getContentSize().width / 2, mCollectRewardsBtn.getContentSize().height / 2);
		mCollectRewardsBtn.addChild(collect, 1);
		add(makeButton(mCloseBtnImagePath, "closeOnClick"), 435, 45);
		for (int day = 1; day <= DailyRewardsManager.sharedManager().getDailyRewardsCycleDays(); day++)
			setupRewardCell(day);
		scheduleUpdate();
		update(0);
	}

	private <T extends CCNode> T add(T node, float x, float y) {
		willScaleToScreenSize(node, false);
		node.setPosition(posFromXIB(x, y));
		addChild(node, 3);
		return node;
	}

	/** Builds the cell of a day and keeps it in mRewardsArray; called for days 1..N in order. */
	protected void setupRewardCell(int day) {
	}

	/** Layout units between two cells. */
	protected float cellDistanceApart() {
		return 78;
	}

	/** Puts the timer at a layout x. */
	protected void setTimerPoisition(float x) {
		mTimerBgImage.setPosition(posFromXIB(x, 240));
		mTimerLbl.setPosition(posFromXIB(x, 240));
	}

	/** After a reward is collected: the timer moves to the next day's cell and counts down. */
	protected void updateRewardInterface() {
		int day = DailyRewardsManager.sharedManager().getLastRewardDay();
		if (day < mRewardsArray.count())
			setTimerPoisition(FirstCellPosX + cellDistanceApart() * day - ((CCNode) mRewardsArray.objectAtIndex(day)).getContentSize().width / 2);
		update(0);
	}

	public void update(float dt) {
		DailyRewardsManager manager = DailyRewardsManager.sharedManager();
		manager.checkDailyRewards();
		if (manager.isRewardReady())
			handleRewardReady();
		else
			handleRewardNotReady(manager.getSecondsToNextReward());
	}

	protected void handleRewardReady() {
		mTimerLbl.setString("READY");
		mCollectRewardsBtn.setTextureWithFilename(mCollectRewardsBtnOnImagePath);
	}

	protected void handleRewardNotReady(long secondsLeft) {
		mTimerLbl.setString(DailyRewardsManager.timeString(secondsLeft));
		mCollectRewardsBtn.setTextureWithFilename(mCollectRewardsBtnOffImagePath);
	}

	/** Collects the next day's reward when it is ready; does nothing before. */
	protected void collectRewardsOnClick() {
		SoundEngine.sharedManager().playSoundEffect("click.wav");
		if (!DailyRewardsManager.sharedManager().collectDailyRewards())
			return;
		mCollectRewardsBtn.setTextureWithFilename(mCollectRewardsBtnOffImagePath);
		updateRewardInterface();
		if (getParent() instanceof CCMenuView)
			((CCMenuView) getParent()).updateGamePoints();
	}

	protected void closeOnClick() {
		SoundEngine.sharedManager().playSoundEffect("click.wav");
		removeFromParentAndCleanup(true);
	}
}
