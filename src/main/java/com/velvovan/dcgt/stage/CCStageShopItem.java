/*
 * Draws one store tile as a node. The tile's content size comes from its background button, and
 * every child is placed at a fraction of that size. The background image depends on whether any of
 * the item are owned, and the cost shows game points when they are above zero, else money. A
 * locked tile also gets a dim sprite stretched over the whole tile, a lock icon and an
 * unlock-level label.
 */
package com.velvovan.dcgt.stage;

import com.velvovan.cocos2DiPhoneToAndroid.CCLabel_iPhone;
import com.velvovan.dcgraphicengine.DCSprite;
import com.velvovan.dcgt.Localization;
import com.velvovan.dcgt.button.CCButton;
import com.velvovan.text.TextFormat;

import org.cocos2d.nodes.CCNode;

/** A store tile: owned or buyable background (a button), item, cost, count owned, marks; a dim cover while locked. */
public class CCStageShopItem extends CCNode {
	protected String mOwnedItemBGImage, mBuyItemBGImage, mLockImagePath, mLockDimImagePath, mGamePointIconImagePath, mMoneyIconImagePath,
			mUsingIconImagePath, mBuyIconImagePath, mNewIconImagePath;
	protected TextFormat mUnlockLevelLblFont, mCostLblFont, mInventoryLblFont;
	protected CCLabel_iPhone mUnlockLevelLbl;
	protected DCSprite mDimImage, mBGImage;
	protected int mUnlockLevel;

	/**
	 * Leaves every field unset and adds no children.
	 */
	public CCStageShopItem() {
	}

	public CCStageShopItem(float scaleX, float scaleY, String category, String itemImageName, int dnaID, int gamePoint, int money,
			int inventory, boolean isLock, int unLockLevel, boolean isUsing, boolean isNew) {
		setScaleX(scaleX);
		setScaleY(scaleY);
		mUnlockLevel = unLockLevel;
		// Runs before any image path is read, so a subclass override can fill the path fields.
		onConfigureImagePaths();
		// The content size must be set before the first add, because add positions children by
		// fractions of it.
		setContentSize((mBGImage = new CCButton(inventory > 0 ? mOwnedItemBGImage : mBuyItemBGImage)).getContentSize());
		add(mBGImage, 0.5f, 0.5f);
		add(new DCSprite(itemImageName), 0.5f, 0.6f);
		// Game points win whenever they are above zero. An item with gamePoint 5 and money 100
		// shows the points icon and 5.
		add(new DCSprite(gamePoint > 0 ? mGamePointIconImagePath : mMoneyIconImagePath), 0.2f, 0.15f);
		add(CCLabel_iPhone.makeLabel(String.valueOf(gamePoint > 0 ? gamePoint : money), mCostLblFont), 0.6f, 0.15f);
		if (inventory > 0) add(CCLabel_iPhone.makeLabel("x" + inventory, mInventoryLblFont), 0.8f, 0.85f);
		// The in-use mark takes precedence; the buy mark appears only when none are owned and the
		// item is not in use.
		if (isUsing || inventory == 0) add(new DCSprite(isUsing ? mUsingIconImagePath : mBuyIconImagePath), 0.85f, 0.4f);
		if (isNew) add(new DCSprite(mNewIconImagePath), 0.15f, 0.85f);
		if (isLock) {
			mDimImage = add(new DCSprite(mLockDimImagePath), 0.5f, 0.5f);
			// Scales the dim sprite to match the tile in both axes. For example, a 50-wide dim
			// image on a 100-wide tile gets an x scale of 2.
			mDimImage.setScaleX(getContentSize().width / mDimImage.getContentSize().width);
			mDimImage.setScaleY(getContentSize().height / mDimImage.getContentSize().height);
			// 160 out of 255 leaves the item partly visible under the cover.
			mDimImage.setOpacity(160);
			add(new DCSprite(mLockImagePath), 0.5f, 0.6f);
			setupUnlockLevelLbl();
		}
	}

	protected void onConfigureImagePaths() {
	}

	/**
	 * Returns the node with its own type, so callers can keep it in a typed field.
	 */
	private <T extends CCNode> T add(T n, float x, float y) {
		n.setPosition(getContentSize().width * x, getContentSize().height * y);
		addChild(n);
		return n;
	}

	/** "Unlock At Level n" over the dim cover. */
	protected void setupUnlockLevelLbl() {
		// The localized text is a format string that takes the level, and it is formatted after
		// localizing.
		mUnlockLevelLbl = add(CCLabel_iPhone.makeLabel(String.format(Localization.localizingLabel("Unlock At Level "), mUnlockLevel), mUnlockLevelLblFont), 0.5f, 0.3f);
	}
}
