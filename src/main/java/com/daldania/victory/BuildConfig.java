package com.daldania.victory;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;

  public static final String LIBRARY_PACKAGE_NAME = "com.daldania.victory";

  @Deprecated
  public static final String APPLICATION_ID = "com.daldania.victory";

  public static final String BUILD_TYPE = "release";

  public static final String FLAVOR = "";

  public static final int VERSION_CODE = 125;

  public static final String VERSION_NAME = "1.2.5";
}
