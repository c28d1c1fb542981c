package com.velvovan.prettytemplate;

public class PrettyManager {
	/** Bonus percentages: 30.0f means 30 percent. */
	public static float PERFECT_FACILITY_USER_BONUS_PERCENTAGE = 0f;
	public static float PERFECT_DAY_BONUS_PERCENTAGE = 0f;
}
