/*
 * Stand-in for the voly HTTP library's request queue (the library can't be had here): sends each
 * request on a worker thread and answers on the main thread.
 */
package com.sqnetwork.voly;

import android.os.Handler;
import android.os.Looper;

import com.sqnetwork.voly.toolbox.JsonObjectRequestEx;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public class RequestQueue {
    private static final AtomicInteger IN_FLIGHT = new AtomicInteger();

    private final ExecutorService mExecutor = Executors.newCachedThreadPool();
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    public void add(final JsonObjectRequestEx request) {
        IN_FLIGHT.incrementAndGet();
        mExecutor.execute(() -> {
            try {
                Runnable delivery = request.perform();
                mMainHandler.post(delivery);
            } finally {
                IN_FLIGHT.decrementAndGet();
            }
        });
    }

    /**
     * True when no request of any queue is being sent (its answer may still wait on the main
     * looper).
     */
    public static boolean isIdle() {
        return IN_FLIGHT.get() == 0;
    }
}
