/*
 * attachBaseContext lets the bridges wrap the base context before the activity is set up; onCreate
 * records the activity with SQContextWrapper, lays the splash over the game view and then starts
 * the bridges. Every lifecycle override calls super and then SDKWrapper, except onBackPressed,
 * which skips super and leaves back handling to the bridges.
 */
package org.cocos2dx.javascript;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.cyrelia.common.util.SQContextWrapper;
import com.tg.dpcq2.tw.R;

import org.cocos2dx.javascript.SDKS.CustomWrapper;
import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The game's activity: shows the splash over the game layout until the device bridge is up, and
 * hands its lifecycle to the bridges through SDKWrapper.
 */
public class AppActivity extends Cocos2dxActivity {
    private View mSplashView;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Each bridge is handed the context the one before it returned, and the result becomes
        // this activity's base.
        super.attachBaseContext(SDKWrapper.getInstance().attachBaseContext(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Done before the bridges init, so code they run can reach this activity through
        // SQContextWrapper.
        SQContextWrapper.init(this);
        // The false argument uses the frame layout only for layout params; addView below attaches
        // the splash as the last child, drawn over the game view.
        mSplashView = LayoutInflater.from(this).inflate(CustomWrapper.getInstance().getSplashLayout(), mFrameLayout, false);
        ((ImageView) mSplashView.findViewById(R.id.splash_iv)).setImageBitmap(DemoUtils.readBitMap(this, R.drawable.splash));
        mFrameLayout.addView(mSplashView);
        // Bridges start only once the splash is in place; savedInstanceState is null on a fresh
        // start.
        SDKWrapper.getInstance().init(this, savedInstanceState, mFrameLayout);
    }

    /**
     * Called by javaBridge once the device bridge is up: the splash goes on the UI thread's next
     * turn.
     */
    public void delayInit() {
        // Posting to the main looper lets this be called from any thread, since views may only be
        // changed on the UI thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // The null check turns a second call into a no-op.
                if (mSplashView != null) {
                    mFrameLayout.removeView(mSplashView);
                    mSplashView = null;
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        SDKWrapper.getInstance().onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        SDKWrapper.getInstance().onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SDKWrapper.getInstance().onDestroy();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        SDKWrapper.getInstance().onRestart();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return the newest intent before the bridges handle it.
        setIntent(intent);
        SDKWrapper.getInstance().onNewIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        SDKWrapper.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        SDKWrapper.getInstance().onBackPressed();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        SDKWrapper.getInstance().onConfigurationChanged(newConfig);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        SDKWrapper.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        SDKWrapper.getInstance().onWindowFocusChanged(hasFocus);
    }
}
