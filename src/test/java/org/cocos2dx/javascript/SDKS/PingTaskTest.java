/*
 * Checks the CustomWrapper defaults, then checks that PingTask measures a loopback ping with state
 * 0 and a delay under 460, and reports 460 when the ping fails.
 */
package org.cocos2dx.javascript.SDKS;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.tg.dpcq2.tw.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PingTaskTest {
    @Test
    public void customWrapperDefaults() {
        CustomWrapper w = CustomWrapper.getInstance();
        assertEquals("www.baidu.com", w.getDefaultPingAddress());
        assertEquals(R.layout.activity_splash, w.getSplashLayout());
    }

    @Test
    public void pingMeasuresLoopbackThen460WhenPingFails() {
        PingTask t = new PingTask();
        t.setPingAddress("127.0.0.1");
        t.run();
        assertEquals(0, t.getPingState());
        assertTrue(t.getNetworkDelay() < 460);
        // "-Z" is not a reachable host, so the run must fail and fall back to the 460 delay.
        t.setPingAddress("-Z");
        t.run();
        assertEquals(460, t.getNetworkDelay());
    }
}
