/*
 * Facility user that layers game-specific rules on the template base class. The constructor reads
 * isJuice and isJuiceCafeCustomer from FacilityUserDNA.plist, then gives juice cafe customers a
 * random order count and sometimes an extra cycle stop. getNextFacilityDNAID walks the facility
 * cycle, and startWaitingForNextFacility ends the visit when it returns -1. The other overrides
 * adjust sprites, bubbles, timers or effect offsets for particular facility DNA IDs, and a
 * robot-drag flag gates player drags.
 */
package com.velvovan.android.CinderellaCafe;

import android.util.Log;

import com.velvovan.dcgraphicengine.DCSprite;
import com.velvovan.dcgt.FACILITY_USER_STATE;
import com.velvovan.dcgt.gamesystem.GAMEOBJECT_BUBBLESTYLE;
import com.velvovan.dcgt.gamesystem.GameUnit;
import com.velvovan.iPhoneToAndroid.NSMutableArray;
import com.velvovan.iPhoneToAndroid.NSNumber;
import com.velvovan.prettytemplate.PrettyFacility;
import com.velvovan.prettytemplate.PrettyFacilityUser;
import com.velvovan.prettytemplate.PrettyManager;

import java.util.Random;

import org.cocos2d.types.CGPoint;

public class FruitPrettyFacilityUser extends PrettyFacilityUser {
	
	private Random mPRNG = new Random();
	/**
	 * True between robotDragStart and robotDragEnd; while it is set, dragStart and dragEnd skip
	 * the base handling.
	 */
	private boolean mRobotDragging;

	private boolean mIsJuice;
	private boolean mIsJuiceCafeCustomer;
	/**
	 * Zero means no match, and serviceComing treats any value at or below zero the same way; a
	 * nonzero value is used as the key for the request pictures in FacilityUserDNA.plist.
	 */
	private int mMatchingFacilityUserDNAID;
	private int mJuiceOrderCount;
	
	public boolean isJuice()
	{
		return mIsJuice;
	}
	
	public boolean isJuiceCafeCustomer()
	{
		return mIsJuiceCafeCustomer;
	}
	
	public int getMatchingFacilityUserDNAID()
	{
		return mMatchingFacilityUserDNAID;
	}
	
	public void setMatchingFacilityUserDNAID(int matchingFacilityUserDNAID)
	{
		mMatchingFacilityUserDNAID = matchingFacilityUserDNAID;
	}
	
	public int getJuiceOrderCount()
	{
		return mJuiceOrderCount;
	}
	
	public void setJuiceOrderCount(int juiceOrderCount)
	{
		mJuiceOrderCount = juiceOrderCount;
	}
	
	public FruitPrettyFacilityUser(int pDNAID, CGPoint pPosition)
	{
		super(pDNAID, pPosition);
		
		// A missing key leaves the flag false; a value that is present must be an NSNumber because
		// of the cast.
		if(PrettyManager.sharedManager().getDNADict("FacilityUserDNA.plist").getData("DNADict/" + mDnaID + "/isJuice") != null)
		{
			mIsJuice = ((NSNumber)PrettyManager.sharedManager().getDNADict("FacilityUserDNA.plist").getData("DNADict/" + mDnaID + "/isJuice")).boolValue();
		}
		else
		{
			mIsJuice = false;
		}
		
		if(PrettyManager.sharedManager().getDNADict("FacilityUserDNA.plist").getData("DNADict/" + mDnaID + "/isJuiceCafeCustomer") != null)
		{
			mIsJuiceCafeCustomer = ((NSNumber)PrettyManager.sharedManager().getDNADict("FacilityUserDNA.plist").getData("DNADict/" + mDnaID + "/isJuiceCafeCustomer")).boolValue();
		}
		else
		{
			mIsJuiceCafeCustomer = false;
		}
		
		if(mIsJuiceCafeCustomer)
		{
			mJuiceOrderCount = mPRNG.nextInt(3) + 1;//generate random number from 1 to 3
			
			if(mPRNG.nextInt(100) >= 80)//20% chance of an extra stop before the last one in the facility cycle
			{
				NSMutableArray tArray = NSMutableArray.array();
				for(int i = 0; i < mFacilityCycle.count(); i++)
				{
					tArray.addObject(mFacilityCycle.objectAtIndex(i));
				}
				// Inserting at count - 1 puts 43 just before the final stop, so [a, b, c] becomes
				// [a, b, 43, c].
				tArray.insertObject(NSNumber.numberWithInt(43), mFacilityCycle.count() - 1);
				setFacilityCycle(tArray);
			}
			
			mMatchingFacilityUserDNAID = 0;//0 means no one is matching and the customer will still try normal strategy
		}
	}
	
	/**
	 * Entries may be Strings or NSNumbers and are parsed either way. With mFacility null, the
	 * first entry is returned. Otherwise the first entry equal to the current facility's ID yields
	 * the entry after it, and the loop stops one short of the end so i + 1 stays in range. For
	 * example, cycle [5, 42, 43, 7] at facility 42 gives 43, while at 7 or at an ID not listed it
	 * gives -1.
	 */
	public int getNextFacilityDNAID()
	{
		if(mFacility != null)
		{
			for(int i = 0; i < getFacilityCycle().count() - 1; i++)
			{
				int entryID;
				{
					Object entry = getFacilityCycle().objectAtIndex(i);
					if(entry instanceof String)
					{
						entryID = Integer.parseInt((String) entry);
					}
					else
					{
						entryID = ((NSNumber)entry).intValue();
					}
				}
				if(entryID == mFacility.getDnaID())
				{
					int nextID;
					{
						Object nextEntry = getFacilityCycle().objectAtIndex(i + 1);
						if(nextEntry instanceof String)
						{
							nextID = Integer.parseInt((String) nextEntry);
						}
						else
						{
							nextID = ((NSNumber)nextEntry).intValue();
						}
					}
					return nextID;
				}
			}
			
			return -1;
		}
		else
		{
			Object entry = getFacilityCycle().objectAtIndex(0);
			if(entry instanceof String)
			{
				return Integer.parseInt((String) entry);
			}
			else
			{
				return ((NSNumber)entry).intValue();
			}
		}
	}
	
	public void enterFacility(PrettyFacility pFacility, float stageTime){
		
		if(pFacility.getDnaID() == 11){//when in device screen, just hide the sprite
			mSprite.setVisible(false);
		} else if ((mDnaID >= 400 && mDnaID <= 408)//fruits
				&& (pFacility.getDnaID() == 42)) {
			
			// Capping the level at 9 keeps one digit after "_0", so DNA 403 at level 12 gives
			// "403p_09.png"; DNA 400 keeps its current sprite.
			if (mDnaID != 400)
				changeSprite((mDnaID) + "p_0" + Math.min(9, getFacility().getLevel()) + ".png");
			
			mSprite.setPosition(CGPoint.make(pFacility.sprite().getPosition().x + pFacility.getFacilityUserPosOffset().x + 6, pFacility.sprite().getPosition().y + pFacility.getFacilityUserPosOffset().y));
			mSprite.getParent().reorderChild(mSprite, pFacility.sprite().getZOrder() + 10);
		}
		// Drag is disabled only at facility 40 and is re-enabled on entering any other facility.
		dragEnable(pFacility.getDnaID() != 40);
		super.enterFacility(pFacility, stageTime);
	}
	
	public void finishedServiceAtFacility(PrettyFacility pFacility)
	{
		super.finishedServiceAtFacility(pFacility);
		if(pFacility.getDnaID() == 11){//when finished device service, display it again
			// Puts the sprite 20 units past the right screen edge at its current height, then
			// shows it.
			mSprite.setPosition(CGPoint.make(GameUnit.getDeviceScreenSize().width + 20, mSprite.getPosition().y));
			mSprite.setVisible(true);
		}
		if ((mDnaID >= 401 && mDnaID <= 408)//fruits
				&& (pFacility.getDnaID() >= 401 && pFacility.getDnaID() <= 408)) {
			
			//add an invisible bigger sprite as the trigger zone so fruits are easier to pick up
			DCSprite largerTrigger = new DCSprite("empty.png");
			// The trigger is empty.png scaled to 50 by 60 and shifted 30 to the right. It sits
			// behind the fruit at z -20, with this user registered as its delegate.
			largerTrigger.setScaleX(50);
			largerTrigger.setScaleY(60);
			largerTrigger.setPosition(30f, 0);
			largerTrigger.setTouchPriorityOffset(1049600);
			largerTrigger.setUserInteractionEnabled(true);
			mSprite.addChild(largerTrigger);
			mSprite.reorderChild(largerTrigger,-20);
			largerTrigger.addDelegate(this);
			
			// Uses the same capped-level naming without the p, so DNA 405 at level 3 gives
			// "405_03.png".
			changeSprite((mDnaID) + "_0" + Math.min(9, pFacility.getLevel()) + ".png");

			
			Log.d("zOrder", "after -"+String.valueOf(pFacility.sprite().getZOrder()));
			Log.d("foodzOrder", "after -"+String.valueOf(mSprite.getZOrder()));
			mSprite.getParent().reorderChild(mSprite, pFacility.sprite().getZOrder() + 10);
			Log.d("zOrder", String.valueOf(pFacility.sprite().getZOrder()));
			Log.d("foodzOrder", String.valueOf(mSprite.getZOrder()));
			
		} 
		
		
	}
	
	/**
	 * A juice cafe customer with a positive matching ID skips the base call; every other user
	 * takes the normal path.
	 */
	public void serviceComing(){
		if(!mIsJuiceCafeCustomer || mMatchingFacilityUserDNAID <= 0)
		{
			super.serviceComing();
		}
	}
	
	public boolean startWaitingForNextFacility(float stageTime){
		int nextFacilityDNAID = getNextFacilityDNAID();
		
		if(nextFacilityDNAID >= 0){
			// Facilities 1 and 11 add three units per facility level, so level 4 gives stageTime +
			// 12.
			if(mFacility != null && (mFacility.getDnaID() == 1 || mFacility.getDnaID() == 11))//stay longer at these facilities, scaled by facility level
				mStateTimer = mFacility.getLevel() * 3 + stageTime;
			else
				mStateTimer = stageTime;
			setFacilityUserState(FACILITY_USER_STATE.FACILITY_USER_WAIT_FOR_NEXT_FACILITY);
			
			// The hint comes from the next facility's userBubbleHint entry in FacilityDNA.plist.
			displayBubble((String)PrettyManager.sharedManager().getDNADict("FacilityDNA.plist").getData("DNADict/" + nextFacilityDNAID + "/userBubbleHint"), GAMEOBJECT_BUBBLESTYLE.GAMEOBJECT_BUBBLESTYLE_LOOPSCALE);
			if(mIsJuice)//hide the bubble for juice
			{
				bubbleSprite().setOpacity(0);
			}
			return true;
		}else{
			// The signal goes out before disappear, and false tells the caller that no wait began.
			dispatchSignal("PrettyFacilityUser_FinishedAllServiceSignal", this, null);
			disappear();
			return false;
		}
	}
	
	public void startWaitingForService(float stageTime){
		super.startWaitingForService(stageTime);
		// Runs after the base call, so this is the bubble left for a juice cafe customer at 42. It
		// shows a fixed menu image when there is no match, and otherwise the matching user's
		// normal picture.
		if(mIsJuiceCafeCustomer && mFacility != null && mFacility.getDnaID() == 42)//juice cafe facility, set bubble here
		{
			if(mMatchingFacilityUserDNAID == 0)
			{
				displayBubble("Normal_menu.png", GAMEOBJECT_BUBBLESTYLE.GAMEOBJECT_BUBBLESTYLE_LOOPSCALE);//hardcode
			}
			else
			{
				displayBubble((String)PrettyManager.sharedManager().getDNADict("FacilityUserDNA.plist").getData("DNADict/" + mMatchingFacilityUserDNAID + "/picForRequest/normal"), GAMEOBJECT_BUBBLESTYLE.GAMEOBJECT_BUBBLESTYLE_LOOPSCALE);
			}
		}
	}
	
	public void startWaitingForServiceHurry(float stageTime){
		super.startWaitingForServiceHurry(stageTime);
		// This is the hurry variant; only the matched case switches to the high-speed loop style.
		if(mIsJuiceCafeCustomer && mFacility != null && mFacility.getDnaID() == 42)//juice cafe facility, set bubble here
		{
			if(mMatchingFacilityUserDNAID == 0)
			{
				displayBubble("Angryl_Food_menu.png", GAMEOBJECT_BUBBLESTYLE.GAMEOBJECT_BUBBLESTYLE_LOOPSCALE);//hardcode
			}
			else
			{
				displayBubble((String)PrettyManager.sharedManager().getDNADict("FacilityUserDNA.plist").getData("DNADict/" + mMatchingFacilityUserDNAID + "/picForRequest/hurry"), GAMEOBJECT_BUBBLESTYLE.GAMEOBJECT_BUBBLESTYLE_LOOPSCALE_HIGHSPEED);
			}
		}
	}
	
	public void startServiceAtFacility(PrettyFacility pFacility){
		super.startServiceAtFacility(pFacility);
		// Facilities 9 and 19 both lift the effect offset by 40 pixels.
		if(pFacility != null && pFacility.getDnaID() == 9)
		{
			setEffectOffsetInPixel(CGPoint.make(0, 40.0f));
		}
		else if(pFacility != null && pFacility.getDnaID() == 19)
		{
			setEffectOffsetInPixel(CGPoint.make(0, 40.0f));
		}
	}
	
	public void disappear(){
		super.disappear();
		if(mIsJuice)//juice sprites are hidden explicitly
		{
			mSprite.setVisible(false);
		}
	}
	

	public void robotDragStart() {
		mRobotDragging = true;
	}
	
	public void robotDragEnd() {
		mRobotDragging = false;
	}
	
	public void dragStart(CGPoint touchOffset)
	{
		if(!mRobotDragging)
		{
			super.dragStart(touchOffset);
		}
	}
	
	public void dragEnd(){
		if(!mRobotDragging)
		{
			super.dragEnd();
		}
	}
}
