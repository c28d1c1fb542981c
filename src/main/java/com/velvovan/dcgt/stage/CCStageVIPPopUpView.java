/*
 * Pop-up that pauses the day for the stage's VIP guest: YES tries to add the guest named in the
 * stage dict, and either answer closes the view and resumes the stage.
 */
package com.velvovan.dcgt.stage;

import com.velvovan.cocos2DiPhoneToAndroid.CCLabel_iPhone;
import com.velvovan.dcgt.button.CCButton;
import com.velvovan.text.TextFormat;

/** The day pauses while the stage's VIP guest (StageDNA vip) asks in: YES lets the guest in, NO turns it away. */
public class CCStageVIPPopUpView extends CCStageView {
	{
		// Being modal, a touch that misses both buttons is still swallowed here.
		mModal = true;
	}

	protected String mYesButtonPath, mNoButtonPath;
	protected TextFormat mYesLabelFont, mNoLabelFont, mVIPPopIpViewTitleFont;
	protected CCLabel_iPhone mVIPPopIpViewTitle;
	protected CCButton mYesButton, mNoButton;

	@Override
	protected void setupButtons() {
		addLabel(mYesButton = placeAt(makeButton(mYesButtonPath, "yesOnClick"), 238, 150), "YES", mYesLabelFont);
		addLabel(mNoButton = placeAt(makeButton(mNoButtonPath, "noOnClick"), 238, 222), "NO", mNoLabelFont);
	}

	@Override
	protected void setupInfoLabels() {
		mVIPPopIpViewTitle = addLabel(this, "A VIP GUEST IS HERE! LET THEM IN?", mVIPPopIpViewTitleFont);
	}

	protected void yesOnClick() {
		// The guest id comes from the stage dict under vip/user; when addFacilityUser returns
		// null, the id is kept in mWaitingVIP.
		int vip = stage.mStageDict.getNSNumber("vip/user").intValue();
		if (stage.addFacilityUser(vip) == null) stage.mWaitingVIP = vip;
		// Shares the NO path, so the view is removed and the pause is cleared only in one place.
		noOnClick();
	}

	protected void noOnClick() {
		removeView();
		stage.mBPause = false;
	}
}
