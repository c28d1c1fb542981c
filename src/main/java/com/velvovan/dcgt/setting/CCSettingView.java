package com.velvovan.dcgt.setting;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.velvovan.cocos2DiPhoneToAndroid.CCLabel_iPhone;
import com.velvovan.dcgraphicengine.DCSprite;
import com.velvovan.dcgt.button.CCButton;
import com.velvovan.dcgt.stage.CCStageView;
import com.velvovan.iPhoneToAndroid.AutoClass;
import com.velvovan.iPhoneToAndroid.NSObject;
import com.velvovan.sound.SoundEngine;

/**
 * The options: sound and music switches (kept across runs by SoundEngine), the languages view, customer
 * support and close. The game's subclass sets the paths and texts, makes the labels and lays them out.
 */
public class CCSettingView extends CCStageView {
	{
		mModal = true;
	}

	protected String settingBgPath, soundButtonOnPath, musicButtonOnPath, soundButtonOffPath, musicButtonOffPath,
			closeButtonPath, CSButtonPath, languageSettingButtonPath;
	protected String soundOn, soundOff, musicOn, musicOff;
	protected CCLabel_iPhone soundLabel, musicLabel, languageSettingLabel, mTitle;
	protected boolean bSfxEnable, bBgmEnable;
	protected float fontSize;
	protected CCButton soundButton, musicButton, languageSettingButton, closeButton, CSButton;
	protected DCSprite settingBg;

	@Override
	protected void setupBackgroundSprite() {
		settingBg = new DCSprite(settingBgPath);
		addChild(settingBg, 0);
	}

	@Override
	protected void setupButtons() {
		fontSize = 18;
		bSfxEnable = SoundEngine.sharedManager().isSoundEffectEnabled();
		bBgmEnable = SoundEngine.sharedManager().isMusicEnabled();
		soundButton = addButton(bSfxEnable ? soundButtonOnPath : soundButtonOffPath, "soundOnClick");
		musicButton = addButton(bBgmEnable ? musicButtonOnPath : musicButtonOffPath, "musicOnClick");
		languageSettingButton = addButton(languageSettingButtonPath, "languageSettingOnClick");
		CSButton = addButton(CSButtonPath, "CSOnClick");
		closeButton = addButton(closeButtonPath, "closeOnClick");
	}

	/** A button over the background, or null when there is no image for it. */
	protected CCButton addButton(String path, String selector) {
		if (path == null) return null;
		CCButton b = makeButton(path, selector);
		addChild(b, 2);
		return b;
	}

	@Override
	protected void setupPositions() {
		setPosition();
	}

	/** Lays the view out; the game's subclass places everything. */
	public void setPosition() {
	}

	protected void soundOnClick() {
		bSfxEnable = !bSfxEnable;
		SoundEngine.sharedManager().setSoundEffectEnabled(bSfxEnable);
		soundButton.setTextureWithFilename(bSfxEnable ? soundButtonOnPath : soundButtonOffPath);
		soundLabel.setString(bSfxEnable ? soundOn : soundOff);
	}

	protected void musicOnClick() {
		bBgmEnable = !bBgmEnable;
		SoundEngine.sharedManager().setMusicEnabled(bBgmEnable);
		musicButton.setTextureWithFilename(bBgmEnable ? musicButtonOnPath : musicButtonOffPath);
		musicLabel.setString(bBgmEnable ? musicOn : musicOff);
	}

	protected void languageSettingOnClick() {
		((CCStageView) AutoClass.newInstance(CCLanguageSettingView.class.getName(), new Class[0], new Object[0])).showView();
	}

	/** Writes to customer support (the address is the string resource cs_email). */
	protected void CSOnClick() {
		Activity a = NSObject.sharedActivity;
		String to = a.getString(a.getResources().getIdentifier("cs_email", "string", a.getPackageName()));
		a.startActivity(Intent.createChooser(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + to)), null));
	}

	protected void closeOnClick() {
		hideView();
	}
}
