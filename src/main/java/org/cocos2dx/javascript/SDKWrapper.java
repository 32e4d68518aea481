/*
 * A lazily made singleton keeps the bridges in a list and forwards each activity callback to them
 * in list order: javaBridge, hwsqsdkBridge, then mtpBridge once loaded. init saves its arguments
 * so loadOtherClass can init mtpBridge with the same ones. Each dispatch walks an array copy of
 * the list, so a bridge that calls loadOtherClass from a callback adds mtpBridge without breaking
 * the loop, and mtpBridge only gets callbacks from the next dispatch on.
 */
package org.cocos2dx.javascript;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.widget.FrameLayout;

import org.cocos2dx.javascript.SDKS.hwsqsdkBridge;
import org.cocos2dx.javascript.SDKS.javaBridge;
import org.cocos2dx.javascript.SDKS.mtpBridge;
import org.cocos2dx.javascript.service.SDKClass;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the bridges and hands each of them the activity's lifecycle. The start bridges are made
 * with the wrapper, so attachBaseContext, which comes before onCreate, reaches them; mtpBridge is
 * loaded once the platform SDK's init succeeds.
 */
public class SDKWrapper {
    private static SDKWrapper mInstance;

    private final List<SDKClass> sdkClasses = new ArrayList<>();
    /**
     * Set by init and reused by loadOtherClass; null until init runs.
     */
    private AppActivity mActivity;
    private Bundle mSavedInstanceState;
    private FrameLayout mGameLayout;
    /**
     * Kept so later loadOtherClass calls reuse this bridge instead of adding another to
     * sdkClasses.
     */
    private SDKClass mMtpBridge;

    private SDKWrapper() {
        sdkClasses.add(new javaBridge());
        sdkClasses.add(new hwsqsdkBridge());
    }

    public static synchronized SDKWrapper getInstance() {
        if (mInstance == null) {
            mInstance = new SDKWrapper();
        }
        return mInstance;
    }

    public void init(AppActivity activity, Bundle savedInstanceState, FrameLayout gameLayout) {
        mActivity = activity;
        mSavedInstanceState = savedInstanceState;
        mGameLayout = gameLayout;
        // Each start bridge gets the same arguments; SDKClass.init records the activity in a
        // static field shared by all bridges.
        for (SDKClass sdk : loaded()) {
            sdk.init(activity, savedInstanceState, gameLayout);
        }
    }

    /**
     * Loads mtpBridge on the first call; a later SDK init inits it again.
     */
    public void loadOtherClass() {
        if (mMtpBridge == null) {
            mMtpBridge = new mtpBridge();
            sdkClasses.add(mMtpBridge);
        }
        // Uses the arguments from the most recent init, so the activity's onCreate must have run
        // first for the activity to be non-null.
        mMtpBridge.init(mActivity, mSavedInstanceState, mGameLayout);
    }

    private SDKClass[] loaded() {
        return sdkClasses.toArray(new SDKClass[0]);
    }

    public Context attachBaseContext(Context base) {
        Context context = base;
        for (SDKClass sdk : loaded()) {
            // Example: base goes to javaBridge, its result to hwsqsdkBridge, and that result back
            // to the activity; a bridge that doesn't override this passes the context on
            // unchanged.
            context = sdk.attachBaseContext(context);
        }
        return context;
    }

    public void onResume() {
        for (SDKClass sdk : loaded()) {
            sdk.onResume();
        }
    }

    public void onPause() {
        for (SDKClass sdk : loaded()) {
            sdk.onPause();
        }
    }

    public void onDestroy() {
        for (SDKClass sdk : loaded()) {
            sdk.onDestroy();
        }
    }

    public void onRestart() {
        for (SDKClass sdk : loaded()) {
            sdk.onRestart();
        }
    }

    public void onNewIntent(Intent intent) {
        for (SDKClass sdk : loaded()) {
            sdk.onNewIntent(intent);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        for (SDKClass sdk : loaded()) {
            sdk.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void onBackPressed() {
        for (SDKClass sdk : loaded()) {
            sdk.onBackPressed();
        }
    }

    public void onConfigurationChanged(Configuration newConfig) {
        for (SDKClass sdk : loaded()) {
            sdk.onConfigurationChanged(newConfig);
        }
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        for (SDKClass sdk : loaded()) {
            sdk.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    public void onWindowFocusChanged(boolean hasFocus) {
        for (SDKClass sdk : loaded()) {
            sdk.onWindowFocusChanged(hasFocus);
        }
    }
}
