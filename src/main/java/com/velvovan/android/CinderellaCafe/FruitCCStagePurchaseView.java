/*
 * Sets up the purchase dialog. After the parent positions its children, each child is scaled by
 * screen height and key items are placed on a 480-wide layout that posFromXIB centres
 * horizontally. showView then sets every child to the image-height scale, and hideView hides the
 * dialog and the banner ad before the parent hides the view. setPurchaseViewTitle can add a food
 * image over the item thumbnail.
 */
package com.velvovan.android.CinderellaCafe;

import com.velvovan.dcgraphicengine.DCSprite;
import com.velvovan.dcgt.gamesystem.GameUnit;
import com.velvovan.dcgt.stage.CCStagePurchaseView;
import com.velvovan.text.TextFormatManager;

import org.cocos2d.nodes.CCNode;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;

public class FruitCCStagePurchaseView extends CCStagePurchaseView{
    protected String mFoodImageName;
    protected DCSprite mFoodImage;
    protected void setupBackgroundSprite(){
        super.setupBackgroundSprite();
        
        // Centres the background on the stage after the parent creates it.
        mBGImage.setPosition(STAGESIZE.width/2, STAGESIZE.height/2);
    }
    
    protected void onConfigureImagePaths(){
        super.onConfigureImagePaths();
        
        mBGImagePath = "base_01.png";
        
        mGamePointIconPath = "p_big.png";
        mGetGamePtButtonPath = "btn_getmorepoints.png";
        mMoneyIconPath = "coin_big.png";
        mGetMoneyButtonPath = "btn_getmoremoneys.png";
        mPurchaseOKButtonPath = "btn_base_01.png";
        mPurchaseCancelButtonPath = "btn_x.png";
        
        mGamePointBGPath = "p_buypoint.png";
        
        mPurchaseViewTitleFont = TextFormatManager.sharedManager().getTextFormat("PURCHASE_ITEM_TITLE");
        mPurchaseItemNameFont = TextFormatManager.sharedManager().getTextFormat("PURCHASE_ITEM_NAME");
        mPurchaseItemDescFont = TextFormatManager.sharedManager().getTextFormat("PURCHASE_ITEM_DESC");
        mPurchaseItemCostFont = TextFormatManager.sharedManager().getTextFormat("PURCHASE_ITEM_COST");
        
        mGamePointLabelFont = TextFormatManager.sharedManager().getTextFormat("IN_APP_PURCHASE_POINT_LABEL");
    }
    
    public void setupPositions(){
        super.setupPositions();
        
        // Each direct child is scaled by the screen-height rule after the parent has positioned
        // it.
        for (CCNode c : this.children_) {
            GameUnit.scale(c, GameUnit.ScaleType.SCREEN_HEIGHT_SCALE);
        }
        
        // Offsets each label 15 units right of its button's content centre.
        mGetGamePtBtnLabel.setPosition(mGetGamePtButton.getContentSize().width/2+15, mGetGamePtButton.getContentSize().height/2);
        mGetMoneyBtnLabel.setPosition(mGetMoneyButton.getContentSize().width/2+15, mGetMoneyButton.getContentSize().height/2);
        
        mPurchaseCancelButton.setAnchorPoint(0, 0.5f);
        mPurchaseCancelButton.setPosition(mBGImage.getContentSize().width*mBGImage.getScale(), mBGImage.getContentSize().height*mBGImage.getScale());
        if(mPurchaseCancelButton != null){
            mPurchaseCancelButton.setAnchorPoint(1.0f, 1.0f);
            // The background is centre-anchored, so x + half width and y + half height is its
            // top-right corner, where the cancel button's top-right is placed.
            mPurchaseCancelButton.setPosition(mBGImage.getPosition().x + mBGImage.getContentSize().width * mBGImage.getScaleX()/2, mBGImage.getPosition().y + mBGImage.getContentSize().height * mBGImage.getScaleY()/2);
        }
        
        if(mGetMoneyBtnLabel != null){
            // Narrows the label box to 75% of its width before the new text is set.
            mGetMoneyBtnLabel.dimensions = CGSize.make(mGetMoneyBtnLabel.dimensions.width*0.75f, mGetMoneyBtnLabel.dimensions.height);
            mGetMoneyBtnLabel.setString("GET MORE MONEY");
        }
        if(mGetGamePtBtnLabel != null){
            mGetGamePtBtnLabel.dimensions = CGSize.make(mGetGamePtBtnLabel.dimensions.width*0.75f, mGetGamePtBtnLabel.dimensions.height);
            mGetGamePtBtnLabel.setString("GET MORE POINTS");
        }
        
        if(mPurchaseViewTitle != null){
            mPurchaseViewTitle.setPosition(posFromXIB(240, 35));
        }
        if(mGetGamePtButton != null){
            mGetGamePtButton.setPosition(posFromXIB(320, 230));
        }
        if(mGetMoneyButton != null){
            mGetMoneyButton.setPosition(posFromXIB(320, 230));
        }
        if(mPurchaseOKButton != null){
            mPurchaseOKButton.setPosition(posFromXIB(132, 230));
        }
    }
    
    /**
     * Sets each direct child's scale absolutely, replacing any earlier scaling.
     */
    public void setViewScale(float s){
        for (CCNode c : children_) {
            c.setScale(s);
        }
    }
    
    @Override
    public void showView(){
        super.showView();
        // Runs after the parent's showView so this scale is the last one applied.
        this.setViewScale(GameUnit.getImageScale().height);
    }
    
    @Override
    public void hideView(){
        this.setVisible(false);
        // Hides the banner ad through the root view controller before the parent hides the view.
        stage.stageViewController.getRootViewController().hideBannerAdView(true);
        super.hideView();
    }
    
    public void setPurchaseViewTitle(String title, String foodImageName, String imageName, String name, String desc, int money, int gamePoint) {
        super.setPurchaseViewTitle(title, imageName, name, desc, money, gamePoint);
        
        // With a null food image name, only the parent's fields are set; otherwise a
        // bottom-centred sprite is placed on the thumbnail at z-order 9.
        if(foodImageName != null){
            mFoodImage = new DCSprite(foodImageName);
            mFoodImage.setAnchorPoint(0.5f, 0.0f);
            this.willScaleToScreenSize(mFoodImage, false);
            mFoodImage.setPosition(mPurchaseItemThumbnail.getPosition().x, mPurchaseItemThumbnail.getPosition().y);
            this.addChild(mFoodImage, 9);
        }
    }
    
    public CGPoint posFromXIB(float xibX, float xibY){
        // Centres a 480-unit-wide layout. For example, width 1136 and scale 2 leave (1136 − 960) /
        // 2 = 88, so xibX 240 maps to 568.
        float pixelX = (STAGESIZE.width-480*GameUnit.getImageScale().height)/2 + GameUnit.getImageScale().height*xibX;
        float pixelY = STAGESIZE.height - GameUnit.getImageScale().height*xibY;
        return CGPoint.ccp(pixelX, pixelY);
    }
}
