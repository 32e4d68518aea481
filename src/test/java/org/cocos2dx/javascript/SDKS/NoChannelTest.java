package org.cocos2dx.javascript.SDKS;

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
    public void fakeChannelInitFailsConfigStillRead() throws Exception {
        GameHost.prepare(false);
        GameHost.startGame();
        assertEquals(1, getSDKInitState());
        assertTrue(NativeCalls.all().stream().noneMatch(c -> c.contains("InitSuccess") || c.startsWith("mtp")));
        assertEquals("YOUR_SQ_APP_KEY", getGameKey());
        assertEquals("YOUR_PARTNER", getPID());
        assertEquals("YOUR_GAME_ID", getGID());
    }
}
