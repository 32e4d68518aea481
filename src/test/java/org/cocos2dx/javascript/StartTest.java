/*
 * Builds AppActivity in Robolectric and takes it from creation through start, resume, pause, stop,
 * restart, a new intent, a configuration change, an activity result, a focus change and a
 * permission result. It checks that the splash is shown on create and is gone once the main looper
 * runs its posted work. It also checks that SDK init and the MTP heartbeat reach the game, and
 * that each lifecycle event is passed on to the channel.
 */
package org.cocos2dx.javascript;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Looper;

import com.cyrelia.platform37.HostChannel;
import com.tg.dpcq2.tw.R;

import org.cocos2dx.host.GameHost;
import org.cocos2dx.host.NativeCalls;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void gameComesUpWithSplashThenBridgesAndLifecycle() throws Exception {
        GameHost.prepare(true);
        ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class).create();
        AppActivity activity = controller.get();
        assertNotNull("splash shows on create", activity.findViewById(R.id.splash_iv));
        // Idling the main looper runs the delayed init, which must remove the splash and report
        // SDK init success.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull("delayInit removed the splash", activity.findViewById(R.id.splash_iv));
        assertTrue(NativeCalls.all().contains("hwsqsdkBridge.nativeSDKInitSuccess()"));
        controller.start().resume();
        GameHost.drain();
        assertTrue("mtpBridge loaded and resumed", NativeCalls.all().get(NativeCalls.all().size() - 1)
                .startsWith("mtpBridge.nativeMtpHeartBeat"));
        controller.pause().stop().restart().newIntent(new Intent())
                .configurationChange(new Configuration(activity.getResources().getConfiguration()));
        Intent request = new Intent("pick");
        activity.startActivityForResult(request, 5);
        // The result comes back under request code 5, which the channel records.
        shadowOf(activity).receiveResult(request, 0, null);
        activity.onWindowFocusChanged(true);
        activity.onRequestPermissionsResult(7, new String[0], new int[0]);
        // attachBaseContext must be the first call the channel sees.
        assertEquals("attachBaseContext", HostChannel.CALLS.get(0));
        assertTrue(HostChannel.CALLS.containsAll(asList("onRestart", "onNewIntent", "onWindowFocusChanged true",
                "onConfigurationChanged", "onActivityResult 5", "onRequestPermissionsResult 7")));
    }
}
