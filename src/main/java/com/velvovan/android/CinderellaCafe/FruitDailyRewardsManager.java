/*
 * Defines the five-day daily reward table and reports 4 as the default DNA ID. Each day maps to a
 * reward type and amount, either points or money.
 */
package com.velvovan.android.CinderellaCafe;

import com.velvovan.dcgt.dailyRewards.DAILY_REWARDS;
import com.velvovan.dcgt.dailyRewards.DAILY_REWARDS_TYPE;
import com.velvovan.dcgt.dailyRewards.DailyRewardsManager;

public class FruitDailyRewardsManager extends DailyRewardsManager{
	
	
	@Override
	protected int getDefaultDnaID(){
		return 4;
	}
	
	public DAILY_REWARDS dailyRewardsForDay (int day){
		DAILY_REWARDS rewards = new DAILY_REWARDS();
		
		// Any day outside 1 to 5 matches no case and keeps this money reward of 0. Day 3 also
		// keeps the money type but gets 2000.
		rewards.type = DAILY_REWARDS_TYPE.DAILY_REWARDS_MONEY;
		rewards.value = 0;

		switch(day){
			case 1:
				rewards.type = DAILY_REWARDS_TYPE.DAILY_REWARDS_POINT;
				rewards.value = 80;	
				break;
			case 2:
				rewards.type = DAILY_REWARDS_TYPE.DAILY_REWARDS_POINT;
				rewards.value = 40;
				break;
			case 3:
				rewards.value = 2000;
				break;
			case 4:
				rewards.type = DAILY_REWARDS_TYPE.DAILY_REWARDS_POINT;
				rewards.value = 20;
				break;
			case 5:
				rewards.type = DAILY_REWARDS_TYPE.DAILY_REWARDS_POINT;
				rewards.value = 100;
				break;
		}
		return rewards;
	}
}
