/*
 * Supplies the skin purchase dialog's assets: the background, the yes and no buttons, the money
 * icon, the point background, and the plus and earn buttons. It also sets the fonts for the
 * amount, total, current points and plus-button label, from which the base class builds the
 * dialog.
 */
package com.velvovan.android.CinderellaCafe;

import android.util.Log;

import com.velvovan.dcgt.stage.CCStageSkinPurchaseView;

public class FruitCCStageSkinPurchaseView extends CCStageSkinPurchaseView {
	//You must setting Image Path in onConfigureImagePaths() method
	@Override
	public void onConfigureImagePaths() {
		// Writes a debug entry under the "store" tag each time the paths are configured.
		Log.d("store", "setuppath");
		mBGImagePath = "bg_buy.png";
		// confirm button
		mConfirmBtnImagePath = "btn_yes.png";
		// cancel button
		mCancelBtnImagePath = "btn_no.png";
		
		mAmountLblFont = FruitTextFormatManager.sharedManager().getTextFormat("ARIAL_BOLD_18");
		mTotalLblFont = FruitTextFormatManager.sharedManager().getTextFormat("ARIAL_BOLD_24");
		mCurGamePointLblFont = FruitTextFormatManager.sharedManager().getTextFormat("ARIAL_BOLD_14_WHITE");
		mMoneyPlusBtnLblFont = FruitTextFormatManager.sharedManager().getTextFormat("ARIAL_BOLD_14_WHITE");
		
		mMoneyIconImagePath = "p_small.png";
		
		mCurGamePointBgPath = "p_buypoint.png";
		mGamePointPlusBtnPath = "btn_plus.png";
		mGetMoreMoneyBtnImagePath = "btn_base_earmpoint.png";
	}
}
