/*
 * Daily-reward cell that supplies its own fonts from FruitTextFormatManager and its own icon and
 * background image names. It also adds helpers to show, hide or locate the day label.
 */
package com.velvovan.android.CinderellaCafe;

import com.velvovan.dcgt.dailyRewards.DAILY_REWARDS;
import com.velvovan.dcgt.dailyRewards.RewardCell;

import org.cocos2d.types.CGPoint;

public class FruitRewardCell extends RewardCell {
	
	public FruitRewardCell(){
		super();
	}
	public FruitRewardCell(int pDay, DAILY_REWARDS pReward){
		super(pDay, pReward);
	}
	
	 /**
	  * Value labels use the REWARD_CELL_18 formats and day labels the REWARD_CELL_14 ones, with
	  * the W variants for the current cell. The gained and collected icons share one image.
	  */
	 protected void onConfigureImagePaths(){
		 mRewardValueFont = FruitTextFormatManager.sharedManager().getTextFormat("REWARD_CELL_18");
		 mCurrentRewardValueFont = FruitTextFormatManager.sharedManager().getTextFormat("REWARD_CELL_18_W");
		 mCurrentRewardDayFont = FruitTextFormatManager.sharedManager().getTextFormat("REWARD_CELL_14_W");
		 mRewardDayFont =FruitTextFormatManager.sharedManager().getTextFormat("REWARD_CELL_14");
		 
		 mGamePointIconImagePath ="rewards_point_icon.png" ;
		 mMoneyIconImagePath ="rewards_money_icon.png" ;
		 mRewardGainedImagePath = "rewards_ok_icon.png";
		 mRewardBGImagePath =  "day_bg.png";
		 mCollectedIconPath =  "rewards_ok_icon.png";
		 mCurrentRewardBGImagePath = "day_bg_selected.png";
	 }
	 
	 public void showDayLbl(){
		 if(dayLbl != null)
		 	dayLbl.setVisible(true);
	 }
	 
	 public void hideDayLbl(){
		 if(dayLbl != null)
		 	dayLbl.setVisible(false);
	 }
	 
	 /**
	  * Returns the origin (0, 0) when the cell has no day label.
	  */
	 public CGPoint getDayLblPosition(){
		 if(dayLbl != null)
			 return dayLbl.getPosition();
		 else
			 return CGPoint.make(0,0);
	 }
 
}
