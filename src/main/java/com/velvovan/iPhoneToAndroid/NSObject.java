package com.velvovan.iPhoneToAndroid;

public class NSObject { public static android.app.Activity sharedActivity; }
