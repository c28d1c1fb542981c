package com.velvovan.dcgt.storage.dcprofile;

import com.velvovan.dcgt.GameSetting;
import com.velvovan.iPhoneToAndroid.NSMutableArray;
import com.velvovan.iPhoneToAndroid.NSMutableDictionary;
import com.velvovan.iPhoneToAndroid.NSNumber;

import java.io.File;

/**
 * The profiles and which one is current, kept across runs in profiles.plist in the app's files.
 */
public class DCProfileManager {
	private static DCProfileManager sharedManager;
	private final File file;
	private final NSMutableDictionary root;

	protected DCProfileManager() {
		file = new File(GameSetting.SHARED_CONTEXT.getFilesDir(), "profiles.plist");
		NSMutableDictionary saved = NSMutableDictionary.dictionaryWithContentsOfFile(file);
		root = saved != null ? saved : new NSMutableDictionary();
		if (root.getData("profiles") == null) root.setObject(NSMutableArray.array(), "profiles");
	}

	public static synchronized DCProfileManager sharedManager() {
		if (sharedManager == null) sharedManager = new DCProfileManager();
		return sharedManager;
	}

	/** The current profile, or null before one is created. */
	public DCProfile getCurrentProfile() {
		NSNumber current = root.getNSNumber("current");
		Object dict = current == null ? null : root.getData("profiles/" + current.intValue());
		return dict == null ? null : new DCProfile((NSMutableDictionary) dict);
	}

	/** Creates a profile with the starting money and makes it current. */
	public DCProfile createProfile(String name) {
		NSMutableArray profiles = (NSMutableArray) root.getData("profiles");
		DCProfile profile = new DCProfile(new NSMutableDictionary());
		profile.setName(name);
		profile.setMoney(GameSetting.BEGINING_FREE_COINS);
		profiles.addObject(profile.dict());
		root.setObject(NSNumber.numberWithInt(profiles.count() - 1), "current");
		saveProfiles();
		return profile;
	}

	public void saveProfiles() {
		root.writeToFile(file);
	}
}
