/*
 * Settings live in static fields shared by every instance; only the ping address has a getter
 * here, and subclasses supply the splash layout resource.
 */
package org.cocos2dx.javascript.SDKS;

/**
 * Per-game settings; CustomWrapper's static block fills the fields.
 */
public abstract class ICustomWrapper {
    protected static String mDefaultPingAddress;
    protected static String mBuglyAppId;
    protected static boolean mOreoComunityEnable;
    protected static String mOreoWechatAgentId;
    protected static String mOreoWechatSchema;

    public String getDefaultPingAddress() {
        return mDefaultPingAddress;
    }

    public abstract int getSplashLayout();
}
