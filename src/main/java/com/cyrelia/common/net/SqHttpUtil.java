/*
 * Owns one Volley request queue with no cache and a HurlStack network, started when the singleton
 * is created. SqRequest adds every platform request here.
 */
package com.cyrelia.common.net;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.NoCache;
import com.sqnetwork.volley.toolbox.JsonObjectRequestEx;

/**
 * The SDK's one HTTP request queue.
 */
public class SqHttpUtil {
    private static final SqHttpUtil INSTANCE = new SqHttpUtil();

    /**
     * With NoCache, every request goes to the network; no stored response is ever served.
     */
    private final RequestQueue mRequestQueue = new RequestQueue(new NoCache(), new BasicNetwork(new HurlStack()));

    private SqHttpUtil() {
        // Started in the constructor, so requests added through enqueue are processed without a
        // separate start call.
        mRequestQueue.start();
    }

    public static SqHttpUtil getInstance() {
        return INSTANCE;
    }

    public void enqueue(JsonObjectRequestEx request) {
        mRequestQueue.add(request);
    }
}
