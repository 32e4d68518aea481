/*
 * Checks PluginManager lookups by interface and key. A registered channel class comes back for the
 * channel key, and the Firebase push plugin is found although this test never registers it. A key
 * paired with the wrong interface, or an unknown key, gives null.
 */
package com.cyrelia.plugin;

import static org.junit.Assert.*;

import com.cyrelia.function.channel.IChannel;
import com.cyrelia.platform37.HostChannel;
import com.cyrelia.platform37.Platform;
import com.cyrelia.push.IPush;
import com.cyrelia.push.sdk.firebase.FirebasePush;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PluginManagerTest {
    @Test
    public void pluginByKeyAndType() {
        PluginManager p = PluginManager.getInstance();
        p.register(HostChannel.class);
        assertTrue(p.getPlugin(IChannel.class, Platform.CHANNEL_PLUGIN_KEY) instanceof HostChannel);
        assertNotNull(p.getPlugin(IPush.class, FirebasePush.PLUGIN_KEY));
        assertNull(p.getPlugin(IChannel.class, FirebasePush.PLUGIN_KEY));
        assertNull(p.getPlugin(IChannel.class, "none"));
    }
}
