package com.cyrelia.common.exception;

import android.util.Log;

public final class BuglessAction {
    private static final String TAG = "BuglessAction";

    private BuglessAction() {
    }

    /**
     * Logs an exception that was caught and handled, with what was being done and its argument.
     */
    public static void reportCatchException(Throwable e, String message, String extra, BuglessActionType type) {
        Log.w(TAG, type + ": " + message + " (" + extra + ")", e);
    }
}
