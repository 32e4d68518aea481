/*
 * Holds the current activity through a weak reference that init replaces. getActivity returns null
 * before init or once the activity has been collected. A static helper also shows a dialog
 * fragment.
 */
package com.cyrelia.common.util;

import android.app.Activity;
import android.app.DialogFragment;

import java.lang.ref.WeakReference;

/**
 * The current activity, weakly kept so that it can still be collected.
 */
public final class SqAtyRef {
    private static final SqAtyRef INSTANCE = new SqAtyRef();

    private WeakReference<Activity> mActivity = new WeakReference<>(null);

    private SqAtyRef() {
    }

    public static SqAtyRef getInstance() {
        return INSTANCE;
    }

    public void init(Activity activity) {
        mActivity = new WeakReference<>(activity);
    }

    public Activity getActivity() {
        return mActivity.get();
    }

    public static void showParkDialogFragment(Activity activity, DialogFragment dialog, String tag) {
        // Uses the framework fragment manager, matching android.app.DialogFragment.
        dialog.show(activity.getFragmentManager(), tag);
    }
}
