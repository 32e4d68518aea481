/*
 * The engine's script side of mtpBridge's natives (the engine can't be had here).
 */
package org.cocos2dx.host;

import org.cocos2dx.javascript.SDKS.mtpBridge;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(value = mtpBridge.class, isInAndroidSdk = false)
public class ShadowMtpBridge {
    @Implementation
    protected static void nativeMtpDectectResult(String result) {
        NativeCalls.record("mtpBridge.nativeMtpDectectResult", result);
    }

    @Implementation
    protected static void nativeMtpHeartBeat(String result) {
        NativeCalls.record("mtpBridge.nativeMtpHeartBeat", result);
    }
}
