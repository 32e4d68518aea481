/*
 * Stand-in for the SDK's logger library (it can't be had here): writes to android.util.Log.
 */
package com.sq.tool.logger;

import android.util.Log;

public final class SQLog {
    private static final String DEFAULT_TAG = "SQLog";

    private final String tag;

    private SQLog(String tag) {
        this.tag = tag;
    }

    /**
     * A logger whose lines carry the given tag.
     */
    public static SQLog m(String tag) {
        return new SQLog(tag);
    }

    public static void e(String message) {
        Log.e(DEFAULT_TAG, message);
    }

    public void d(String message) {
        Log.d(tag, message);
    }

    public void i(String message) {
        Log.i(tag, message);
    }

    public void w(String message) {
        Log.w(tag, message);
    }

    public void e(String message, Throwable throwable) {
        Log.e(tag, message, throwable);
    }
}
