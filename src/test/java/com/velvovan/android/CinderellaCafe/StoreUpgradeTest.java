/*
 * Robolectric tests that drive the game activity through GameRunner into stage 1's upgrade mode.
 * They tap images and labels found by name, then check money, the shared game points, staff,
 * obstacles and facility users. Each test calls enter first, since it fills the fields that every
 * helper reads.
 */
package com.velvovan.android.CinderellaCafe;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.velvovan.dcgt.gamesystem.GameUnit;
import com.velvovan.gamepointmanager.GamePointManager;
import com.velvovan.prettytemplate.PrettyObstacle;
import com.velvovan.prettytemplate.PrettyStaff;
import com.velvovan.prettytemplate.PrettyStage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class StoreUpgradeTest {
	private PrettyPetTycoonActivity game;
	private PrettyStage stage;
	private GamePointManager gamePoints;

	/** Enters stage 1 with the money and points; the upgrade mode shows until READY starts the day. */
	private void enter(int money, int points) throws Exception {
		game = GameRunner.launch();
		GameRunner.enterStage(game, 1);
		stage = game.mStageViewController.mStage;
		stage.addMoney(money);
		gamePoints = GamePointManager.sharedManager();
		// Adds the difference so the balance ends at exactly points: with 12 held and 30 wanted,
		// it adds 18.
		gamePoints.addGamePoint(points - gamePoints.gamePoint());
	}

	private void tap(String imageOrText) {
		GameRunner.tap(game, GameRunner.find(imageOrText));
	}

	private int users(int dna) {
		int n = 0;
		for (com.velvovan.prettytemplate.PrettyFacilityUser u : stage.mFacilityUsers) if (u.mDnaID == dna) n++;
		return n;
	}

	@Test
	public void storeTabListsItsItemsLockedOnesWithTheirLevel() throws Exception {
		enter(300, 0);
		tap("btn_base_x3.png");
		assertNotNull(GameRunner.find("Seat_14.png"));
		assertNotNull(GameRunner.find("Unlock At Level 5"));
		// The Wall tab replaces the list, hiding Table_17.png until Table is chosen again.
		tap("Wall");
		assertNotNull(GameRunner.find("wall_icon2.png"));
		assertNull(GameRunner.find("Table_17.png"));
		tap("Table");
		tap("Table_17.png");
		assertNotNull(GameRunner.find("Juice Table"));
		assertNotNull(GameRunner.find("401_01.png"));
	}

	@Test
	public void purchaseTakesTheCostOnlyWhenThePlayerHasIt() throws Exception {
		enter(299, 0);
		tap("btn_base_x3.png");
		// With no banner position the pop-up is expected at the top, checked below on the vertical
		// part of the gravity of the content root's newest child.
		game.mBannerPosition = null;
		tap("Table_17.png");
		ViewGroup root = (ViewGroup) ((ViewGroup) game.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals(Gravity.TOP, ((FrameLayout.LayoutParams) root.getChildAt(root.getChildCount() - 1).getLayoutParams()).gravity & Gravity.VERTICAL_GRAVITY_MASK);
		// OK at 299 asks for more money and spends nothing; at 300 the next OK spends it all, so
		// this table costs 300.
		tap("OK");
		assertNotNull(GameRunner.find("GET MORE MONEY"));
		assertEquals(299, stage.mProfile.getMoney());
		stage.addMoney(1);
		tap("OK");
		assertEquals(0, stage.mProfile.getMoney());
		assertNull(GameRunner.find("PURCHASE"));
		// Buying in upgrade mode starts no day: the profile gains no day entry.
		assertNull(stage.mProfile.dict().getData("day"));
		assertNotNull(GameRunner.find("x1"));
	}

	@Test
	public void skinBoughtWithPointsIsShownByTheWall() throws Exception {
		enter(0, 30);
		tap("btn_base_x4.png");
		tap("wall_icon2.png");
		tap("btn_yes.png");
		assertEquals(0, gamePoints.gamePoint());
		assertNotNull(GameRunner.find("wall_02.png"));
	}

	@Test
	public void upgradesPayStaffDNAAndObstaclesBecomeFacilities() throws Exception {
		enter(350, 0);
		tap("btn_base_x1.png");
		assertEquals("staff_purchase.png", stage.mStaffs.get(2).bubbleSprite().getImageName());
		GameRunner.tap(game, stage.mStaffs.get(0).mSprite);
		tap("OK");
		assertNotNull(GameRunner.find("GET MORE POINTS"));
		gamePoints.addGamePoint(5);
		tap("OK");
		PrettyStaff up = stage.mStaffs.get(0);
		assertEquals(2, up.mLevel);
		// Money goes from 350 to 150 and points from 5 to 0, so the level 2 upgrade costs 200
		// money plus 5 points.
		assertEquals(150, stage.mProfile.getMoney());
		assertEquals(0, gamePoints.gamePoint());
		// Walk speed scales with screen width against a 480 base: a 960-wide screen expects 120 *
		// 960 / 480 = 240.
		assertEquals(120 * GameUnit.getDeviceScreenSize().width / 480, up.walkPPS, 1e-3);
		assertEquals(0.9, up.serviceSpeed, 1e-6);
		GameRunner.tap(game, up.mSprite);
		assertNotNull(GameRunner.find("Anna walks and serves faster at level 3"));
		gamePoints.addGamePoint(100);
		tap("OK");
		PrettyStaff top = stage.mStaffs.get(0);
		assertTrue(top.mLevel == 3 && top.walkPPS > up.walkPPS && top.serviceSpeed < up.serviceSpeed);
		// Obstacle upgrades are done at stage level 2, set here directly; upgrading the first
		// obstacle adds Seat_14.png as the newest facility.
		stage.mLevel = 2;
		tap("btn_base_x2.png");
		GameRunner.tap(game, stage.mObstacles.get(0).mSprite);
		tap("OK");
		assertEquals("Seat_14.png", stage.mFacilities.get(stage.mFacilities.size() - 1).sprite().getImageName());
		String shown = "";
		for (PrettyObstacle o : stage.mObstacles) {
			o.showFacilityUpgrade();
			shown += o.mSprite.getImageName();
		}
		assertEquals("Seat_01.pngTable_07.pngTable_17.png", shown);
	}

	@Test
	public void transferTurnsPointsIntoMoneyAtTheDataRate() throws Exception {
		enter(0, 15);
		tap("btn_base_x3.png");
		tap("Table_17.png");
		tap("OK");
		tap("GET MORE MONEY");
		// With 15 points, 16 is too many and moves nothing; 10 leaves 5 points and 500 money, so
		// one point buys 50.
		for (String points : new String[] { "16", "10" }) {
			tap("p_big.png");
			AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
			assertEquals("PET POINTS", shadowOf(d).getTitle());
			((EditText) shadowOf(d).getView()).setText(points);
			d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
			GameRunner.run(0);
			tap("OK");
		}
		assertEquals(5, gamePoints.gamePoint());
		assertEquals(500, stage.mProfile.getMoney());
	}

	@Test
	public void vipPopUpPausesTheDayAndYesLetsTheGuestIn() throws Exception {
		enter(0, 0);
		GameRunner.run(2100);
		tap("READY");
		for (String choice : new String[] { "YES", "NO" }) {
			// The clock at 99.99 plus 20 of running brings up the pop-up and pauses the day; YES
			// admits one id 9 guest and NO admits none, so the count stays 1.
			stage.stageTime = 99.99f;
			GameRunner.run(20);
			assertTrue(stage.mBPause);
			tap(choice);
			assertFalse(stage.mBPause);
			assertEquals(1, users(9));
		}
		stage.stageTime = 99.99f;
		GameRunner.run(20);
		while (stage.addFacilityUser(1) != null);
		tap("YES");
		stage.mFacilityUsers.get(stage.mFacilityUsers.size() - 1).disappear();
		GameRunner.run(20);
		assertEquals(2, users(9));
	}
}
