/*
 * Builds the store from the Store array in StageDNA.plist, where each entry has a category and an
 * item list. showTab rebuilds the whole page node each time: one tab button per category, and one
 * CCStageShopItem per item of the chosen tab. Owned counts are read from the profile key
 * item_<category>_<id>. A category that also appears in SkinDNA.plist is treated as skins: an
 * owned or worn skin is applied at once, and an unowned one opens the skin purchase view. Other
 * items open the general purchase view. After a purchase the count goes up by one, profiles are
 * saved and the tab is redrawn, and a touch outside the background closes the store.
 */
package com.velvovan.dcgt.stage;

import android.view.MotionEvent;

import com.velvovan.dcgt.button.CCButton;
import com.velvovan.dcgt.gamesystem.GameUnit;
import com.velvovan.dcgt.storage.dcprofile.DCProfileManager;
import com.velvovan.iPhoneToAndroid.AutoClass;
import com.velvovan.iPhoneToAndroid.NSDictionary;
import com.velvovan.iPhoneToAndroid.NSMutableArray;
import com.velvovan.iPhoneToAndroid.NSNumber;
import com.velvovan.prettytemplate.PrettyManager;
import com.velvovan.prettytemplate.PrettySkin;
import com.velvovan.text.TextFormatManager;

import org.cocos2d.nodes.CCNode;

/**
 * The store (StageDNA Store): a tab per category and the chosen one's items, counted in the profile.
 * An unlocked item opens its purchase (a skin's for SkinDNA categories); an owned skin is used.
 */
public class CCStageStoreView extends CCStageView {
	protected String mTapNormalBGPath, mTapChoosenBGPath;
	protected CCNode mPage;
	/**
	 * Index of the shown tab; the purchase callback uses it to redraw.
	 */
	protected int mTab;

	@Override
	protected void setupPositions() {
		willScaleToScreenSize(mBGImage, false);
	}

	private static Object data(String path) {
		return PrettyManager.sharedManager().getDNADict("StageDNA.plist").getData("Store/" + path);
	}

	private static int num(NSDictionary d, String key) {
		NSNumber n = d.getNSNumber(key);
		// A missing key reads as 0, so missing counts and prices become zero.
		return n == null ? 0 : n.intValue();
	}

	private static boolean isSkin(String category) {
		return PrettyManager.sharedManager().getDNADict("SkinDNA.plist").getData("DNADict/" + category) != null;
	}

	/** Opens the first tab of skins, or of other items. */
	public void showSkins(boolean skins) {
		int tabs = ((NSMutableArray) data("")).count();
		// Stops at the first tab whose skin status matches, or at the last tab if none does. For
		// example, tabs [food, wall] with skins true stops at 1 when wall is a skin category.
		for (mTab = 0; mTab < tabs - 1 && isSkin((String) data(mTab + "/category")) != skins; mTab++);
		showTab(mTab);
	}

	protected void showTab(int tab) {
		mTab = tab;
		// Removing the old page drops every tab and tile at once, so redrawing never stacks nodes.
		if (mPage != null) removeChild(mPage, true);
		addChild(mPage = CCNode.node(), 1);
		float s = GameUnit.getImageScale().height;
		for (int i = 0; i < ((NSMutableArray) data("")).count(); i++) {
			// Copied to a final local, so each tab's callback keeps its own index.
			final int t = i;
			CCButton b = new CCButton(i == tab ? mTapChoosenBGPath : mTapNormalBGPath);
			b.setTarget(new Runnable() {
				public void run() {
					showTab(t);
				}
			}, "run");
			addLabel(b, (String) data(i + "/category"), TextFormatManager.sharedManager().getTextFormat("BUTTON_LABEL"));
			willScaleToScreenSize(b, false);
			// Tabs are spaced 95 layout units apart, starting at x 100.
			b.setPosition(posFromXIB(100 + 95 * i, 55));
			mPage.addChild(b);
		}
		final String cat = (String) data(tab + "/category");
		NSMutableArray items = (NSMutableArray) data(tab + "/items");
		for (int j = 0; j < items.count(); j++) {
			final NSDictionary d = (NSDictionary) items.objectAtIndex(j);
			final int id = num(d, "id"), unlock = num(d, "unlockLevel"), owned = num(stage.mProfile.dict(), "item_" + cat + "_" + id);
			final PrettySkin skin = isSkin(cat) ? (PrettySkin) AutoClass.newInstance(PrettySkin.class.getName(), new Class[] { String.class, int.class, int.class }, new Object[] { cat, 0, id }) : null;
			// A skin counts as worn when its picture is the image currently on the stage's sprite
			// for that category.
			final boolean using = skin != null && skin.pic().equals(stage.mSkinSprites.get(cat).getImageName());
			// A skin uses the shop icon of its first skin entry in SkinDNA; other items use their
			// own pic.
			Object pic = skin != null ? PrettyManager.sharedManager().getDNADict("SkinDNA.plist").getData("DNADict/" + cat + "/" + id + "/skin/0/shopIcon") : d.getData("pic");
			// Arguments follow CCStageShopItem's constructor order. The tile is locked when
			// unlockLevel is above the stage level, and marked new when the two are equal.
			CCStageShopItem item = (CCStageShopItem) AutoClass.newInstance(CCStageShopItem.class.getName(), new Class[] { float.class, float.class, String.class, String.class,
					int.class, int.class, int.class, int.class, boolean.class, int.class, boolean.class, boolean.class },
					new Object[] { s, s, cat, pic, id, num(d, "gamePoint"), num(d, "money"), owned, unlock > stage.mLevel, unlock, using, unlock == stage.mLevel });
			((CCButton) item.mBGImage).setTarget(new Runnable() {
				public void run() {
					// Taps on locked tiles do nothing.
					if (unlock > stage.mLevel) return;
					Runnable bought = new Runnable() {
						public void run() {
							// owned was captured when the tile was built; redrawing the tab
							// afterwards rebuilds the tile, so the next purchase starts from the
							// new count.
							stage.mProfile.dict().setObject(NSNumber.numberWithInt(owned + 1), "item_" + cat + "_" + id);
							DCProfileManager.sharedManager().saveProfiles();
							if (skin != null) stage.useSkin(skin);
							showTab(mTab);
						}
					};
					// Non-skins always go through the money-and-points purchase view; skins are
					// either applied for free when owned or worn, or bought for points.
					if (skin == null) {
						CCStagePurchaseView v = (CCStagePurchaseView) openView(CCStagePurchaseView.class);
						v.setPurchaseViewTitle("PURCHASE", (String) d.getData("food"), (String) d.getData("pic"), (String) d.getData("name"), (String) d.getData("desc"), num(d, "money"), num(d, "gamePoint"));
						v.mOnPurchase = bought;
					} else if (owned > 0 || using) {
						stage.useSkin(skin);
						showTab(mTab);
					} else {
						CCStageSkinPurchaseView v = (CCStageSkinPurchaseView) openView(CCStageSkinPurchaseView.class);
						v.setSkin(skin.pic(), num(d, "gamePoint"));
						v.mOnPurchase = bought;
					}
				}
			}, "run");
			// Tiles are spaced 95 units apart in a single row.
			item.setPosition(posFromXIB(50 + 95 * j, 240));
			mPage.addChild(item);
		}
	}

	@Override
	public boolean ccTouchesBegan(MotionEvent event) {
		// A touch that the base view does not handle and that falls outside the background closes
		// the store. Returning true takes every touch.
		if (!super.ccTouchesBegan(event) && !mBGImage.containsTouch(event)) hideView();
		return true;
	}
}
