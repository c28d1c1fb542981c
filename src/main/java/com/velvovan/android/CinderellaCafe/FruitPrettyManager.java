/*
 * Sets the two perfect-bonus percentages, per facility user and per day, to 10 and 30.
 */
package com.velvovan.android.CinderellaCafe;

import com.velvovan.prettytemplate.PrettyManager;

public class FruitPrettyManager extends PrettyManager
{
	public FruitPrettyManager()
	{
		super();
		PERFECT_FACILITY_USER_BONUS_PERCENTAGE = 10.0f;
		PERFECT_DAY_BONUS_PERCENTAGE = 30.0f;
	}
}
