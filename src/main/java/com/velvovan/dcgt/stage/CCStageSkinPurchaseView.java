/*
 * Offers a skin for game points only. setSkin shows the picture, the price and the player's
 * current points. Confirm spends the price through GamePointManager; only when that succeeds does
 * it hide the view and run mOnPurchase. The plus button opens in-app purchase, and the money
 * button opens the points-to-money transfer view.
 */
package com.velvovan.dcgt.stage;

import com.velvovan.cocos2DiPhoneToAndroid.CCLabel_iPhone;
import com.velvovan.dcgraphicengine.DCSprite;
import com.velvovan.dcgt.inapp.CCInAppPurchase;
import com.velvovan.gamepointmanager.GamePointManager;
import com.velvovan.text.TextFormat;

/** Buying a skin with game points: confirm pays and runs mOnPurchase; plus buys points. */
public class CCStageSkinPurchaseView extends CCStageView {
	{
		mModal = true;
	}

	protected String mConfirmBtnImagePath, mCancelBtnImagePath, mMoneyIconImagePath, mCurGamePointBgPath, mGamePointPlusBtnPath,
			mGetMoreMoneyBtnImagePath;
	protected TextFormat mAmountLblFont, mTotalLblFont, mCurGamePointLblFont, mMoneyPlusBtnLblFont;
	protected DCSprite mSkinImage;
	protected CCLabel_iPhone mTotalLbl, mCurGamePointLbl;
	protected int mGamePoint;
	public Runnable mOnPurchase;

	@Override
	protected void setupBackgroundSprite() {
		super.setupBackgroundSprite();
		// Stretches the background to the screen after the base class has made it.
		willScaleToScreenSize(mBGImage, false);
	}

	@Override
	protected void setupButtons() {
		placeAt(makeButton(mConfirmBtnImagePath, "confirmOnClick"), 170, 250);
		// Cancel uses hideView directly as its selector.
		placeAt(makeButton(mCancelBtnImagePath, "hideView"), 310, 250);
		placeAt(makeButton(mGamePointPlusBtnPath, "getGamePointOnClick"), 400, 200);
		addLabel(placeAt(makeButton(mGetMoreMoneyBtnImagePath, "getMoneyOnClick"), 240, 200), "GET MORE MONEY", mMoneyPlusBtnLblFont);
	}

	@Override
	protected void setupInfoLabels() {
		mSkinImage = placeAt(new DCSprite(), 140, 120);
		placeAt(new DCSprite(mMoneyIconImagePath), 270, 100);
		// The amount is always one skin.
		placeAt(CCLabel_iPhone.makeLabel("x1", mAmountLblFont), 320, 100);
		mTotalLbl = placeAt(CCLabel_iPhone.makeLabel("", mTotalLblFont), 320, 140);
		mCurGamePointLbl = addLabel(placeAt(new DCSprite(mCurGamePointBgPath), 330, 200), "", mCurGamePointLblFont);
	}

	/** The skin's picture and its price in points. */
	public void setSkin(String pic, int gamePoint) {
		mSkinImage.setTextureWithFilename(pic);
		mTotalLbl.setString("TOTAL " + (mGamePoint = gamePoint));
		// The player's points are read here, when the skin is set.
		mCurGamePointLbl.setString(String.valueOf(GamePointManager.sharedManager().gamePoint()));
	}

	protected void confirmOnClick() {
		// When spending fails, nothing changes and the view stays open.
		if (!GamePointManager.sharedManager().spendGamePoint(mGamePoint)) return;
		hideView();
		mOnPurchase.run();
	}

	protected void getGamePointOnClick() {
		openView(CCInAppPurchase.class);
	}

	protected void getMoneyOnClick() {
		openView(CCStageTransferPtView.class);
	}
}
