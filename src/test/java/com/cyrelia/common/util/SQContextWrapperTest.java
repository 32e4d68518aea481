/*
 * Checks what SQContextWrapper stores: the game activity GameHost starts plus the application, and
 * which application context init keeps for contexts with and without one.
 */
package com.cyrelia.common.util;

import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;

import org.cocos2dx.host.GameHost;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SQContextWrapperTest {
    @Test
    public void gameRecordsActivityAndApp() throws Exception {
        GameHost.prepare(true);
        assertSame(GameHost.startGame().get(), SQContextWrapper.getActivity());
        assertSame(RuntimeEnvironment.getApplication(), SQContextWrapper.getApplicationContext());
    }

    @Test
    public void applicationOnceStoredIsKept() {
        Application app = RuntimeEnvironment.getApplication();
        Activity a = Robolectric.buildActivity(Activity.class).get();
        // Its getApplicationContext returns null, so init can only keep the wrapper itself as the
        // application context.
        Context w = new ContextWrapper(app) {
            @Override
            public Context getApplicationContext() {
                return null;
            }
        };
        // Clears any stored application first, so this test does not depend on what ran before.
        SQContextWrapper.initApp(null);
        SQContextWrapper.init(w);
        assertSame(w, SQContextWrapper.getApplicationContext());
        SQContextWrapper.init(a);
        assertSame(app, SQContextWrapper.getApplicationContext());
        assertSame(a, SQContextWrapper.getActivity());
        // Once a real application is stored, init with w no longer replaces it.
        SQContextWrapper.init(w);
        assertSame(app, SQContextWrapper.getApplicationContext());
    }
}
