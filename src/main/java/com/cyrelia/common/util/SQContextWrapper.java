/*
 * Holds one process-wide Context, preferring an Application once one is stored, and passes
 * activity tracking on to SqAtyRef. Both init overloads leave a stored Application in place, while
 * initApp always replaces it.
 */
package com.cyrelia.common.util;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

/**
 * 获取Context的类.
 */
public final class SQContextWrapper {
    private static Context sAppContext;

    private SQContextWrapper() {
    }

    /**
     * 已有 android.app.Application 时不替换
     *
     * @param context 一般是 Activity/Service/ContentProvider/BroadcastReceiver
     */
    public static void init(Context context) {
        if (sAppContext instanceof Application) {
            return;
        }
        // If getApplicationContext() returns null, the given Context itself is stored.
        sAppContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /**
     * 在 Application 中初始化
     */
    public static void initApp(Application application) {
        sAppContext = application;
    }

    /**
     * 在 Activity 中初始化
     */
    public static void init(Activity activity) {
        if (!(sAppContext instanceof Application)) {
            sAppContext = activity.getApplicationContext();
        }
        // The activity is recorded even when the stored context is kept, and getActivity reads it
        // back.
        SqAtyRef.getInstance().init(activity);
    }

    /**
     * @return 当前记录的 Activity
     */
    public static Activity getActivity() {
        return SqAtyRef.getInstance().getActivity();
    }

    /**
     * @return 初始化时保存的 Context
     */
    public static Context getApplicationContext() {
        return sAppContext;
    }
}
