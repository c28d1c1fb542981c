package com.velvovan.dcgt.newday;

import com.velvovan.cocos2DiPhoneToAndroid.CCLabel_iPhone;
import com.velvovan.dcgt.stage.CCStageView;
import com.velvovan.sound.SoundEngine;
import com.velvovan.text.TextFormatManager;

/** The banner at a day's start: the image and "DAY n" for two seconds; the bar's READY starts the day. */
public class CCNewDay extends CCStageView {
	protected String newDayPath;

	@Override
	protected void setupBackgroundSprite() {
		mBGImagePath = newDayPath;
		super.setupBackgroundSprite();
	}

	@Override
	public void showView() {
		super.showView();
		CCLabel_iPhone label = CCLabel_iPhone.makeLabel("DAY " + stage.mDay, TextFormatManager.sharedManager().getTextFormat("TITLE"));
		label.setPosition(screenCenter());
		addChild(label, 1);
		SoundEngine.sharedManager().playSoundEffect("newday.ogg");
		schedule("dismiss", 2f);
	}

	public void dismiss(float dt) {
		unschedule("dismiss");
		removeView();
	}
}
