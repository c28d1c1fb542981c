/*
 * Growable ordered list behind plist arrays; indexes start at zero, and objectAtIndex and
 * insertObject throw on a bad index, as ArrayList does.
 */
package com.velvovan.iPhoneToAndroid;

import java.util.ArrayList;

public class NSMutableArray extends NSObject {
	private final ArrayList<Object> list = new ArrayList<Object>();

	public static NSMutableArray array() {
		return new NSMutableArray();
	}

	public void addObject(Object object) {
		list.add(object);
	}

	public void insertObject(Object object, int index) {
		list.add(index, object);
	}

	public Object objectAtIndex(int index) {
		return list.get(index);
	}

	public int count() {
		return list.size();
	}
}
