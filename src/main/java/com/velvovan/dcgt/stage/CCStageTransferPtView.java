/*
 * Converts game points into the profile's money at the integer rate pointToMoney from
 * StageDNA.plist. Every showing resets the amount to 0. Tapping the points icon opens an Android
 * number dialog, and its OK calls setAmount. setAmount shows the points, the money they make, and
 * the player's current points and money. Transfer OK spends the points through GamePointManager;
 * only when that succeeds is money added, profiles saved and the view hidden.
 */
package com.velvovan.dcgt.stage;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.InputFilter;
import android.text.InputType;
import android.widget.EditText;

import com.velvovan.cocos2DiPhoneToAndroid.CCLabel_iPhone;
import com.velvovan.dcgraphicengine.DCSprite;
import com.velvovan.dcgt.GameSetting;
import com.velvovan.dcgt.RootActivity;
import com.velvovan.dcgt.button.CCButton;
import com.velvovan.dcgt.inapp.CCInAppPurchase;
import com.velvovan.dcgt.storage.dcprofile.DCProfileManager;
import com.velvovan.gamepointmanager.GamePointManager;
import com.velvovan.prettytemplate.PrettyManager;
import com.velvovan.text.TextFormat;

/** Game points to money at StageDNA's pointToMoney rate; the points icon asks the amount, refused past the player's points. */
public class CCStageTransferPtView extends CCStageView {
	{
		mModal = true;
	}

	protected String mGamePtIconPath, mMoneyIconPath, mTransferOKButtonPath, mTransferCancelButtonPath, mGetGamePtButtonPath;
	protected TextFormat mTransferTitleFont, mExistingGamePtFont, mExistingMoneyFont, mInputGamePtFont, mOutputMoneyFont,
			mTransferOKBtnLabelFont, mTransferCancelBtnLabelFont, mGetGamePtBtnLabelFont;
	protected CCButton mGamePtIcon, mTransferOKButton, mTransferCancelButton, mGetGamePtButton;
	protected DCSprite mMoneyIcon;
	protected CCLabel_iPhone mTransferOKBtnLabel, mTransferCancelBtnLabel, mGetGamePtBtnLabel, mTransferTitle, mExistingGamePt,
			mExistingMoney, mInputGamePt, mOutputMoney;
	/**
	 * Points chosen for transfer; set only through setAmount.
	 */
	protected int mAmount;

	@Override
	protected void setupButtons() {
		// Every control is placed at the origin here.
		mGamePtIcon = placeAt(makeButton(mGamePtIconPath, "inputOnClick"), 0, 0);
		mMoneyIcon = placeAt(new DCSprite(mMoneyIconPath), 0, 0);
		mTransferOKBtnLabel = addLabel(mTransferOKButton = placeAt(makeButton(mTransferOKButtonPath, "transferOKOnClick"), 0, 0), "OK", mTransferOKBtnLabelFont);
		mTransferCancelBtnLabel = addLabel(mTransferCancelButton = placeAt(makeButton(mTransferCancelButtonPath, "hideView"), 0, 0), "CANCEL", mTransferCancelBtnLabelFont);
		mGetGamePtBtnLabel = addLabel(mGetGamePtButton = placeAt(makeButton(mGetGamePtButtonPath, "getGamePointOnClick"), 0, 0), "", mGetGamePtBtnLabelFont);
	}

	@Override
	protected void setupInfoLabels() {
		mTransferTitle = addLabel(this, "", mTransferTitleFont);
		mExistingGamePt = addLabel(this, "", mExistingGamePtFont);
		mExistingMoney = addLabel(this, "", mExistingMoneyFont);
		mInputGamePt = addLabel(this, "", mInputGamePtFont);
		mOutputMoney = addLabel(this, "", mOutputMoneyFont);
	}

	@Override
	public void showView() {
		super.showView();
		// Clears any amount left from a previous showing.
		setAmount(0);
	}

	/** The points to transfer, the money they make, and what the player has. */
	protected void setAmount(int points) {
		mInputGamePt.setString(String.valueOf(mAmount = points));
		// For example, 12 points at rate 10 shows 120.
		mOutputMoney.setString(String.valueOf(points * rate()));
		mExistingGamePt.setString(String.valueOf(GamePointManager.sharedManager().gamePoint()));
		mExistingMoney.setString(String.valueOf(stage.mProfile.getMoney()));
	}

	protected int rate() {
		// Read again from StageDNA.plist on each call rather than stored.
		return PrettyManager.sharedManager().getDNADict("StageDNA.plist").getNSNumber("pointToMoney").intValue();
	}

	protected void inputOnClick() {
		final EditText t = new EditText(RootActivity.pRootActivity);
		// Number input limited to six characters, so a parsed value is at most 999999 and fits an
		// int.
		t.setInputType(InputType.TYPE_CLASS_NUMBER);
		t.setFilters(new InputFilter[] { new InputFilter.LengthFilter(6) });
		new AlertDialog.Builder(RootActivity.pRootActivity).setTitle(GameSetting.GAMEPOINT_PLURALNAME).setView(t)
				.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface d, int w) {
						// An empty field becomes 0 instead of being passed to parseInt.
						setAmount(t.length() == 0 ? 0 : Integer.parseInt(t.getText().toString()));
					}
				}).show();
	}

	protected void transferOKOnClick() {
		// If spending fails, mAmount stays and nothing else changes.
		if (!GamePointManager.sharedManager().spendGamePoint(mAmount)) return;
		// Money added is mAmount times the rate, e.g. 12 × 10 = 120.
		stage.addMoney(mAmount * rate());
		DCProfileManager.sharedManager().saveProfiles();
		hideView();
	}

	protected void getGamePointOnClick() {
		openView(CCInAppPurchase.class);
	}
}
