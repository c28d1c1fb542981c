/*
 * Builds the stage from its StageDNA entry and saved profile values, then runs each day through
 * update: the clock advances only while playing and unpaused, customers get queue places at a
 * fixed interval, users and staff are stepped, and idle hired staff are sent to users waiting for
 * service. Users report back through onSignal, which seats dropped users, counts wasted ones and
 * books money and exp. Upgrades and skins write per-stage keys at once, while level, exp and day
 * are written by save at day end or level-up. startNewDay must run before startDay, which closes
 * the view startNewDay opened.
 */
package com.velvovan.prettytemplate;

import static com.velvovan.dcgt.FACILITY_USER_STATE.*;
import static com.velvovan.prettytemplate.STAFF_STATE.*;

import android.view.MotionEvent;

import com.velvovan.dcgraphicengine.DCSprite;
import com.velvovan.dcgt.STAGE_STATE;
import com.velvovan.dcgt.gamesystem.GameObject;
import com.velvovan.dcgt.gamesystem.GameUnit;
import com.velvovan.dcgt.newday.CCNewDay;
import com.velvovan.dcgt.stage.CCStageReportView;
import com.velvovan.dcgt.stage.CCStageUpgradeView;
import com.velvovan.dcgt.stage.CCStageVIPPopUpView;
import com.velvovan.dcgt.stage.CCStageView;
import com.velvovan.dcgt.stage.StageViewController;
import com.velvovan.dcgt.storage.dcprofile.DCProfile;
import com.velvovan.dcgt.storage.dcprofile.DCProfileManager;
import com.velvovan.iPhoneToAndroid.AutoClass;
import com.velvovan.iPhoneToAndroid.NSDictionary;
import com.velvovan.iPhoneToAndroid.NSMutableArray;
import com.velvovan.iPhoneToAndroid.NSNumber;
import com.velvovan.sound.SoundEngine;

import java.util.ArrayList;
import java.util.HashMap;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;

/**
 * The cafe of the profile's current stage (StageDNA.plist) and its days: the clock runs to the
 * day's length while customers arrive, are dragged to facilities, served by staff and pay; the day
 * ends with the report. The player's level, exp, day and money are kept in the profile ("level",
 * "exp", "day", "money").
 */
public class PrettyStage extends CCLayer implements GameObject.SignalListener {
	/**
	 * Only STAGE_PLAYING lets the clock and touches run; startNewDay, startDay and endDay set it.
	 */
	public STAGE_STATE stageState;
	public StageViewController stageViewController;
	public int mLevel, mDay;
	public float mExp, stageTime, mDayLength;
	public int todayMoney;
	public float todayExp, todayScore;
	public int todayPerfectFacilityUser, todayNormalFacilityUser, todayWastedFacilityUser;
	/**
	 * Set when the VIP pop-up opens; while it is true, update only clears disappeared users and
	 * touches are refused.
	 */
	public boolean mBPause;
	/** The VIP let in while the queue was full, who takes the first place that frees (0 for none). */
	public int mWaitingVIP;
	public DCProfile mProfile;
	public NSDictionary mStageDict;
	public ArrayList<PrettyFacility> mFacilities = new ArrayList<PrettyFacility>();
	public ArrayList<PrettyFacilityUser> mFacilityUsers = new ArrayList<PrettyFacilityUser>();
	public ArrayList<PrettyStaff> mStaffs = new ArrayList<PrettyStaff>();
	public ArrayList<PrettyObstacle> mObstacles = new ArrayList<PrettyObstacle>();
	/** The Wall, Floor... sprites, by skin category. */
	public HashMap<String, DCSprite> mSkinSprites = new HashMap<String, DCSprite>();
	protected CCStageView mUpgradeView;
	/**
	 * One place per x, y pair in the stage's queue list; a place keeps the last user put there
	 * even after that user moved on.
	 */
	protected PrettyFacilityUser[] mQueue;
	/**
	 * Stage time of the next arrival; it advances only when an arrival gets a place.
	 */
	protected float mNextArrival;
	/**
	 * Arrivals so far today; it picks the user DNA from the users list in turn.
	 */
	protected int mArrivals;

	public PrettyStage() {
		setIsTouchEnabled(true);
		mProfile = DCProfileManager.sharedManager().getCurrentProfile();
		mStageDict = currentStageDict();
		mDayLength = num("dayLength");
		// Saved values win over defaults: level 1, exp 0 and day 0 for a new profile.
		mLevel = (int) saved("level", 1);
		mExp = saved("exp", 0);
		mDay = (int) saved("day", 0);
		CGSize screen = GameUnit.getDeviceScreenSize();
		// Each skins entry is category, skin index and default DNA ID; a DNA ID saved under this
		// stage's skin key replaces the default.
		for (int i = 0; i < count("skins"); i++) {
			String c = (String) mStageDict.getData("skins/" + i + "/0");
			PrettySkin skin = (PrettySkin) make(PrettySkin.class, new Class[] { String.class, int.class, int.class }, c, (int) num("skins/" + i + "/1"), (int) saved(key("skin" + c), num("skins/" + i + "/2")));
			DCSprite s = new DCSprite(skin.pic());
			s.setPosition(screen.width / 2, screen.height / 2);
			GameUnit.scale(s, GameUnit.ScaleType.STRETCH_TO_FULL_SCREEN);
			// Later entries sit further back: the first at z -10, the second at -11.
			addChild(s, -10 - i);
			mSkinSprites.put(c, s);
		}
		for (int i = 0; i < count("facilities"); i++) {
			String f = "facilities/" + i + "/";
			// Each facilities entry is DNA ID, x, y; IDs are 1-based by list order and every
			// facility starts at level 1.
			PrettyFacility o = (PrettyFacility) make(PrettyFacility.class, new Class[] { int.class, int.class, int.class, CGPoint.class }, (int) num(f + 0), i + 1, 1, pos(f + 1, f + 2));
			mFacilities.add(o);
			addChild(o.mSprite, 0);
		}
		for (int i = 0; i < count("obstacles"); i++) {
			String f = "obstacles/" + i + "/";
			// Each obstacles entry is DNA ID, x, y, target facility DNA ID, level needed and image
			// name.
			PrettyObstacle o = (PrettyObstacle) make(PrettyObstacle.class, new Class[] { int.class, int.class, CGPoint.class, int.class, int.class, String.class },
					(int) num(f + 0), i + 1, pos(f + 1, f + 2), (int) num(f + 3), (int) num(f + 4), mStageDict.getData(f + 5));
			mObstacles.add(o);
			addChild(o.mSprite, 0);
			// An obstacle upgraded on an earlier run is turned into its facility again right away.
			if (saved(key("obstacle" + o.mID), 0) > 0) upgradeObstacle(o);
		}
		for (int i = 0; i < count("staffs"); i++) {
			String f = "staffs/" + i + "/";
			// Staff level comes from the profile, else from the entry's fourth value; level 0
			// hides the sprite.
			PrettyStaff o = (PrettyStaff) make(PrettyStaff.class, new Class[] { int.class, int.class, int.class, CGPoint.class }, (int) num(f + 0), i + 1, (int) saved(key("staff" + (i + 1)), num(f + 3)), pos(f + 1, f + 2));
			mStaffs.add(o);
			// Z 30 draws staff over users at 20 and facilities at 0.
			addChild(o.mSprite, 30);
		}
		// Two numbers per place, so a queue list of six values gives three places.
		mQueue = new PrettyFacilityUser[count("queue") / 2];
		scheduleUpdate();
	}

	/** The StageDNA entry of the current profile's currentStageDNAID. */
	public static NSDictionary currentStageDict() {
		int id = DCProfileManager.sharedManager().getCurrentProfile().dict().getNSNumber("currentStageDNAID").intValue();
		return (NSDictionary) PrettyManager.sharedManager().getDNADict("StageDNA.plist").getData("DNADict/" + id);
	}

	protected float num(String path) {
		return mStageDict.getNSNumber(path).floatValue();
	}

	protected int count(String key) {
		return ((NSMutableArray) mStageDict.getData(key)).count();
	}

	/** A point of the 480 x 320 layout (y up) on the screen. */
	protected CGPoint pos(String x, String y) {
		// Example: with an image scale of 2 by 2, layout point (100, 50) lands at (200, 100).
		CGSize s = GameUnit.getImageScale();
		return CGPoint.make(num(x) * s.width, num(y) * s.height);
	}

	protected static Object make(Class<?> base, Class<?>[] types, Object... args) {
		return AutoClass.newInstance(base.getName(), types, args);
	}

	/** The day's number banner; the bar's READY starts the day. */
	public void startNewDay() {
		mDay++;
		// Clock, arrival schedule and today's counters restart, so the first customer comes at
		// time 0.
		stageTime = mNextArrival = mArrivals = 0;
		todayMoney = todayPerfectFacilityUser = todayNormalFacilityUser = todayWastedFacilityUser = mWaitingVIP = 0;
		todayExp = todayScore = 0;
		stageState = STAGE_STATE.STAGE_NEWDAY;
		CCNewDay banner = (CCNewDay) make(CCNewDay.class, new Class[0]);
		banner.setStageViewController(stageViewController);
		banner.showView();
		// Kept so startDay can close it.
		mUpgradeView = open(CCStageUpgradeView.class);
	}

	public void startDay() {
		mUpgradeView.removeView();
		stageState = STAGE_STATE.STAGE_PLAYING;
	}

	protected CCStageView open(Class<?> view) {
		CCStageView v = (CCStageView) make(view, new Class[0]);
		v.setStageViewController(stageViewController);
		v.showView();
		return v;
	}

	/** A customer in the first free place of the queue; null when the queue is full. */
	public PrettyFacilityUser addFacilityUser(int dnaID) {
		for (int i = 0; i < mQueue.length; i++) {
			PrettyFacilityUser q = mQueue[i];
			// A place stays taken only while its user still waits there for a first facility; a
			// place whose user sat down at a facility or disappeared is reused.
			if (q != null && q.getFacility() == null && q.mFacilityUserState != FACILITY_USER_DISAPPEAR) continue;
			// Place i uses queue values 2i and 2i+1, e.g. place 1 reads queue/2 and queue/3.
			PrettyFacilityUser u = (PrettyFacilityUser) make(PrettyFacilityUser.class, new Class[] { int.class, CGPoint.class }, dnaID, pos("queue/" + 2 * i, "queue/" + (2 * i + 1)));
			// The stage receives this user's drag, wasted and finished signals.
			u.mListener = this;
			mQueue[i] = u;
			mFacilityUsers.add(u);
			addChild(u.mSprite, 20);
			// Starts the patience clock at the current stage time and shows the first facility's
			// hint.
			u.startWaitingForNextFacility(stageTime);
			return u;
		}
		return null;
	}

	public void update(float dt) {
		// Clearing runs before the pause check so a paused or ended day still drops gone users; a
		// copy is walked because the list shrinks inside the loop.
		for (PrettyFacilityUser u : new ArrayList<PrettyFacilityUser>(mFacilityUsers))
			if (u.mFacilityUserState == FACILITY_USER_DISAPPEAR) {
				removeChild(u.mSprite, true);
				mFacilityUsers.remove(u);
			}
		if (mBPause || stageState != STAGE_STATE.STAGE_PLAYING) return;
		stageTime += dt;
		// The day ends on the first tick that reaches dayLength; nothing else runs in that tick.
		if (stageTime >= mDayLength) {
			endDay();
			return;
		}
		NSNumber vip = mStageDict.getNSNumber("vip/time");
		// Fires once, on the tick that crosses vip/time: with vip/time 30 and dt 0.5, stageTime
		// 30.3 qualifies because 29.8 was below 30.
		if (vip != null && stageTime >= vip.floatValue() && stageTime - dt < vip.floatValue()) {
			mBPause = true;
			open(CCStageVIPPopUpView.class);
		}
		// mWaitingVIP is cleared only after its user got a place.
		if (mWaitingVIP > 0 && addFacilityUser(mWaitingVIP) != null) mWaitingVIP = 0;
		// Users are taken in turn: with three entries, the fourth arrival uses users/0 again. A
		// full queue leaves mArrivals and mNextArrival unchanged, so the arrival is retried every
		// tick.
		if (stageTime >= mNextArrival && addFacilityUser((int) num("users/" + mArrivals % count("users"))) != null) {
			mArrivals++;
			mNextArrival += num("arrivalInterval");
		}
		for (PrettyFacilityUser u : new ArrayList<PrettyFacilityUser>(mFacilityUsers)) u.update(dt, stageTime);
		for (PrettyStaff s : mStaffs) {
			// An idle hired staff member takes the first waiting user in list order; serve moves
			// both out of the states tested here, so each user gets one staff member and each
			// staff member one user.
			for (PrettyFacilityUser u : mFacilityUsers)
				if (s.staffState == STAFF_IDLE && s.mLevel > 0 && (u.mFacilityUserState == FACILITY_USER_WAIT_FOR_SERVICE
						|| u.mFacilityUserState == FACILITY_USER_WAIT_FOR_SERVICE_HURRY)) s.serve(u);
			// Stepped after assignment, so a newly sent staff member starts walking in the same
			// tick.
			s.update(dt, stageTime);
		}
	}

	/** Customers still in the cafe go; a day without a wasted customer earns the perfect-day bonus; the report shows. */
	protected void endDay() {
		// Set first so update stops the clock and touches are refused from now on.
		stageState = STAGE_STATE.STAGE_RESULT;
		// Users are only marked gone here; the next update removes their sprites.
		for (PrettyFacilityUser u : mFacilityUsers) u.disappear();
		// Staff stop mid-walk or mid-service, so the users they were serving pay nothing.
		for (PrettyStaff s : mStaffs) s.staffState = STAFF_IDLE;
		if (todayWastedFacilityUser == 0) {
			// Example: 200 earned at a 30 percent bonus adds 60, so the report shows 260; at the
			// default 0 the bonus is 0.
			int bonus = Math.round(todayMoney * PrettyManager.PERFECT_DAY_BONUS_PERCENTAGE / 100);
			todayMoney += bonus;
			addMoney(bonus);
		}
		save();
		CCStageReportView report = (CCStageReportView) make(CCStageReportView.class, new Class[0]);
		report.setStageViewController(stageViewController);
		report.setAfterDayEnd(true);
		report.showView();
	}

	public void onSignal(String name, Object sender, Object data) {
		// Every signal comes from a PrettyFacilityUser, since addFacilityUser makes this stage
		// each user's listener.
		PrettyFacilityUser u = (PrettyFacilityUser) sender;
		if (name.equals("PrettyFacilityUser_DragEndSignal")) {
			int next = u.getNextFacilityDNAID();
			CGPoint p = u.mSprite.getPosition();
			// The drop point must lie within the facility sprite's scaled box around its center,
			// and the facility must be free and of the kind needed next; with no match the user
			// keeps waiting, walks back to its last home, and its patience clock keeps running.
			for (PrettyFacility f : mFacilities) {
				CGPoint c = f.sprite().getPosition();
				CGSize s = f.sprite().getScaledSize();
				if (f.getDnaID() == next && f.mUser == null && Math.abs(p.x - c.x) <= s.width / 2 && Math.abs(p.y - c.y) <= s.height / 2) {
					// Seated on the facility's top edge, which enterFacility makes the user's new
					// home.
					u.mSprite.setPosition(c.x + f.getFacilityUserPosOffset().x, c.y + f.getFacilityUserPosOffset().y);
					u.enterFacility(f, stageTime);
					return;
				}
			}
		} else if (name.equals("PrettyFacilityUser_WastedSignal")) {
			// Counted against the perfect-day bonus in endDay.
			todayWastedFacilityUser++;
			SoundEngine.sharedManager().playSoundEffect("angry.ogg");
		} else if (name.equals("PrettyFacilityUser_FinishedAllServiceSignal")) {
			// Example: a bill of 150 with a 30 percent bonus pays 195 if the user was never
			// hurried, 150 if it was.
			int money = Math.round(u.mBill * (u.mHurried ? 1 : 1 + PrettyManager.PERFECT_FACILITY_USER_BONUS_PERCENTAGE / 100));
			if (u.mHurried) todayNormalFacilityUser++;
			else todayPerfectFacilityUser++;
			todayMoney += money;
			addMoney(money);
			todayExp += u.mExpGain;
			todayScore += u.mExpGain;
			// mExp feeds checkLevelUp; it reaches the profile only through save.
			mExp += u.mExpGain;
			SoundEngine.sharedManager().playSoundEffect("coin.ogg");
		}
	}

	/** This stage's profile key. */
	protected String key(String name) {
		// Example: in stage 3, key("staff2") is "3staff2", so each stage keeps its own upgrades
		// and skins.
		return mProfile.dict().getNSNumber("currentStageDNAID").intValue() + name;
	}

	protected void keep(String name, int value) {
		mProfile.dict().setObject(NSNumber.numberWithInt(value), key(name));
		// Every keep writes all profiles at once.
		DCProfileManager.sharedManager().saveProfiles();
	}

	/** The staff one level up, in its place. */
	public void upgradeStaff(PrettyStaff s) {
		// A fresh object built from StaffDNA at the next level, with the same ID and position; the
		// old one's state and target are not carried over.
		PrettyStaff n = (PrettyStaff) make(PrettyStaff.class, new Class[] { int.class, int.class, int.class, CGPoint.class }, s.mDnaID, s.mID, s.mLevel + 1, s.mSprite.getPosition());
		mStaffs.set(mStaffs.indexOf(s), n);
		removeChild(s.mSprite, true);
		addChild(n.mSprite, 30);
		// Read back by the constructor as this staff member's level.
		keep("staff" + n.mID, n.mLevel);
	}

	/** The obstacle becomes its facility, looking as its showFacilityUpgrade shows it. */
	public void upgradeObstacle(PrettyObstacle o) {
		o.showFacilityUpgrade();
		// IDs continue after the facilities so far, e.g. 4 when three exist.
		PrettyFacility f = (PrettyFacility) make(PrettyFacility.class, new Class[] { int.class, int.class, int.class, CGPoint.class }, o.mUpgradeToFacilityDNAID, mFacilities.size() + 1, 1, o.mSprite.getPosition());
		// Takes the image the obstacle shows after showFacilityUpgrade.
		f.changeSprite(o.mSprite.getImageName());
		mFacilities.add(f);
		addChild(f.mSprite, 0);
		mObstacles.remove(o);
		removeChild(o.mSprite, true);
		// The flag the constructor reads to repeat this upgrade on the next load.
		keep("obstacle" + o.mID, 1);
	}

	/** Its object shows the skin from now on. */
	public void useSkin(PrettySkin skin) {
		DCSprite s = mSkinSprites.get(skin.mCategory);
		s.setTextureWithFilename(skin.pic());
		// Rescaled because the new picture can differ in size.
		GameUnit.scale(s, GameUnit.ScaleType.STRETCH_TO_FULL_SCREEN);
		// Stores the skin's DNA ID, which the constructor uses in place of the entry's default.
		keep("skin" + skin.mCategory, skin.mDnaID);
	}

	public void addMoney(int money) {
		// Changes the profile's money only; this method writes nothing to storage.
		mProfile.setMoney(mProfile.getMoney() + money);
	}

	private float saved(String key, float otherwise) {
		NSNumber n = mProfile.dict().getNSNumber(key);
		// The profile value, or otherwise when the key is absent.
		return n == null ? otherwise : n.floatValue();
	}

	public void save() {
		mProfile.dict().setObject(NSNumber.numberWithInt(mLevel), "level");
		// Exp is stored as an int, so 12.7 is kept as 12.
		mProfile.dict().setObject(NSNumber.numberWithInt((int) mExp), "exp");
		mProfile.dict().setObject(NSNumber.numberWithInt(mDay), "day");
		DCProfileManager.sharedManager().saveProfiles();
	}

	/** Total exp needed to leave the level (StageDNA Levels); 0 when there is no next level. */
	protected float levelUpExp(int level) {
		// Levels is 0-based: level 1 reads Levels/0/exp.
		NSNumber n = PrettyManager.sharedManager().getDNADict("StageDNA.plist").getNSNumber("Levels/" + (level - 1) + "/exp");
		return n == null ? 0 : n.floatValue();
	}

	public float getLevelUpExp() {
		return levelUpExp(mLevel);
	}

	/** The score is the exp. */
	public float getLevelUpScore() {
		return getLevelUpExp();
	}

	/** Money the player must hold to level up; 0 when there is no next level. */
	public int getLevelUpMoney() {
		NSNumber n = PrettyManager.sharedManager().getDNADict("StageDNA.plist").getNSNumber("Levels/" + (mLevel - 1) + "/money");
		return n == null ? 0 : n.intValue();
	}

	/** Raises the level when its exp and money targets are reached. */
	public boolean checkLevelUp() {
		// A zero target means no next level; money is only compared, not taken.
		if (getLevelUpExp() <= 0 || mExp < getLevelUpExp() || mProfile.getMoney() < getLevelUpMoney()) return false;
		mLevel++;
		save();
		return true;
	}

	@Override
	public boolean ccTouchesBegan(MotionEvent event) {
		// Touches start only while playing and unpaused; moves and ends are always passed on and
		// reported handled.
		return !mBPause && stageState == STAGE_STATE.STAGE_PLAYING && DCSprite.touchesBegan(this, event);
	}

	@Override
	public boolean ccTouchesMoved(MotionEvent event) {
		DCSprite.touchesMoved(event);
		return true;
	}

	@Override
	public boolean ccTouchesEnded(MotionEvent event) {
		DCSprite.touchesEnded(event);
		return true;
	}
}
