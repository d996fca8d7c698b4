package com.nd.hy.android.edu.study.commune;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("true");
  public static final String APPLICATION_ID = "com.nd.hy.android.edu.study.commune.counsellor";
  public static final String BUILD_TYPE = "debug";
  public static final String FLAVOR = "counsellor";
  public static final int VERSION_CODE = 4;
  public static final String VERSION_NAME = "2.1.0";
}
