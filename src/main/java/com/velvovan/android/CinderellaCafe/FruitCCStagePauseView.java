/*
 * Configures the pause overlay. It sets the background, the two button images and three label
 * fonts, centres the background, stacks resume over quit, and sets their texts. posFromXIB passes
 * x through unchanged and turns y, measured downward in unscaled units, into screen pixels.
 */
package com.velvovan.android.CinderellaCafe;

import com.velvovan.dcgraphicengine.DCSprite;
import com.velvovan.dcgt.gamesystem.GameUnit;
import com.velvovan.dcgt.stage.CCStagePauseView;

import org.cocos2d.types.CGPoint;

public class FruitCCStagePauseView extends CCStagePauseView {

	protected void onConfigureImagePaths(){
        mBGImagePath = "base_pause.png";
        
        mResumeButtonPath = "btn_base_01.png";
        mQuitButtonPath = "btn_base_01.png";
        
        mResumeLabelFont = FruitTextFormatManager.sharedManager().getTextFormat("MENU_BUTTON_LABEL");
        mQuitLabelFont = FruitTextFormatManager.sharedManager().getTextFormat("MENU_BUTTON_LABEL");
        mPauseMenuLabelFont = FruitTextFormatManager.sharedManager().getTextFormat("PURCHASE_ITEM_TITLE");
    }
    
	protected void setupBackgroundSprite(){
        if(mBGImagePath != null){
        	mBGImage = new DCSprite(mBGImagePath);
            mBGImage.setAnchorPoint(0.5f, 0.5f);
            // Y is divided by the image scale because posFromXIB multiplies it back. This makes
            // the result the screen height minus centre y.
            mBGImage.setPosition(posFromXIB(screenCenter().x, screenCenter().y/GameUnit.getImageScale().height));
            this.addChild(mBGImage, 1);
        }
    }
	
	protected void setupInfoLabels(){
		super.setupInfoLabels();
		
		mPauseMenuLabel.setPosition(posFromXIB(screenCenter().x, (screenCenter().y - mResumeButton.getScaledSize().height - mPauseMenuLabel.getContentSize().height)/GameUnit.getImageScale().height));
		if(mPauseMenuLabel != null){
			mPauseMenuLabel.setString("PAUSED");
		}
		if(mResumeLabel != null){
			mResumeLabel.setString("RESUME");
		}
		if(mQuitLabel != null){
			mQuitLabel.setString("QUIT");
		}
	}
	
	protected void setupButtons(){
		super.setupButtons();
		
		// posFromXIB flips y, so the resume button's smaller input places it above the quit
		// button.
		mResumeButton.setPosition(posFromXIB(screenCenter().x, (screenCenter().y - mResumeButton.getScaledSize().height/2 + 50)/GameUnit.getImageScale().height));
		mQuitButton.setPosition(posFromXIB(screenCenter().x, (screenCenter().y + mResumeButton.getScaledSize().height/2 + 50)/GameUnit.getImageScale().height));
	}
	
	public CGPoint posFromXIB(float xibX, float xibY){
        float pixelX = xibX;
        // For example, height 640, scale 2 and xibY 100 give 440.
        float pixelY = STAGESIZE.height - GameUnit.getImageScale().height*xibY;
        return CGPoint.ccp(pixelX, pixelY);
    }
}
