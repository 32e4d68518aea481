/*
 * The host's part of a run (the game's real host, the engine, can't be had here): it starts the
 * platform server stand-in, points the sq_host setting at it, registers the sign-in stand-in when
 * asked, brings AppActivity up through the manifest, and lets the main looper and pending HTTP
 * finish.
 */
package org.cocos2dx.host;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Looper;

import com.cyrelia.platform37.HostChannel;
import com.cyrelia.plugin.PluginManager;
import com.sqnetwork.volley.toolbox.JsonObjectRequestEx;

import java.io.IOException;

import org.cocos2dx.javascript.AppActivity;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

public final class GameHost {
    private static final long DRAIN_LIMIT_MS = 10000;
    private static final int QUIET_ROUNDS = 5;
    /**
     * What the sign-in stand-in answers the age config with.
     */
    public static final String AGE_ICON = "age_12_plus";

    private GameHost() {
    }

    /**
     * Starts the server stand-in and points sq_host at it; with signIn, registers the sign-in
     * stand-in as the channel (else the game runs on FakeChannel), with two products in its
     * catalogue and the age icon value.
     */
    public static PlatformServer prepare(boolean signIn) throws IOException {
        PlatformServer server = new PlatformServer();
        setSqHost(server.host());
        if (signIn) {
            PluginManager.getInstance().register(HostChannel.class);
            HostChannel.addProduct("gem.60", "60 Gems", "0.99", "USD");
            HostChannel.addProduct("gem.300", "300 Gems", "4.99", "USD");
            HostChannel.setAgeIcon(AGE_ICON);
        }
        return server;
    }

    public static void setSqHost(String host) {
        Context app = RuntimeEnvironment.getApplication();
        PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        if (info.applicationInfo.metaData == null) {
            info.applicationInfo.metaData = new Bundle();
        }
        info.applicationInfo.metaData.putString("sq_host", host);
    }

    /**
     * AppActivity created, started and resumed, with the work it posted done.
     */
    public static ActivityController<AppActivity> startGame() {
        ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class).setup();
        drain();
        return controller;
    }

    /**
     * Runs the main looper until neither it nor the HTTP queue has had work for a few rounds.
     */
    public static void drain() {
        long end = System.currentTimeMillis() + DRAIN_LIMIT_MS;
        int quiet = 0;
        while (quiet < QUIET_ROUNDS && System.currentTimeMillis() < end) {
            ShadowLooper looper = shadowOf(Looper.getMainLooper());
            boolean busy = !looper.isIdle() || !JsonObjectRequestEx.isIdle();
            looper.idle();
            quiet = busy ? 0 : quiet + 1;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }
}
