/*
 * Obstacle whose upgrade preview swaps in a seat or table image, chosen by the target facility DNA
 * ID and the parity of the obstacle's ID.
 */
package com.velvovan.android.CinderellaCafe;

import com.velvovan.prettytemplate.PrettyObstacle;

import org.cocos2d.types.CGPoint;

public class FruitPrettyObstacle extends PrettyObstacle {
	public FruitPrettyObstacle(int pDNAID, int pID, CGPoint pPosition, int pUpgradeToFacilityDNAID, int pUpgradeLevelPrerequisite)
	{
		super(pDNAID, pID, pPosition, pUpgradeToFacilityDNAID, pUpgradeLevelPrerequisite);
	}
	
	public FruitPrettyObstacle(int pDNAID, int pID, CGPoint pPosition, int pUpgradeToFacilityDNAID, int pUpgradeLevelPrerequisite, String pImageName)
	{
		super(pDNAID, pID, pPosition, pUpgradeToFacilityDNAID, pUpgradeLevelPrerequisite, pImageName);
	}
	
	/**
	 * Runs the base preview first, then overrides the sprite. For target 41, mID % 2 of 1 gives
	 * Seat_14 and 0 gives Seat_01. For target 42, 0 gives Table_17 and 1 gives Table_07, so ID 5
	 * upgrading to 42 shows Table_07.
	 */
	public void showFacilityUpgrade()
	{
		super.showFacilityUpgrade();
		if(mUpgradeToFacilityDNAID == 41)
		{
			//set the image depending on the ID
			if(mID % 2 == 1)
			{
				changeSprite("Seat_14.png");
			}
			else if(mID % 2 == 0)	
			{
				changeSprite("Seat_01.png");
			}
		}
		else if(mUpgradeToFacilityDNAID == 42)
		{
			//set the image depending on the ID
			if(mID % 2 == 0)
			{
				changeSprite("Table_17.png");
			}
			else if(mID % 2 == 1)	
			{
				changeSprite("Table_07.png");
			}
		}
	}
}
