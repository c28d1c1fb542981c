package com.velvovan.gamepointmanager;

import android.content.Context;
import android.content.SharedPreferences;

import com.velvovan.dcgt.GameSetting;

/**
 * The player's game points (bought or rewarded), kept across runs.
 */
public class GamePointManager {
	private static GamePointManager sharedManager;
	private final SharedPreferences prefs;

	protected GamePointManager() {
		prefs = GameSetting.SHARED_CONTEXT.getSharedPreferences("GamePointManager", Context.MODE_PRIVATE);
	}

	public static synchronized GamePointManager sharedManager() {
		if (sharedManager == null) sharedManager = new GamePointManager();
		return sharedManager;
	}

	public synchronized int gamePoint() {
		return prefs.getInt("gamePoint", 0);
	}

	public synchronized void addGamePoint(int points) {
		prefs.edit().putInt("gamePoint", gamePoint() + points).commit();
	}

	/** Takes the points; false, taking nothing, when the player has fewer. */
	public synchronized boolean spendGamePoint(int points) {
		if (points > gamePoint()) return false;
		addGamePoint(-points);
		return true;
	}
}
