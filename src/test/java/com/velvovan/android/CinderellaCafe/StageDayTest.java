/*
 * Robolectric tests of a day on stage 1: loading from the map, seating customers by drag, bonuses,
 * the end-of-day report and level-up. Helpers find facilities and customers by DNA id in the
 * stage's lists and seat a customer by dragging its sprite onto the facility it asks for next. A
 * day is ended by setting stageTime to mDayLength and running one frame. field reads a private map
 * by reflection, so loading can be checked against texture and sound caches that were emptied
 * beforehand.
 */
package com.velvovan.android.CinderellaCafe;

import static org.junit.Assert.*;

import android.view.ViewGroup;

import com.velvovan.dcgraphicengine.DCSprite;
import com.velvovan.dcgraphicengine.DCTextureManager;
import com.velvovan.dcgt.FACILITY_USER_STATE;
import com.velvovan.dcgt.STAGE_STATE;
import com.velvovan.dcgt.storage.dcprofile.DCProfileManager;
import com.velvovan.iPhoneToAndroid.NSNumber;
import com.velvovan.prettytemplate.PrettyFacility;
import com.velvovan.prettytemplate.PrettyFacilityUser;
import com.velvovan.prettytemplate.PrettyStage;
import com.velvovan.sound.SoundEngine;

import java.lang.reflect.Field;
import java.util.Map;

import org.cocos2d.nodes.CCNode;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StageDayTest {
	private PrettyPetTycoonActivity game;
	private PrettyStage stage;

	/** Enters stage 1, runs past the new-day banner and starts the day. */
	private void play() throws Exception {
		game = GameRunner.launch();
		GameRunner.enterStage(game, 1);
		stage = game.mStageViewController.mStage;
		ready();
	}

	private void ready() {
		GameRunner.run(2100);
		GameRunner.tap(game, GameRunner.find("READY"));
	}

	private PrettyFacility facility(int dna) {
		// Returns null when no facility has the id, and seat would then fail on f.sprite().
		for (PrettyFacility f : stage.mFacilities) if (f.getDnaID() == dna) return f;
		return null;
	}

	private PrettyFacilityUser user(int dna) {
		for (PrettyFacilityUser u : stage.mFacilityUsers) if (u.mDnaID == dna) return u;
		return null;
	}

	/** Drags the user onto the facility it asks for. */
	private void seat(PrettyFacilityUser u) {
		PrettyFacility f = facility(u.getNextFacilityDNAID());
		// The assert checks that the drag really assigned this facility.
		GameRunner.drag(game, u.mSprite, f.sprite());
		assertSame(f, u.getFacility());
	}

	private String endDay() {
		stage.stageTime = stage.mDayLength;
		// One 20 ms frame after reaching the day length must be enough to reach STAGE_RESULT.
		GameRunner.run(20);
		assertEquals(STAGE_STATE.STAGE_RESULT, stage.stageState);
		return GameRunner.describe(game);
	}

	private void nextDay() {
		// Tapping the stage closes the report, and ready waits past the banner and starts the next
		// day.
		GameRunner.tap(game, stage);
		ready();
	}

	private static Map<?, ?> field(Object o, String name) throws Exception {
		// getDeclaredField looks only at the runtime class itself, so a field declared in a
		// superclass is not found.
		Field f = o.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return (Map<?, ?>) f.get(o);
	}

	@Test
	public void choosingAStageOnTheMapLoadsItAndStartsTheStage() throws Exception {
		game = GameRunner.launch();
		GameRunner.tap(game, GameRunner.find("taptostart.png"));
		GameRunner.tap(game, GameRunner.find("btn_x.png"));
		DCProfileManager.sharedManager().createProfile("P");
		Map<?, ?> textures = field(DCTextureManager.sharedManager(), "textures"), sounds = field(SoundEngine.sharedManager(), "mSoundIds");
		// Emptying the caches first shows that entering the stage is what loads these assets.
		textures.clear();
		sounds.clear();
		GameRunner.tap(game, GameRunner.find("PLAY").getParent());
		GameRunner.run(100);
		((ViewGroup) game.findViewById(R.id.ui_map_stages)).getChildAt(0).performClick();
		GameRunner.run(0);
		CCNode loading = game.ccloadingview;
		assertTrue(loading instanceof FruitCCLoadingView);
		GameRunner.waitForStage(game);
		assertNull(loading.getParent());
		for (CCNode n : loading.getChildren())
			if (n instanceof DCSprite && ((DCSprite) n).getImageName().equals("loadingup.png")) assertEquals(1f, n.getScaleX(), 0);
		for (String image : new String[] { "wall_bubble.png", "wall_tap.png", "wall_icon.png", "floor_01.png" })
			assertTrue(image, textures.containsKey("shared/image/" + image));
		// Every .ogg file under shared/sfx must have been loaded.
		for (String sfx : game.getAssets().list("shared/sfx"))
			if (sfx.contains(".ogg")) assertTrue(sfx, sounds.containsKey(sfx));
		assertTrue(game.mStageViewController.mStage instanceof FruitPrettyStage);
		assertNull(game.mCCMenuView.getParent());
	}

	@Test
	public void aDayOfCustomersServedDraggedAndWasted() throws Exception {
		game = GameRunner.launch();
		GameRunner.enterStage(game, 1);
		stage = game.mStageViewController.mStage;
		assertTrue(GameRunner.describe(game).contains("image=newday.png"));
		ready();
		assertFalse(GameRunner.describe(game).contains("image=newday.png"));
		PrettyFacilityUser u1 = user(1);
		assertEquals("facility_1.png", u1.bubbleSprite().getImageName());
		seat(u1);
		// The bubble shows the wanted facility before seating and a request once seated; after 9 s
		// the customer waits for facility 40.
		assertEquals("request.png", u1.bubbleSprite().getImageName());
		GameRunner.run(9000);
		assertEquals(FACILITY_USER_STATE.FACILITY_USER_WAIT_FOR_NEXT_FACILITY, u1.mFacilityUserState);
		assertEquals("facility_40.png", u1.bubbleSprite().getImageName());
		PrettyFacilityUser u2 = user(2);
		seat(u1);
		seat(u2);
		// Customer 2 is hidden right after seating and visible again 8 s later, by which time
		// customer 1 has left.
		assertFalse(u2.mSprite.getVisible());
		GameRunner.run(8000);
		assertTrue(u2.mSprite.getVisible());
		assertNull(user(1));
		seat(u2);
		FruitPrettyFacilityUser u5 = (FruitPrettyFacilityUser) user(5);
		assertTrue(u5.isJuiceCafeCustomer() && u5.getJuiceOrderCount() >= 1 && u5.getJuiceOrderCount() <= 3);
		seat(u5);
		GameRunner.run(8000);
		assertNull(user(2));
		// Two perfect customers give 48 money, in both the day's total and the profile, and 22
		// exp.
		assertEquals(2, stage.todayPerfectFacilityUser);
		assertEquals(48, stage.todayMoney);
		assertEquals(48, stage.mProfile.getMoney());
		assertEquals(22, stage.mExp, 0);
		// u5 is seated at each facility it asks for until it asks for 42; seated there, it shows
		// the menu bubble.
		while (u5.getNextFacilityDNAID() != 42) {
			seat(u5);
			GameRunner.run(5000);
		}
		seat(u5);
		assertEquals("Normal_menu.png", u5.bubbleSprite().getImageName());
		assertEquals(0, stage.todayWastedFacilityUser);
		GameRunner.run(40000);
		// Left alone for 40 s after that, a customer is counted as wasted.
		assertTrue(stage.todayWastedFacilityUser > 0);
	}

	@Test
	public void perfectCustomerAndPerfectDayBonuses() throws Exception {
		play();
		PrettyFacilityUser u = user(1);
		u.mFacility = facility(9);
		// Paying a bill of 100 without hurry brings the day to 110, an extra 10.
		u.mBill = 100;
		u.startWaitingForNextFacility(stage.stageTime);
		assertEquals(110, stage.todayMoney);
		u = stage.addFacilityUser(2);
		u.mFacility = facility(19);
		u.mBill = 100;
		// A hurried customer's bill of 100 adds only 100, to 210, and counts as normal.
		u.mHurried = true;
		u.startWaitingForNextFacility(stage.stageTime);
		assertEquals(210, stage.todayMoney);
		assertEquals(1, stage.todayNormalFacilityUser);
		endDay();
		// The day-end bonus lifts 210 to 273, an extra 63, which is 30% of 210; the profile gets
		// the same.
		assertEquals(273, stage.todayMoney);
		assertEquals(273, stage.mProfile.getMoney());
		nextDay();
		// Backdating the state timer by 31 s makes customer 1 wasted, and with a wasted customer
		// the day ends with no bonus, so 100 stays 100.
		user(1).mStateTimer = stage.stageTime - 31;
		GameRunner.run(20);
		assertEquals(1, stage.todayWastedFacilityUser);
		stage.todayMoney = 100;
		endDay();
		assertEquals(100, stage.todayMoney);
	}

	@Test
	public void reportShowsTheDayAndItsFaceAndOkStartsTheNextDay() throws Exception {
		play();
		stage.todayPerfectFacilityUser = 1;
		stage.todayNormalFacilityUser = 2;
		stage.todayWastedFacilityUser = 5;
		stage.todayMoney = 57;
		stage.todayExp = 12;
		String screen = endDay();
		// 3 is perfect plus normal customers (1 + 2) and 5 is the wasted count; with these counts
		// the face is qb3_03.
		for (String text : new String[] { "57", "12", "3", "5", "40" }) assertTrue(text, screen.contains("text=\"" + text + "\""));
		assertTrue(screen.contains("image=qb3_03.png"));
		nextDay();
		assertEquals(2, stage.mDay);
		assertEquals(STAGE_STATE.STAGE_PLAYING, stage.stageState);
		assertFalse(GameRunner.describe(game).contains("FruitCCStageReportView"));
		stage.todayPerfectFacilityUser = 2;
		// On the next days, 2 perfect customers show qb3_01 and 1 shows qb3_02.
		assertTrue(endDay().contains("image=qb3_01.png"));
		nextDay();
		stage.todayPerfectFacilityUser = 1;
		assertTrue(endDay().contains("image=qb3_02.png"));
	}

	@Test
	public void levelUpAtDayEndOnlyWhenExpAndMoneyTargetsAreReached() throws Exception {
		play();
		stage.mExp = 39;
		stage.addMoney(100);
		// 39 exp is below the target, so there is no level-up.
		assertFalse(endDay().contains("LEVEL UP"));
		nextDay();
		stage.mExp = 40;
		// Reaching 40 exp while money is one short still does not level up.
		stage.addMoney(-1);
		endDay();
		assertEquals(1, stage.mLevel);
		nextDay();
		stage.addMoney(1);
		// Restoring the money levels up to 2, which is saved to the profile, shows "120" and
		// leaves 40 as the previous level-up exp.
		String screen = endDay();
		assertEquals(2, stage.mLevel);
		assertTrue(screen.contains("text=\"LEVEL UP! LEVEL 2\"") && screen.contains("text=\"120\""));
		assertEquals(40, ((FruitPrettyStage) stage).getPreviousLevelupExp(), 0);
		assertEquals(2, ((NSNumber) stage.mProfile.dict().getData("level")).intValue());
		nextDay();
		stage.mLevel = 10;
		stage.mExp = 9999;
		// At level 10 even 9999 exp gives no level-up and shows "coming soon".
		assertTrue(endDay().contains("text=\"coming soon\""));
		assertEquals(10, stage.mLevel);
	}
}
