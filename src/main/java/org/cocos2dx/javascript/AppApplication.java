package org.cocos2dx.javascript;

import android.app.Application;

import com.cyrelia.common.util.SQContextWrapper;
import com.cyrelia.plugin.PluginManager;
import com.cyrelia.push.sdk.firebase.FirebasePush;

/**
 * Records the application with SQContextWrapper, then registers the FirebasePush plugin before
 * dispatching onApplicationCreate, since only observers registered by then receive the event.
 */
public class AppApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        SQContextWrapper.initApp(this);
        PluginManager.getInstance().register(FirebasePush.class);
        PluginManager.getInstance().onApplicationCreate(this);
    }
}
