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
	private PrettyPetTycoonActivity a;
	private PrettyStage s;

	private void play(boolean ready) throws Exception {
		a = GameRunner.launch();
		GameRunner.enterStage(a, 1);
		s = a.mStageViewController.mStage;
		GameRunner.run(2100);
		if (ready) tap("READY");
	}

	private void tap(String imageOrText) {
		GameRunner.tap(a, GameRunner.find(imageOrText));
	}

	private String screen() {
		return GameRunner.describe(a);
	}

	private void assertOnMap() {
		assertEquals(PROGRAM_STATE.PROGRAM_MAINMENU_STATE, a.curProgramState);
		assertNotNull(a.findViewById(R.id.ui_map_stages));
		assertNull(s.getParent());
		assertFalse(screen().contains("top_04.png"));
	}

	@Test
	public void barShowsDayTimeMoneyLevelExpAndLevelProgress() throws Exception {
		play(true);
		s.addMoney(75);
		s.mLevel = 2;
		s.mExp = 80;
		GameRunner.run(1000);
		for (String t : new String[] { "01:59", "1", "75", "2", "EXP 80" }) assertTrue(t, screen().contains("text=\"" + t + "\""));
		assertEquals(0.5f * GameUnit.getImageScale().width, GameRunner.find("top_04b.png").getScaleX(), 1e-4);
		s.mExp = 500;
		GameRunner.run(20);
		assertEquals(GameUnit.getImageScale().width, GameRunner.find("top_04b.png").getScaleX(), 1e-4);
	}

	@Test
	public void reportMidDayPausesAndIsReplacedNotStacked() throws Exception {
		play(true);
		s.todayMoney = 57;
		tap("top_04.png");
		float t = s.stageTime;
		GameRunner.run(1000);
		assertTrue(s.mBPause && s.stageTime == t && screen().contains("text=\"57\""));
		s.todayMoney = 58;
		tap("top_04.png");
		assertEquals(2, screen().split("FruitCCStageReportView").length);
		assertTrue(screen().contains("text=\"58\""));
		GameRunner.tap(a, s);
		assertFalse(s.mBPause || screen().contains("FruitCCStageReportView"));
		s.stageTime = 99.99f;
		GameRunner.run(20);
		tap("top_04.png");
		GameRunner.tap(a, s);
		assertTrue(s.mBPause && GameRunner.find("YES") != null);
	}

	@Test
	public void buyPointsViewOnTheStageLiesOverTheBar() throws Exception {
		play(false);
		s.addMoney(350);
		tap("btn_base_x1.png");
		GameRunner.tap(a, s.mStaffs.get(0).mSprite);
		tap("OK");
		tap("GET MORE POINTS");
		tap("btn_x.png");
		assertTrue(GameRunner.find("base_buypp.png") == null && GameRunner.find("RESUME") == null);
	}

	@Test
	public void pauseStopsTheDayResumeGoesOnQuitGoesToTheMapUnsaved() throws Exception {
		play(true);
		tap("btn_pause.png");
		float t = s.stageTime;
		GameRunner.run(10000);
		assertTrue(s.stageTime == t && s.mFacilityUsers.size() == 1);
		assertTrue(screen().contains("top_01.png (hidden)") && screen().matches("(?s).*text=\"\\d\\d:\\d\\d\" \\(hidden\\).*"));
		tap("RESUME");
		GameRunner.run(10000);
		assertTrue(s.stageTime > t + 9 && s.mFacilityUsers.size() == 2 && GameRunner.find("top_01.png") != null);
		s.mFacilityUsers.get(0).mBill = 10;
		s.onSignal("PrettyFacilityUser_FinishedAllServiceSignal", s.mFacilityUsers.get(0), null);
		tap("btn_pause.png");
		tap("QUIT");
		assertOnMap();
		assertTrue(s.mProfile.dict().getData("day") == null && s.mProfile.getMoney() == 0);
	}

	@Test
	public void readyStartsTheDayAndBackGoesToTheMap() throws Exception {
		play(false);
		GameRunner.run(2000);
		assertTrue(s.stageState == STAGE_STATE.STAGE_NEWDAY && s.stageTime == 0);
		tap("READY");
		assertTrue(s.stageState == STAGE_STATE.STAGE_PLAYING && GameRunner.find("READY") == null);
		s.stageTime = s.mDayLength;
		GameRunner.run(20);
		tap("top_04.png");
		GameRunner.tap(a, s);
		tap("btn_return.png");
		assertOnMap();
	}
}
