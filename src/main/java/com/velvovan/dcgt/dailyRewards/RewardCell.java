/*
 * Builds a reward cell. The onConfigureImagePaths hook runs first, so a subclass must set the
 * fonts and image paths there before any sprite is made. The background then fixes the cell's
 * content size, and the icon, value and day are placed as fractions of that size. setIsCurrentBg
 * and setFont switch the texture and the label fonts between the plain look and the current look.
 * addCollectedMark lays the collected icon over everything.
 */
package com.velvovan.dcgt.dailyRewards;

import com.velvovan.cocos2DiPhoneToAndroid.CCLabel_iPhone;
import com.velvovan.dcgraphicengine.DCSprite;
import com.velvovan.text.TextFormat;

import org.cocos2d.nodes.CCNode;

/** One day of the daily rewards: its background, the reward's icon and value, and the day. */
public class RewardCell extends DCSprite {
	protected TextFormat mRewardValueFont, mCurrentRewardValueFont, mCurrentRewardDayFont, mRewardDayFont;
	protected String mGamePointIconImagePath, mMoneyIconImagePath, mRewardGainedImagePath, mRewardBGImagePath, mCollectedIconPath,
			mCurrentRewardBGImagePath;
	public DCSprite mRewardBG;
	protected CCLabel_iPhone dayLbl, mRewardValueLbl;

	/**
	 * Builds nothing, so the background and both labels stay null unless a subclass creates them.
	 */
	protected RewardCell() {
	}

	public RewardCell(int day, DAILY_REWARDS reward) {
		onConfigureImagePaths();
		mRewardBG = new DCSprite(mRewardBGImagePath);
		// Must come before any add call, because add positions children by fractions of this size.
		setContentSize(mRewardBG.getContentSize());
		add(mRewardBG, 0.5f, 0.5f, 0);
		// Point rewards get the game-point icon, and every other type gets the money icon. Layers:
		// background 0, icon and labels 1, collected mark 2.
		add(new DCSprite(reward.type == DAILY_REWARDS_TYPE.DAILY_REWARDS_POINT ? mGamePointIconImagePath : mMoneyIconImagePath), 0.5f, 0.55f, 1);
		mRewardValueLbl = add(CCLabel_iPhone.makeLabel(String.valueOf(reward.value), mRewardValueFont), 0.5f, 0.2f, 1);
		dayLbl = add(CCLabel_iPhone.makeLabel("Day " + day, mRewardDayFont), 0.5f, 0.87f, 1);
	}

	/**
	 * The fractions are of the cell's size. For example, a 100 x 120 cell puts (0.5, 0.87) at (50,
	 * 104.4).
	 */
	private <T extends CCNode> T add(T node, float x, float y, int z) {
		node.setPosition(getContentSize().width * x, getContentSize().height * y);
		addChild(node, z);
		return node;
	}

	/** Sets the fonts and image names. */
	protected void onConfigureImagePaths() {
	}

	/** The look of the next day to collect, or the plain one. */
	public void setIsCurrentBg(boolean current) {
		mRewardBG.setTextureWithFilename(current ? mCurrentRewardBGImagePath : mRewardBGImagePath);
	}

	public void setFont(boolean current) {
		// Only the colour and font size are copied from the chosen format, so the label text stays
		// the same.
		applyFont(mRewardValueLbl, current ? mCurrentRewardValueFont : mRewardValueFont);
		applyFont(dayLbl, current ? mCurrentRewardDayFont : mRewardDayFont);
	}

	private static void applyFont(CCLabel_iPhone label, TextFormat font) {
		label.setColor(font.color);
		label.setFontSize(font.fontSize);
	}

	public void addCollectedMark() {
		add(new DCSprite(mCollectedIconPath), 0.5f, 0.5f, 2);
	}
}
