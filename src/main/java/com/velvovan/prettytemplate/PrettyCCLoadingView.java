/*
 * Shows a loading screen and preloads a stage's assets on a worker thread while a bar and an icon
 * track progress. Each step queues textures by posting to the main looper and then posts a
 * progress value. Because every post goes through one Handler, they run in order, so progress 1
 * arrives after all earlier texture requests are queued. At 1 the activity moves to the stage
 * state. Subclasses supply the paths in onConfigureImagePaths.
 */
package com.velvovan.prettytemplate;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.velvovan.cocos2DiPhoneToAndroid.CCLabel_iPhone;
import com.velvovan.dcgraphicengine.DCSprite;
import com.velvovan.dcgraphicengine.DCTextureManager;
import com.velvovan.dcgt.GameSetting;
import com.velvovan.dcgt.PROGRAM_STATE;
import com.velvovan.dcgt.RootActivity;
import com.velvovan.dcgt.gamesystem.GameUnit;
import com.velvovan.iPhoneToAndroid.NSDictionary;
import com.velvovan.iPhoneToAndroid.NSMutableArray;
import com.velvovan.sound.SoundEngine;
import com.velvovan.text.TextFormat;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.types.CGSize;

/**
 * The loading screen: background, title, a bar with an icon riding it, and a text. preloadPlist runs
 * the steps on a worker thread; they read the current stage's data and the DNA plists, queue the
 * textures on the UI thread and load the sounds, moving the bar; when it is full the program goes to
 * the stage. A second after it shows it hides the menu behind it ("removeMenu").
 */
public class PrettyCCLoadingView extends CCLayer {
	/**
	 * Set by onConfigureImagePaths; an empty titlePath skips the title sprite.
	 */
	protected String loadingBarBgPath, loadingBarPath, bgPath, loadingCharPath, loadingIconPath, titlePath;
	protected TextFormat loadingTextFormat;
	/**
	 * Worker-thread steps reach the texture manager and the sprites only through posts to this
	 * handler.
	 */
	protected Handler mUIThreadHandler = new Handler(Looper.getMainLooper());
	/** The effects the stage plays. */
	protected String[] soundArray = {};
	protected RootActivity mActivity;
	protected DCSprite mLoadingBar, mLoadingIcon;
	protected NSDictionary mStageDict;

	public PrettyCCLoadingView(Activity activity) {
		mActivity = (RootActivity) activity;
		// Must run before any sprite is built, since every path below comes from it.
		onConfigureImagePaths();
		CGSize s = GameUnit.getDeviceScreenSize();
		DCSprite bg = new DCSprite(bgPath);
		GameUnit.scale(bg, GameUnit.ScaleType.FIT_OUTSIDE_FULL_SCREEN);
		bg.setPosition(s.width / 2, s.height / 2);
		addChild(bg, 0);
		if (titlePath.length() > 0) {
			DCSprite title = new DCSprite(titlePath);
			title.setPosition(s.width / 2, s.height * 0.7f);
			addChild(title, 1);
		}
		DCSprite barBg = new DCSprite(loadingBarBgPath);
		barBg.setPosition(s.width / 2, s.height * 0.2f);
		addChild(barBg, 1);
		mLoadingBar = new DCSprite(loadingBarPath);
		// Anchored at its left middle, so scaling X by the progress grows the bar rightward from a
		// fixed left edge.
		mLoadingBar.setAnchorPoint(0, 0.5f);
		// The left edge is placed so that the full-width bar is centred, at 20% of the screen
		// height.
		mLoadingBar.setPosition((s.width - mLoadingBar.getContentSize().width) / 2, s.height * 0.2f);
		addChild(mLoadingBar, 2);
		mLoadingIcon = new DCSprite(loadingIconPath);
		addChild(mLoadingIcon, 3);
		CCLabel_iPhone text = CCLabel_iPhone.makeLabel("Loading...", null, loadingTextFormat.alignment, loadingCharPath, loadingTextFormat.fontSize, loadingTextFormat.color);
		text.setPosition(s.width / 2, s.height * 0.2f + mLoadingIcon.getContentSize().height);
		addChild(text, 3);
		showProgress(0);
		// removeMenu fires about a second later and unschedules itself, so it runs once.
		schedule("removeMenu", 1f);
	}

	protected void onConfigureImagePaths() {
	}

	public void removeMenu(float dt) {
		unschedule("removeMenu");
		if (mActivity.mCCMenuView != null) mActivity.mCCMenuView.hideView();
	}

	public void preloadPlist() {
		// Runs the steps in a fixed order on one thread; preloadStagePList must come first because
		// the later steps read mStageDict.
		new Thread(new Runnable() {
			public void run() {
				preloadAudio();
				preloadStagePList();
				preloadObstacles();
				preloadEffects();
				preloadFacilitiesUsers();
				preloadFacilities();
				preloadDialogues();
				preloadStaffs();
				preloadOthers();
				preloadSound(soundArray);
			}
		}).start();
	}

	public void preloadAudio() {
	}

	public void preloadOthers() {
	}

	protected void preloadStagePList() {
		mStageDict = PrettyStage.currentStageDict();
		preloadProgress(0.1f);
	}

	protected void preloadObstacles() {
		// Element 5 of each obstacle entry is its image name.
		for (int i = 0; i < count("obstacles"); i++) preloadTexture((String) mStageDict.getData("obstacles/" + i + "/5"));
		preloadProgress(0.2f);
	}

	protected void preloadEffects() {
		preloadTexture("effect.png");
		preloadProgress(0.3f);
	}

	protected void preloadFacilitiesUsers() {
		// Users are listed by id, so user 3 needs user_3.png.
		for (int i = 0; i < count("users"); i++) preloadTexture("user_" + mStageDict.getNSNumber("users/" + i).intValue() + ".png");
		preloadProgress(0.45f);
	}

	protected void preloadFacilities() {
		// Element 0 of each facility entry is its id, so facility 2 needs facility_2.png.
		for (int i = 0; i < count("facilities"); i++) preloadTexture("facility_" + mStageDict.getNSNumber("facilities/" + i + "/0").intValue() + ".png");
		preloadProgress(0.6f);
	}

	/** The users' bubbles: the facilities' hints and the users' requests. */
	protected void preloadDialogues() {
		NSDictionary facilities = PrettyManager.sharedManager().getDNADict("FacilityDNA.plist"), users = PrettyManager.sharedManager().getDNADict("FacilityUserDNA.plist");
		// The hint image name comes from FacilityDNA under DNADict/<facility id>/userBubbleHint.
		for (int i = 0; i < count("facilities"); i++)
			preloadTexture((String) facilities.getData("DNADict/" + mStageDict.getNSNumber("facilities/" + i + "/0").intValue() + "/userBubbleHint"));
		// Each user needs two request pictures from FacilityUserDNA, one normal and one hurry.
		for (int i = 0; i < count("users"); i++)
			for (String kind : new String[] { "normal", "hurry" })
				preloadTexture((String) users.getData("DNADict/" + mStageDict.getNSNumber("users/" + i).intValue() + "/picForRequest/" + kind));
		preloadProgress(0.7f);
	}

	protected void preloadStaffs() {
		NSDictionary staffs = PrettyManager.sharedManager().getDNADict("StaffDNA.plist");
		// Staff entries also keep their id at element 0; the purchase and upgrade bubbles are
		// queued once for all staff.
		for (int i = 0; i < count("staffs"); i++) preloadTexture("staff_" + mStageDict.getNSNumber("staffs/" + i + "/0").intValue() + ".png");
		preloadTexture((String) staffs.getData("Bubbles/picDict/purchase"));
		preloadTexture((String) staffs.getData("Bubbles/picDict/upgrade"));
		preloadProgress(0.85f);
	}

	/** The last step: loads the sounds and fills the bar. */
	protected void preloadSound(String[] sounds) {
		for (String s : sounds) SoundEngine.sharedManager().preloadSoundEffect(s);
		preloadProgress(1f);
	}

	private int count(String key) {
		// The key must name an array in the stage dict.
		return ((NSMutableArray) mStageDict.getData(key)).count();
	}

	protected void preloadTexture(String image) {
		mUIThreadHandler.post(new Runnable() {
			public void run() {
				// Runs on the main thread, where the texture manager's queue is touched.
				DCTextureManager.sharedManager().addFileToPreloadTextureQueue(GameSetting.getAssetPath("image", image));
			}
		});
	}

	/** From any thread: moves the bar on the UI thread; at 1 the program goes to the stage. */
	protected void preloadProgress(float progress) {
		mUIThreadHandler.post(new Runnable() {
			public void run() {
				showProgress(progress);
				// In this class only preloadSound passes 1, so the state change happens once.
				if (progress >= 1) mActivity.setNextProgramState(PROGRAM_STATE.PROGRAM_STAGE_STATE);
			}
		});
	}

	private void showProgress(float progress) {
		// At 0.45 the bar shows 45% of its width, and the icon sits at its right end, 45% of the
		// way along.
		mLoadingBar.setScaleX(progress);
		mLoadingIcon.setPosition(mLoadingBar.getPosition().x + mLoadingBar.getContentSize().width * progress, mLoadingBar.getPosition().y);
	}
}
