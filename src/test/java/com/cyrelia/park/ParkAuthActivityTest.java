/*
 * Drives ParkAuthActivity from a deep link through its confirmation dialog. After a guest login,
 * the positive button opens the link's url with the user's token and uname appended, and on the
 * next resume the activity finishes and relaunches AppActivity. With a faked task holding two
 * activities, the negative button only finishes it and starts nothing.
 */
package com.cyrelia.park;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.cyrelia.common.user.UserInfo;
import com.cyrelia.common.user.UserInfoManager;

import java.util.Collections;

import org.cocos2dx.host.GameHost;
import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.SDKS.hwsqsdkBridge;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAppTask;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ParkAuthActivityTest {
    /**
     * The inner url is percent-encoded so that its own ? and = survive inside the outer query.
     */
    static final String LINK = "dpcq2tw://cashier?url=" + Uri.encode("https://sqhost.test/pay?a=1");

    /**
     * A null link gives an intent with no data, which the failure test uses to cover a missing
     * link.
     */
    static ActivityController<ParkAuthActivity> open(String link) {
        return Robolectric.buildActivity(ParkAuthActivity.class,
                new Intent(Intent.ACTION_VIEW, link == null ? null : Uri.parse(link))).setup();
    }

    /**
     * Clicks a button on the most recent dialog, then idles the main looper so that posted work,
     * such as starting an activity, runs before the caller inspects the activity.
     */
    static ParkAuthActivity press(ActivityController<ParkAuthActivity> c, int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return c.get();
    }

    @Test
    public void authoriseOpensUrlWithAccountThenGoesOn() throws Exception {
        GameHost.prepare(true);
        GameHost.startGame();
        hwsqsdkBridge.login();
        GameHost.drain();
        UserInfo.GuestUserInfo u = (UserInfo.GuestUserInfo) UserInfoManager.getInstance().getCurrentUser();
        ActivityController<ParkAuthActivity> c = open(LINK);
        ParkAuthActivity a = press(c, AlertDialog.BUTTON_POSITIVE);
        Intent view = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW + " https://sqhost.test/pay?a=1&token=" + u.token + "&uname=" + u.uname,
                view.getAction() + " " + view.getDataString());
        assertFalse(a.isFinishing());
        // Pausing and then resuming stands for the user coming back after the url was opened. With
        // no app task registered yet, this counts as a cold start.
        c.pause().resume();
        assertTrue("cold start: relaunch", a.isFinishing());
        assertEquals(AppActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // A recent-task entry with two activities makes the next launch look like a warm start,
        // with the game already underneath.
        ActivityManager.AppTask task = ShadowAppTask.newInstance();
        ActivityManager.RecentTaskInfo info = new ActivityManager.RecentTaskInfo();
        info.numActivities = 2;
        shadowOf(task).setTaskInfo(info);
        shadowOf(a.getSystemService(ActivityManager.class)).setAppTasks(Collections.singletonList(task));
        a = press(open(LINK), AlertDialog.BUTTON_NEGATIVE);
        assertTrue("warm start: cancel finishes", a.isFinishing());
        assertNull(shadowOf(a).getNextStartedActivity());
    }
}
