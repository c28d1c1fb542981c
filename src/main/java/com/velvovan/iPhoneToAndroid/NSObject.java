package com.velvovan.iPhoneToAndroid;

import android.app.Activity;

public class NSObject {
	/** The running activity; RootActivity sets it. */
	public static Activity sharedActivity;
}
