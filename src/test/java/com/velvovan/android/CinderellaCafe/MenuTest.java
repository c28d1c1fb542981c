/*
 * Robolectric tests of the title screen, the main menu and the daily reward flow. Nodes are found
 * by walking the running cocos2d scene for sprites with a given image name or labels with a given
 * text. one() asserts exactly one match, so a missing or duplicated element fails at once. Taps
 * and time steps go through GameRunner. The reward state is moved by writing lastRewardDay and
 * lastRewardTime straight into the current profile's dictionary, which lets a day pass without
 * waiting for it.
 */
package com.velvovan.android.CinderellaCafe;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.velvovan.dcgraphicengine.DCSprite;
import com.velvovan.dcgt.PROGRAM_STATE;
import com.velvovan.dcgt.dailyRewards.DailyRewardsManager;
import com.velvovan.dcgt.storage.dcprofile.DCProfile;
import com.velvovan.dcgt.storage.dcprofile.DCProfileManager;
import com.velvovan.gamepointmanager.GamePointManager;
import com.velvovan.iPhoneToAndroid.NSNumber;
import com.velvovan.sound.SoundEngine;

import java.util.ArrayList;
import java.util.List;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCNode;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {
	/**
	 * Seconds in a day, 86400, matching the second-based reward times written by setLastReward.
	 */
	private static final int DAY = 24 * 60 * 60;

	/** A first run: no points, no profile, no reward collected. */
	private static PrettyPetTycoonActivity start() throws Exception {
		return GameRunner.launch();
	}

	/** Sprites showing the image, or labels showing the text. */
	private static List<CCNode> all(String key) {
		// The search starts at the running scene, so nodes not attached to it are never found.
		return all(CCDirector.sharedDirector().getRunningScene(), key, new ArrayList<CCNode>());
	}

	private static List<CCNode> all(CCNode n, String key, List<CCNode> out) {
		// Since && binds tighter than ||, a node matches as a sprite by image name or as a label
		// by text. Each node is added before its children, so results come out in depth-first tree
		// order.
		if (n instanceof DCSprite && key.equals(((DCSprite) n).getImageName()) || n instanceof CCLabel && key.equals(((CCLabel) n).getString()))
			out.add(n);
		for (CCNode c : n.getChildren())
			all(c, key, out);
		return out;
	}

	private static CCNode one(String key) {
		List<CCNode> found = all(key);
		assertEquals(key, 1, found.size());
		return found.get(0);
	}

	/**
	 * Writes to whatever profile is current; with no profile set, getCurrentProfile's result is
	 * dereferenced directly.
	 */
	private static void setLastReward(int day, long time) {
		DCProfile p = DCProfileManager.sharedManager().getCurrentProfile();
		p.dict().setObject(NSNumber.numberWithInt(day), "lastRewardDay");
		// The time is narrowed to int before storing, so it must fit in an int of seconds.
		p.dict().setObject(NSNumber.numberWithInt((int) time), "lastRewardTime");
	}

	@Test
	public void launchShowsTheTitleWithMenuMusic() throws Exception {
		// Every media source reports a 1000 ms length, which lets the shadow player prepare and
		// loop the menu track.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		PrettyPetTycoonActivity game = start();
		List<CCNode> top = game.mCCMenuView.getChildren();
		assertTrue(game.mCCMenuView instanceof FruitCCMenuView);
		// The cover and the tap-to-start sprite are the last two children, with tap-to-start added
		// last and so drawn on top.
		assertEquals("cover_16_9.jpg", ((DCSprite) top.get(top.size() - 2)).getImageName());
		assertEquals("taptostart.png", ((DCSprite) top.get(top.size() - 1)).getImageName());
		assertEquals("menu.ogg", SoundEngine.sharedManager().getMusicTrack());
		assertTrue(SoundEngine.sharedManager().isMusicPlaying() && SoundEngine.sharedManager().isMusicTrackLoop());
	}

	@Test
	public void tapToStartEntersTheMenuWithBannerAndDueRewards() throws Exception {
		PrettyPetTycoonActivity game = start();
		GameRunner.tap(game, one("taptostart.png"));
		GameRunner.run(100);
		assertEquals(PROGRAM_STATE.PROGRAM_MAINMENU_STATE, game.curProgramState);
		assertTrue(all("taptostart.png").isEmpty());
		ViewGroup root = (ViewGroup) ((ViewGroup) game.findViewById(android.R.id.content)).getChildAt(0);
		// The banner is the last child of the root frame. Masking with VERTICAL_GRAVITY_MASK
		// ignores any horizontal gravity bits.
		TextView banner = (TextView) root.getChildAt(root.getChildCount() - 1);
		assertEquals("Ad", banner.getText().toString());
		assertEquals(Gravity.BOTTOM, ((FrameLayout.LayoutParams) banner.getLayoutParams()).gravity & Gravity.VERTICAL_GRAVITY_MASK);
		// On a first run a reward is due, so entering the menu also opens the daily rewards view.
		assertTrue(one("daily_bonus_bg.png").getParent() instanceof FruitDailyRewardsViewController);
	}

	@Test
	public void dailyRewardsCollectedDayByDay() throws Exception {
		PrettyPetTycoonActivity game = start();
		DCProfile profile = DCProfileManager.sharedManager().createProfile("Ann");
		GameRunner.tap(game, one("taptostart.png"));
		List<CCNode> cells = new ArrayList<CCNode>();
		// The cells are the parents of the day backgrounds, collected in tree order, so
		// cells.get(n - 1) is day n.
		for (CCNode bg : all("day_bg.png"))
			cells.add(bg.getParent());
		// These are the reward labels expected on days 1 to 5. Each must appear once and sit
		// inside its own day's cell.
		String[] values = { "80", "40", "2000", "20", "100" };
		for (int day = 1; day <= 5; day++)
			assertSame(cells.get(day - 1), one(values[day - 1]).getParent());
		GameRunner.tap(game, one("btn_collect_ready.png"));
		assertEquals(80, GamePointManager.sharedManager().gamePoint());
		assertSame(cells.get(0), one("rewards_ok_icon.png").getParent());
		assertSame(cells.get(1), one("day_bg_selected.png").getParent());
		// The countdown label must show the time to the next reward as formatted by timeString.
		// one() fails if it is absent.
		one(DailyRewardsManager.timeString(DailyRewardsManager.sharedManager().getSecondsToNextReward()));
		// The not-ready collect button gives nothing, so the points stay at 80 and the button
		// stays.
		GameRunner.tap(game, one("btn_collect.png"));
		assertEquals(80, GamePointManager.sharedManager().gamePoint());
		one("btn_collect.png");
		for (int day = 2; day <= 5; day++) {
			// Backdating the last reward by one DAY makes the next day due, and run(20) lets the
			// view refresh to the ready button. Points add up to 80 + 40 + 20 + 100 = 240, while
			// day 3's 2000 goes to the profile's money.
			setLastReward(day - 1, System.currentTimeMillis() / 1000 - DAY);
			GameRunner.run(20);
			GameRunner.tap(game, one("btn_collect_ready.png"));
		}
		assertEquals(240, GamePointManager.sharedManager().gamePoint());
		assertEquals(2000, profile.getMoney());
		assertEquals(5, all("rewards_ok_icon.png").size());
		// After day five the timer background is hidden, and 1100 ms later the menu's rewards
		// button is hidden too.
		assertFalse(one("time_bg.png").getVisible());
		GameRunner.run(1100);
		assertFalse(one("btn_rewards_bg.png").getVisible());
	}

	@Test
	public void rewardsButtonBouncesWhileReadyThenCountsDown() throws Exception {
		PrettyPetTycoonActivity game = start();
		GameRunner.run(1100);
		DCSprite gift = (DCSprite) one("btn_rewards_gift_ready.png");
		assertSame(one("btn_rewards_bg.png"), one("READY").getParent());
		assertTrue(one("btn_rewards_gift_effect.png").getVisible());
		float low = 1e9f, high = -1e9f;
		// The gift's y is sampled every 20 ms for 80 frames (1.6 s). The bounce must span 12
		// units, within 0.5.
		for (int i = 0; i < 80; i++, GameRunner.run(20)) {
			low = Math.min(low, gift.getPosition().y);
			high = Math.max(high, gift.getPosition().y);
		}
		assertEquals(12, high - low, 0.5f);
		GameRunner.tap(game, one("taptostart.png"));
		GameRunner.tap(game, one("btn_collect_ready.png"));
		// Collecting and closing switches the button from ready to countdown. The gift ends at the
		// effect sprite's y, and the last label reads 23 or 24 hours in hh:mm:ss.
		GameRunner.tap(game, one("btn_x.png"));
		GameRunner.run(1100);
		assertFalse(one("btn_rewards_gift_effect.png").getVisible());
		assertTrue(all("btn_rewards_gift_ready.png").isEmpty());
		assertEquals(one("btn_rewards_gift_effect.png").getPosition().y, gift.getPosition().y, 0);
		List<CCNode> button = one("btn_rewards_bg.png").getChildren();
		assertTrue(((CCLabel) button.get(button.size() - 1)).getString().matches("2[34]:[0-5]\\d:[0-5]\\d"));
	}

	@Test
	public void menuLabelsShowPlayPointsAndTheProfile() throws Exception {
		PrettyPetTycoonActivity game = start();
		GameRunner.tap(game, one("taptostart.png"));
		GameRunner.tap(game, one("btn_x.png"));
		for (String label : new String[] { "PLAY", "GET MORE POINTS", "Create a profile", "0" })
			one(label);
		GamePointManager.sharedManager().addGamePoint(35);
		DCProfileManager.sharedManager().createProfile("Ann");
		// onAppear is called again so the menu relabels with the new points and profile.
		game.mCCMenuView.onAppear();
		one("35");
		one("Ann");
	}

	@Test
	public void rewardCollectedWithoutAProfileIsNotDueAfterARestart() throws Exception {
		start();
		// Collecting with no profile still counts. After a relaunch the reward is not due, so a
		// second collect fails and the points stay at 80.
		assertTrue(DailyRewardsManager.sharedManager().collectDailyRewards());
		start();
		GameRunner.run(1100);
		assertTrue(all("btn_rewards_gift_ready.png").isEmpty());
		assertFalse(DailyRewardsManager.sharedManager().collectDailyRewards());
		assertEquals(80, GamePointManager.sharedManager().gamePoint());
	}

	@Test
	public void rewardIsDueOnceADayWhileOnlineUntilDayFive() throws Exception {
		start();
		DCProfileManager.sharedManager().createProfile("Ann");
		DailyRewardsManager rewards = DailyRewardsManager.sharedManager();
		rewards.checkDailyRewards();
		assertTrue(rewards.isRewardReady());
		// One second short of a day is not due, and exactly a day is. A last day of 5 is never
		// due, whatever the time.
		setLastReward(1, rewards.getCurrentTime() - DAY + 1);
		assertFalse(rewards.isRewardReady());
		setLastReward(1, rewards.getCurrentTime() - DAY);
		assertTrue(rewards.isRewardReady());
		setLastReward(5, 0);
		assertFalse(rewards.isRewardReady());
		setLastReward(1, 0);
		// With no active network, collecting fails even for an old reward, and the last reward day
		// stays 1.
		shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		assertFalse(rewards.collectDailyRewards());
		assertEquals(1, rewards.getLastRewardDay());
	}
}
