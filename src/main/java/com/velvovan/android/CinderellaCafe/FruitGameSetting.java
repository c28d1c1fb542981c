/*
 * Sets static game settings at startup from the given Context. These are the class and layout name
 * prefixes, HD detection and HD assets off, perfect day and facility user bonus percentages, zero
 * starting coins, and daily rewards enabled.
 */
package com.velvovan.android.CinderellaCafe;

import android.content.Context;

import com.velvovan.dcgt.GameSetting;
import com.velvovan.prettytemplate.PrettyManager;

public class FruitGameSetting extends GameSetting{
	
	public static final int PROFILE_NAME_LENGTH = 15;

    public static void init(Context c)
    {
    	//com.velvovan.android.CinderellaCafe <- package name
    	
    	CLASS_PREFIX= "com.velvovan.android.CinderellaCafe.Fruit";
    	LAYOUT_PREFIX = "fruit";
    	
    	SHARED_CONTEXT = c;
    	DETECT_HD = false;
    	USING_HD_ASSETS = false;
    	PrettyManager.PERFECT_DAY_BONUS_PERCENTAGE = 30.0f;
    	PrettyManager.PERFECT_FACILITY_USER_BONUS_PERCENTAGE = 10.0f;
    	BEGINING_FREE_COINS = 0;
    	USING_DAILY_REWARDS =true;
    	
    }

	
}
