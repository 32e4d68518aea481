/*
 * Stand-in for the anti-cheat SDK's info publisher (the SDK can't be had here).
 */
package com.tencent.tp;

public final class TssInfoPublisher {
    private TssInfoPublisher() {
    }

    /**
     * Receives the SDK's encoded info: type 1 detection results, type 2 heartbeats.
     */
    public interface TssInfoReceiver {
        void onReceive(int type, String info);
    }
}
