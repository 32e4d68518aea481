/*
 * Stand-in for the SDK tool library's thread helper (it can't be had here): a worker pool and the
 * main thread.
 */
package com.sq.sdk.tool.util;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ThreadHelper {
    private static final ThreadHelper INSTANCE = new ThreadHelper();

    private final ExecutorService mExecutor = Executors.newCachedThreadPool();
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    private ThreadHelper() {
    }

    public static ThreadHelper getInstance() {
        return INSTANCE;
    }

    public void execute(Runnable runnable) {
        mExecutor.execute(runnable);
    }

    public void postRunInUiThread(Runnable runnable) {
        mMainHandler.post(runnable);
    }
}
