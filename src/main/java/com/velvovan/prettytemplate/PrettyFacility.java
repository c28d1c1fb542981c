package com.velvovan.prettytemplate;

import com.velvovan.dcgraphicengine.DCSprite;
import com.velvovan.dcgt.gamesystem.GameObject;
import com.velvovan.iPhoneToAndroid.NSDictionary;

import org.cocos2d.types.CGPoint;

/** A place that serves one user at a time; its service time, price and exp come from FacilityDNA. */
public class PrettyFacility extends GameObject {
	public PrettyFacilityUser mUser;
	public float mServiceTime, mExp;
	public int mPrice;

	public PrettyFacility(int dnaID, int id, int level, CGPoint position) {
		mDnaID = dnaID;
		mID = id;
		mLevel = level;
		mSprite = new DCSprite("facility_" + dnaID + ".png");
		mSprite.setPosition(position);
		NSDictionary d = (NSDictionary) PrettyManager.sharedManager().getDNADict("FacilityDNA.plist").getData("DNADict/" + dnaID);
		mServiceTime = d.getNSNumber("serviceTime").floatValue();
		mPrice = d.getNSNumber("price").intValue();
		mExp = d.getNSNumber("exp").floatValue();
	}

	public int getDnaID() {
		return mDnaID;
	}

	public int getLevel() {
		return mLevel;
	}

	public DCSprite sprite() {
		return mSprite;
	}

	/** A user stands on the facility's top edge. */
	public CGPoint getFacilityUserPosOffset() {
		return CGPoint.make(0, mSprite.getScaledSize().height / 2);
	}
}
