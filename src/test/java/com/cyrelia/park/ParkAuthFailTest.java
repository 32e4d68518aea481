/*
 * Opens ParkAuthActivity with links that must each make it finish at once without showing a
 * dialog. It then checks the park_auth_page_fail events sent to the platform server and the order
 * of their fail_reason values.
 */
package com.cyrelia.park;

import static org.junit.Assert.*;

import android.net.Uri;

import com.cyrelia.common.net.UrlSqPlatform;

import java.util.stream.Collectors;

import org.cocos2dx.host.GameHost;
import org.cocos2dx.host.PlatformServer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ParkAuthFailTest {
    @Test
    public void badLinksReportedAndGoOn() throws Exception {
        PlatformServer server = GameHost.prepare(true);
        GameHost.startGame();
        // Five links go in but only four fail reasons are expected, so not every rejected link
        // reports an event. The well-formed link is refused here because no login has taken place,
        // which gives token is null.
        for (String link : new String[] {ParkAuthActivityTest.LINK, "dpcq2tw://other?url=x", "dpcq2tw://cashier", null,
                "dpcq2tw://cashier?url=" + Uri.encode("https://other.test/pay")}) {
            assertTrue(link, ParkAuthActivityTest.open(link).get().isFinishing());
            // Draining after each open lets that link's report reach the server before the next
            // link opens, which keeps the reasons in order.
            GameHost.drain();
        }
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals("token is null,linkData has error,intentLink is null,linkData has error", server.received().stream()
                .filter(r -> r.path.equals(UrlSqPlatform.URL_EVENT_REPORT) && "park_auth_page_fail".equals(r.params.get("event")))
                .map(r -> r.params.get("fail_reason")).collect(Collectors.joining(",")));
    }
}
