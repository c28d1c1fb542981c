/*
 * Shows a modal offer for one item priced in money, game points or both, and charges for it.
 * setPurchaseViewTitle fills the labels and stores the costs in mMoney and mGamePoint. showView
 * hides both "get more" buttons, shows the player's game points and shows a banner ad. On OK the
 * costs are checked against the profile's money and the points in GamePointManager. If either
 * falls short, one "get more" button is shown, with money taking precedence; otherwise points are
 * spent, money is deducted, profiles are saved, the view is hidden and mOnPurchase runs.
 */
package com.velvovan.dcgt.stage;

import com.velvovan.cocos2DiPhoneToAndroid.CCLabel_iPhone;
import com.velvovan.dcgraphicengine.DCSprite;
import com.velvovan.dcgt.RootActivity;
import com.velvovan.dcgt.button.CCButton;
import com.velvovan.dcgt.inapp.CCInAppPurchase;
import com.velvovan.dcgt.storage.dcprofile.DCProfileManager;
import com.velvovan.gamepointmanager.GamePointManager;
import com.velvovan.text.TextFormat;

/** Buying one thing for money and game points: OK pays and runs mOnPurchase, or offers to get more of what is lacking. */
public class CCStagePurchaseView extends CCStageView {
	{
		mModal = true;
	}

	protected String mGamePointIconPath, mGetGamePtButtonPath, mMoneyIconPath, mGetMoneyButtonPath, mPurchaseOKButtonPath,
			mPurchaseCancelButtonPath, mGamePointBGPath;
	protected TextFormat mPurchaseViewTitleFont, mPurchaseItemNameFont, mPurchaseItemDescFont, mPurchaseItemCostFont, mGamePointLabelFont;
	protected CCLabel_iPhone mGetGamePtBtnLabel, mGetMoneyBtnLabel, mPurchaseViewTitle, mNameLabel, mDescLabel, mMoneyLabel,
			mGamePointLabel, mPointsLabel;
	protected CCButton mGetGamePtButton, mGetMoneyButton, mPurchaseCancelButton, mPurchaseOKButton;
	protected DCSprite mPurchaseItemThumbnail;
	protected int mMoney, mGamePoint;
	/**
	 * Run after a successful purchase; the store and upgrade views set it right after opening this
	 * view.
	 */
	public Runnable mOnPurchase;

	@Override
	protected void setupButtons() {
		addLabel(mPurchaseOKButton = button(mPurchaseOKButtonPath, "purchaseOKOnClick"), "OK", mPurchaseItemNameFont);
		// Cancel uses hideView directly as its selector and gets no label.
		mPurchaseCancelButton = button(mPurchaseCancelButtonPath, "hideView");
		mGetMoneyBtnLabel = addLabel(mGetMoneyButton = button(mGetMoneyButtonPath, "getMoneyOnClick"), "", mPurchaseItemDescFont);
		mGetGamePtBtnLabel = addLabel(mGetGamePtButton = button(mGetGamePtButtonPath, "getGamePointOnClick"), "", mPurchaseItemDescFont);
	}

	private CCButton button(String path, String selector) {
		CCButton b = makeButton(path, selector);
		addChild(b, 2);
		return b;
	}

	@Override
	protected void setupInfoLabels() {
		mPurchaseViewTitle = addLabel(this, "", mPurchaseViewTitleFont);
		mNameLabel = placeAt(CCLabel_iPhone.makeLabel("", mPurchaseItemNameFont), 320, 90);
		mDescLabel = placeAt(CCLabel_iPhone.makeLabel("", mPurchaseItemDescFont), 320, 125);
		mPurchaseItemThumbnail = placeAt(new DCSprite(), 132, 130);
		mMoneyLabel = cost(mMoneyIconPath, 260);
		mGamePointLabel = cost(mGamePointIconPath, 360);
		// The points count sits on its own background sprite.
		mPointsLabel = addLabel(placeAt(new DCSprite(mGamePointBGPath), 90, 60), "", mGamePointLabelFont);
	}

	/** An icon with the cost beside it. */
	private CCLabel_iPhone cost(String icon, float x) {
		DCSprite i = placeAt(new DCSprite(icon), x, 170);
		CCLabel_iPhone l = addLabel(i, "", mPurchaseItemCostFont);
		// Places the amount twice the icon's width from the icon's origin, vertically centred, so
		// it sits to the icon's right.
		l.setPosition(i.getContentSize().width * 2, i.getContentSize().height / 2);
		return l;
	}

	/** Shows the thing on offer; a cost of 0 is not shown. */
	public void setPurchaseViewTitle(String title, String imageName, String name, String desc, int money, int gamePoint) {
		mPurchaseViewTitle.setString(title);
		mPurchaseItemThumbnail.setTextureWithFilename(imageName);
		mNameLabel.setString(name);
		mDescLabel.setString(desc);
		mMoneyLabel.setString(String.valueOf(mMoney = money));
		mGamePointLabel.setString(String.valueOf(mGamePoint = gamePoint));
		// Each label's parent is the icon sprite made in cost, so icon and amount hide together.
		// For example, money 50 and points 0 shows only the money icon with 50.
		mMoneyLabel.getParent().setVisible(money > 0);
		mGamePointLabel.getParent().setVisible(gamePoint > 0);
	}

	/** The game's view adds the food image. */
	public void setPurchaseViewTitle(String title, String foodImageName, String imageName, String name, String desc, int money, int gamePoint) {
		// foodImageName is not used here.
		setPurchaseViewTitle(title, imageName, name, desc, money, gamePoint);
	}

	@Override
	public void showView() {
		super.showView();
		// Reset on every showing, so a shortfall from an earlier attempt is not still shown.
		mGetMoneyButton.setVisible(false);
		mGetGamePtButton.setVisible(false);
		mPointsLabel.setString(String.valueOf(GamePointManager.sharedManager().gamePoint()));
		RootActivity root = stage.stageViewController.getRootViewController();
		root.showBannerAdView(root.mBannerPosition, true);
	}

	protected void purchaseOKOnClick() {
		// For example, money 30 against mMoney 50 shows only the money button. Money 80 and points
		// 2 against mGamePoint 5 shows only the points button.
		boolean enoughMoney = stage.mProfile.getMoney() >= mMoney, enoughPoints = GamePointManager.sharedManager().gamePoint() >= mGamePoint;
		mGetMoneyButton.setVisible(!enoughMoney);
		mGetGamePtButton.setVisible(enoughMoney && !enoughPoints);
		if (!enoughMoney || !enoughPoints) return;
		// Points are taken before money, and both were checked against the costs just above.
		GamePointManager.sharedManager().spendGamePoint(mGamePoint);
		stage.addMoney(-mMoney);
		DCProfileManager.sharedManager().saveProfiles();
		hideView();
		// The view is hidden before the callback runs.
		mOnPurchase.run();
	}

	protected void getMoneyOnClick() {
		// Opens the transfer view, which turns game points into money.
		openView(CCStageTransferPtView.class);
	}

	protected void getGamePointOnClick() {
		openView(CCInAppPurchase.class);
	}
}
