package com.velvovan.prettytemplate;

import static com.velvovan.dcgt.FACILITY_USER_STATE.*;
import static com.velvovan.dcgt.gamesystem.GAMEOBJECT_BUBBLESTYLE.*;

import com.velvovan.dcgraphicengine.DCSprite;
import com.velvovan.dcgt.FACILITY_USER_STATE;
import com.velvovan.dcgt.gamesystem.GameObject;
import com.velvovan.dcgt.gamesystem.GameUnit;
import com.velvovan.iPhoneToAndroid.NSDictionary;
import com.velvovan.iPhoneToAndroid.NSMutableArray;
import com.velvovan.iPhoneToAndroid.NSNumber;

import org.cocos2d.types.CGPoint;

/**
 * A customer going through its facility cycle (FacilityUserDNA): it waits with the next facility's
 * bubble hint until dragged onto a free facility of that kind, waits there for staff (hurrying after
 * half its patience), is served, and goes on; it leaves angry when its patience runs out, and pays
 * through the stage's signals when the cycle is done.
 */
public class PrettyFacilityUser extends GameObject implements DCSprite.TouchDelegate {
	public NSMutableArray mFacilityCycle;
	public PrettyFacility mFacility;
	public float mStateTimer, mPatience, mExpGain;
	public FACILITY_USER_STATE mFacilityUserState;
	public int mBill;
	public boolean mHurried;
	protected boolean mDragEnabled = true;
	protected CGPoint mHome, mDragOffset;

	public PrettyFacilityUser(int dnaID, CGPoint position) {
		mDnaID = dnaID;
		NSDictionary d = (NSDictionary) PrettyManager.sharedManager().getDNADict("FacilityUserDNA.plist").getData("DNADict/" + dnaID);
		mFacilityCycle = (NSMutableArray) d.getData("cycle");
		mPatience = d.getNSNumber("patience").floatValue();
		mSprite = new DCSprite("user_" + dnaID + ".png");
		mSprite.setPosition(mHome = position);
		mSprite.setUserInteractionEnabled(true);
		mSprite.addDelegate(this);
	}

	public void setFacilityCycle(NSMutableArray cycle) {
		mFacilityCycle = cycle;
	}

	public NSMutableArray getFacilityCycle() {
		return mFacilityCycle;
	}

	public PrettyFacility getFacility() {
		return mFacility;
	}

	public void dragEnable(boolean enable) {
		mDragEnabled = enable;
	}

	public void setFacilityUserState(FACILITY_USER_STATE state) {
		mFacilityUserState = state;
	}

	/** The cycle's first stop, then the one after the current facility; -1 when the cycle is done. */
	public int getNextFacilityDNAID() {
		int n = mFacilityCycle.count(), i = 0;
		if (mFacility != null)
			while (i < n && ((NSNumber) mFacilityCycle.objectAtIndex(i++)).intValue() != mFacility.getDnaID());
		return i < n ? ((NSNumber) mFacilityCycle.objectAtIndex(i)).intValue() : -1;
	}

	public boolean startWaitingForNextFacility(float stageTime) {
		int next = getNextFacilityDNAID();
		if (next < 0) {
			dispatchSignal("PrettyFacilityUser_FinishedAllServiceSignal", this, null);
			disappear();
			return false;
		}
		mStateTimer = stageTime;
		setFacilityUserState(FACILITY_USER_WAIT_FOR_NEXT_FACILITY);
		displayBubble((String) PrettyManager.sharedManager().getDNADict("FacilityDNA.plist").getData("DNADict/" + next + "/userBubbleHint"), GAMEOBJECT_BUBBLESTYLE_LOOPSCALE);
		return true;
	}

	/** Takes the facility, staying where it was put there, and waits for service. */
	public void enterFacility(PrettyFacility facility, float stageTime) {
		if (mFacility != null) mFacility.mUser = null;
		mFacility = facility;
		facility.mUser = this;
		mHome = mSprite.getPosition();
		startWaitingForService(stageTime);
	}

	public void startWaitingForService(float stageTime) {
		mStateTimer = stageTime;
		setFacilityUserState(FACILITY_USER_WAIT_FOR_SERVICE);
		displayBubble(request("normal"), GAMEOBJECT_BUBBLESTYLE_LOOPSCALE);
	}

	public void startWaitingForServiceHurry(float stageTime) {
		mStateTimer = stageTime;
		mHurried = true;
		setFacilityUserState(FACILITY_USER_WAIT_FOR_SERVICE_HURRY);
		displayBubble(request("hurry"), GAMEOBJECT_BUBBLESTYLE_LOOPSCALE_HIGHSPEED);
	}

	private String request(String kind) {
		return (String) PrettyManager.sharedManager().getDNADict("FacilityUserDNA.plist").getData("DNADict/" + mDnaID + "/picForRequest/" + kind);
	}

	public void serviceComing() {
		setFacilityUserState(FACILITY_USER_SERVICE_COMING);
	}

	public void startServiceAtFacility(PrettyFacility facility) {
		setFacilityUserState(FACILITY_USER_IN_SERVICE);
		removeBubble();
		mSprite.addChild(mEffect = new DCSprite("effect.png"), 6);
		setEffectOffsetInPixel(CGPoint.zero());
	}

	/** Adds the facility's price to the bill and its exp to what the user brings. */
	public void finishedServiceAtFacility(PrettyFacility facility) {
		mSprite.removeChild(mEffect, true);
		mEffect = null;
		mBill += facility.mPrice;
		mExpGain += facility.mExp;
	}

	public void disappear() {
		setFacilityUserState(FACILITY_USER_DISAPPEAR);
		removeBubble();
		if (mFacility != null) mFacility.mUser = null;
	}

	public void dragStart(CGPoint touchOffset) {
		mDragOffset = touchOffset;
		setFacilityUserState(FACILITY_USER_DRAGGING);
	}

	/** The stage seats the user where it was dropped, if that is a free facility of the next kind. */
	public void dragEnd() {
		setFacilityUserState(FACILITY_USER_WAIT_FOR_NEXT_FACILITY);
		dispatchSignal("PrettyFacilityUser_DragEndSignal", this, null);
	}

	/** Patience and hurry by the stage clock; away from its place, the user walks back. */
	public void update(float dt, float stageTime) {
		update(dt);
		float waited = stageTime - mStateTimer;
		if (mFacilityUserState == FACILITY_USER_WAIT_FOR_NEXT_FACILITY && waited > mPatience
				|| mFacilityUserState == FACILITY_USER_WAIT_FOR_SERVICE_HURRY && waited > mPatience / 2) {
			dispatchSignal("PrettyFacilityUser_WastedSignal", this, null);
			disappear();
		} else if (mFacilityUserState == FACILITY_USER_WAIT_FOR_SERVICE && waited > mPatience / 2) {
			startWaitingForServiceHurry(stageTime);
		}
		if (mFacilityUserState != FACILITY_USER_DRAGGING)
			moveToward(mHome, 200 * GameUnit.getImageScale().width, dt);
	}

	public boolean spriteTouchBegan(DCSprite sprite, CGPoint p) {
		if (!mDragEnabled || mFacilityUserState != FACILITY_USER_WAIT_FOR_NEXT_FACILITY) return false;
		dragStart(CGPoint.make(mSprite.getPosition().x - p.x, mSprite.getPosition().y - p.y));
		return true;
	}

	public void spriteTouchMoved(DCSprite sprite, CGPoint p) {
		if (mFacilityUserState == FACILITY_USER_DRAGGING)
			mSprite.setPosition(p.x + mDragOffset.x, p.y + mDragOffset.y);
	}

	public void spriteTouchEnded(DCSprite sprite, CGPoint p) {
		if (mFacilityUserState == FACILITY_USER_DRAGGING) dragEnd();
	}
}
