/*
 * Robolectric tests of the menu's options, language choice, help pages, profile entry and stage
 * map. Each test starts from a fresh launch that taps past the title and closes the daily reward.
 * The root frame is kept so that Android views laid over the cocos2d scene, such as the profile
 * form, the map and the banner, can be reached as its children. find and tap come from GameRunner,
 * and a null from find is used to assert that a node is gone.
 */
package com.velvovan.android.CinderellaCafe;

import static com.velvovan.android.CinderellaCafe.GameRunner.find;
import static com.velvovan.android.CinderellaCafe.GameRunner.tap;
import static org.junit.Assert.*;

import android.app.Dialog;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.velvovan.dcgt.Localization;
import com.velvovan.dcgt.PROGRAM_STATE;
import com.velvovan.dcgt.button.CCButton;
import com.velvovan.dcgt.storage.dcprofile.DCProfile;
import com.velvovan.dcgt.storage.dcprofile.DCProfileManager;
import com.velvovan.iPhoneToAndroid.NSNumber;
import com.velvovan.sound.SoundEngine;

import org.cocos2d.nodes.CCNode;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class OptionsProfileMapTest {
	private PrettyPetTycoonActivity game;
	private ViewGroup root;

	/** A first run, on the main menu with the daily reward closed. */
	@Before
	public void launch() throws Exception {
		game = GameRunner.launch();
		// The root is the first child of the content frame; later the profile form is taken as its
		// last child and the banner's removal is counted from its children.
		root = (ViewGroup) ((ViewGroup) game.findViewById(android.R.id.content)).getChildAt(0);
		tap(game, find("taptostart.png"));
		tap(game, find("btn_x.png"));
	}

	@Test
	public void settingsSwitchSoundAndMusic() {
		tap(game, find("btn_setting.png"));
		assertNotNull(find("OPTIONS"));
		tap(game, find("btn_help.png"));
		// Tapping help while the options view is open shows no help page.
		assertNull(find("1 / 13"));
		assertNotNull(find("SOUND ON"));
		// Each sound and music button swaps to its opposite image and label and flips the engine's
		// flag; tapping the opposite button restores it.
		tap(game, find("btn_sound_on.png"));
		assertFalse(SoundEngine.sharedManager().isSoundEffectEnabled());
		assertNotNull(find("SOUND OFF"));
		tap(game, find("btn_sound_off.png"));
		assertTrue(SoundEngine.sharedManager().isSoundEffectEnabled());
		assertNotNull(find("MUSIC ON"));
		tap(game, find("btn_music_on.png"));
		assertFalse(SoundEngine.sharedManager().isMusicEnabled());
		assertNotNull(find("MUSIC OFF"));
		tap(game, find("btn_music_off.png"));
		assertTrue(SoundEngine.sharedManager().isMusicEnabled());
		tap(game, find("btn_x.png"));
		assertNull(find("OPTIONS"));
	}

	@Test
	public void languageFlagMovesTheTickAndRelabels() {
		tap(game, find("btn_setting.png"));
		tap(game, find("Btn_Language_ON_iphone.png"));
		for (String flag : "en fr zh-t zh-s de ko ja es it".split(" "))
			assertNotNull(flag, find("hk_language/" + flag + ".png"));
		CCNode tick = find("hk_language/Click.png");
		// The tick is drawn 20 units to the right of the chosen flag, within 0.01.
		assertEquals(find("hk_language/en.png").getPosition().x + 20, tick.getPosition().x, 0.01);
		tap(game, find("hk_language/fr.png"));
		assertEquals("fr", Localization.shareManager().getCurrentLocale());
		assertEquals(find("hk_language/fr.png").getPosition().x + 20, tick.getPosition().x, 0.01);
		assertNotNull(find("LANGUE"));
		assertNotNull(find("Créer un profil"));
		tap(game, find("hk_language/zh-t.png"));
		tap(game, find("hk_language/zh-s.png"));
		// Choosing zh-s gives the locale zh_CN. The chosen flag's button is disabled and the
		// previously chosen one is enabled again.
		assertEquals("zh_CN", Localization.shareManager().getCurrentLocale());
		assertTrue(((CCButton) find("hk_language/zh-t.png")).isButtonEnable());
		assertFalse(((CCButton) find("hk_language/zh-s.png")).isButtonEnable());
	}

	@Test
	public void moreAppsShowsItsTakeover() {
		// A dialog is already showing on the menu, so More Apps must show a different one within
		// 100 ms.
		Dialog menuTakeover = ShadowDialog.getLatestDialog();
		tap(game, find("Btn_MoreAPPS_02.png"));
		GameRunner.run(100);
		assertNotSame(menuTakeover, ShadowDialog.getLatestDialog());
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void helpPagesMoveAndStopAtTheEnds() {
		tap(game, find("btn_help.png"));
		// Left on page 1 stays on page 1.
		tap(game, find("btn_left.png"));
		assertNotNull(find("1 / 13"));
		tap(game, find("btn_right.png"));
		assertNotNull(find("2 / 13"));
		assertNotNull(find(Localization.localizingLabel("HELP_PAGE_2")));
		// From page 2, twelve more taps would reach page 14, but paging stops at 13.
		for (int i = 0; i < 12; i++)
			tap(game, find("btn_right.png"));
		assertNotNull(find("13 / 13"));
		tap(game, find("btn_x.png"));
		assertNull(find("13 / 13"));
	}

	@Test
	public void profileNameIsRequiredAndLimited() {
		// French is set before the form opens, so both its title and the toast come out in French.
		Localization.shareManager().setCurrentLocale("fr");
		tap(game, find("Create a profile").getParent());
		View view = root.getChildAt(root.getChildCount() - 1);
		assertEquals("Entrez un nom de profil", ((TextView) view.findViewById(R.id.ui_profile_change_title)).getText().toString());
		EditText name = view.findViewById(R.id.ui_profile_name);
		// A name of only spaces is rejected with a toast and creates no profile.
		name.setText("  ");
		view.findViewById(R.id.ui_profile_ok).performClick();
		assertEquals("Veuillez entrer un nom", ShadowToast.getTextOfLatestToast());
		assertNull(DCProfileManager.sharedManager().getCurrentProfile());
		name.setText("Anna");
		view.findViewById(R.id.ui_profile_ok).performClick();
		assertEquals("Anna", DCProfileManager.sharedManager().getCurrentProfile().getName());
		// OK closes the form and leaves the view stack at index 0.
		assertEquals(0, game.activeViewListIndex);

		// Tapping the name label's parent reopens the form, here found anywhere under root.
		tap(game, find("Anna").getParent());
		name = root.findViewById(R.id.ui_profile_name);
		name.setText("Annabelle Victoria Rose");
		root.findViewById(R.id.ui_profile_ok).performClick();
		// The 23-character name is cut to PROFILE_NAME_LENGTH, and the menu shows the cut name
		// "Annabelle Victo".
		assertEquals(FruitGameSetting.PROFILE_NAME_LENGTH, name.length());
		assertNotNull(find("Annabelle Victo"));
	}

	private ViewGroup openMap() {
		// PLAY's parent is the tappable button; the map's stage list is looked up by id after 100
		// ms.
		tap(game, find("PLAY").getParent());
		GameRunner.run(100);
		return game.findViewById(R.id.ui_map_stages);
	}

	@Test
	public void mapEntersAnUnlockedStageOnly() throws Exception {
		DCProfile anna = DCProfileManager.sharedManager().createProfile("Anna");
		Dialog menuTakeover = ShadowDialog.getLatestDialog();
		ViewGroup stages = openMap();
		assertEquals("menu.mp3", SoundEngine.sharedManager().getMusicTrack());
		assertTrue(SoundEngine.sharedManager().isMusicTrackLoop());
		assertNotSame(menuTakeover, ShadowDialog.getLatestDialog());
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		// At level 1 the second of three stages is locked: clicking it sets no currentStageDNAID
		// and stays on the menu, and back closes the map.
		assertEquals(3, stages.getChildCount());
		stages.getChildAt(1).performClick();
		GameRunner.run(20);
		assertNull(anna.dict().getData("currentStageDNAID"));
		assertEquals(PROGRAM_STATE.PROGRAM_MAINMENU_STATE, game.curProgramState);
		game.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(0, game.activeViewListIndex);

		// The count includes the banner. Entering stage 1 removes one child, stores DNA id 1 and
		// moves to the loading state.
		int withBanner = root.getChildCount();
		openMap().getChildAt(0).performClick();
		GameRunner.run(20);
		assertEquals(1, ((NSNumber) anna.dict().getData("currentStageDNAID")).intValue());
		assertEquals(PROGRAM_STATE.PROGRAM_LOADING_STATE, game.curProgramState);
		assertEquals(withBanner - 1, root.getChildCount());
		GameRunner.waitForStage(game);
	}

	@Test
	public void playWithNoProfileAsksForOneThenLoadsAStage() throws Exception {
		// With no profile, PLAY opens the profile form first; after OK the map can be opened.
		tap(game, find("PLAY").getParent());
		((EditText) root.findViewById(R.id.ui_profile_name)).setText("Anna");
		root.findViewById(R.id.ui_profile_ok).performClick();
		openMap().getChildAt(0).performClick();
		GameRunner.waitForStage(game);
	}

	@Test
	public void stageUnlocksAtItsLevel() {
		// At level 5 the second stage has a click listener and the third does not.
		DCProfileManager.sharedManager().createProfile("Anna").dict().setObject(NSNumber.numberWithInt(5), "level");
		ViewGroup stages = openMap();
		assertTrue(stages.getChildAt(1).hasOnClickListeners());
		assertFalse(stages.getChildAt(2).hasOnClickListeners());
	}
}
