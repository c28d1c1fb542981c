package com.velvovan.prettytemplate;

import static com.velvovan.prettytemplate.STAFF_STATE.*;

import com.velvovan.dcgraphicengine.DCSprite;
import com.velvovan.dcgt.gamesystem.GameObject;

import org.cocos2d.types.CGPoint;

/**
 * A worker: walks at walkPPS to a user waiting at a facility and serves it for the facility's
 * service time scaled by serviceSpeed. Level 0 means not yet hired.
 */
public class PrettyStaff extends GameObject {
	public float walkPPS, serviceSpeed, upgradeMoney, upgradeGamePoint;
	public String upgradeDesc;
	public STAFF_STATE staffState = STAFF_IDLE;
	public PrettyFacilityUser mTarget;
	protected float mTimer;

	public PrettyStaff() {
	}

	public PrettyStaff(int dnaID, int id, int level, CGPoint position) {
		mDnaID = dnaID;
		mID = id;
		mLevel = level;
		name = (String) PrettyManager.sharedManager().getDNADict("StaffDNA.plist").getData("DNADict/" + dnaID + "/name");
		mSprite = new DCSprite("staff_" + dnaID + ".png");
		mSprite.setPosition(position);
		mSprite.setVisible(level > 0);
	}

	/** Hook of the upgrade mode. */
	public void showUpgrade() {
	}

	public void serve(PrettyFacilityUser user) {
		mTarget = user;
		staffState = STAFF_WALKING;
		user.serviceComing();
	}

	public void update(float dt, float stageTime) {
		update(dt);
		if (staffState == STAFF_WALKING && moveToward(mTarget.getFacility().sprite().getPosition(), walkPPS, dt)) {
			staffState = STAFF_SERVING;
			mTimer = mTarget.getFacility().mServiceTime * serviceSpeed;
			mTarget.startServiceAtFacility(mTarget.getFacility());
		} else if (staffState == STAFF_SERVING && (mTimer -= dt) <= 0) {
			staffState = STAFF_IDLE;
			mTarget.finishedServiceAtFacility(mTarget.getFacility());
			mTarget.startWaitingForNextFacility(stageTime);
		}
	}
}
