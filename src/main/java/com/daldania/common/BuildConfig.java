package com.daldania.common;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.daldania.common";
  public static final String BUILD_TYPE = "release";
  @Deprecated
  public static final String LIBRARY_PACKAGE_NAME = "com.daldania.common";
  public static final int VERSION_CODE = 110;
  public static final String VERSION_NAME = "1.1.0";
  // Fields from product flavor: 
  public static final String FLAVOR = "";
}
