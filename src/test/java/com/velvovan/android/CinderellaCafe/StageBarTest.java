/*
 * Robolectric tests of the stage's top bar and its pause, report and buy-points overlays on stage
 * 1. play launches, enters the stage, waits past the new-day banner and, if asked, taps READY to
 * start the day. The screen description from GameRunner is searched for text= values and image
 * names to check what is drawn. assertOnMap checks that leaving the stage returns to the main menu
 * state with the map shown and the stage and its bar removed.
 */
package com.velvovan.android.CinderellaCafe;

import static org.junit.Assert.*;

import com.velvovan.dcgt.PROGRAM_STATE;
import com.velvovan.dcgt.STAGE_STATE;
import com.velvovan.dcgt.gamesystem.GameUnit;
import com.velvovan.prettytemplate.PrettyStage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StageBarTest {
	private PrettyPetTycoonActivity game;
	private PrettyStage stage;

	private void play(boolean ready) throws Exception {
		game = GameRunner.launch();
		GameRunner.enterStage(game, 1);
		stage = game.mStageViewController.mStage;
		GameRunner.run(2100);
		// With ready false the stage is left waiting in the new-day state.
		if (ready) tap("READY");
	}

	private void tap(String imageOrText) {
		GameRunner.tap(game, GameRunner.find(imageOrText));
	}

	private String screen() {
		return GameRunner.describe(game);
	}

	private void assertOnMap() {
		assertEquals(PROGRAM_STATE.PROGRAM_MAINMENU_STATE, game.curProgramState);
		assertNotNull(game.findViewById(R.id.ui_map_stages));
		assertNull(stage.getParent());
		assertFalse(screen().contains("top_04.png"));
	}

	@Test
	public void barShowsDayTimeMoneyLevelExpAndLevelProgress() throws Exception {
		play(true);
		stage.addMoney(75);
		stage.mLevel = 2;
		stage.mExp = 80;
		GameRunner.run(1000);
		// With 75 money, level 2 and 80 exp, the bar shows these labels, and the level bar's x
		// scale is half the image scale width.
		for (String t : new String[] { "01:59", "1", "75", "2", "EXP 80" }) assertTrue(t, screen().contains("text=\"" + t + "\""));
		assertEquals(0.5f * GameUnit.getImageScale().width, GameRunner.find("top_04b.png").getScaleX(), 1e-4);
		stage.mExp = 500;
		GameRunner.run(20);
		// 500 exp fills the bar to the full image scale and no further.
		assertEquals(GameUnit.getImageScale().width, GameRunner.find("top_04b.png").getScaleX(), 1e-4);
	}

	@Test
	public void reportMidDayPausesAndIsReplacedNotStacked() throws Exception {
		play(true);
		stage.todayMoney = 57;
		tap("top_04.png");
		float t = stage.stageTime;
		GameRunner.run(1000);
		// Opening the report mid-day pauses the stage: one second later stageTime is unchanged and
		// the day's money is shown.
		assertTrue(stage.mBPause && stage.stageTime == t && screen().contains("text=\"57\""));
		stage.todayMoney = 58;
		tap("top_04.png");
		// Splitting on the view name gives two parts only if it appears exactly once, so a second
		// tap replaces the report instead of stacking another.
		assertEquals(2, screen().split("FruitCCStageReportView").length);
		assertTrue(screen().contains("text=\"58\""));
		GameRunner.tap(game, stage);
		assertFalse(stage.mBPause || screen().contains("FruitCCStageReportView"));
		// Close to the end of the day, closing the report leaves the stage paused with a YES
		// confirmation.
		stage.stageTime = 99.99f;
		GameRunner.run(20);
		tap("top_04.png");
		GameRunner.tap(game, stage);
		assertTrue(stage.mBPause && GameRunner.find("YES") != null);
	}

	@Test
	public void buyPointsViewOnTheStageLiesOverTheBar() throws Exception {
		play(false);
		stage.addMoney(350);
		tap("btn_base_x1.png");
		GameRunner.tap(game, stage.mStaffs.get(0).mSprite);
		tap("OK");
		tap("GET MORE POINTS");
		tap("btn_x.png");
		// Closing buy points from the stage must leave neither its background nor the pause view's
		// RESUME.
		assertTrue(GameRunner.find("base_buypp.png") == null && GameRunner.find("RESUME") == null);
	}

	@Test
	public void pauseStopsTheDayResumeGoesOnQuitGoesToTheMapUnsaved() throws Exception {
		play(true);
		tap("btn_pause.png");
		float t = stage.stageTime;
		GameRunner.run(10000);
		// While paused, stageTime is frozen and no second customer arrives, and the bar and clock
		// are drawn hidden.
		assertTrue(stage.stageTime == t && stage.mFacilityUsers.size() == 1);
		assertTrue(screen().contains("top_01.png (hidden)") && screen().matches("(?s).*text=\"\\d\\d:\\d\\d\" \\(hidden\\).*"));
		tap("RESUME");
		GameRunner.run(10000);
		// After resuming, more than 9 of the 10 s pass, a second customer arrives and the bar is
		// visible again.
		assertTrue(stage.stageTime > t + 9 && stage.mFacilityUsers.size() == 2 && GameRunner.find("top_01.png") != null);
		stage.mFacilityUsers.get(0).mBill = 10;
		stage.onSignal("PrettyFacilityUser_FinishedAllServiceSignal", stage.mFacilityUsers.get(0), null);
		tap("btn_pause.png");
		tap("QUIT");
		assertOnMap();
		// Quitting saves nothing: the profile has no day and no money, even though a customer paid
		// 10.
		assertTrue(stage.mProfile.dict().getData("day") == null && stage.mProfile.getMoney() == 0);
	}

	@Test
	public void readyStartsTheDayAndBackGoesToTheMap() throws Exception {
		play(false);
		GameRunner.run(2000);
		assertTrue(stage.stageState == STAGE_STATE.STAGE_NEWDAY && stage.stageTime == 0);
		tap("READY");
		assertTrue(stage.stageState == STAGE_STATE.STAGE_PLAYING && GameRunner.find("READY") == null);
		// Setting stageTime to the day length ends the day; the report then leads to the return
		// button.
		stage.stageTime = stage.mDayLength;
		GameRunner.run(20);
		tap("top_04.png");
		GameRunner.tap(game, stage);
		tap("btn_return.png");
		assertOnMap();
	}
}
