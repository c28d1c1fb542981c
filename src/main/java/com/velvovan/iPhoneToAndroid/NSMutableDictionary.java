/*
 * Adds writing to NSDictionary; setting an existing key replaces its value.
 */
package com.velvovan.iPhoneToAndroid;

public class NSMutableDictionary extends NSDictionary {
	public void setObject(Object value, String key) {
		map.put(key, value);
	}
}
