/*
 * Starts the game with prepare(false) and checks that SDK init then reports state 1 rather than
 * success, that no init-success or MTP calls are made, and that the configured keys are still
 * read. Without the channel, performFeature answers 0, the app review answers 1, and no age icon
 * is stored.
 */
package org.cocos2dx.javascript.SDKS;

import static java.util.Arrays.asList;
import static org.cocos2dx.javascript.SDKS.hwsqsdkBridge.*;
import static org.junit.Assert.*;

import org.cocos2dx.host.GameHost;
import org.cocos2dx.host.NativeCalls;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NoChannelTest {
    @Test
    public void fakeChannelFailsConfigStillRead() throws Exception {
        GameHost.prepare(false);
        GameHost.startGame();
        assertEquals(1, getSDKInitState());
        assertTrue(NativeCalls.all().stream().noneMatch(c -> c.contains("InitSuccess") || c.startsWith("mtp")));
        assertEquals("YOUR_SQ_APP_KEY", getGameKey());
        assertEquals("YOUR_PARTNER", getPID());
        assertEquals("YOUR_GAME_ID", getGID());
        NativeCalls.take();
        performFeature("age_appropriate_icon");
        startAppReview();
        GameHost.drain();
        assertEquals(asList("hwsqsdkBridge.nativePerformFeatureCallback(0, age_appropriate_icon)",
                "hwsqsdkBridge.nativeStartAppReview(1)"), NativeCalls.take());
        assertEquals("", getPerform_age_icon());
    }
}
