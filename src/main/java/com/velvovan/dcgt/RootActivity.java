/*
 * Sets up a landscape cocos2d director with one full-screen scene in a FrameLayout, then moves the
 * game through program states. setNextProgramState posts gotoNextProgramState, which clears the
 * stacked views and then builds the new state's content. Android views added with pushView stack
 * over the scene, with activeViewListIndex counting them, and Back pops them one at a time. The
 * Galnofen SDK is told each lifecycle step and supplies banners, and a request counter decides
 * which loaded banner may go up.
 */
package com.velvovan.dcgt;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.velvovan.dcgt.gamesystem.GameUnit;
import com.velvovan.dcgt.menu.CCMenuView;
import com.velvovan.dcgt.stage.CCStageView;
import com.velvovan.dcgt.stage.StageViewController;
import com.velvovan.iPhoneToAndroid.AutoClass;
import com.velvovan.iPhoneToAndroid.NSObject;
import com.velvovan.prettytemplate.PrettyCCLoadingView;
import com.velvovan.text.TextFormatManager;
import com.velvovan.utilities.BANNER_POSITION;

import java.util.ArrayList;

import galnofen.android.core.Galnofen;
import galnofen.android.core.mediation.Lifecycle;
import galnofen.android.core.plugin.Listeners.AdListener;

import org.cocos2d.layers.CCScene;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;

/**
 * The game's activity: it holds the program state (title, main menu, loading, stage), the cocos2d
 * scene that fills the screen, and the Android views stacked over it (activeViewListIndex 0 = none).
 */
public class RootActivity extends Activity {
	public static RootActivity pRootActivity;

	public BANNER_POSITION mBannerPosition;
	/**
	 * Equals mViewList.size() after every push and pop; 0 means only the scene is showing.
	 */
	public int activeViewListIndex = 0;
	public PROGRAM_STATE curProgramState, nextProgramState;
	public CCMenuView mCCMenuView;
	public CCNode ccloadingview;
	public StageViewController mStageViewController;
	protected FrameLayout mRootLayout;
	protected CCScene mScene;
	private View mBannerView;
	/**
	 * Counts banner show and hide calls; each showBannerAdView keeps its own number to compare
	 * when its banner loads.
	 */
	private int mBannerRequests;
	private final ArrayList<View> mViewList = new ArrayList<View>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		pRootActivity = this;
		NSObject.sharedActivity = this;
		DisplayMetrics dm = getResources().getDisplayMetrics();
		// The game is played in landscape.
		CCDirector director = CCDirector.sharedDirector();
		// Width is the larger side and height the smaller, so the scene is landscape however the
		// device reports it; for example, 1080×1920 becomes 1920×1080.
		director.setScreenSize(Math.max(dm.widthPixels, dm.heightPixels), Math.min(dm.widthPixels, dm.heightPixels));
		CCStageView.STAGESIZE = GameUnit.getDeviceScreenSize();
		CCStageView.PIXELSCALE = GameUnit.getImageScale().height;

		View sceneView = new View(this) {
			@Override
			public boolean onTouchEvent(MotionEvent event) {
				int action = event.getActionMasked();
				if (action == MotionEvent.ACTION_DOWN) director.touchesBegan(event);
				else if (action == MotionEvent.ACTION_MOVE) director.touchesMoved(event);
				else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) director.touchesEnded(event);
				// Returning true claims the gesture, so this view keeps getting its move and up
				// events.
				return true;
			}
		};
		mRootLayout = new FrameLayout(this);
		mRootLayout.addView(sceneView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
		setContentView(mRootLayout);

		// Creates the shared text format and localization managers before any view is built.
		TextFormatManager.sharedManager();
		Localization.shareManager();
		mScene = CCScene.node();
		director.runWithScene(mScene);
		curProgramState = nextProgramState = PROGRAM_STATE.PROGRAM_TITLE_STATE;
		// AutoClass may build the game's own subclass of CCMenuView; the menu gets this activity
		// and starts on its title view.
		mCCMenuView = (CCMenuView) AutoClass.newInstance(CCMenuView.class.getName(), new Class[0], new Object[0]);
		mCCMenuView.rootViewController = this;
		mCCMenuView.startWithTitle = true;
		mCCMenuView.setTitleView();
		mCCMenuView.showView();
		Galnofen.start(this); // also tells the SDK's plugins onCreate
	}

	@Override
	protected void onStart() {
		super.onStart();
		Galnofen.lifecycle(Lifecycle.onStart, this);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		Galnofen.lifecycle(Lifecycle.onRestart, this);
	}

	@Override
	protected void onStop() {
		// The SDK hears of stop and destroy before the activity's own teardown, the reverse of the
		// order used for start and resume.
		Galnofen.lifecycle(Lifecycle.onStop, this);
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		Galnofen.lifecycle(Lifecycle.onDestroy, this);
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		CCDirector.sharedDirector().startAnimation();
		Galnofen.lifecycle(Lifecycle.onResume, this);
	}

	@Override
	protected void onPause() {
		// Animation stops before the activity pauses and starts again in onResume.
		CCDirector.sharedDirector().stopAnimation();
		Galnofen.lifecycle(Lifecycle.onPause, this);
		super.onPause();
	}

	/** Asks for the next state; it is entered on the UI thread, after the caller returns. */
	public void setNextProgramState(PROGRAM_STATE state) {
		nextProgramState = state;
		// Each call posts its own run, so two calls made before the first run both enter the last
		// state asked for, and that state is entered twice.
		new Handler(getMainLooper()).post(new Runnable() {
			public void run() {
				gotoNextProgramState();
			}
		});
	}

	/** Loading shows the game's loading view (ccloadingview), which loads the stage; the stage replaces it. */
	public void gotoNextProgramState() {
		while (activeViewListIndex > 0) popView();
		if (nextProgramState == PROGRAM_STATE.PROGRAM_MAINMENU_STATE) {
			// the menu enters anew: out of the title, it shows the banner
			mCCMenuView.hideView();
			mCCMenuView.showView();
		}
		curProgramState = nextProgramState;
		if (curProgramState == PROGRAM_STATE.PROGRAM_LOADING_STATE) {
			// The loading view is built by class name, with this activity as its only argument,
			// and goes over the scene's other children at z 100.
			PrettyCCLoadingView loading = (PrettyCCLoadingView) AutoClass.newInstance("com.velvovan.prettytemplate.CCLoadingView", new Class[] { Activity.class }, new Object[] { this });
			mScene.addChild(ccloadingview = loading, 100);
			loading.preloadPlist();
		} else if (curProgramState == PROGRAM_STATE.PROGRAM_STAGE_STATE) {
			// The loading state must have come first, since its view is removed here.
			ccloadingview.removeFromParentAndCleanup(true);
			ccloadingview = null;
			// The stage view controller is added last to the root layout, so it lies over the
			// scene and any views already there.
			mRootLayout.addView(mStageViewController = new StageViewController(this));
		}
	}

	/** Builds the game's subclass of an Android view (with this activity as its context) and stacks it over the scene. */
	public View pushView(Class<? extends View> base) {
		View v = (View) AutoClass.newInstance(base.getName(), new Class[] { Context.class }, new Object[] { this });
		mViewList.add(v);
		mRootLayout.addView(v, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
		activeViewListIndex = mViewList.size();
		return v;
	}

	public void popView() {
		// Popping an empty stack only sets the index back to 0.
		if (!mViewList.isEmpty()) mRootLayout.removeView(mViewList.remove(mViewList.size() - 1));
		activeViewListIndex = mViewList.size();
	}

	/** Back pops the top Android view. */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && activeViewListIndex > 0) {
			popView();
			return true;
		}
		// Other keys, and Back with no view stacked, go to the platform's default handling.
		return super.onKeyDown(keyCode, event);
	}

	public void showExitAlertBox() {
		// Quit finishes this activity; Stay only closes the dialog.
		new AlertDialog.Builder(this)
				.setMessage("Do you want to quit the game?")
				.setPositiveButton("Quit", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						finish();
					}
				})
				.setNegativeButton("Stay", null)
				.show();
	}

	public void showBannerAdView(final BANNER_POSITION position, boolean animated) {
		final int request = ++mBannerRequests;
		Galnofen.loadAd("banner", new AdListener() {
			public void onBannerLoaded(View banner) {
				// A banner that comes after a later show or hide is not put up.
				if (request != mBannerRequests) return;
				// This hide also advances the counter, so any later callback for this same request
				// is dropped.
				hideBannerAdView(false);
				mBannerView = banner;
				// Centered horizontally, at the bottom for BOTTOM and at the top for any other
				// position.
				int gravity = Gravity.CENTER_HORIZONTAL | (position == BANNER_POSITION.BOTTOM ? Gravity.BOTTOM : Gravity.TOP);
				mRootLayout.addView(banner, new FrameLayout.LayoutParams(banner.getLayoutParams().width, banner.getLayoutParams().height, gravity));
			}

			public void onBannerFailed(String reason) {
			}
		}, this);
	}

	public void hideBannerAdView(boolean animated) {
		// Advancing the counter means any banner still loading is dropped when it arrives.
		mBannerRequests++;
		if (mBannerView != null) mRootLayout.removeView(mBannerView);
		mBannerView = null;
	}
}
