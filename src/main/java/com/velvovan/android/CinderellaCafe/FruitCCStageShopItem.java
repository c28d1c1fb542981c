/*
 * Configures a shop item cell. onConfigureImagePaths names the backgrounds, the lock, cost and
 * status icons, and the fonts. setupUnlockLevelLbl reshapes the lock label that the base class
 * builds, so that it wraps inside the dimmed lock overlay and shows the unlock level.
 */
package com.velvovan.android.CinderellaCafe;

import com.velvovan.dcgt.Localization;
import com.velvovan.dcgt.gamesystem.GameUnit;
import com.velvovan.dcgt.stage.CCStageShopItem;
import com.velvovan.text.TextFormatManager;

import org.cocos2d.types.CGSize;

public class FruitCCStageShopItem extends CCStageShopItem {
	public FruitCCStageShopItem() {
		
	}

	public FruitCCStageShopItem(float scaleX, float scaleY, String category,
			String itemImageName, int dnaID, int gamePoint, int money, int inventory,
			boolean isLock, int unLockLevel, boolean isUsing, boolean isNew) {
		super(scaleX, scaleY, category, itemImageName, dnaID, gamePoint, money, inventory,
				isLock, unLockLevel, isUsing, isNew);
	}
	
	//You must setting Image Path in onConfigureImagePaths() method
	@Override
	protected void onConfigureImagePaths() {
		mOwnedItemBGImage = "item_bg_own.png";
		mBuyItemBGImage = "item_bg_buy.png";
		mLockImagePath = "icon_lock.png";
		// lock image dim path
		mLockDimImagePath = "black.png";
		// unlock level
		mUnlockLevelLblFont = TextFormatManager.sharedManager().getTextFormat("ARIAL_BOLD_11");
		// game point icon
		mGamePointIconImagePath = "gamePointIcon.png";
		// money icon
		mMoneyIconImagePath = "moneyIcon.png";
		// cost
		mCostLblFont = TextFormatManager.sharedManager().getTextFormat("ARIAL_BOLD_12");
		// inventory
		mInventoryLblFont = TextFormatManager.sharedManager().getTextFormat("ARIAL_BOLD_14");
		// using icon
		mUsingIconImagePath = "icon_used.png";
		// buy icon
		mBuyIconImagePath = "icon_buy.png";
		
		// new icon
		mNewIconImagePath = "icon_new.png";
	}
	
	@Override
	protected void setupUnlockLevelLbl() {
		super.setupUnlockLevelLbl();
		
		if(mUnlockLevelLbl != null) {
			mUnlockLevelLbl.wordWrap = true;
			mUnlockLevelLbl.autoScale = false;
			// The box is the dim image's on-screen size, content size times its scale on each
			// axis, so the wrapped text stays within the overlay. mDimImage must already exist.
			mUnlockLevelLbl.dimensions = CGSize.make(mDimImage.getContentSize().width * mDimImage.getScaleX(),
					mDimImage.getContentSize().height * mDimImage.getScaleY());
			
			// The localized text is used as the format string, with mUnlockLevel as its single
			// argument.
			mUnlockLevelLbl.setString(String.format(Localization.localizingLabel("Unlock At Level "), mUnlockLevel));
			
			// Anchored at its bottom centre, centred horizontally on the background and lifted 10
			// units, or 30 with HD assets.
			mUnlockLevelLbl.setAnchorPoint(0.5f, 0.0f);
			if(!GameUnit.isUsingHD()) {
				mUnlockLevelLbl.setPosition(mBGImage.getScaledSize().width/2f, 
						10f);
			} else {
				mUnlockLevelLbl.setPosition(mBGImage.getScaledSize().width/2f, 
						30f);
			}
		}
	}

}
