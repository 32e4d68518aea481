/*
 * mActivity is static, so the activity passed to the latest init of any bridge is what getContext
 * returns everywhere; an overriding init must call super.init to record it.
 */
package org.cocos2dx.javascript.service;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.widget.FrameLayout;

import org.cocos2dx.javascript.AppActivity;

/**
 * Base of the bridges that SDKWrapper loads: it keeps the game's activity and receives the
 * activity's lifecycle, each event doing nothing unless overridden.
 */
public class SDKClass {
    private static AppActivity mActivity;

    public void init(AppActivity context, Bundle savedInstanceState, FrameLayout gameLayout) {
        mActivity = context;
    }

    /**
     * Null until some bridge's init has run.
     */
    public static AppActivity getContext() {
        return mActivity;
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    public void onRestart() {
    }

    public void onNewIntent(Intent intent) {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onBackPressed() {
    }

    public void onConfigurationChanged(Configuration newConfig) {
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    public void onWindowFocusChanged(boolean hasFocus) {
    }

    public Context attachBaseContext(Context newBase) {
        // Returning the input keeps SDKWrapper's context chain intact for bridges that do not wrap
        // it.
        return newBase;
    }
}
