/*
 * Makes plugins from their @Plugin annotation and passes app events to their observers. register
 * keeps one plugin and one observer under the annotation's key in two insertion-ordered maps, so
 * observers are called in registration order and a repeated key replaces the old entries while
 * keeping their place. The event methods copy the observers under the lock and call them outside
 * it, so an observer can register plugins mid-dispatch; those miss the current event.
 */
package com.cyrelia.plugin;

import android.app.Application;
import android.util.Log;

import com.cyrelia.plugin.core.Plugin;
import com.cyrelia.plugin.core.SimplePluginEventObserver;

import java.util.LinkedHashMap;
import java.util.Map;

public class PluginManager {
    private static final String TAG = "PluginManager";
    private static final PluginManager INSTANCE = new PluginManager();

    private final Map<String, Object> plugins = new LinkedHashMap<>();
    private final Map<String, SimplePluginEventObserver> observers = new LinkedHashMap<>();

    public static PluginManager getInstance() {
        return INSTANCE;
    }

    /**
     * Makes the plugin and its observer from the class's @Plugin annotation. A class without it,
     * or one that can't be made, is logged and left out.
     */
    public synchronized void register(Class<?> pluginClass) {
        Plugin plugin = pluginClass.getAnnotation(Plugin.class);
        if (plugin == null) {
            Log.e(TAG, pluginClass.getName() + " has no @Plugin");
            return;
        }
        try {
            // Each class needs a no-argument constructor that newInstance can call; otherwise the
            // reflective exception is logged below.
            plugins.put(plugin.key(), pluginClass.getDeclaredConstructor().newInstance());
            observers.put(plugin.key(), plugin.observer().getDeclaredConstructor().newInstance());
            Log.i(TAG, "registered " + plugin.key() + ": " + plugin.desc());
        } catch (ReflectiveOperationException e) {
            Log.e(TAG, "can't make plugin " + pluginClass.getName(), e);
        }
    }

    /**
     * The plugin kept under key, or null when there is none of that type.
     */
    public synchronized <T> T getPlugin(Class<T> type, String key) {
        Object plugin = plugins.get(key);
        // isInstance is false for null, so a missing key or a plugin of another type gives null
        // instead of a ClassCastException.
        return type.isInstance(plugin) ? type.cast(plugin) : null;
    }

    public void onApplicationCreate(Application application) {
        for (SimplePluginEventObserver observer : snapshot()) {
            observer.onApplicationCreate(application);
        }
    }

    public void onInitSuccess() {
        for (SimplePluginEventObserver observer : snapshot()) {
            observer.onInitSuccess();
        }
    }

    private synchronized SimplePluginEventObserver[] snapshot() {
        return observers.values().toArray(new SimplePluginEventObserver[0]);
    }
}
