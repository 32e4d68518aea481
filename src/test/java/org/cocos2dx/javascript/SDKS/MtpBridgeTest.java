/*
 * Drives the MTP bridge through one Robolectric run: game start, the anti-cheat receiver, a login,
 * pause and resume, then a second SDK init, checking its native calls and its MTP-tagged log
 * lines. The steps must stay in this order, since the heartbeat count, login data and active flag
 * carry from each step to the next.
 */
package org.cocos2dx.javascript.SDKS;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.List;

import org.cocos2dx.host.GameHost;
import org.cocos2dx.host.NativeCalls;
import org.cocos2dx.javascript.AppActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MtpBridgeTest {
    private static final String HB = "mtpBridge.nativeMtpHeartBeat(";

    @Test
    public void initInfoLoginCheckAndLifecycle() throws Exception {
        GameHost.prepare(true);
        ActivityController<AppActivity> c = GameHost.startGame();
        assertTrue(NativeCalls.take().contains(HB + "heartbeat=1;game=0;world=0;role=null;open=null;paused=0)"));

        MyTssInfoReceiver r = new MyTssInfoReceiver(c.get());
        // Only two of these five inputs reach the game: "%%" is not Base64, "x" lacks the "tp2:"
        // prefix, and type 3 is neither a detection result nor a heartbeat.
        r.onReceive(1, enc("tp2:bad"));
        r.onReceive(2, enc("tp2:hb"));
        r.onReceive(1, "%%");
        r.onReceive(2, enc("x"));
        r.onReceive(3, enc("tp2:z"));
        GameHost.drain();
        assertEquals(asList("mtpBridge.nativeMtpDectectResult(bad)", HB + "hb)"), NativeCalls.take());

        assertEquals(0, mtpBridge.onUserLogin(1, 5, "role", "open"));
        GameHost.drain();
        assertEquals(asList(HB + "heartbeat=2;game=0;world=5;role=role;open=open;paused=0)"), NativeCalls.take());
        mtpBridge.checkMtp("GetUser");
        mtpBridge.checkMtp("Nope");
        // The last two MTP log lines are the GetUser answer, in the form
        // accountType|world|role|open, and the text logged for a command the SDK does not answer.
        assertEquals(asList("1|5|role|open", "ioctl not implement"), log().subList(log().size() - 2, log().size()));

        c.pause();
        mtpBridge.checkMtp("GetPauseState");
        assertEquals("1", last());
        c.resume();
        GameHost.drain();
        assertEquals(asList(HB + "heartbeat=3;game=0;world=5;role=role;open=open;paused=0)"), NativeCalls.take());
        // Once inactive, the test expects pause not to reach the SDK, so the state stays "0", and
        // resume to send no heartbeat.
        mtpBridge.setActive(false);
        c.pause();
        mtpBridge.checkMtp("GetPauseState");
        assertEquals("0", last());
        c.resume();
        GameHost.drain();
        assertEquals(0, NativeCalls.take().size());

        hwsqsdkBridge.initSDK();
        GameHost.drain();
        // Exactly one "Register..." in the whole log means the second initSDK must not register
        // again.
        assertEquals(1, Collections.frequency(log(), "Register..."));
    }

    private static String enc(String s) {
        return Base64.getEncoder().encodeToString(s.getBytes(StandardCharsets.UTF_8));
    }

    private static List<String> log() {
        List<String> l = new ArrayList<>();
        ShadowLog.getLogsForTag("MTP").forEach(i -> l.add(i.msg));
        return l;
    }

    private static String last() {
        return log().get(log().size() - 1);
    }
}
