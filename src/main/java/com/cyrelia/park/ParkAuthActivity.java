/*
 * Turns an incoming deep link into a park authorization flow, using a transparent full-screen view
 * as this activity's only content. onCreate and onNewIntent hand the intent's data to
 * ParkAuthManager.INSTANCE, with this activity as the ParkAuthListener. A cancel calls goNext at
 * once. An auth only sets isAuthed, so goNext waits for the next onResume, after the user comes
 * back from the link the manager opened. goNext either finishes, uncovering the app that was
 * already running, or starts the app's launcher activity in a new task.
 */
package com.cyrelia.park;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.sq.sdk.tool.util.SqLogUtil;

import java.util.List;

public class ParkAuthActivity extends Activity implements ParkAuthListener {

    private static final String TAG = "【PARK AUTH】";

    /**
     * Set by onAuth and cleared by onResume before it calls goNext, so goNext runs once per
     * authorization.
     */
    private boolean isAuthed = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SqLogUtil.d(TAG + "onCreate");
        View view = new View(this);
        view.setBackgroundColor(Color.TRANSPARENT);
        setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        Intent currentIntent = getIntent();
        if (currentIntent != null) {
            ParkAuthManager.INSTANCE.putDeepLinkData(this, currentIntent.getData(), this);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        SqLogUtil.d(TAG + "onNewIntent");
        if (intent != null) {
            // Cleared before the new link is handled, so a flag left from an earlier link cannot
            // trigger goNext on the next resume.
            isAuthed = false;
            ParkAuthManager.INSTANCE.putDeepLinkData(this, intent.getData(), this);
        }

    }

    private void goNext() {
        // Example: if the current task holds 3 activities, isColdStart returns false, so finish()
        // returns the user to the screen below.
        if (!isColdStart()){
            SqLogUtil.d(TAG + "finishAuthActivity: ");
            finish();
            return;
        }
        final Intent launchIntent = getPackageManager().getLaunchIntentForPackage(getPackageName());
        if (launchIntent != null) {
            SqLogUtil.d(TAG+ "start launch activity");
            // NEW_TASK together with CLEAR_TASK starts the launcher activity in a fresh task that
            // replaces the current one.
            launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            launchIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(launchIntent);
            finish();
        } else {
            SqLogUtil.d(TAG + "Launch activity not found");
        }
    }

    /**
     * 判断是否冷启动
     */
    public boolean isColdStart(){
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                ActivityManager manager = (ActivityManager)this.getSystemService(Context.ACTIVITY_SERVICE);
                if(manager == null){
                    return true;
                }
                List<ActivityManager.AppTask> appTasks = manager.getAppTasks();
                // Only the first app task is inspected. An empty list throws, and the catch treats
                // that as a cold start, as it does for any API level below M.
                if (appTasks.get(0).getTaskInfo().numActivities > 1) {
                    return false;
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        SqLogUtil.d(TAG +"onResume："+ "isAuthed=" + isAuthed);
        if (isAuthed){
            isAuthed = false;
            SqLogUtil.d(TAG +"onResume："+ "isAuthed=" + isAuthed + ",then goNext");
            goNext();
        }

    }

    // --------------------------------- ParkAuthListener ---------------------------------

    @Override
    public void onAuth() {
        isAuthed = true;
    }

    @Override
    public void onCancel() {
        SqLogUtil.d(TAG + "onCancel");
        // Unlike onAuth, a cancel leaves at once without waiting for a resume.
        goNext();
    }

}
