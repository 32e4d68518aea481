/*
 * The engine's script side of hwsqsdkBridge's natives (the engine can't be had here).
 */
package org.cocos2dx.host;

import org.cocos2dx.javascript.SDKS.hwsqsdkBridge;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Each native here only adds its name and arguments to NativeCalls, in the order they arrive, and
 * does nothing else; the real methods are native code that runs in the engine rather than in Java.
 */
@Implements(value = hwsqsdkBridge.class, isInAndroidSdk = false)
public class ShadowHwsqsdkBridge {
    private static final String BRIDGE = "hwsqsdkBridge.";

    @Implementation
    protected static void nativeAgeAppIcon(String performAgeIcon) {
        NativeCalls.record(BRIDGE + "nativeAgeAppIcon", performAgeIcon);
    }

    @Implementation
    protected static void nativeAuthResultCheck() {
        NativeCalls.record(BRIDGE + "nativeAuthResultCheck");
    }

    @Implementation
    protected static void nativeBackToLogin() {
        NativeCalls.record(BRIDGE + "nativeBackToLogin");
    }

    @Implementation
    protected static void nativeGameNotify(String event, String eRoleInfo, String roleInfo, String payInfo) {
        NativeCalls.record(BRIDGE + "nativeGameNotify", event, eRoleInfo, roleInfo, payInfo);
    }

    @Implementation
    protected static void nativeLoginFail(String errMsg) {
        NativeCalls.record(BRIDGE + "nativeLoginFail", errMsg);
    }

    @Implementation
    protected static void nativeLoginSuccess() {
        NativeCalls.record(BRIDGE + "nativeLoginSuccess");
    }

    @Implementation
    protected static void nativeLogoutFail(String reason) {
        NativeCalls.record(BRIDGE + "nativeLogoutFail", reason);
    }

    @Implementation
    protected static void nativeLogoutSuccess() {
        NativeCalls.record(BRIDGE + "nativeLogoutSuccess");
    }

    @Implementation
    protected static void nativePerformFeatureCallback(int performResultCode, String type) {
        NativeCalls.record(BRIDGE + "nativePerformFeatureCallback", performResultCode, type);
    }

    @Implementation
    protected static void nativeQueryProductDetails(String products) {
        NativeCalls.record(BRIDGE + "nativeQueryProductDetails", products);
    }

    @Implementation
    protected static void nativeSDKInitSuccess() {
        NativeCalls.record(BRIDGE + "nativeSDKInitSuccess");
    }

    @Implementation
    protected static void nativeSDKPayCallBack(String resultMsg) {
        NativeCalls.record(BRIDGE + "nativeSDKPayCallBack", resultMsg);
    }

    @Implementation
    protected static void nativeShare(int state) {
        NativeCalls.record(BRIDGE + "nativeShare", state);
    }

    @Implementation
    protected static void nativeStartAppReview(int state) {
        NativeCalls.record(BRIDGE + "nativeStartAppReview", state);
    }

    @Implementation
    protected static void nativeShowRewardedAd(int state) {
        NativeCalls.record(BRIDGE + "nativeShowRewardedAd", state);
    }
}
