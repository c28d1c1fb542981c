/*
 * Customises the daily rewards popup. It sets image paths and fonts, lays out one reward cell per
 * day from XIB x 84, and highlights the next day to collect. The shared DailyRewardsManager's last
 * reward day drives each state. Earlier cells get a collected mark. The following cell gets the
 * current background, its day label is hidden and the timer label moves over it. Day 5 hides the
 * timer. The purchase suggestion image is picked at random between two textures.
 */
package com.velvovan.android.CinderellaCafe;

import android.util.Log;

import com.velvovan.dcgt.dailyRewards.DAILY_REWARDS;
import com.velvovan.dcgt.dailyRewards.DailyRewardsManager;
import com.velvovan.dcgt.dailyRewards.DailyRewardsViewController;
import com.velvovan.dcgt.dailyRewards.RewardCell;
import com.velvovan.dcgt.gamesystem.GameUnit;
import com.velvovan.iPhoneToAndroid.AutoClass;

public class FruitDailyRewardsViewController extends DailyRewardsViewController{
	
	protected String mSecondSuggestionImagePath;
	
	public FruitDailyRewardsViewController(){
		super();
		FirstCellPosX = 84;
	}
	
	@Override
	protected void onConfigureImagePaths(){
		
		mSecondSuggestionImagePath = "rewards_adv_2.png";
		mBGImagePath = "daily_bonus_bg.png";
		mRecommendationImagePath = "recommened_icon.png";
		mPurchaseSuggestionImagePath = "rewards_adv_1.png";
		mTimerBgImagePath = "time_bg.png";
		mCollectRewardsBtnOnImagePath = "btn_collect_ready.png";
		mCollectRewardsBtnOffImagePath = "btn_collect.png";
		mCloseBtnImagePath = "btn_x.png";
		
		mTitleFont = FruitTextFormatManager.sharedManager().getTextFormat("REPORT_NEXTLV");
		mCollectRewardsBtnFont = FruitTextFormatManager.sharedManager().getTextFormat("MENU_BUTTON_LABEL");
		mTimerFont = FruitTextFormatManager.sharedManager().getTextFormat("TIMELBL_32_W");
	}
	
	@Override
	protected void updateRewardInterface(){
		super.updateRewardInterface();
		
		// Runs only after at least one collection and within the five-day cycle. For example, last
		// day 2 gives day 3, so cell index 2 is highlighted.
		if(DailyRewardsManager.sharedManager().getLastRewardDay() != 0 && DailyRewardsManager.sharedManager().getLastRewardDay() <= 5){
			int day = DailyRewardsManager.sharedManager().getLastRewardDay() + 1;

			if(day <= 5){
				RewardCell cell = (RewardCell)mRewardsArray.objectAtIndex(day - 1);
				if(cell != null){
					if(mTimerLbl!=null)
						mTimerLbl.setPosition(cell.getPosition().x + cell.mRewardBG.getScaledSize().width/2, mTimerLbl.getPosition().y);
					cell.setIsCurrentBg(true);
					cell.setFont(true);
					((FruitRewardCell)cell).hideDayLbl();
				}
			}
			
			if((day - 1) < 0)
				day = DailyRewardsManager.sharedManager().getDailyRewardsCycleDays() - 1;
			else
				day = day - 1;
			
			// day now equals the last collected day, so its cell loses the current background,
			// shows its day label again and gets the collected mark. With last day 2, that is
			// index 1.
			RewardCell cell = (RewardCell)mRewardsArray.objectAtIndex(day - 1);
			cell.setIsCurrentBg(false);
			((FruitRewardCell)cell).showDayLbl();
			cell.setFont(false);
			cell.addCollectedMark();
		}
		
		// After the fifth day the countdown label is hidden and the update is unscheduled.
		if(DailyRewardsManager.sharedManager().getLastRewardDay() == 5){
			mTimerLbl.setVisible(false);
			unscheduleUpdate();
		}
		
	}
	@Override
	protected void setupSprites(){
		super.setupSprites();
		
		if(mPurchaseSuggestionImage != null){
			// rand is 0 to 99, so each texture is picked about half the time. The second texture
			// is used only when its path is set.
			int rand = (int)(Math.random()*100);
			Log.d("network", "rand  "+rand+"     "+rand%2);
			if(rand % 2 ==0 && mSecondSuggestionImagePath != null)
				mPurchaseSuggestionImage.setTextureWithFilename(mSecondSuggestionImagePath);
			else
				mPurchaseSuggestionImage.setTextureWithFilename(mPurchaseSuggestionImagePath);
		}
		
		
		if(mTitleLbl != null){
			mTitleLbl.setString("Daily Bonus");
			mTitleLbl.setPosition(posFromXIB(240, 30));
		}
			
	}
	

	@SuppressWarnings("unchecked")
	@Override
	protected void setupRewardCell(int dayNum)
	{	
		Class [] parameter = new Class[]{int.class, DAILY_REWARDS.class};	
		// Builds the cell through AutoClass with an (int, DAILY_REWARDS) constructor, passing the
		// day number and that day's rewards from the shared manager.
		RewardCell cell = (RewardCell)AutoClass.newInstance("com.velvovan.dcgt.dailyRewards.RewardCell",parameter,new Object[]{dayNum, DailyRewardsManager.sharedManager().dailyRewardsForDay(dayNum)});
		
		Log.d("network", "i = "+dayNum+"   dailyRewardsForDay = "+DailyRewardsManager.sharedManager().dailyRewardsForDay(dayNum).value);
		cell.setAnchorPoint(0.5f, 0.5f);
		willScaleToScreenSize(cell , false);
		GameUnit.scale(cell, GameUnit.ScaleType.SCREEN_HEIGHT_SCALE);
		
		// x starts at 84 for day 1 and moves by cellDistanceApart() per day, minus half the cell
		// width. y is 119 plus half the height, and both go through posFromXIB.
		cell.setPosition(posFromXIB(cellDistanceApart()* (dayNum-1)+84-cell.getContentSize().width/2, 119+cell.getContentSize().height/2));
		
		addChild(cell, 2);
		mRewardsArray.addObject(cell);
		
		// The day after the last collected one is the next to collect, so the timer is placed over
		// it. Earlier days get a collected mark, and later days stay plain.
		if(dayNum == DailyRewardsManager.sharedManager().getLastRewardDay()+1)
		{
			setTimerPoisition(cellDistanceApart()* (dayNum-1)+84
					-cell.getContentSize().width/2);
			
			
			if(mCollectRewardsBtn != null){
				((FruitRewardCell)cell).hideDayLbl();
				
				mTimerLbl.setPosition(cell.getPosition().x+cell.getScaledSize().width/2, mTimerLbl.getPosition().y);
			}
			
		}else if(dayNum< DailyRewardsManager.sharedManager().getLastRewardDay()+1)
		{
			cell.addCollectedMark();
		}
	}
	
	@Override
	protected void handleRewardNotReady(long sec){
		
		// Once five days are collected, the timer background is hidden instead of calling the base
		// class handling.
		if(mTimerBgImage != null && DailyRewardsManager.sharedManager().getLastRewardDay() >= 5){
			mTimerBgImage.setVisible(false);
		}
		else{
			super.handleRewardNotReady(sec);
		}
	}
	
	@Override
	protected void handleRewardReady(){
	
		if(mTimerLbl != null){
			// Shows READY and switches the collect button to its on texture only while days
			// remain. From day 5 on, nothing changes.
			if(DailyRewardsManager.sharedManager().getLastRewardDay() < 5){
				mTimerLbl.setString("READY");
				
				if(mCollectRewardsBtnOnImagePath != null)
					mCollectRewardsBtn.setTextureWithFilename(mCollectRewardsBtnOnImagePath);
			}
				
		}
	}

}
