package com.velvovan.android.CinderellaCafe;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.velvovan.android.CinderellaCafe";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "normal";
  public static final int VERSION_CODE = 15;
  public static final String VERSION_NAME = "1.0.5";
}
