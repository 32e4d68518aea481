package com.cyrelia.common.net;

import com.sqnetwork.voly.RequestQueue;
import com.sqnetwork.voly.toolbox.JsonObjectRequestEx;

/**
 * The SDK's one HTTP request queue.
 */
public class SqHttpUtil {
    private static final SqHttpUtil INSTANCE = new SqHttpUtil();

    private final RequestQueue mRequestQueue = new RequestQueue();

    public static SqHttpUtil getInstance() {
        return INSTANCE;
    }

    public void enqueue(JsonObjectRequestEx request) {
        mRequestQueue.add(request);
    }
}
