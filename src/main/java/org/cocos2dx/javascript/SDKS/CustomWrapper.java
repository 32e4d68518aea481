/*
 * Provides one lazily created CustomWrapper and the splash layout resource. It sets the shared
 * configuration fields inherited from ICustomWrapper in a static initializer, which runs when the
 * class is first loaded, before getInstance can return.
 */
package org.cocos2dx.javascript.SDKS;

import com.tg.dpcq2.tw.R;

public class CustomWrapper extends ICustomWrapper {
    private static CustomWrapper mInstance = null;

    public static CustomWrapper getInstance(){
        if(mInstance==null){
            mInstance = new CustomWrapper();
        }
        return mInstance;
    }

    @Override
    public int getSplashLayout() {
        return  R.layout.activity_splash;
    }

    static{
        mDefaultPingAddress = "www.baidu.com";

        mBuglyAppId = "YOUR_BUGLY_APP_ID";

        mOreoComunityEnable = true;

        mOreoWechatAgentId = "YOUR_WECHAT_AGENT_ID";
        mOreoWechatSchema = "YOUR_WECHAT_SCHEMA";
    }

}
