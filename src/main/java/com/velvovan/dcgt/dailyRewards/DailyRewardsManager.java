package com.velvovan.dcgt.dailyRewards;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.velvovan.dcgt.GameSetting;
import com.velvovan.dcgt.storage.dcprofile.DCProfile;
import com.velvovan.dcgt.storage.dcprofile.DCProfileManager;
import com.velvovan.gamepointmanager.GamePointManager;
import com.velvovan.iPhoneToAndroid.AutoClass;
import com.velvovan.iPhoneToAndroid.NSMutableDictionary;
import com.velvovan.iPhoneToAndroid.NSNumber;

import java.io.File;
import java.util.Locale;

/**
 * Daily rewards: a cycle of days, one reward a day once the interval has passed since the last one,
 * while online. The last reward day and time are kept in the current profile (in the app's files
 * while there is none). Times are in seconds.
 */
public class DailyRewardsManager {
	private static DailyRewardsManager sharedManager;
	private final File mNoProfileFile = new File(GameSetting.SHARED_CONTEXT.getFilesDir(), "dailyRewards.plist");
	private NSMutableDictionary mNoProfileDict = mNoProfileFile.exists() ? NSMutableDictionary.dictionaryWithContentsOfFile(mNoProfileFile) : new NSMutableDictionary();
	private boolean mHaveInternetConnection;
	private long mCurrentTime;

	public static synchronized DailyRewardsManager sharedManager() {
		if (sharedManager == null)
			sharedManager = (DailyRewardsManager) AutoClass.newInstance(DailyRewardsManager.class.getName(), new Class[0], new Object[0]);
		return sharedManager;
	}

	/** The game's id for its reward data; the schedule itself comes from dailyRewardsForDay. */
	protected int getDefaultDnaID() {
		return 0;
	}

	/** The reward of a day of the cycle (1 = first); the game gives its own schedule. */
	public DAILY_REWARDS dailyRewardsForDay(int day) {
		return new DAILY_REWARDS();
	}

	private NSMutableDictionary store() {
		DCProfile profile = DCProfileManager.sharedManager().getCurrentProfile();
		if (profile == null)
			return mNoProfileDict;
		if (!mNoProfileDict.allKeys().isEmpty()) {
			for (Object key : mNoProfileDict.allKeys())
				profile.dict().setObject(mNoProfileDict.objectForKey((String) key), (String) key);
			mNoProfileDict = new NSMutableDictionary();
			mNoProfileFile.delete();
			DCProfileManager.sharedManager().saveProfiles();
		}
		return profile.dict();
	}

	private int stored(String key) {
		NSNumber n = store().getNSNumber(key);
		return n == null ? 0 : n.intValue();
	}

	/** 0 before the first reward, getDailyRewardsCycleDays() when the cycle is done. */
	public int getLastRewardDay() {
		return stored("lastRewardDay");
	}

	public long getLastRewardTime() {
		return stored("lastRewardTime");
	}

	public int getDailyRewardsCycleDays() {
		return 5;
	}

	public long getDailyRewardsInterval() {
		return 24 * 60 * 60;
	}

	/** The time of the last checkDailyRewards. */
	public long getCurrentTime() {
		return mCurrentTime;
	}

	public boolean getHaveInternetConnection() {
		return mHaveInternetConnection;
	}

	/** Reads the clock and whether the device is online. */
	public void checkDailyRewards() {
		mCurrentTime = System.currentTimeMillis() / 1000;
		ConnectivityManager cm = (ConnectivityManager) GameSetting.SHARED_CONTEXT.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo network = cm.getActiveNetworkInfo();
		mHaveInternetConnection = network != null && network.isConnected();
	}

	public long getSecondsToNextReward() {
		return getDailyRewardsInterval() - (mCurrentTime - getLastRewardTime());
	}

	/** As of the last check: online, a day of the cycle left, the interval passed and, for money, a profile. */
	public boolean isRewardReady() {
		return mHaveInternetConnection && getLastRewardDay() < getDailyRewardsCycleDays() && getSecondsToNextReward() <= 0
				&& (DCProfileManager.sharedManager().getCurrentProfile() != null
						|| dailyRewardsForDay(getLastRewardDay() + 1).type == DAILY_REWARDS_TYPE.DAILY_REWARDS_POINT);
	}

	/** Gives the next day's reward when it is ready: points to the player, money to the current profile. */
	public boolean collectDailyRewards() {
		checkDailyRewards();
		if (!isRewardReady())
			return false;
		int day = getLastRewardDay() + 1;
		DAILY_REWARDS reward = dailyRewardsForDay(day);
		DCProfile profile = DCProfileManager.sharedManager().getCurrentProfile();
		if (reward.type == DAILY_REWARDS_TYPE.DAILY_REWARDS_POINT)
			GamePointManager.sharedManager().addGamePoint(reward.value);
		else
			profile.setMoney(profile.getMoney() + reward.value);
		NSMutableDictionary dict = store();
		dict.setObject(NSNumber.numberWithInt(day), "lastRewardDay");
		dict.setObject(NSNumber.numberWithInt((int) mCurrentTime), "lastRewardTime");
		if (profile != null)
			DCProfileManager.sharedManager().saveProfiles();
		else
			dict.writeToFile(mNoProfileFile);
		return true;
	}

	/** hh:mm:ss of a count of seconds (none below 0). */
	public static String timeString(long seconds) {
		seconds = Math.max(0, seconds);
		return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
	}
}
