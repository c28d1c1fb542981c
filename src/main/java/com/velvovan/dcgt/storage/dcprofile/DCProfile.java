package com.velvovan.dcgt.storage.dcprofile;

import com.velvovan.iPhoneToAndroid.NSMutableDictionary;
import com.velvovan.iPhoneToAndroid.NSNumber;

/**
 * A player profile: its name, money and whatever the game keeps with it, all in its dict().
 */
public class DCProfile {
	private final NSMutableDictionary dict;

	DCProfile(NSMutableDictionary dict) {
		this.dict = dict;
	}

	public NSMutableDictionary dict() {
		return dict;
	}

	public String getName() {
		return (String) dict.getData("name");
	}

	public void setName(String name) {
		dict.setObject(name, "name");
	}

	public int getMoney() {
		NSNumber money = dict.getNSNumber("money");
		return money == null ? 0 : money.intValue();
	}

	public void setMoney(int money) {
		dict.setObject(NSNumber.numberWithInt(money), "money");
	}
}
