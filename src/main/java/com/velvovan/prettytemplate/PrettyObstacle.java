package com.velvovan.prettytemplate;

import com.velvovan.dcgraphicengine.DCSprite;
import com.velvovan.dcgt.gamesystem.GameObject;

import org.cocos2d.types.CGPoint;

/** Something in the way that the upgrade mode can turn into a facility once the level allows. */
public class PrettyObstacle extends GameObject {
	public int mUpgradeToFacilityDNAID, mUpgradeLevelPrerequisite;

	public PrettyObstacle(int dnaID, int id, CGPoint position, int upgradeToFacilityDNAID, int upgradeLevelPrerequisite) {
		this(dnaID, id, position, upgradeToFacilityDNAID, upgradeLevelPrerequisite, "empty.png");
	}

	public PrettyObstacle(int dnaID, int id, CGPoint position, int upgradeToFacilityDNAID, int upgradeLevelPrerequisite, String imageName) {
		mDnaID = dnaID;
		mID = id;
		mUpgradeToFacilityDNAID = upgradeToFacilityDNAID;
		mUpgradeLevelPrerequisite = upgradeLevelPrerequisite;
		mSprite = new DCSprite(imageName);
		mSprite.setPosition(position);
	}

	/** Shows the obstacle as the facility it is upgraded to. */
	public void showFacilityUpgrade() {
		removeBubble();
		changeSprite("facility_" + mUpgradeToFacilityDNAID + ".png");
	}
}
