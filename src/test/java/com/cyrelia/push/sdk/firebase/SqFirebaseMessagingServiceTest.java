/*
 * Delivers Firebase messages to SqFirebaseMessagingService as raw MESSAGING_EVENT intents and
 * checks what it shows and reports. Without notification permission, a notification message and a
 * click_action-only message are each reported as received and as failing to display. Once
 * permission is granted, a message shows as a plain notification. A message with an image url is
 * redrawn in big-picture style after a local HTTP server serves the picture, and it takes the
 * place of the earlier notification.
 */
package com.cyrelia.push.sdk.firebase;

import static android.Manifest.permission.POST_NOTIFICATIONS;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Bundle;

import com.cyrelia.common.net.UrlSqPlatform;
import com.google.firebase.messaging.RemoteMessage;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.net.InetSocketAddress;
import java.util.stream.Collectors;
import javax.imageio.ImageIO;

import org.cocos2dx.host.GameHost;
import org.cocos2dx.host.PlatformServer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

@RunWith(RobolectricTestRunner.class)
public class SqFirebaseMessagingServiceTest {
    /**
     * Builds the intent Firebase would deliver from alternating keys and values with a fixed
     * message id, so kv must have an even length. It runs that intent through the service's start
     * command, then drains so reports and notification work finish.
     */
    static void receive(String... kv) {
        Intent i = new Intent("com.google.firebase.MESSAGING_EVENT").putExtra("google.message_id", "m1");
        for (int k = 0; k < kv.length; k += 2) i.putExtra(kv[k], kv[k + 1]);
        Robolectric.buildService(SqFirebaseMessagingService.class, i).create().startCommand(0, 1);
        GameHost.drain();
    }

    /**
     * Sorting makes the event list independent of the order in which reports arrive.
     */
    static String events(PlatformServer s) {
        return s.received().stream().filter(r -> r.path.equals(UrlSqPlatform.URL_EVENT_REPORT))
                .map(r -> r.params.get("event")).sorted().collect(Collectors.joining(" "));
    }

    @Test
    public void notificationShownWithPictureElseReported() throws Exception {
        PlatformServer server = GameHost.prepare(true);
        GameHost.startGame();
        Application app = RuntimeEnvironment.getApplication();
        ShadowNotificationManager nm = shadowOf(app.getSystemService(NotificationManager.class));
        receive("gcm.notification.title", "T", "gcm.notification.body", "B");
        receive("click_action", "1");
        // Before the permission is granted, each of the two messages yields one fcm_receive and
        // one fcm_display_fail event, and nothing is posted.
        assertEquals("fcm_display_fail fcm_display_fail fcm_receive fcm_receive", events(server));
        assertTrue(nm.getAllNotifications().isEmpty());
        shadowOf(app).grantPermissions(POST_NOTIFICATIONS);
        receive("gcm.notification.title", "T", "gcm.notification.body", "B");
        Bundle x = nm.getAllNotifications().get(0).extras;
        // A null template means the first shown notification has no style set.
        assertEquals("T B null", x.getString(Notification.EXTRA_TITLE) + " " + x.getString(Notification.EXTRA_TEXT)
                + " " + x.getString(Notification.EXTRA_TEMPLATE));
        // Port 0 lets the system pick a free port. The handler encodes a fresh 4x4 PNG for each
        // request.
        HttpServer png = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        png.createContext("/p.png", ex -> {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "png", out);
            ex.sendResponseHeaders(200, out.size());
            ex.getResponseBody().write(out.toByteArray());
            ex.close();
        });
        png.start();
        receive("gcm.notification.title", "P", "gcm.notification.image",
                "http://127.0.0.1:" + png.getAddress().getPort() + "/p.png");
        // The picture arrives asynchronously, so the loop drains up to 50 times until the shown
        // notification's title becomes P.
        for (int t = 0; t < 50 && !"P".equals(nm.getAllNotifications().get(0).extras.getString(Notification.EXTRA_TITLE)); t++) {
            GameHost.drain();
        }
        x = nm.getAllNotifications().get(0).extras;
        assertEquals("P", x.getString(Notification.EXTRA_TITLE));
        assertEquals(Notification.BigPictureStyle.class.getName(), x.getString(Notification.EXTRA_TEMPLATE));
        assertNotNull(x.getParcelable(Notification.EXTRA_PICTURE));
        // There is still a single notification: the picture message replaces the earlier one
        // instead of adding a second.
        assertEquals(1, nm.getAllNotifications().size());
        // The tap intent carries the message under fcm_remote_message, and that message must be
        // the latest one, titled P.
        RemoteMessage opened = shadowOf(nm.getAllNotifications().get(0).contentIntent).getSavedIntent()
                .getParcelableExtra("fcm_remote_message");
        assertEquals("tap carries the latest message", "P", opened.getNotification().getTitle());
        png.stop(0);
        server.stop();
    }
}
