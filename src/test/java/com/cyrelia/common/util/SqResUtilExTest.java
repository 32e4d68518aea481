/*
 * Checks that SqResUtilEx turns resource names into the generated R ids for layouts, views,
 * drawables, strings and styles, and loads the matching values. It also inflates a layout so the
 * layout parameters of its root can be read back.
 */
package com.cyrelia.common.util;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static com.cyrelia.common.util.SqResUtilEx.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.ViewGroup;

import com.tg.dpcq2.tw.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SqResUtilExTest {
    @Test
    public void namesToIdsAndValues() {
        assertEquals(R.layout.activity_splash, getLayoutId("activity_splash"));
        assertEquals(R.id.splash_iv, getId("splash_iv"));
        assertEquals(R.drawable.splash, getDrawableId("splash"));
        assertEquals(R.drawable.icon, getDrawableId("icon"));
        assertNotNull(getDrawableByName("icon"));
        assertEquals(R.string.app_name, getStringId("app_name"));
        assertEquals("Back end", getStringByName("app_name"));
        assertEquals(R.style.AppTheme, getStyleId("AppTheme"));
        // Each unknown name is expected to resolve to 0, so the sum of the three lookups must also
        // be 0.
        assertEquals(0, getLayoutId("none") + getId("none") + getStringId("none"));
        // getLayoutParams is expected to report the size of the splash layout's root view, which
        // is match_parent in both directions.
        ViewGroup.LayoutParams p = getLayoutParams(RuntimeEnvironment.getApplication(), R.layout.activity_splash);
        assertEquals(MATCH_PARENT + " " + MATCH_PARENT, p.width + " " + p.height);
    }
}
