/*
 * Runs the upgrade panel: a half-transparent strip with four icon buttons stacked 50 units apart.
 * Staff mode asks each staff to show its upgrade. Facility mode puts a purchase bubble on each
 * obstacle that can become a facility and whose level prerequisite is met. The two skin buttons
 * open the store on skin or non-skin tabs. A touch on a marked staff or bubbled obstacle opens the
 * purchase view with its cost, and after buying the same mode is entered again if this view is
 * still attached; endMode clears all bubbles and returns staff to idle, and also runs when the
 * view is removed.
 */
package com.velvovan.dcgt.stage;

import static com.velvovan.prettytemplate.STAFF_STATE.*;

import android.view.MotionEvent;

import com.velvovan.dcgraphicengine.DCSprite;
import com.velvovan.dcgt.button.CCButton;
import com.velvovan.dcgt.gamesystem.GAMEOBJECT_BUBBLESTYLE;
import com.velvovan.dcgt.gamesystem.GameUnit;
import com.velvovan.iPhoneToAndroid.NSDictionary;
import com.velvovan.prettytemplate.PrettyManager;
import com.velvovan.prettytemplate.PrettyObstacle;
import com.velvovan.prettytemplate.PrettyStaff;

/**
 * The upgrade mode before a day starts: tap a staff in staff mode to buy its next level, an obstacle
 * in facility mode (level prerequisite met) to buy its facility (FacilityDNA cost); skins open the store.
 */
public class CCStageUpgradeView extends CCStageView {
	protected String mButtonBGPath, mStaffIconPath, mFacilityIconPath, mFacilitySkinIconPath, mWallFloorSkinIconPath;

	@Override
	protected void setupButtons() {
		String[] icons = { mStaffIconPath, mFacilityIconPath, mFacilitySkinIconPath, mWallFloorSkinIconPath };
		String[] actions = { "staffOnClick", "facilityOnClick", "facilitySkinOnClick", "wallFloorSkinOnClick" };
		// The two arrays are parallel: index i pairs an icon with its action.
		for (int i = 0; i < 4; i++) {
			CCButton b = makeButton(mButtonBGPath, actions[i]);
			DCSprite icon = new DCSprite(icons[i]);
			icon.setPosition(b.getContentSize().width / 2, b.getContentSize().height / 2);
			b.addChild(icon);
			placeAt(b, 65, 85 + 50 * i);
		}
	}

	@Override
	protected void setupPositions() {
		float s = GameUnit.getImageScale().height;
		// Scales the background to 130 by 210 layout units at the image scale, whatever the
		// image's own size. For example, a 260-wide image at scale 1 gets an x scale of 0.5.
		mBGImage.setScaleX(130 * s / mBGImage.getContentSize().width);
		mBGImage.setScaleY(210 * s / mBGImage.getContentSize().height);
		mBGImage.setPosition(posFromXIB(65, 160));
		// 128 out of 255 makes the strip half transparent.
		mBGImage.setOpacity(128);
	}

	protected void staffOnClick() {
		// Each mode first clears the other, so only one set of marks shows at a time.
		endMode();
		for (PrettyStaff s : stage.mStaffs) s.showUpgrade();
	}

	protected void facilityOnClick() {
		endMode();
		// An id above 0 marks an obstacle that can become a facility, and it is offered only once
		// the stage level reaches its prerequisite.
		for (PrettyObstacle o : stage.mObstacles)
			if (o.mUpgradeToFacilityDNAID > 0 && stage.mLevel >= o.mUpgradeLevelPrerequisite)
				o.displayBubble((String) PrettyManager.sharedManager().getDNADict("StaffDNA.plist").getData("Bubbles/picDict/purchase"), GAMEOBJECT_BUBBLESTYLE.GAMEOBJECT_BUBBLESTYLE_LOOPROTATE);
	}

	protected void facilitySkinOnClick() {
		endMode();
		((CCStageStoreView) openView(CCStageStoreView.class)).showSkins(false);
	}

	protected void wallFloorSkinOnClick() {
		endMode();
		((CCStageStoreView) openView(CCStageStoreView.class)).showSkins(true);
	}

	protected void endMode() {
		for (PrettyStaff s : stage.mStaffs) {
			s.removeBubble();
			// Staff return to idle at full opacity, and stay visible only when their level is
			// above 0.
			s.staffState = STAFF_IDLE;
			s.mSprite.setOpacity(255);
			s.mSprite.setVisible(s.mLevel > 0);
		}
		for (PrettyObstacle o : stage.mObstacles) o.removeBubble();
	}

	protected void offer(String image, String name, String desc, int money, int gamePoint, Runnable upgrade) {
		CCStagePurchaseView v = (CCStagePurchaseView) openView(CCStagePurchaseView.class);
		v.setPurchaseViewTitle("UPGRADE", image, name, desc, money, gamePoint);
		v.mOnPurchase = upgrade;
	}

	@Override
	public boolean ccTouchesBegan(MotionEvent event) {
		// Touches that the base view handles take priority.
		if (super.ccTouchesBegan(event)) return true;
		for (final PrettyStaff s : stage.mStaffs)
			if (s.staffState == STAFF_SHOWING_UPGRADE && s.mSprite.containsTouch(event)) {
				offer(s.mSprite.getImageName(), s.name, s.upgradeDesc, (int) s.upgradeMoney, (int) s.upgradeGamePoint, new Runnable() {
					public void run() {
						stage.upgradeStaff(s);
						// A null parent means the view was removed in the meantime, so the mode is
						// not entered again.
						if (getParent() != null) staffOnClick();
					}
				});
				return true;
			}
		// Only obstacles carrying a bubble, which are the ones facilityOnClick marked, respond.
		for (final PrettyObstacle o : stage.mObstacles)
			if (o.bubbleSprite() != null && o.mSprite.containsTouch(event)) {
				NSDictionary d = (NSDictionary) PrettyManager.sharedManager().getDNADict("FacilityDNA.plist").getData("DNADict/" + o.mUpgradeToFacilityDNAID);
				// A facility costs money only, taken from cost in FacilityDNA, and its image name
				// is built from the facility id.
				offer("facility_" + o.mUpgradeToFacilityDNAID + ".png", (String) d.getData("name"), "", d.getNSNumber("cost").intValue(), 0, new Runnable() {
					public void run() {
						stage.upgradeObstacle(o);
						if (getParent() != null) facilityOnClick();
					}
				});
				return true;
			}
		// An unhandled touch returns false.
		return false;
	}

	@Override
	public void removeView() {
		// Clears bubbles and staff state before the base removal, so nothing from the mode is left
		// on the stage.
		endMode();
		super.removeView();
	}
}
