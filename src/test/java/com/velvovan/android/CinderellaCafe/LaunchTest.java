/*
 * Robolectric tests of the game's start-up, from the splash activity to the title and the back
 * key. The splash shows the app name and, only after the splash delay passes, queues the game
 * activity and finishes itself. The tests then launch a separate game activity through GameRunner
 * and check that it starts in the title state with a bottom banner. They also check that a quit
 * prompt appears only on the title and main menu, and only once any pushed view has been popped.
 * The shared localization and text-format singletons must be this game's subclasses and must hold
 * every format key the screens use.
 */
package com.velvovan.android.CinderellaCafe;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velvovan.dcgt.GameSetting;
import com.velvovan.dcgt.Localization;
import com.velvovan.dcgt.PROGRAM_STATE;
import com.velvovan.dcgt.PrettySplashScreen;
import com.velvovan.dcgt.profile.ProfileViewController;
import com.velvovan.text.TextFormatManager;
import com.velvovan.utilities.BANNER_POSITION;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

	/** The start: launches the game past the splash and prints what the screen holds. */
	@Test
	public void splashThenTitle() {
		SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
		ViewGroup content = splash.findViewById(android.R.id.content);
		// The title is read as the first child of the first child under the content frame, so a
		// change to the nesting of the splash layout breaks this cast.
		TextView title = (TextView) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
		assertEquals(splash.getString(R.string.app_name), title.getText().toString());
		// Nothing is started before time advances, which shows that the switch is driven by the
		// splash timer and not by activity setup.
		assertNull(shadowOf(splash).getNextStartedActivity());
		// Advancing by exactly the splash duration must be enough for the game intent to be
		// queued.
		GameRunner.run(PrettySplashScreen.SPLASH_MILLIS);
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(PrettyPetTycoonActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(splash.isFinishing());

		// The splash's intent is only inspected, so the game activity is built on its own here.
		PrettyPetTycoonActivity game = GameRunner.launch();
		assertEquals("PET POINTS", GameSetting.GAMEPOINT_PLURALNAME);
		assertEquals(PROGRAM_STATE.PROGRAM_TITLE_STATE, game.curProgramState);
		assertEquals(BANNER_POSITION.BOTTOM, game.mBannerPosition);
		// The screen description is printed for reading by hand; nothing is asserted on it.
		System.out.println(GameRunner.describe(game));
	}

	@Test
	public void backKeyAsksBeforeQuittingOnlyOnTitleAndMenu() {
		PrettyPetTycoonActivity game = GameRunner.launch();
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		// In the stage state, back must raise no dialog.
		game.curProgramState = PROGRAM_STATE.PROGRAM_STAGE_STATE;
		game.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertNull(ShadowAlertDialog.getLatestAlertDialog());

		game.curProgramState = PROGRAM_STATE.PROGRAM_MAINMENU_STATE;
		// With a profile view pushed on the main menu, the first back only pops it, which brings
		// activeViewListIndex back to 0 without a prompt.
		game.pushView(ProfileViewController.class);
		game.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals(0, game.activeViewListIndex);

		// A second back, with no view pushed, is consumed and opens the quit prompt.
		assertTrue(game.onKeyDown(KeyEvent.KEYCODE_BACK, back));
		AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(prompt.isShowing());
		prompt.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// run(0) lets posted work run, so the dismissal has taken effect before the prompt and
		// activity are checked.
		GameRunner.run(0);
		assertFalse(prompt.isShowing());
		assertFalse(game.isFinishing());

		game.curProgramState = PROGRAM_STATE.PROGRAM_TITLE_STATE;
		game.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		// On the title state, the positive button of the same kind of prompt finishes the
		// activity.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		GameRunner.run(0);
		assertTrue(game.isFinishing());
	}

	@Test
	public void sharedManagersAreTheGamesOwn() {
		GameRunner.launch();
		// These singletons are only replaced once the game has launched, so the check must follow
		// launch.
		assertTrue(Localization.shareManager() instanceof FruitLocalization);
		TextFormatManager formats = TextFormatManager.sharedManager();
		assertTrue(formats instanceof FruitTextFormatManager);
		// The keys come as one space-separated string, and each key is passed as the assertion
		// message, so a failure names the missing format.
		for (String key : ("TITLE LOADING_TEXT BUTTON_LABEL NORMAL_TEXT PURCHASE_ITEM_TITLE PURCHASE_ITEM_NAME REWARD_CELL_18"
				+ " PURCHASE_ITEM_DESC PURCHASE_ITEM_COST MENU_BUTTON_LABEL REWARD_CELL_18_W TIMELBL_32_W MENU_PROFILE_LABEL"
				+ " REWARD_CELL_14_W IN_APP_PURCHASE_ITEM_LABEL IN_APP_PURCHASE_POINT_LABEL REPORT_INFO REPORT_NEXTLV INPUT_AMOUNT"
				+ " REPORT_TITLE TRANSFER_TITLE REWARD_CELL_14 ARIAL_BOLD_11 ARIAL_BOLD_12 ARIAL_BOLD_14 ARIAL_BOLD_24 ARIAL_BOLD_18"
				+ " ARIAL_BOLD_14_WHITE ARIAL_BOLD_10_WHITE HELP_DESC").split(" "))
			assertNotNull(key, formats.getTextFormat(key));
		assertEquals("cochin_bold.ttf", formats.getTextFormat("TITLE").fontFile);
	}
}
