/*
 * Builds and lays out a game stage's top menu bar. It picks image files and fonts, then creates
 * icons and counter labels for time, day, money, level and experience, plus a level-progress
 * sprite. Positions are computed from the report button, from earlier labels, or from the pause
 * button and background when an icon path is null. onConfigureImagePaths must run before
 * setupInfoLabels, because it sets the paths, font and scale factors used there. The report button
 * pauses the stage and opens a report view. setExpDisplay updates the experience text and
 * stretches the progress sprite horizontally.
 */
package com.velvovan.android.CinderellaCafe;

import android.util.Log;

import com.velvovan.cocos2DiPhoneToAndroid.CCLabel_iPhone;
import com.velvovan.dcgraphicengine.DCSprite;
import com.velvovan.dcgt.gamesystem.GameUnit;
import com.velvovan.prettytemplate.PrettyCCStageMenuBar;
import com.velvovan.sound.SoundEngine;

import org.cocos2d.types.CGSize;

public class FruitCCStageMenuBar extends PrettyCCStageMenuBar{
    /**
     * Multiplier applied on top of the device image-scale width for counter labels: 0.75 on HD,
     * 0.5 otherwise.
     */
    protected float mCharMapScale;
    protected String mLevelIndicatorPath;
    /**
     * Created in setupInfoLabels only when mLevelIndicatorPath is non-null; setExpDisplay scales
     * it, so labels must be set up first.
     */
    protected DCSprite mLevelIndicator;
    /**
     * Smaller label factor chosen per resolution: 0.5 on HD, 0.4 otherwise.
     */
    protected float mSmallCharMapScale;
    
    @Override
    protected void onConfigureImagePaths(){
        // The parent runs first so the assignments below replace its defaults.
        super.onConfigureImagePaths();
        
        mBGImagePath = "empty.png";
        
        mPauseButtonPath = "btn_pause.png";
        mReportButtonPath = "top_04.png";
        mTimeIconPath = "top_01.png";
        mDayIconPath = "top_02.png";
        mScoreIconPath = "empty.png";
        mMoneyIconPath = "top_03.png";
        
        mBackButtonPath = "btn_return.png";
        mReadyButtonPath = "btn_ready.png";
        
        mLevelIndicatorPath = "top_04b.png";
        
        
        mSmallCharFont = FruitTextFormatManager.sharedManager().getTextFormat("ARIAL_BOLD_18");
        mReadyBtnLblFont = FruitTextFormatManager.sharedManager().getTextFormat("REPORT_INFO");
        mSmallCharFont.autoScale = true;
        
        // For example, an image-scale width of 2 gives HD labels a final scale of 2 × 0.75 = 1.5.
        if(GameUnit.isUsingHD()){
            mCharMapScale = 0.75f;
            mSmallCharMapScale = 0.5f;
        }else{
            mCharMapScale = 0.5f;
            mSmallCharMapScale = 0.4f;
        }
        
        mDebugBtnPath = "btn_ready.png";
        mDebugBtnCharPath = "arial16.fnt";
    }
    
    /**
     * Resets each debug button that exists to scale 1, skipping buttons that were not created,
     * then lets the parent place them at that scale.
     */
    protected void setupDebugButtonsPositions(){
        if(iDebugLvUpBtn != null){
            iDebugLvUpBtn.setScale(1.0f);
        }
        if(iDebugAddGamePtBtn != null){
            iDebugAddGamePtBtn.setScale(1.0f);
        }
        if(iDebugAddMoneyBtn != null){
            iDebugAddMoneyBtn.setScale(1.0f);
        }
        if(iDebugAddScoreExpBtn != null){
            iDebugAddScoreExpBtn.setScale(1.0f);
        }
        if(iDebugAutoPlayBtn != null){
            iDebugAutoPlayBtn.setScale(1.0f);
        }
        if(iDebugSpeedBtn != null){
            iDebugSpeedBtn.setScale(1.0f);
        }
        
        super.setupDebugButtonsPositions();
    }
    
    public void backOnClick(){
        // Plays the click sound, then hands back navigation to the parent class.
        SoundEngine.sharedManager().playSoundEffect("click.wav");
        super.backOnClick();
    }
    
    public void reportOnClick(){
        Log.d("CCStageMenuBar", "reportOnClick");
        // Without a view controller the click does nothing.
        if(stageViewController!=null){
            // The report view is built through the controller's post rather than inline.
            stageViewController.post(new Runnable(){
                public void run(){
                    // Removes any earlier report view first, so repeated clicks leave only one
                    // shown.
                    if(reportView != null){
                        reportView.removeView();
                    }
                    // Pauses the stage while the report is open.
                    stageViewController.mStage.mBPause = true;
                    reportView = new FruitCCStageReportView();
                    reportView.setStageViewController(stageViewController);
                    reportView.setAfterDayEnd(false);
                    boolean noMoreLv = false;
                    // Both level-up requirements being zero marks that no further level exists,
                    // and -1 is then passed for both. For example, money 0 and score 0 gives -1
                    // and -1, while money 500 and score 0 passes 500 and 0 unchanged.
                    if(stageViewController.mStage.getLevelUpMoney() == 0 && stageViewController.mStage.getLevelUpScore() == 0){
                        noMoreLv = true;
                    }
                    // Perfect and normal facility users are summed into one count, and wasted
                    // users are passed separately.
                    reportView.setReportAttributesValues(false, stageViewController.mStage.mLevel, stageViewController.mStage.todayMoney,stageViewController.mStage.todayScore, stageViewController.mStage.todayPerfectFacilityUser+stageViewController.mStage.todayNormalFacilityUser, stageViewController.mStage.todayWastedFacilityUser, noMoreLv ? -1 : stageViewController.mStage.getLevelUpMoney(), noMoreLv ? -1 : stageViewController.mStage.getLevelUpScore());
                    reportView.showView();
                }
            });
        }
    }
    
    protected void setupButtons(){
        // The parent creates the buttons; this method only repositions and relabels them.
        super.setupButtons();
        
        CGSize stageSize = GameUnit.getDeviceScreenSize();
        
        if(mReadyButton != null){
            if(mReadyButtonLabel != null){
                mReadyButtonLabel.setString("READY");
                mReadyButtonLabel.setScale(1.0f);
            }
            // Raises the ready button to z-order 20 within its parent.
            mReadyButton.getParent().reorderChild(mReadyButton, 20);
            mReadyButton.setAnchorPoint(0.0f, 1.0f);
            // Top-left anchored at the screen top, 10 units past the back button's scaled width.
            // For example, back x 10, width 100 and scale 1 give x 120.
            mReadyButton.setPosition(mBackButton.getPosition().x + mBackButton.getContentSize().width*mBackButton.getScale() + 10.0f, stageSize.height);
        }
        
        if(mPauseButton != null){
            mPauseButton.setAnchorPoint(1.0f, 1.0f);
            // Top-right anchored, with a 10-unit margin scaled by image width. For example, screen
            // width 960 and scale 2 give x 940.
            mPauseButton.setPosition(stageSize.width - 10.0f * GameUnit.getImageScale().width, stageSize.height);
        }
    }
    
    protected void setupInfoLabels() {
        CGSize stageSize = GameUnit.getDeviceScreenSize();
        // The charmap name is only logged; the label fonts come from mSmallCharFont.
        String charmapPath = "arial14purple.fnt";
        Log.i("CCStageMenuBar", "charmap:"+charmapPath);
        if(mTimeIconPath != null){
            mTimeIcon = new DCSprite(mTimeIconPath);
            addChild(mTimeIcon, 4);
            
            mTimeIcon.setAnchorPoint(0.0f, 1.0f);
            // Top-left anchored at x 0. It is lowered from the report button's y by the height
            // difference times the icon's scale. For example, report height 60, icon height 40 and
            // scale 1 drop it by 20.
            mTimeIcon.setPosition(0, mReportButton.getPosition().y - (mReportButton.getContentSize().height - mTimeIcon.getContentSize().height)*mTimeIcon.getScale());
            if(mSmallCharFont != null){
                // The label box is 73% of the icon's scaled width and its full scaled height.
                mTimeLabel = CCLabel_iPhone.makeLabel("00:00", CGSize.make(mTimeIcon.getScaledSize().width*0.73f, mTimeIcon.getScaledSize().height), mSmallCharFont.alignment, mSmallCharFont.fontFile, mSmallCharFont.fontSize, mSmallCharFont.color);
                mTimeLabel.setScale(GameUnit.getImageScale().width*mCharMapScale);
                this.addChild(mTimeLabel, 5);

                mTimeLabel.setAnchorPoint(0.2f, 0.5f);
                // The label's anchor point sits 63.5% across the icon at the icon's vertical
                // middle, and the other labels in the row copy this y.
                mTimeLabel.setPosition(mTimeIcon.getPosition().x + mTimeIcon.getScaledSize().width*0.635f, mTimeIcon.getPosition().y - mTimeIcon.getContentSize().height*mTimeIcon.getScale()/2);
            }
        }else{            
            // With no time icon, the label goes right of the pause button, vertically halfway down
            // the background image, so mPauseButton and mBGImage must exist.
            if(mSmallCharFont != null){
                mTimeLabel = CCLabel_iPhone.makeLabel("00:00", mSmallCharFont.dimensions, mSmallCharFont.alignment, mSmallCharFont.fontFile, mSmallCharFont.fontSize, mSmallCharFont.color);
                mTimeLabel.setScale(GameUnit.getImageScale().width*mCharMapScale);
                this.addChild(mTimeLabel, 5);

                mTimeLabel.setAnchorPoint(0.0f, 1.0f);
                mTimeLabel.setPosition(mPauseButton.getPosition().x + mPauseButton.getContentSize().width*mPauseButton.getScaleX() + GameUnit.pixelLengthFromUnitLength(1), stageSize.height - mBGImage.getContentSize().height*mBGImage.getScaleY()/2);
            }
        }

        if(mDayIconPath != null){
            mDayIcon = new DCSprite(mDayIconPath);
            addChild(mDayIcon, 6);
            
            mDayIcon.setAnchorPoint(0.5f, 1.0f);
            // Centred halfway between the time icon's right edge and the report button's left edge
            // (x minus half its scaled width). For example, right edge 100 and report x 300 with
            // width 80 give (100 + 260) / 2 = 180.
            mDayIcon.setPosition((mTimeIcon.getPosition().x + mTimeIcon.getContentSize().width*mTimeIcon.getScaleX() + mReportButton.getPosition().x - mReportButton.getContentSize().width*mReportButton.getScaleX()/2)/2, mReportButton.getPosition().y - (mReportButton.getContentSize().height - mDayIcon.getContentSize().height)*mDayIcon.getScale());
            if(mSmallCharFont != null){
                mDayLabel = CCLabel_iPhone.makeLabel("0000", mSmallCharFont.dimensions, mSmallCharFont.alignment, mSmallCharFont.fontFile, mSmallCharFont.fontSize, mSmallCharFont.color);
                mDayLabel.setScale(GameUnit.getImageScale().width*mCharMapScale);
                this.addChild(mDayLabel, 7);

                mDayLabel.setAnchorPoint(0.4f, 0.5f);
                // Reuses the time label's y so the row stays level; this needs mTimeLabel to
                // exist.
                mDayLabel.setPosition(mDayIcon.getPosition().x, mTimeLabel.getPosition().y);
            }
        } else { 
            if(mSmallCharFont != null){
                mDayLabel = CCLabel_iPhone.makeLabel("0000", mSmallCharFont.dimensions, mSmallCharFont.alignment, mSmallCharFont.fontFile, mSmallCharFont.fontSize, mSmallCharFont.color);
                mDayLabel.setScale(GameUnit.getImageScale().width*mCharMapScale);
                this.addChild(mDayLabel, 7);

                mDayLabel.setAnchorPoint(0.0f, 1.0f);
                mDayLabel.setPosition(mTimeLabel.getPosition().x + mTimeLabel.getContentSize().width*mTimeLabel.getScaleX() + GameUnit.pixelLengthFromUnitLength(1), stageSize.height - mBGImage.getContentSize().height*mBGImage.getScaleY()/2);
            }
        }
        
        if(mMoneyIconPath != null){
            mMoneyIcon = new DCSprite(mMoneyIconPath);
            addChild(mMoneyIcon, 11);
            
            mMoneyIcon.setAnchorPoint(0.0f, 1.0f);
            // Starts 1 unit right of the report button's right edge, taken as its x plus half its
            // scaled width, with tops aligned as for the time icon.
            mMoneyIcon.setPosition(mReportButton.getPosition().x + mReportButton.getScaleX()*mReportButton.getContentSize().width/2 + GameUnit.pixelLengthFromUnitLength(1), mReportButton.getPosition().y - (mReportButton.getContentSize().height - mMoneyIcon.getContentSize().height)*mMoneyIcon.getScale());
            if(mSmallCharFont != null){
                mMoneyLabel = CCLabel_iPhone.makeLabel("0000000", mSmallCharFont.dimensions, mSmallCharFont.alignment, mSmallCharFont.fontFile, mSmallCharFont.fontSize, mSmallCharFont.color);
                mMoneyLabel.setScale(GameUnit.getImageScale().width*mCharMapScale);
                this.addChild(mMoneyLabel, 12);

                mMoneyLabel.setAnchorPoint(0.2f, 0.5f);
                mMoneyLabel.setPosition(mMoneyIcon.getPosition().x + mMoneyIcon.getContentSize().width*mMoneyIcon.getScaleX()/2, mTimeLabel.getPosition().y);
            }
        } else{ 
            if(mSmallCharFont != null){
                // The fallback label's left edge is computed leftwards from the score label: score
                // x minus score width, minus 1 unit, minus its own width. mScoreLabel must already
                // exist.
                mMoneyLabel = CCLabel_iPhone.makeLabel("00000000", mSmallCharFont.dimensions, mSmallCharFont.alignment, mSmallCharFont.fontFile, mSmallCharFont.fontSize, mSmallCharFont.color);
                mMoneyLabel.setScale(GameUnit.getImageScale().width*mCharMapScale);
                this.addChild(mMoneyLabel, 10);

                mMoneyLabel.setAnchorPoint(0.0f, 1.0f);
                mMoneyLabel.setPosition(mScoreLabel.getPosition().x - mScoreLabel.getContentSize().width*mScoreLabel.getScaleX() - GameUnit.pixelLengthFromUnitLength(1) - mMoneyLabel.getContentSize().width*mMoneyLabel.getScaleX(), stageSize.height - mBGImage.getContentSize().height*mBGImage.getScaleY()/2);
            }
        }
        
        if(mSmallCharFont != null){
            mLevelLabel = CCLabel_iPhone.makeLabel("00", mSmallCharFont.dimensions, mSmallCharFont.alignment, mSmallCharFont.fontFile, mSmallCharFont.fontSize, mSmallCharFont.color);
            mLevelLabel.setScale(GameUnit.getImageScale().width*mCharMapScale);
            this.addChild(mLevelLabel, 11);

            mLevelLabel.setAnchorPoint(0.4f, 0.7f);
            // On HD the level label is centred at the top, 2 scaled units down. Otherwise it sits
            // 2/5 of the report button's width left of its x and 2/3 of its height below the top.
            if(GameUnit.isUsingHD()){
                mLevelLabel.setPosition(stageSize.width/2, stageSize.height - GameUnit.getImageScale().width*2.0f);
            }else{
                mLevelLabel.setPosition(mReportButton.getPosition().x - mReportButton.getContentSize().width*mReportButton.getScaleX()*2/5, stageSize.height - mReportButton.getContentSize().height*mReportButton.getScaleY()*2/3);
            }
        }
        if(mSmallCharFont != null){
            mExpLabel = CCLabel_iPhone.makeLabel("EXP 000", mSmallCharFont.dimensions, mSmallCharFont.alignment, mSmallCharFont.fontFile, mSmallCharFont.fontSize, mSmallCharFont.color);
        }
        mExpLabel.setScale(GameUnit.getImageScale().width*mCharMapScale);
        this.addChild(mExpLabel, 12);

        mExpLabel.setAnchorPoint(0.3f, 0.5f);
        // On HD the experience label sits under the level label with a 6-unit scaled gap.
        // Otherwise it sits at the report button's x on the time row.
        if(GameUnit.isUsingHD()){
            mExpLabel.setPosition(stageSize.width/2, mLevelLabel.getPosition().y - mLevelLabel.getContentSize().height*mLevelLabel.getScaleY() - 6*GameUnit.getImageScale().width);
        }else{
            mExpLabel.setPosition(mReportButton.getPosition().x, mTimeLabel.getPosition().y);
        }
        
        if(mLevelIndicatorPath != null){
            mLevelIndicator = new DCSprite(mLevelIndicatorPath);
            addChild(mLevelIndicator, 2);
            
            mLevelIndicator.setAnchorPoint(0.0f, 1.0f);
            // Left edge is the report button's left edge plus 27/137 of its scaled width. For
            // example, x 300 and scaled width 137 give 231.5 + 27 = 258.5.
            mLevelIndicator.setPosition((mReportButton.getPosition().x - mReportButton.getContentSize().width*mReportButton.getScaleX()/2)+((mReportButton.getContentSize().width*mReportButton.getScaleX()) * 27f/137f), mReportButton.getPosition().y);
        }
    }
    
    /**
     * Casts the stage to FruitPrettyStage, so another stage type raises ClassCastException.
     */
    public void setExpDisplay(String expStr){
        if(mExpLabel != null){
            mExpLabel.setString(expStr);
        }
        
        // Level bar fill: progress from the previous level-up exp towards the next one, clamped to [0, 1]
        float levelProgress = (stageViewController.mStage.mExp-((FruitPrettyStage)stageViewController.mStage).getPreviousLevelupExp())/(stageViewController.mStage.getLevelUpExp()-((FruitPrettyStage)stageViewController.mStage).getPreviousLevelupExp());
        // For example, exp 150 between 100 and 200 gives 0.5, so an image-scale width of 2 yields
        // x-scale 1.0.
        mLevelIndicator.setScaleX(GameUnit.getImageScale().width * Math.max(0.0f, Math.min(1.0f, levelProgress)));
    }
    
    /**
     * Shows or hides the time icon and label along with pause, and expects both to have been
     * created.
     */
    public void setPauseEnable(boolean enable) {
        super.setPauseEnable(enable);
        mTimeIcon.setVisible(enable);
        mTimeLabel.setVisible(enable);
    }
}
