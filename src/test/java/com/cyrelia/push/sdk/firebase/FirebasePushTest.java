/*
 * Follows the Firebase token through startup, login and role submission. Starting the game
 * subscribes to the games topic. Login sends the token to the token-bind endpoint and reports a
 * firebase_token_bind event. A push bind to the app-liefer host, carrying token, uid, rid, dsid
 * and type, is sent only once role data is committed.
 */
package com.cyrelia.push.sdk.firebase;

import static com.cyrelia.common.net.UrlSqPlatform.*;
import static org.junit.Assert.*;

import com.cyrelia.common.user.UserInfoManager;
import com.google.firebase.messaging.FirebaseMessaging;

import org.cocos2dx.host.GameHost;
import org.cocos2dx.host.PlatformServer;
import org.cocos2dx.javascript.SDKS.hwsqsdkBridge;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FirebasePushTest {
    @Test
    public void tokenBoundOnLoginAndRoleLogin() throws Exception {
        PlatformServer server = GameHost.prepare(true);
        FirebaseMessaging fm = FirebaseMessaging.getInstance();
        assertTrue(fm.getTopics().isEmpty());
        GameHost.startGame();
        assertTrue(fm.getTopics().contains("games"));
        hwsqsdkBridge.login();
        GameHost.drain();
        String token = fm.getToken().getResult();
        assertEquals(token, server.last(URL_BIND_FIREBASE_TOKEN).params.get("token"));
        assertTrue(server.received().stream().anyMatch(r -> r.path.equals(URL_EVENT_REPORT)
                && "firebase_token_bind".equals(r.params.get("event")) && token.equals(r.params.get("firebase_token"))));
        // Until role data arrives, no push bind request may have been made.
        assertNull("no role yet", server.last(PlatformServer.PUSH_BIND_PATH));
        // r9 and s1 are the values that must reappear as rid and dsid in the push bind.
        hwsqsdkBridge.commitRoleData("1003", "s1", "S1", "", "r9", "Hero", "10", "", "", "1", "1700000000", "1700000000");
        GameHost.drain();
        PlatformServer.Received bind = server.last(PlatformServer.PUSH_BIND_PATH);
        // The push bind goes to an app-liefer subdomain of the test server's host, not to the
        // server's own host.
        assertEquals("app-liefer." + server.host(), bind.host);
        assertEquals(token + " " + UserInfoManager.getInstance().getCurrentUser().uid + " r9 s1 1",
                String.join(" ", bind.params.get("cid"), bind.params.get("uid"), bind.params.get("rid"),
                        bind.params.get("dsid"), bind.params.get("type")));
        server.stop();
    }
}
