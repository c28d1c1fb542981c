/*
 * Kinds of daily reward: money for the profile, or game points.
 */
package com.velvovan.dcgt.dailyRewards;

public enum DAILY_REWARDS_TYPE {
	DAILY_REWARDS_MONEY, DAILY_REWARDS_POINT
}
