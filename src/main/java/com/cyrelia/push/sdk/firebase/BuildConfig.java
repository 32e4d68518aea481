package com.cyrelia.push.sdk.firebase;

public final class BuildConfig {
    public static final String LIBRARY_PACKAGE_NAME = "com.cyrelia.push.sdk.firebase";
    public static final String GIT_SHA = "4d9d52fe2";
    public static final String FLAVOR = "skin37Mobile";
    public static final String BUILD_TYPE = "release";
    public static final String BUILD_TIME = "20250605_104046";
    public static final boolean DEBUG = false;
}
