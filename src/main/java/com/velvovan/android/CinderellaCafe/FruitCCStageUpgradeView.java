/*
 * Supplies the stage upgrade screen with its image files: a black background, a button base, and
 * one icon each for staff, facility, facility skin and wall/floor skin.
 */
package com.velvovan.android.CinderellaCafe;

import com.velvovan.dcgt.stage.CCStageUpgradeView;

public class FruitCCStageUpgradeView extends CCStageUpgradeView{

	protected void onConfigureImagePaths(){
		mBGImagePath = "black.png";
		mButtonBGPath = "btn_base_.png";
		
		mStaffIconPath = "btn_base_x1.png";
		mFacilityIconPath = "btn_base_x2.png";
		mFacilitySkinIconPath = "btn_base_x3.png";
		mWallFloorSkinIconPath = "btn_base_x4.png";
	}
}
