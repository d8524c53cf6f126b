package com.zalvivex.app;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.zalvivex.app";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "mumayianzhuoshichang";
  public static final int VERSION_CODE = 225;
  public static final String VERSION_NAME = "";
}
