package com.cyrelia.plugin.core;

import android.app.Application;

/**
 * The SDK events a plugin can follow; each does nothing unless overridden.
 */
public class SimplePluginEventObserver {
    public void onApplicationCreate(Application application) {
    }

    public void onInitSuccess() {
    }
}
