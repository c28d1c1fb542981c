/*
 * Staff member that loads walk speed, service speed and next-upgrade cost per level from
 * StaffDNA.plist. When a level entry is missing it falls back to formulas or fixed values, and it
 * shows a purchase or upgrade bubble.
 */
package com.velvovan.android.CinderellaCafe;

import com.velvovan.dcgt.gamesystem.GAMEOBJECT_BUBBLESTYLE;
import com.velvovan.dcgt.gamesystem.GameUnit;
import com.velvovan.iPhoneToAndroid.NSDictionary;
import com.velvovan.iPhoneToAndroid.NSNumber;
import com.velvovan.prettytemplate.PrettyManager;
import com.velvovan.prettytemplate.PrettyStaff;
import com.velvovan.prettytemplate.STAFF_STATE;

import org.cocos2d.types.CGPoint;

public class FruitPrettyStaff extends PrettyStaff {
	public FruitPrettyStaff(){
		super();
	}
	
	public FruitPrettyStaff(int pDNAID, int pID, int pLevel, CGPoint pPosition){
		super(pDNAID, pID, pLevel, pPosition);
		NSDictionary dnaDict = (NSDictionary)PrettyManager.sharedManager().getDNADict("StaffDNA.plist").getData("DNADict/" + mDnaID);
		
		if(dnaDict.getData("level/" + mLevel) != null){
			// Speeds are given for a 480-wide screen and scaled by device width. For example, the
			// fallback at level 3 gives 140, or 280 on a 960-wide screen, with serviceSpeed 0.9^2
			// = 0.81.
			walkPPS = ((NSNumber)dnaDict.getData("level/" + mLevel + "/walkPPS")).floatValue() * GameUnit.getDeviceScreenSize().width / 480f;
			serviceSpeed = ((NSNumber)dnaDict.getData("level/" + mLevel + "/serviceSpeed")).floatValue();
		}else{
			walkPPS = (100 + ((mLevel - 1) * 20)) * GameUnit.getDeviceScreenSize().width / 480f;
			serviceSpeed = (float)Math.pow(0.9, mLevel - 1);
		}

		if(dnaDict.getData("level/" + (mLevel + 1)) != null){
			upgradeMoney = (dnaDict.getNSNumber("level/" + (mLevel + 1) + "/upgrade/money")).floatValue();
			upgradeGamePoint = (dnaDict.getNSNumber("level/" + (mLevel + 1) + "/upgrade/gamePoint")).floatValue();
			upgradeDesc = (String)dnaDict.getData("level/" + (mLevel + 1) + "/upgrade/desc");
		}else{
			// With no next level, the cost is 0 money and 100 game points. DNA 6 uses
			// ultUpgradeDesc as is, while other staff format it with name and the next level.
			upgradeMoney = 0;
			upgradeGamePoint = 100;
			if (mDnaID == 6)
				upgradeDesc = (String)dnaDict.getData("ultUpgradeDesc");
			else
				upgradeDesc = String.format((String)dnaDict.getData("ultUpgradeDesc"), name, mLevel + 1);
		}
		
	}

	public void showUpgrade(){
		mSprite.setUserInteractionEnabled(true);
		staffState = STAFF_STATE.STAFF_SHOWING_UPGRADE;
		mSprite.setVisible(true);
		// Level 0 shows at opacity 150 with the purchase bubble; higher levels are fully opaque
		// with the upgrade bubble.
		mSprite.setOpacity(mLevel > 0 ? 255 : 150);
		displayBubble((String)PrettyManager.sharedManager().getDNADict("StaffDNA.plist").getData(mLevel == 0 ? "Bubbles/picDict/purchase" : "Bubbles/picDict/upgrade"), GAMEOBJECT_BUBBLESTYLE.GAMEOBJECT_BUBBLESTYLE_LOOPROTATE);
	}
	
}
