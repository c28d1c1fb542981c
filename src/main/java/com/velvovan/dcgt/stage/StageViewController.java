package com.velvovan.dcgt.stage;

import android.content.Context;
import android.widget.FrameLayout;

import com.velvovan.dcgt.RootActivity;
import com.velvovan.iPhoneToAndroid.AutoClass;
import com.velvovan.prettytemplate.PrettyStage;

import org.cocos2d.nodes.CCDirector;

/** Hosts the stage: puts the game's stage on the running scene and starts its first day. */
public class StageViewController extends FrameLayout {
	public PrettyStage mStage;

	public StageViewController(Context context) {
		super(context);
		mStage = (PrettyStage) AutoClass.newInstance(PrettyStage.class.getName(), new Class[0], new Object[0]);
		mStage.stageViewController = this;
		CCDirector.sharedDirector().getRunningScene().addChild(mStage);
		mStage.startNewDay();
	}

	public RootActivity getRootViewController() {
		return (RootActivity) getContext();
	}
}
