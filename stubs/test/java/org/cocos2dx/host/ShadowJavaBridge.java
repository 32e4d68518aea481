/*
 * The engine's script side of javaBridge's natives (the engine can't be had here).
 */
package org.cocos2dx.host;

import org.cocos2dx.javascript.SDKS.javaBridge;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(value = javaBridge.class, isInAndroidSdk = false)
public class ShadowJavaBridge {
    @Implementation
    protected static void nativeBatteryChange(int level, int chargingStatus) {
        NativeCalls.record("javaBridge.nativeBatteryChange", level, chargingStatus);
    }

    @Implementation
    protected static void nativeOrientChange(int orientation) {
        NativeCalls.record("javaBridge.nativeOrientChange", orientation);
    }
}
