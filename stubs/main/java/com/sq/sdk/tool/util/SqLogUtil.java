/*
 * Stand-in for the SDK tool library's log helper (it can't be had here): writes to
 * android.util.Log.
 */
package com.sq.sdk.tool.util;

import android.util.Log;

public final class SqLogUtil {
    private static final String TAG = "sqsdk";

    private SqLogUtil() {
    }

    public static void d(String message) {
        Log.d(TAG, message);
    }

    public static void i(String message) {
        Log.i(TAG, message);
    }

    public static void w(String message) {
        Log.w(TAG, message);
    }

    public static void e(String message) {
        Log.e(TAG, message);
    }
}
