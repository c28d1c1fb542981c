package com.velvovan.dcgt.dailyRewards;

/** One day's reward: game points or money. */
public class DAILY_REWARDS {
	public DAILY_REWARDS_TYPE type = DAILY_REWARDS_TYPE.DAILY_REWARDS_POINT;
	public int value;
}
