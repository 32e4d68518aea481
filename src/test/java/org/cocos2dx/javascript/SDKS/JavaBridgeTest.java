/*
 * Exercises the static javaBridge helpers that report device facts and drive hardware. start()
 * prepares the host, launches AppActivity and clears the native calls made during startup, so each
 * test sees only the calls its own actions cause. Battery broadcasts and accelerometer events
 * reach listeners set up at startup and come back as nativeBatteryChange and nativeOrientChange
 * calls. Tearing the activity down must leave none of those listeners behind.
 */
package org.cocos2dx.javascript.SDKS;

import static java.util.Arrays.asList;
import static org.cocos2dx.javascript.SDKS.javaBridge.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Insets;
import android.graphics.Rect;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.BatteryManager;
import android.os.Vibrator;
import android.view.DisplayCutout;
import android.view.InsetsController;
import android.view.InsetsState;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Collections;

import org.cocos2dx.host.GameHost;
import org.cocos2dx.host.NativeCalls;
import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.SDKWrapper;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class JavaBridgeTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * An accelerometer built by Robolectric. Tests that use it add it to the sensor manager before
     * start, so the orientation listener can find it.
     */
    private final Sensor acc = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
    private final ShadowSensorManager sm = shadowOf(app.getSystemService(SensorManager.class));

    private ActivityController<AppActivity> start() throws Exception {
        GameHost.prepare(true);
        ActivityController<AppActivity> c = GameHost.startGame();
        // Discards the native calls queued during startup.
        NativeCalls.take();
        return c;
    }

    /**
     * Sends a charging battery broadcast at the given level and drains so the receiver runs before
     * any check.
     */
    private void battery(int level) {
        app.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", level)
                .putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_CHARGING));
        GameHost.drain();
    }

    @Test
    public void battery() throws Exception {
        start();
        battery(50);
        assertEquals(50, getBattery());
        // The second argument, 2, is BATTERY_STATUS_CHARGING passed through unchanged.
        assertEquals(asList("javaBridge.nativeBatteryChange(50, 2)"), NativeCalls.take());
    }

    @Test
    public void vibrateAndClipboard() throws Exception {
        start();
        ShadowVibrator v = shadowOf(app.getSystemService(Vibrator.class));
        // The underscore-separated string becomes a pattern of delays and durations that plays
        // once (repeat -1). A plain number vibrates for that many milliseconds.
        activateVibrate("0_200_100_200");
        assertArrayEquals(new long[]{0, 200, 100, 200}, v.getPattern());
        assertEquals(-1, v.getRepeat());
        activateVibrate(300);
        assertEquals(300, v.getMilliseconds());
        cancelVibrate();
        assertTrue(v.isCancelled());
        copyToBoard("hi");
        assertEquals("hi", app.getSystemService(ClipboardManager.class).getPrimaryClip().getItemAt(0).getText());
    }

    @Test
    public void packages() throws Exception {
        start();
        PackageInfo p = new PackageInfo();
        p.packageName = "com.x";
        shadowOf(app.getPackageManager()).installPackage(p);
        // Each installed package name is followed by $, and here the app's own package comes
        // first.
        assertEquals("com.tg.dpcq2.tw$com.x$", scanPackages());
    }

    @Test
    public void screenAndNotch() throws Exception {
        // At 360x640 dp and xhdpi, which is 2x, the screen is 720x1280 pixels.
        RuntimeEnvironment.setQualifiers("w360dp-h640dp-xhdpi");
        start();
        assertEquals(asList(720, 1280, 0, 0, 0), asList(getScreenWidth(), getScreenHeight(), isNotchScreen(),
                getNotchScreenWidth(), getNotchScreenHeight()));
        // With no cutout and no feature flag or property set, every notch check reports 0.
        assertEquals(asList(0, 0, 0, 0), asList(oppoSupportNotch(), vivoSupportNotch(), xiaomiSupportNotch(), huaweiSupportNotch()));
        assertArrayEquals(new int[]{0, 0}, huaweiNotchSize());
        // The feature flag and the system property switch on oppoSupportNotch and
        // xiaomiSupportNotch respectively.
        shadowOf(app.getPackageManager()).setSystemFeature("com.oppo.feature.screen.heteromorphism", true);
        ShadowSystemProperties.override("ro.miui.notch", "1");
        assertEquals(asList(1, 1), asList(oppoSupportNotch(), xiaomiSupportNotch()));
        // A cutout is pushed into the window's insets state, with an 80-pixel top inset and a
        // bounding rect from x 300 to x 420. The notch is therefore 420 - 300 = 120 pixels wide
        // and 80 high.
        InsetsController ic = getContext().getWindow().getDecorView().getViewRootImpl().getInsetsController();
        InsetsState st = new InsetsState(ic.getState(), true);
        st.setDisplayCutout(new DisplayCutout(Insets.of(0, 80, 0, 0), null, new Rect(300, 0, 420, 80), null, null));
        ic.onStateChanged(st);
        GameHost.drain();
        assertEquals(asList(1, 120, 80), asList(isNotchScreen(), getNotchScreenWidth(), getNotchScreenHeight()));
    }

    /** Per reading (-1: lying flat), the nativeOrientChange argument sent, if any, then getOrientState. */
    private String tilt(int... angles) {
        // Each angle a becomes a gravity vector with x = -cos(90 - a) and y = sin(90 - a), so a =
        // 90 gives x = -1 and y = 0. A negative angle sends gravity straight along z instead.
        // Native calls are reduced to their digits, so nativeOrientChange(2) shows as 2.
        StringBuilder sb = new StringBuilder();
        for (int a : angles) {
            double r = Math.toRadians(90 - a);
            sm.sendSensorEventToListeners(SensorEventBuilder.newBuilder(acc, a < 0 ? new float[]{0, 0, 9.8f}
                    : new float[]{(float) -Math.cos(r), (float) Math.sin(r), 0}).build());
            GameHost.drain();
            sb.append(NativeCalls.take().toString().replaceAll("\\D", "")).append(getOrientState()).append(' ');
        }
        return sb.toString();
    }

    @Test
    public void orientation() throws Exception {
        sm.addSensor(acc);
        AppActivity act = start().get();
        // Token by token: flat, 80, 100 and 180 leave state 1 with no call. The first 90 sends 2
        // and moves to state 2. The second 90, 85, 260, 280 and 45 all stay at 2. 270 sends 1, and
        // 275 stays at 1.
        assertEquals("1 1 1 1 22 2 2 2 2 2 11 1 ", tilt(-1, 80, 100, 180, 90, 90, 85, 260, 280, 45, 270, 275));
        // With the listener disabled, a 90 reading sends nothing and the state stays 1. Once it is
        // re-enabled, the same reading switches to 2.
        orientListEnable(false);
        assertEquals("1 ", tilt(90));
        orientListEnable(true);
        assertEquals("22 ", tilt(90));
        // lockToOrientation returns 0 and applies the orientation through posted work, so a drain
        // is needed before the check.
        assertEquals(0, lockToOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE));
        GameHost.drain();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, act.getRequestedOrientation());
        unlockOrientation();
        GameHost.drain();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, act.getRequestedOrientation());
    }

    @Test
    public void memory() throws Exception {
        start();
        // Total memory is expected to be the first /proc/meminfo figure in kB divided by 1024,
        // which gives MB.
        String kb = Files.readAllLines(Paths.get("/proc/meminfo")).get(0).split("\\s+")[1];
        assertEquals(Integer.parseInt(kb) / 1024, getTotalMemory());
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        // 1610612736 bytes is 1536 x 1024 x 1024, so available memory is reported in MB.
        mi.availMem = 1610612736L;
        shadowOf(app.getSystemService(ActivityManager.class)).setMemoryInfo(mi);
        assertEquals(1536, getAvailableMemory());
    }

    @Test
    public void deviceFacts() throws Exception {
        start();
        ShadowBuild.setBrand("b");
        ShadowBuild.setDevice("d");
        ShadowBuild.setModel("m");
        ShadowBuild.setVersionRelease("15");
        ShadowBuild.setFingerprint("f");
        setAdid("ad");
        // getIMEI is expected to be empty, and isEmulator returns an int rather than a boolean.
        assertEquals(asList("b", "d", "m", "15", "", "ad", 0, false), asList(getPhoneBrand(), getPhoneDevice(),
                getPhoneModel(), getSystemVersion(), getIMEI(), getAdid(), isEmulator(), isApkDebug()));
        // A fingerprint that starts with generic is expected to count as an emulator. Setting
        // FLAG_DEBUGGABLE on the app's info is expected to make isApkDebug true.
        ShadowBuild.setFingerprint("generic/x");
        getContext().getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        assertEquals(asList(1, true), asList(isEmulator(), isApkDebug()));
        // Metadata values come back as strings, and a name that is not present comes back as "0".
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData.putInt("n", 7);
        assertEquals(asList("7", "0"), asList(getMetaDataByName("n"), getMetaDataByName("none")));
        assertEquals(String.valueOf(ShadowSystem.currentTimeMillis()), getCurrentTimeMillis());
    }

    @Test
    public void locale() throws Exception {
        RuntimeEnvironment.setQualifiers("pt-rBR");
        start();
        // pt-rBR reports BR. With plain pt, a fresh start picks up the new qualifiers and the
        // region comes back empty.
        assertEquals("BR", getLocale());
        RuntimeEnvironment.setQualifiers("pt");
        GameHost.startGame();
        assertEquals("", getLocale());
    }

    @Test
    public void destroyUnregistersOnce() throws Exception {
        sm.addSensor(acc);
        // The activity is torn down first and then SDKWrapper.onDestroy runs as well. After both,
        // a battery broadcast must trigger no native call and no sensor listener may remain.
        start().destroy();
        SDKWrapper.getInstance().onDestroy();
        battery(30);
        assertEquals(Collections.emptyList(), NativeCalls.take());
        assertTrue("orientation listener off", sm.getListeners().isEmpty());
    }
}
