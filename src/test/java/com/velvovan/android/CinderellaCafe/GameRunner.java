package com.velvovan.android.CinderellaCafe;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.velvovan.dcgraphicengine.DCSprite;
import com.velvovan.dcgt.PrettySplashScreen;
import com.velvovan.dcgt.RootActivity;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCNode;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

/** Starts the game as the launcher does, and describes what the screen holds. */
public final class GameRunner {
	private GameRunner() {
	}

	/** Launches SplashScreenActivity and runs past the splash into the game's activity. */
	public static PrettyPetTycoonActivity launch() {
		SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
		run(PrettySplashScreen.SPLASH_MILLIS);
		Intent next = shadowOf(splash).getNextStartedActivity();
		return Robolectric.buildActivity(PrettyPetTycoonActivity.class, next).setup().get();
	}

	/** Lets the game run for the given time. */
	public static void run(long millis) {
		ShadowLooper.idleMainLooper(millis, java.util.concurrent.TimeUnit.MILLISECONDS);
	}

	public static String describe(RootActivity a) {
		StringBuilder sb = new StringBuilder();
		sb.append("activity: ").append(a.getClass().getSimpleName()).append('\n');
		sb.append("state: ").append(a.curProgramState).append('\n');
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
