/*
 * Builds the main menu. setupButtons makes the background and every control, placing each at a
 * fraction of STAGESIZE on layer 10. setTitleView adds a title cover on layers 100 and 101, and
 * hideTitle removes it and moves the root to the main-menu state. onEnter refreshes the profile
 * and points labels unless the title is showing. When daily rewards are on, updateRewards runs
 * every second to keep the rewards button's time label current. Each click handler plays the click
 * sound, then either pushes an Android view through rootViewController or creates a cocos view
 * through AutoClass and shows it.
 */
package com.velvovan.dcgt.menu;

import com.velvovan.cocos2DiPhoneToAndroid.CCLabel_iPhone;
import com.velvovan.dcgraphicengine.DCSprite;
import com.velvovan.dcgt.GalnofenWrapper;
import com.velvovan.dcgt.GameSetting;
import com.velvovan.dcgt.PROGRAM_STATE;
import com.velvovan.dcgt.RootActivity;
import com.velvovan.dcgt.button.CCButton;
import com.velvovan.dcgt.dailyRewards.DailyRewardsManager;
import com.velvovan.dcgt.dailyRewards.DailyRewardsViewController;
import com.velvovan.dcgt.help.CCHelpPage;
import com.velvovan.dcgt.inapp.CCInAppPurchase;
import com.velvovan.dcgt.map.MapViewController;
import com.velvovan.dcgt.profile.ProfileViewController;
import com.velvovan.dcgt.setting.CCSettingView;
import com.velvovan.dcgt.stage.CCStageView;
import com.velvovan.dcgt.storage.dcprofile.DCProfile;
import com.velvovan.dcgt.storage.dcprofile.DCProfileManager;
import com.velvovan.gamepointmanager.GamePointManager;
import com.velvovan.iPhoneToAndroid.AutoClass;
import com.velvovan.sound.SoundEngine;
import com.velvovan.text.TextFormat;
import com.velvovan.text.TextFormatManager;

import org.cocos2d.actions.base.CCRepeatForever;
import org.cocos2d.actions.interval.CCMoveTo;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.types.CGPoint;

/**
 * The main menu, under the title screen while startWithTitle: PLAY, GET MORE POINTS, the game points,
 * the profile, settings, help, more apps, the privacy policy and the daily rewards button.
 */
public class CCMenuView extends CCStageView {
	/**
	 * Must be set before hideTitle, playOnClick or profileOnClick run, since all three call it.
	 */
	public RootActivity rootViewController;
	/**
	 * Read by onEnter; hideTitle sets it back to false.
	 */
	public boolean startWithTitle;

	protected String mTitleScreenPath, mTitleStartBtnPath, mMenuBackgroundPath, mPlayBtnPath, mInAppPurchaseBtnPath, mGamePointsPath,
			mProfileBtnPath, mSettingBtnPath, mHelpViewBtnPath, mRewardsButtonPath, mRewardsEffectPath, mRewardsGiftIconPath,
			mRewardsGiftReadyIconPath, mMoreAppsBtnPath, privacyButtonPath;
	protected TextFormat _playBtnLabelFont, _inAppPurchaseBtnLabelFont, _gamePointsLabelFont, _profileBtnLabelFont, mRewardsButtonLblFont,
			mRewardsTimeLblFont;
	protected CCButton mTitleScreen, mTitleStartBtn, mPlayBtn, mProfileBtn, mSettingBtn, mHelpViewBtn, mMoreAppsBtn, mRewardsButton,
			privacyButton;
	protected DCSprite mMenuBackground, mGamePoints, mRewardsEffect, mRewardsGiftIcon;
	protected CCLabel_iPhone mPlayBtnLabel, mInAppPurchaseBtnLabel, mGamePointsLabel, mProfileBtnLabel, mRewardsButtonLbl, mRewardsTimeLbl,
			privacyLabel;

	@Override
	public void setupButtons() {
		mMenuBackground = new DCSprite(mMenuBackgroundPath);
		mMenuBackground.setPosition(screenCenter());
		addChild(mMenuBackground, 0);
		mPlayBtn = place(makeButton(mPlayBtnPath, "playOnClick"), 0.5f, 0.45f);
		mPlayBtnLabel = label(mPlayBtn, _playBtnLabelFont, 0.5f, 0.5f);
		// Only the label is kept; the buy button itself has no field.
		mInAppPurchaseBtnLabel = label(place(makeButton(mInAppPurchaseBtnPath, "inAppPurchaseOnClick"), 0.5f, 0.27f),
				_inAppPurchaseBtnLabelFont, 0.5f, 0.5f);
		mGamePoints = place(new DCSprite(mGamePointsPath), 0.25f, 0.75f);
		mGamePointsLabel = label(mGamePoints, _gamePointsLabelFont, 0.5f, 0.5f);
		mProfileBtn = place(makeButton(mProfileBtnPath, "profileOnClick"), 0.25f, 0.62f);
		mProfileBtnLabel = label(mProfileBtn, _profileBtnLabelFont, 0.5f, 0.5f);
		mSettingBtn = place(makeButton(mSettingBtnPath, "settingOnClick"), 0.9f, 0.1f);
		mHelpViewBtn = place(makeButton(mHelpViewBtnPath, "helpOnClick"), 0.1f, 0.1f);
		mMoreAppsBtn = place(makeButton(mMoreAppsBtnPath, "moreAppsOnClick"), 0.65f, 0.1f);
		privacyButton = place(makeButton(privacyButtonPath, "showPrivacyPolicy"), 0.9f, 0.93f);
		// Uses the shared NORMAL_TEXT format rather than a font field.
		privacyLabel = label(privacyButton, TextFormatManager.sharedManager().getTextFormat("NORMAL_TEXT"), 0.5f, 0.5f);
		if (GameSetting.USING_DAILY_REWARDS) {
			mRewardsButton = place(makeButton(mRewardsButtonPath, "rewardsOnClick"), 0.8f, 0.7f);
			mRewardsGiftIcon = new DCSprite(mRewardsGiftIconPath);
			// The icon's half-width as a fraction of the button's width, so the icon sits flush
			// with the button's left edge. For example, a 40-wide icon on a 200-wide button gives
			// 0.1, and the label is then centred at 0.6 to clear the icon.
			float giftX = mRewardsGiftIcon.getContentSize().width / 2 / mRewardsButton.getContentSize().width;
			mRewardsEffect = new DCSprite(mRewardsEffectPath);
			mRewardsEffect.setVisible(false);
			// The effect is added before the gift icon at the same layer and point, so it draws
			// behind the icon.
			child(mRewardsButton, mRewardsEffect, giftX, 0.5f);
			child(mRewardsButton, mRewardsGiftIcon, giftX, 0.5f);
			mRewardsButtonLbl = label(mRewardsButton, mRewardsButtonLblFont, 0.5f + giftX, 0.5f);
			// A y of -0.35 puts the time label below the button.
			mRewardsTimeLbl = label(mRewardsButton, mRewardsTimeLblFont, 0.5f, -0.35f);
			// Runs once a second, and only when daily rewards are on; updateRewards uses
			// mRewardsTimeLbl, which only this branch creates.
			schedule("updateRewards", 1);
		}
	}

	private <T extends CCNode> T place(T node, float x, float y) {
		willScaleToScreenSize(node, false);
		// For example, on a 480 x 320 stage, (0.5, 0.45) puts the node at (240, 144).
		node.setPosition(STAGESIZE.width * x, STAGESIZE.height * y);
		addChild(node, 10);
		return node;
	}

	/**
	 * Fractions are of the parent's content size, so negative values place the node outside the
	 * parent. The node goes on layer 1 of the parent.
	 */
	private static <T extends CCNode> T child(CCNode parent, T node, float x, float y) {
		node.setPosition(parent.getContentSize().width * x, parent.getContentSize().height * y);
		parent.addChild(node, 1);
		return node;
	}

	private static CCLabel_iPhone label(CCNode parent, TextFormat font, float x, float y) {
		CCLabel_iPhone label = child(parent, CCLabel_iPhone.makeLabel("", font), x, y);
		// The label's text box takes the parent's size, so the text is laid out within the
		// button's area.
		label.dimensions = parent.getContentSize();
		return label;
	}

	/** The cover and the tap-to-start button over the menu; a tap anywhere on it starts. */
	public void setTitleView() {
		mTitleScreen = makeButton(mTitleScreenPath, "titleStartOnClick");
		mTitleScreen.setPosition(screenCenter());
		addChild(mTitleScreen, 100);
		mTitleStartBtn = place(makeButton(mTitleStartBtnPath, "titleStartOnClick"), 0.5f, 0.2f);
		// place puts the button on layer 10, so it is raised to 101 to sit above the cover at 100.
		reorderChild(mTitleStartBtn, 101);
		CGPoint pos = mTitleStartBtn.getPosition();
		// Bobs the button 6 points up over 0.5 s and back again, repeating forever.
		mTitleStartBtn.runAction(CCRepeatForever.action(CCSequence.actions(CCMoveTo.action(0.5f, CGPoint.make(pos.x, pos.y + 6)),
				CCMoveTo.action(0.5f, pos))));
	}

	protected void titleStartOnClick() {
		hideTitle();
	}

	public void hideTitle() {
		startWithTitle = false;
		removeChild(mTitleScreen, true);
		removeChild(mTitleStartBtn, true);
		// Clearing the fields lets a later setTitleView build a fresh title.
		mTitleScreen = mTitleStartBtn = null;
		rootViewController.setNextProgramState(PROGRAM_STATE.PROGRAM_MAINMENU_STATE);
	}

	@Override
	public void onEnter() {
		super.onEnter();
		playMusic();
		// While the title is up, refreshing the labels is skipped; onAppear is public, so it can
		// be called later.
		if (!startWithTitle)
			onAppear();
	}

	protected void playMusic() {
	}

	/** The main menu comes into sight: its labels are brought up to date. */
	public void onAppear() {
		updateProfileName();
		updateGamePoints();
	}

	public void updateProfileName() {
		DCProfile profile = DCProfileManager.sharedManager().getCurrentProfile();
		// With no profile, the label prompts the player to create one.
		mProfileBtnLabel.setString(profile == null ? "Create a Profile" : profile.getName());
	}

	/** Shows the player's game points; call it when they change while the menu is up. */
	public void updateGamePoints() {
		mGamePointsLabel.setString(String.valueOf(GamePointManager.sharedManager().gamePoint()));
	}

	/** Every second: the rewards button shows whether a reward is ready or the time left. */
	public void updateRewards(float dt) {
		DailyRewardsManager manager = DailyRewardsManager.sharedManager();
		// The rewards state is checked again on every tick before asking whether a reward is
		// ready. The wait is given in seconds and turned into text by timeString.
		manager.checkDailyRewards();
		if (manager.isRewardReady())
			handleRewardReady();
		else
			handleRewardNotReady(manager.getSecondsToNextReward());
	}

	protected void handleRewardReady() {
		mRewardsTimeLbl.setString("READY");
	}

	protected void handleRewardNotReady(long nextRewardTime) {
		mRewardsTimeLbl.setString(DailyRewardsManager.timeString(nextRewardTime));
	}

	protected void showDailyRewardsView() {
		// Layer 200 puts the rewards view above the title cover (100 and 101).
		addChild((CCNode) AutoClass.newInstance(DailyRewardsViewController.class.getName(), new Class[0], new Object[0]), 200);
	}

	protected void playClickSound() {
		SoundEngine.sharedManager().playSoundEffect("click.wav");
	}

	protected void rewardsOnClick() {
		playClickSound();
		showDailyRewardsView();
	}

	public void showPrivacyPolicy() {
		playClickSound();
	}

	/** Opens the map; with no profile, which a stage is played on, the profile view. */
	protected void playOnClick() {
		playClickSound();
		// With no profile, the profile view opens instead of the map. Otherwise the map is given
		// the root, which is what makes it load its stage buttons.
		if (DCProfileManager.sharedManager().getCurrentProfile() == null)
			rootViewController.pushView(ProfileViewController.class);
		else
			((MapViewController) rootViewController.pushView(MapViewController.class)).setRootViewController(rootViewController);
	}

	/** Opens the buy-points view. */
	protected void inAppPurchaseOnClick() {
		playClickSound();
		((CCStageView) AutoClass.newInstance(CCInAppPurchase.class.getName(), new Class[0], new Object[0])).showView();
	}

	/** Opens the profile view. */
	protected void profileOnClick() {
		playClickSound();
		rootViewController.pushView(ProfileViewController.class);
	}

	/** Opens the settings view. */
	protected void settingOnClick() {
		playClickSound();
		((CCStageView) AutoClass.newInstance(CCSettingView.class.getName(), new Class[0], new Object[0])).showView();
	}

	/** Opens the help pages. */
	protected void helpOnClick() {
		playClickSound();
		((CCStageView) AutoClass.newInstance(CCHelpPage.class.getName(), new Class[0], new Object[0])).showView();
	}

	protected void moreAppsOnClick() {
		playClickSound();
		GalnofenWrapper.reportAppEvent("moreapps");
	}
}
