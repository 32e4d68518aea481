package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.cyrelia.platform37.HostChannel;
import com.tg.dpcq2.tw.R;

import org.cocos2dx.host.GameHost;
import org.cocos2dx.host.NativeCalls;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void gameComesUpWithSplashThenBridgesAndLifecycle() throws Exception {
        GameHost.prepare(true);
        ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class).create();
        AppActivity activity = controller.get();
        assertNotNull("splash shows on create", activity.findViewById(R.id.splash_iv));
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertNull("delayInit removed the splash", activity.findViewById(R.id.splash_iv));
        assertTrue(NativeCalls.all().contains("hwsqsdkBridge.nativeSDKInitSuccess()"));
        controller.start().resume();
        GameHost.drain();
        assertTrue("mtpBridge loaded and resumed", NativeCalls.all().get(NativeCalls.all().size() - 1)
                .startsWith("mtpBridge.nativeMtpHeartBeat"));
        controller.pause().stop().restart();
        assertEquals("attachBaseContext", HostChannel.CALLS.get(0));
        assertTrue(HostChannel.CALLS.contains("onRestart"));
    }
}
