package com.velvovan.dcgt.stage;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.velvovan.dcgt.PROGRAM_STATE;
import com.velvovan.dcgt.RootActivity;
import com.velvovan.dcgt.STAGE_STATE;
import com.velvovan.dcgt.map.MapViewController;
import com.velvovan.iPhoneToAndroid.AutoClass;
import com.velvovan.prettytemplate.PrettyCCStageMenuBar;
import com.velvovan.prettytemplate.PrettyStage;

import org.cocos2d.nodes.CCDirector;

/** Hosts the stage: puts the game's stage and its top bar on the running scene and starts its first day. */
public class StageViewController extends FrameLayout {
	public PrettyStage mStage;
	public PrettyCCStageMenuBar mMenuBar;

	public StageViewController(Context context) {
		super(context);
		mStage = (PrettyStage) AutoClass.newInstance(PrettyStage.class.getName(), new Class[0], new Object[0]);
		mStage.stageViewController = this;
		CCDirector.sharedDirector().getRunningScene().addChild(mStage);
		mMenuBar = (PrettyCCStageMenuBar) AutoClass.newInstance("com.velvovan.prettytemplate.CCStageMenuBar", new Class[0], new Object[0]);
		mMenuBar.setStageViewController(this);
		CCDirector.sharedDirector().getRunningScene().addChild(mMenuBar, 10);
		mStage.startNewDay();
	}

	public RootActivity getRootViewController() {
		return (RootActivity) getContext();
	}

	/** Takes the stage and its views off and goes to the main menu with the map over it; a day under way is dropped, its money too. */
	public void exitStage() {
		if (mStage.stageState == STAGE_STATE.STAGE_PLAYING) mStage.addMoney(-mStage.todayMoney);
		RootActivity root = getRootViewController();
		CCDirector.sharedDirector().getRunningScene().removeAllChildren(true);
		((ViewGroup) getParent()).removeView(this);
		root.mStageViewController = null;
		root.nextProgramState = PROGRAM_STATE.PROGRAM_MAINMENU_STATE;
		root.gotoNextProgramState();
		((MapViewController) root.pushView(MapViewController.class)).setRootViewController(root);
	}
}
