package com.velvovan.android.CinderellaCafe;

import com.velvovan.dcgt.stage.CCStageStoreView;

/**
 * Sets the store background and the tab backgrounds for the normal and chosen states.
 */
public class FruitCCStageStoreView extends CCStageStoreView {
	//You must setting Image Path in onConfigureImagePaths() method
	@Override
	protected void onConfigureImagePaths() {
		mBGImagePath = "base_buy.png";

		// mTapNormalBGPath 
		mTapNormalBGPath = "base_buy05.png";
		
		// mTapChoosenBGPath
		mTapChoosenBGPath = "base_buy04.png";
	}
}
