package com.privoza.login;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.privoza.login";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "skin37Mobile";
  public static final String BUILD_TIME = "20250605_104045";
  public static final String GIT_SHA = "4d9d52fe2";
}
