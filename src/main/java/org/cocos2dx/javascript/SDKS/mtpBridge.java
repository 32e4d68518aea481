/*
 * Connects TP2Sdk to the activity lifecycle and to native code. init registers a MyTssInfoReceiver
 * on its first call and calls TP2Sdk.initEx on every call; the receiver sends decrypted results
 * back through the two native methods declared here. onPause and onResume forward to the SDK only
 * while _isActive is true, which setActive switches. onUserLogin and checkMtp pass game calls
 * straight through to the SDK.
 */
package org.cocos2dx.javascript.SDKS;

import android.os.Bundle;
import android.util.Log;
import android.widget.FrameLayout;

import com.tencent.tersafe2.TP2Sdk;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.service.SDKClass;

public class mtpBridge extends SDKClass {
    // MTP初始化需要的参数
    private static int gameId = 0;
    private static String appKey = "YOUR_MTP_APP_KEY";

    // MTP检测/实时监控需要接收日志的回调
    private static MyTssInfoReceiver mTssInfoReceiver;

    /**
     * Starts true, so pause and resume are forwarded until setActive(false) is called.
     */
    private static boolean _isActive = true;

    @Override
    public void init(AppActivity context, Bundle savedInstanceState, FrameLayout gameLayout) {
        super.init(context, savedInstanceState, gameLayout);

        // MTP
        if(mTssInfoReceiver == null) {
            // The null check stops a repeated init from registering a second receiver, and the
            // first activity passed in stays as the receiver's context.
            mTssInfoReceiver = new MyTssInfoReceiver(context);
            Log.d("MTP","Register...");
            // 注册接收日志的回调
            TP2Sdk.registTssInfoReceiver(mTssInfoReceiver);
        }
        Log.d("mtp","init pre");
        // 初次初始化MTP
        TP2Sdk.initEx(gameId,appKey);
    }

    public static int onUserLogin(int mode, int gameId, String gameRole, String openId) {
        Log.d("mtp","userLogin");

        return TP2Sdk.onUserLogin(mode, gameId, gameRole, openId);
    }

    public static void setActive(boolean active){
        _isActive = active;
    }

    @Override
    public void onPause() {
        if(_isActive) {
            Log.d("mtp", "pause");
            TP2Sdk.onAppPause();
        }
    }

    @Override
    public void onResume() {
        if(_isActive) {
            Log.d("mtp", "resume");
            TP2Sdk.onAppResume();
        }
    }

    public static native void nativeMtpDectectResult(String result);
    public static native void nativeMtpHeartBeat(String result);


    public static void checkMtp(String command){
        Log.d("mtp","checkMTP");
        String ret = TP2Sdk.ioctl(command);
        if(ret != null) {
            //返回为空说明函数没有被实现。
            Log.d("MTP",ret);
        }
        else {
            Log.e("MTP", "ioctl not implement");//TSS 没有实现
        }
    }
}
