/*
 * Customizes the base settings view with this game's images and labels, laid out from fixed
 * reference coordinates. onConfigureImagePaths supplies paths and texts. setupInfoLabels centres a
 * label on each sound, music and language button and adds an OPTIONS title. setPosition places the
 * nodes through posFromXIB, and showView rescales every child before the superclass shows the
 * view.
 */
package com.velvovan.android.CinderellaCafe;

import com.velvovan.cocos2DiPhoneToAndroid.CCLabel_iPhone;
import com.velvovan.dcgt.gamesystem.GameUnit;
import com.velvovan.dcgt.setting.CCSettingView;

import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;

public class FruitCCSettingView extends CCSettingView {

	protected void onConfigureImagePaths()
	{
		settingBgPath = "base_options.png";
		
		// buttons
		soundButtonOnPath = "btn_sound_on.png";
		musicButtonOnPath = "btn_music_on.png";
		
		soundButtonOffPath = "btn_sound_off.png";
		musicButtonOffPath = "btn_music_off.png";
		
		// other buttons
		closeButtonPath = "btn_x.png";
		CSButtonPath = "Btn_Info.png";
		languageSettingButtonPath = "Btn_Language_ON_iphone.png";
		
		// button text
		soundOn = "SOUND ON";
		soundOff = "SOUND OFF";
		
		musicOn = "MUSIC ON";
		musicOff = "MUSIC OFF";
	}
	
	protected void setupInfoLabels()
	{
		// sound label
		soundLabel = CCLabel_iPhone.makeLabel(bSfxEnable? soundOn : soundOff, 
				CGSize.zero(), CCLabel.TextAlignment.CENTER, "DEFAULT_FONT", fontSize);
		// Half the button's content size puts the label at the button's centre, in the button's
		// own coordinates.
		soundLabel.setPosition(CGPoint.make(soundButton.getContentSize().width/2.f, 
				soundButton.getContentSize().height/2.f));
		soundButton.addChild(soundLabel, 1);
		
		// music label
		musicLabel = CCLabel_iPhone.makeLabel(bBgmEnable? musicOn : musicOff, 
				CGSize.zero(), CCLabel.TextAlignment.CENTER, "DEFAULT_FONT", fontSize);
		musicLabel.setPosition(CGPoint.make(musicButton.getContentSize().width/2.f, 
				musicButton.getContentSize().height/2.f));
		musicButton.addChild(musicLabel, 1);
		
		// language setting label
		languageSettingLabel = CCLabel_iPhone.makeLabel("Languages", 
				CGSize.zero(), CCLabel.TextAlignment.CENTER, "DEFAULT_FONT", fontSize);
		languageSettingLabel.setPosition(CGPoint.make(languageSettingButton.getContentSize().width/2.f, 
				languageSettingButton.getContentSize().height/2.f));
		languageSettingButton.addChild(languageSettingLabel, 1);
		
		mTitle = CCLabel_iPhone.makeLabel("OPTIONS", FruitTextFormatManager.sharedManager().getTextFormat("PURCHASE_ITEM_TITLE"));
		mTitle.setScale(PIXELSCALE);
		addChild(mTitle,4);
	}
	
	public void setPosition()
	{
		// adjust position
		if(settingBg != null)
		{
			settingBg.setAnchorPoint(0.5f, 0.5f);
			settingBg.setPosition(STAGESIZE.width/2.f, STAGESIZE.height/2.f);
		}
		
		if(closeButton != null)
		{
			closeButton.setAnchorPoint(0.5f, 0.5f);
			// Places the close button 80% of the way from the background's centre to its top-right
			// corner. For example, a 500x400 background at scale 1 centred at (400,300) puts it at
			// (600,460).
			closeButton.setPosition(settingBg.getPosition().x + settingBg.getContentSize().width*settingBg.getScaleX()/2.f * 0.8f,
									settingBg.getPosition().y + settingBg.getContentSize().height*settingBg.getScaleY()/2.f * 0.8f);
		}
		if(mTitle != null){
			mTitle.setPosition(posFromXIB(screenCenter().x, 58));
		}
		if(CSButton != null)
		{
			CSButton.setAnchorPoint(1.0f, 0.5f);
			// Anchor 1.0 puts the button's right edge at 1.7 times the screen-centre x, cast to
			// int.
			CSButton.setPosition(posFromXIB((int)(screenCenter().x*1.7f), 230));
		}
		
		// With a language button at row 230, sound and music use rows 170 and 110; without one
		// they use rows 210 and 120.
		if(languageSettingButton != null)
		{
			if(languageSettingButton != null){
				languageSettingButton.setAnchorPoint(0.5f, 0.5f);
				languageSettingButton.setPosition(posFromXIB(screenCenter().x, 230));
			}
			if(soundButton != null)
				soundButton.setPosition(posFromXIB(screenCenter().x, 170));
			if(musicButton != null)
				musicButton.setPosition(posFromXIB(screenCenter().x, 110));
				
		}
		else
		{
			if(soundButton != null)
			soundButton.setPosition(posFromXIB(screenCenter().x, 210));
		if(musicButton != null)
			musicButton.setPosition(posFromXIB(screenCenter().x, 120));
		}
	}
	
	/**
	 * Scales direct children only; labels added to buttons scale along with their parent button.
	 */
	public void setViewScale(float s){
		for(CCNode c : children_){
			c.setScale(s);
		}
	}
	/**
	 * Turns a top-down reference y into a bottom-up stage y by subtracting y times the image
	 * height scale from the stage height. For example, stage height 640, scale 2 and y 58 give 640
	 * - 116 = 524. x is unchanged.
	 */
	public CGPoint posFromXIB(float x, float y){
		float Y = STAGESIZE.height-y*GameUnit.getImageScale().height;
		return CGPoint.ccp(x,Y);
	}
	
	/**
	 * Children are rescaled before the superclass shows the view.
	 */
	public void showView(){
		setViewScale(GameUnit.getImageScale().height);
		super.showView();
	}
	
}
