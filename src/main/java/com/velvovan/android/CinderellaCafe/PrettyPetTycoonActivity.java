/*
 * Starts the game's root activity and adjusts a few of its steps. It assigns the point names and
 * runs FruitGameSetting.init before the base class's onCreate, and it sets the banner position
 * afterwards. It turns a first Back press on the title or main menu into an exit prompt. Before
 * switching to the stage state, it hides the menu view and stops the loading view's scheduled menu
 * removal.
 */
package com.velvovan.android.CinderellaCafe;

import android.os.Bundle;
import android.view.KeyEvent;

import com.velvovan.dcgt.GameSetting;
import com.velvovan.dcgt.PROGRAM_STATE;
import com.velvovan.dcgt.RootActivity;
import com.velvovan.iPhoneToAndroid.NSObject;
import com.velvovan.utilities.BANNER_POSITION;

public class PrettyPetTycoonActivity extends RootActivity{

	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		GameSetting.GAMEPOINT_PLURALNAME = "PET POINTS";
		GameSetting.GAMEPOINT_SINGULARNAME = "PET POINTS";
		FruitGameSetting.init(this);
		super.onCreate(savedInstanceState);
		mBannerPosition = BANNER_POSITION.BOTTOM;
	}
	
	public boolean onKeyDown(int keyCode,  android.view.KeyEvent event) {
    	int repeatCount = event.getRepeatCount();		
		// Only an unrepeated Back press on the first view, in title or menu state, with a package
		// name containing "cinderellacafe", is consumed; any other key goes to the base class.
		if(keyCode == KeyEvent.KEYCODE_BACK
			&& repeatCount == 0 
			&& activeViewListIndex ==  0
			&& (curProgramState == PROGRAM_STATE.PROGRAM_TITLE_STATE || curProgramState == PROGRAM_STATE.PROGRAM_MAINMENU_STATE)
			&& NSObject.sharedActivity.getPackageName().toLowerCase().contains("cinderellacafe")
		  )
		{
			super.showExitAlertBox();
			return true;
		}
    	
		return super.onKeyDown(keyCode, event);
    }
	
	@Override
	public void gotoNextProgramState()
	{
		// Each view is checked for null before use, so this cleanup is skipped for views that were
		// never created.
		if(nextProgramState == PROGRAM_STATE.PROGRAM_STAGE_STATE)
		{
			if(mCCMenuView != null)
				mCCMenuView.hideView();
			
			if(ccloadingview != null)
				ccloadingview.unschedule("removeMenu");
		}
		super.gotoNextProgramState();
	}

	
}
