/*
 * Sets up this game's title and main menu: asset names, text, icon and button layout, menu music
 * and daily-rewards behavior. onConfigureImagePaths only assigns path and font fields, while
 * setupButtons and setupPositions call their superclass first and then place and label the nodes
 * it made, skipping most steps when a node is null. handleRewardReady starts a spinning effect and
 * a gift bounce, and handleRewardNotReady stops them again. Tapping the title runs hideTitle,
 * moves to the main-menu state and may open the daily rewards view.
 */
package com.velvovan.android.CinderellaCafe;

import android.util.Log;

import com.velvovan.dcgraphicengine.DCSprite;
import com.velvovan.dcgt.GalnofenWrapper;
import com.velvovan.dcgt.PROGRAM_STATE;
import com.velvovan.dcgt.gamesystem.GameUnit;
import com.velvovan.dcgt.menu.CCMenuView;
import com.velvovan.sound.SoundEngine;
import com.velvovan.text.TextFormatManager;
import com.velvovan.utilities.BANNER_POSITION;

import org.cocos2d.actions.base.CCRepeatForever;
import org.cocos2d.actions.interval.CCDelayTime;
import org.cocos2d.actions.interval.CCIntervalAction;
import org.cocos2d.actions.interval.CCMoveTo;
import org.cocos2d.actions.interval.CCRotateBy;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.layers.CCColorLayer;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccColor4B;

public class FruitCCMenuView extends CCMenuView {

	protected DCSprite mProfileIcon;
	protected DCSprite mGamePointsIcon;
	
	protected String mProfileIconPath;
	protected String mGamePointsIconPath;
	

	
	/**
	 * Assigns asset file names and text formats for the title, the main menu and the rewards
	 * widgets; it creates no nodes. The same cover image serves as both title screen and menu
	 * background, and each chained font assignment gives two labels one shared format.
	 */
	protected void onConfigureImagePaths() {
		//title scene
		mTitleScreenPath = "cover_16_9.jpg";
		mTitleStartBtnPath = "taptostart.png";

		//main menu
		mMenuBackgroundPath = "cover_16_9.jpg";
		mPlayBtnPath = "btn_base_01.png";
		mInAppPurchaseBtnPath = "btn_getmorepoints.png";
		mProfileIconPath = "icon_woman.png";
		mGamePointsPath = "icon_woman2.png";
		mGamePointsIconPath = "p_small.png";
		mProfileBtnPath = "icon_woman2.png";
		mSettingBtnPath = "btn_setting.png";
		mHelpViewBtnPath = "btn_help.png";

		_playBtnLabelFont = _inAppPurchaseBtnLabelFont = TextFormatManager
				.sharedManager().getTextFormat("MENU_BUTTON_LABEL");

		_gamePointsLabelFont = _profileBtnLabelFont = TextFormatManager
				.sharedManager().getTextFormat("MENU_PROFILE_LABEL");
		
	    mRewardsButtonPath = "btn_rewards_bg.png";
	    mRewardsEffectPath = "btn_rewards_gift_effect.png";
		mRewardsGiftIconPath = "btn_rewards_gift_wait.png";
		mRewardsGiftReadyIconPath = "btn_rewards_gift_ready.png";
	    // The rewards fonts come from FruitTextFormatManager, while the menu label fonts above
	    // come from TextFormatManager.
	    mRewardsButtonLblFont = FruitTextFormatManager.sharedManager().getTextFormat("REWARD_CELL_14_W");
		mRewardsTimeLblFont = FruitTextFormatManager.sharedManager().getTextFormat("ARIAL_BOLD_14");
		mMoreAppsBtnPath="Btn_MoreAPPS_02.png";
		
		privacyButtonPath = "btn_privacy.png";

	}

	/**
	 * Runs the superclass setup, then adds the points and profile icons and sets label text. The
	 * profile icon needs the points icon: if mGamePointsIconPath or mGamePoints is null, neither
	 * icon is made.
	 */
	public void setupButtons() {

		super.setupButtons();

		// X in dollar icon
		if (mGamePointsIconPath != null && mGamePoints != null) {
			mGamePointsIcon = new DCSprite(mGamePointsIconPath);
			mGamePointsIcon.setAnchorPoint(0.5f, 0.5f);
			// X is a quarter of the screen width minus half the scaled width of mGamePoints; the
			// icon-width term is multiplied by zero and adds nothing. For example, a 1280-wide
			// screen and a 200-wide mGamePoints at scale 1 give 320 - 100 = 220. Y is three
			// quarters of the screen height.
			mGamePointsIcon
					.setPosition(
							(GameUnit.getDeviceScreenSize().width / 4.f)
									- (mGamePoints.getContentSize().width / 2.f)
									* mGamePoints.getScaleX()
									+ (mGamePointsIcon.getContentSize().width * 0)
									* mGamePointsIcon.getScaleX(),
							(GameUnit.getDeviceScreenSize().height * 6.f / 8.f));
			// Tag 4 at z 10 here and tag 3 at z 13 for the profile icon, so the profile icon draws
			// above the points icon.
			mGamePointsIcon.setTag(4);
			addChild(mGamePointsIcon, 10);
		}

		// people icon
		if (mProfileIconPath != null && mProfileBtn != null
				&& mGamePointsIcon != null) {
			mProfileIcon = new DCSprite(mProfileIconPath);
			mProfileIcon.setAnchorPoint(0.5f, 0.5f);
			// Same x formula as the points icon but with mProfileBtn's scaled width; y is copied
			// from mProfileBtn so the icon sits on the button's row.
			mProfileIcon.setPosition((GameUnit.getDeviceScreenSize().width / 4.f)
									- (mProfileBtn.getContentSize().width / 2.f)
									* mProfileBtn.getScaleX()
									+ (mGamePointsIcon.getContentSize().width * 0)
									* mGamePointsIcon.getScaleX(), mProfileBtn
									.getPosition().y);
			mProfileIcon.setTag(3);
			addChild(mProfileIcon, 13);
		}
		if (mProfileBtnLabel != null) {
			mProfileBtnLabel.localize = true;
			mProfileBtnLabel.setString("Create a profile");
		}
		
		//rewards system
		if(mRewardsButtonLbl != null)
		{
			mRewardsButtonLbl.minFontSize = 8;
			mRewardsButtonLbl.autoScale = true;
			// The text box width is the rewards button width minus the gift icon width, which
			// leaves room for the icon. mRewardsButton and mRewardsGiftIcon must exist whenever
			// this label does.
			mRewardsButtonLbl.dimensions = CGSize.make(
					mRewardsButton.getScaledSize().width - mRewardsGiftIcon.getScaledSize().width, 
					mRewardsButton.getScaledSize().height);
			mRewardsButtonLbl.setString("");
			mRewardsButtonLbl.setString("Rewards");
		}


	}

	/**
	 * Applies the superclass positions, then scales the play button, title screen and background,
	 * adds a dim layer, and places and labels the remaining buttons.
	 */
	public void setupPositions() {

		super.setupPositions();

		// scale buttons
		if (mPlayBtn != null)
			GameUnit.scale(mPlayBtn, GameUnit.ScaleType.SCREEN_WIDTH_SCALE);
		if (mTitleScreen != null)
			GameUnit.scale(mTitleScreen,
					GameUnit.ScaleType.FIT_OUTSIDE_FULL_SCREEN);
		if (mMenuBackground != null)
			GameUnit.scale(mMenuBackground,
					GameUnit.ScaleType.FIT_OUTSIDE_FULL_SCREEN);

		// add dim layer 1
		CCColorLayer dimLayer = CCColorLayer.node(ccColor4B.ccc4(0, 0, 0, 127));
		addChild(dimLayer, mMenuBackground.getZOrder() + 1);
		
		// more apps button
		if(mMoreAppsBtn != null)
		{
			// Puts the more-apps button left of the settings button by the settings button's
			// scaled width plus 5, on the help button's row. For example, settings at x 1200 with
			// width 60 at scale 1 gives x 1135.
			mMoreAppsBtn.setPosition(mSettingBtn.getPosition().x
				- mSettingBtn.getContentSize().width
				* mSettingBtn.getScaleX() -5.0f,
				mHelpViewBtn.getPosition().y);
		}
		if (mPlayBtnLabel != null) {
			mPlayBtnLabel.setString("PLAY");
		}
		if (mInAppPurchaseBtnLabel != null) {
			// Moves the label 10 to the right and narrows its text box to 75% of its width; a
			// width of 200 becomes 150.
			mInAppPurchaseBtnLabel.setPosition(CGPoint.make(
					mInAppPurchaseBtnLabel.getPosition().x + 10,
					mInAppPurchaseBtnLabel.getPosition().y));
			mInAppPurchaseBtnLabel.dimensions = CGSize.make(
					mInAppPurchaseBtnLabel.dimensions.width * 0.75f,
					mInAppPurchaseBtnLabel.dimensions.height);
			mInAppPurchaseBtnLabel.setString("GET MORE POINTS");
		}
		
		// privacy
		if(privacyLabel != null)
		{
			// Places the privacy button at the top right: x is the screen width minus its scaled
			// width, and y is the screen height minus half its scaled height. privacyButton must
			// exist whenever privacyLabel does, because the label takes the button's scaled size
			// as its text box.
			privacyButton.setPosition(CGPoint.make(GameUnit.getDeviceScreenSize().width - privacyButton.getScaledSize().width, 
					GameUnit.getDeviceScreenSize().height - privacyButton.getScaledSize().height/2));
			privacyLabel.setFontSize(12);
			privacyLabel.dimensions = privacyButton.getScaledSize();
			privacyLabel.setString("Privacy Policy");
		}
	}

	/**
	 * Rescales the title to fill the screen after the superclass sets up the title view.
	 */
	public void setTitleView() {
		super.setTitleView();
		if (mTitleScreen != null)
			GameUnit.scale(mTitleScreen,
					GameUnit.ScaleType.FIT_OUTSIDE_FULL_SCREEN);
	}

	/**
	 * Plays menu.ogg on a loop.
	 */
	protected void playMusic() {
		SoundEngine.sharedManager().playMusicTrack("menu.ogg");
		SoundEngine.sharedManager().setMusicTrackLoop(true);
	}
	

	/**
	 * Reports a "banner" app event every time the view appears.
	 */
	public void onAppear(){
		super.onAppear();
		GalnofenWrapper.reportAppEvent("banner");
	}

	/**
	 * Hides this node before the superclass hideView runs.
	 */
	public void hideView() {
		setVisible(false);
		
		super.hideView();
	}
	
	/**
	 * Starts the ready animation only if the effect exists, is hidden and getLastRewardDay() is
	 * below 5. The hidden check keeps repeated calls from stacking more forever-running actions.
	 * When the day is 5, the time label is cleared instead.
	 */
	protected void handleRewardReady()
	{
		super.handleRewardReady();
		
		if(mRewardsEffect != null && !mRewardsEffect.getVisible() && com.velvovan.dcgt.dailyRewards.DailyRewardsManager.sharedManager().getLastRewardDay() < 5)
		{
			mRewardsEffect.setVisible(true);
			Log.d("network","set up action");
			// Turns 45 degrees every half second, so a full turn takes 4 seconds, and keeps
			// turning until handleRewardNotReady stops it.
			mRewardsEffect.runAction(CCRepeatForever.action(CCRotateBy.action(0.5f, 45)));
			
			if(mRewardsGiftReadyIconPath != null)
			{
				mRewardsGiftIcon.setTextureWithFilename(mRewardsGiftReadyIconPath);
				CGPoint pos = mRewardsGiftIcon.getPosition();
				
				// Three hops of 12, 8 and 4 points, each back to the captured rest position, then
				// a 1-second pause. One cycle takes 0.1+0.15+0.1+0.05+0.1+0.05+1 = 1.55 seconds.
				CCIntervalAction bounce = CCSequence.actions(
						CCMoveTo.action(0.1f, CGPoint.make(pos.x, pos.y+ 12.0f)),
						CCMoveTo.action(0.15f, pos),
						CCMoveTo.action(0.1f, CGPoint.make(pos.x, pos.y+ 8.0f)),
						CCMoveTo.action(0.05f, pos),
						CCMoveTo.action(0.1f, CGPoint.make(pos.x, pos.y+ 4.0f)),
						CCMoveTo.action(0.05f, pos),
						CCDelayTime.action(1));
				
				mRewardsGiftIcon.runAction(CCRepeatForever.action(bounce));
			}
		}
		else if(mRewardsTimeLbl != null && com.velvovan.dcgt.dailyRewards.DailyRewardsManager.sharedManager().getLastRewardDay() == 5)
		{
			mRewardsTimeLbl.setString("");
		}
	}
	
	/**
	 * Undoes handleRewardReady, but only while the effect is visible. When the day is 5 and the
	 * effect is not visible, the time label is cleared instead.
	 */
	protected void handleRewardNotReady(long aNextRewardTime)
	{
		super.handleRewardNotReady(aNextRewardTime);
		
		if(mRewardsEffect != null && mRewardsEffect.getVisible())
		{
			Log.d("network","stop action");
			mRewardsEffect.stopAllActions();
			mRewardsEffect.setVisible(false);

			mRewardsGiftIcon.stopAllActions();
			// A stopped bounce can leave the icon partway through a hop, so the icon is moved to
			// the effect's position.
			mRewardsGiftIcon.setPosition(mRewardsEffect.getPosition());
			mRewardsGiftIcon.setTextureWithFilename(mRewardsGiftIconPath);
		}
		else if(mRewardsTimeLbl != null && com.velvovan.dcgt.dailyRewards.DailyRewardsManager.sharedManager().getLastRewardDay() == 5)
		{
			mRewardsTimeLbl.setString("");
		}
	}
	
	/**
	 * Once getLastRewardDay() returns 5, hides the rewards button and removes the "updateRewards"
	 * schedule so this stops running on it.
	 */
	public void updateRewards(float aDeltaT)
	{
		super.updateRewards(aDeltaT);
		if(com.velvovan.dcgt.dailyRewards.DailyRewardsManager.sharedManager().getLastRewardDay() == 5)
		{
			if(mRewardsButton!= null) mRewardsButton.setVisible(false);
			unschedule("updateRewards");
		}
	}
	
	
	/**
	 * Removes the title first. Then, when daily rewards are on and the day is below 5, it has the
	 * manager check rewards and opens the rewards view only with an internet connection.
	 */
	protected void titleStartOnClick()
	{
		hideTitle();
		
		if(com.velvovan.dcgt.GameSetting.USING_DAILY_REWARDS
				&& com.velvovan.dcgt.dailyRewards.DailyRewardsManager.sharedManager().getLastRewardDay() < 5)
		{

			com.velvovan.dcgt.dailyRewards.DailyRewardsManager.sharedManager().checkDailyRewards();
			
			if(com.velvovan.dcgt.dailyRewards.DailyRewardsManager.sharedManager().getHaveInternetConnection())
			{
				// The view opens only once the time since the last reward reaches the interval.
				long timeSinceLastReward = com.velvovan.dcgt.dailyRewards.DailyRewardsManager.sharedManager().getCurrentTime() -
						com.velvovan.dcgt.dailyRewards.DailyRewardsManager.sharedManager().getLastRewardTime();

				// For example, current time 90000 minus last reward time 3600 is 86400, which
				// opens the view if the interval is 86400 or less.
				if(timeSinceLastReward >= com.velvovan.dcgt.dailyRewards.DailyRewardsManager.sharedManager().getDailyRewardsInterval())
				{
					showDailyRewardsView();
				}
			}
		}
	}
	
	/**
	 * Only plays the click sound and reports a "privacypolicy" event.
	 */
	public void showPrivacyPolicy()
	{
		playClickSound();
		GalnofenWrapper.reportAppEvent("privacypolicy");
	}
	
	/**
	 * Sets the next state to the main menu, clears startWithTitle, and removes and nulls the title
	 * screen and the start button. The start button's actions are stopped before it is removed.
	 */
	public void hideTitle()
	{
		if(rootViewController != null) rootViewController.setNextProgramState(PROGRAM_STATE.PROGRAM_MAINMENU_STATE);
		
		startWithTitle = false;
		removeChild(mTitleScreen, true);
		mTitleScreen = null;
		
		if(mTitleStartBtn != null) mTitleStartBtn.stopAllActions();
		removeChild(mTitleStartBtn, true);
		mTitleStartBtn = null;
	}
	
	/**
	 * The bottom banner is shown only when startWithTitle is false, which hideTitle sets.
	 */
	public void onEnter(){
		super.onEnter();
		
		if(startWithTitle == false)
		{
			// Show Ad Banner
			rootViewController.showBannerAdView(BANNER_POSITION.BOTTOM, false);
		}
	}
	
	/**
	 * After the superclass updates the name, the exact text "Create a Profile" becomes the
	 * lowercase-p form used in setupButtons; other names are left as they are.
	 */
	public void updateProfileName()
	{
		super.updateProfileName();
		if(mProfileBtnLabel != null && "Create a Profile".equals(mProfileBtnLabel.text))
		{
			mProfileBtnLabel.setString("Create a profile");
		}
	
	}
}
