package com.velvovan.android.CinderellaCafe;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.amazon.inapp.purchasing.PurchaseResponse.PurchaseRequestStatus;
import com.amazon.inapp.purchasing.PurchasingManager;
import com.android.vending.billing.MarketBillingService;
import com.dalmevia.billing.InAppPurchaseService;
import com.velvovan.dcgraphicengine.DCSprite;
import com.velvovan.dcgt.PROGRAM_STATE;
import com.velvovan.dcgt.PrettySplashScreen;
import com.velvovan.dcgt.RootActivity;
import com.velvovan.dcgt.dailyRewards.DailyRewardsManager;
import com.velvovan.dcgt.inapp.InAppPurchaseManager;
import com.velvovan.dcgt.storage.dcprofile.DCProfileManager;
import com.velvovan.gamepointmanager.GamePointManager;
import com.velvovan.iPhoneToAndroid.NSNumber;

import java.lang.reflect.Field;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLooper;

/** Starts the game as the launcher does, and describes what the screen holds. */
public final class GameRunner {
	private GameRunner() {
	}

	/**
	 * Launches SplashScreenActivity and runs past the splash into the game's activity, as a first run:
	 * each test has a new app, so the singletons kept from the last one and the stores' answers go.
	 */
	public static PrettyPetTycoonActivity launch() {
		for (Class<?> c : new Class<?>[] { InAppPurchaseManager.class, GamePointManager.class, DCProfileManager.class, DailyRewardsManager.class }) {
			try {
				Field f = c.getDeclaredField("sharedManager");
				f.setAccessible(true);
				f.set(null, null);
			} catch (ReflectiveOperationException e) {
				throw new AssertionError(e);
			}
		}
		MarketBillingService.setPurchaseResult(MarketBillingService.CANCELED);
		PurchasingManager.setPurchaseResult(PurchaseRequestStatus.FAILED);
		SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
		run(PrettySplashScreen.SPLASH_MILLIS);
		Intent next = shadowOf(splash).getNextStartedActivity();
		// Robolectric starts no bound service: the game's billing service is bound as on a device.
		InAppPurchaseService billing = Robolectric.setupService(InAppPurchaseService.class);
		ShadowApplication app = shadowOf(splash.getApplication());
		app.setComponentNameAndServiceForBindService(new ComponentName(billing, InAppPurchaseService.class), billing.onBind(null));
		app.setUnbindServiceCallsOnServiceDisconnected(false);
		return Robolectric.buildActivity(PrettyPetTycoonActivity.class, next).setup().get();
	}

	/** Lets the game run for the given time. */
	public static void run(long millis) {
		ShadowLooper.idleMainLooper(millis, java.util.concurrent.TimeUnit.MILLISECONDS);
	}

	/** Touches the middle of a node on the screen, as a finger would, and lets the game run a frame. */
	public static void tap(RootActivity activity, CCNode n) {
		drag(activity, n, n);
	}

	/** Touches the middle of one node and lifts the finger over the middle of another. */
	public static void drag(RootActivity activity, CCNode from, CCNode to) {
		CGPoint p = from.convertToWorldSpace(from.getContentSize().width / 2, from.getContentSize().height / 2);
		CGPoint q = to.convertToWorldSpace(to.getContentSize().width / 2, to.getContentSize().height / 2);
		float h = CCDirector.sharedDirector().winSize().height;
		ViewGroup content = activity.findViewById(android.R.id.content);
		android.view.View v = ((ViewGroup) content.getChildAt(0)).getChildAt(0);
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, p.x, h - p.y, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, q.x, h - q.y, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, q.x, h - q.y, 0));
		run(20);
	}

	/** With a new profile, picks the stage as the map does and runs until the stage shows. */
	public static void enterStage(RootActivity activity, int stageDNAID) throws InterruptedException {
		DCProfileManager.sharedManager().createProfile("Player").dict().setObject(NSNumber.numberWithInt(stageDNAID), "currentStageDNAID");
		activity.setNextProgramState(PROGRAM_STATE.PROGRAM_LOADING_STATE);
		waitForStage(activity);
	}

	/** Runs the game while the loader's thread works, until the stage shows (fails if it doesn't). */
	public static void waitForStage(RootActivity activity) throws InterruptedException {
		for (int i = 0; i < 400 && activity.curProgramState != PROGRAM_STATE.PROGRAM_STAGE_STATE; i++) {
			Thread.sleep(5);
			run(5);
		}
		org.junit.Assert.assertEquals(PROGRAM_STATE.PROGRAM_STAGE_STATE, activity.curProgramState);
	}

	/** The topmost visible node on the screen showing the image or the text, or null. */
	public static CCNode find(String imageOrText) {
		return find(CCDirector.sharedDirector().getRunningScene(), imageOrText);
	}

	private static CCNode find(CCNode n, String s) {
		if (!n.getVisible()) return null;
		for (int i = n.getChildren().size() - 1; i >= 0; i--) {
			CCNode f = find(n.getChildren().get(i), s);
			if (f != null) return f;
		}
		boolean hit = n instanceof DCSprite && s.equals(((DCSprite) n).getImageName()) || n instanceof CCLabel && s.equals(((CCLabel) n).getString());
		return hit ? n : null;
	}

	public static String describe(RootActivity activity) {
		StringBuilder sb = new StringBuilder();
		sb.append("activity: ").append(activity.getClass().getSimpleName()).append('\n');
		sb.append("state: ").append(activity.curProgramState).append('\n');
		node(CCDirector.sharedDirector().getRunningScene(), "", sb);
		return sb.toString();
	}

	private static void node(CCNode n, String indent, StringBuilder sb) {
		sb.append(indent).append(n.getClass().getSimpleName());
		if (n instanceof DCSprite) sb.append(" image=").append(((DCSprite) n).getImageName());
		if (n instanceof CCLabel) sb.append(" text=\"").append(((CCLabel) n).getString()).append('"');
		if (!n.getVisible()) sb.append(" (hidden)");
		sb.append(" at ").append(n.getPosition()).append('\n');
		for (CCNode c : n.getChildren()) node(c, indent + "  ", sb);
	}
}
