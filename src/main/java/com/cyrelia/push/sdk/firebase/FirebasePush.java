/*
 * Registers the device for push delivery and keeps two server-side endpoints informed of its
 * token. Once the plugin framework reports a successful init, init subscribes to a fixed topic and
 * attaches listeners for login and role entry. Each of those events fetches the current Firebase
 * token asynchronously and routes it, by an api type selector, to one or both upload paths. One
 * path reports an event and posts to the platform's bind endpoint; the other posts user, role and
 * package details to a host taken from the shared multi-config. Separately, on application
 * creation the plugin registers activity lifecycle callbacks so each resumed activity is handed to
 * the messaging service to act on notification taps.
 */
package com.cyrelia.push.sdk.firebase;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.android.volley.Request;
import com.google.firebase.messaging.FirebaseMessaging;
import com.sq.sdk.tool.util.SqLogUtil;
import com.sqnetwork.volley.toolbox.JsonObjectRequestEx;
import com.cyrelia.common.data.bean.MultiConfigBean;
import com.cyrelia.common.data.bean.RoleInfoBean;
import com.cyrelia.common.data.external.SqSdkCommonDataRam;
import com.cyrelia.common.net.SqHttpUtil;
import com.cyrelia.common.net.UrlSqPlatform;
import com.cyrelia.common.net.sq.CommonParamTransformer;
import com.cyrelia.common.net.sq.SqRequest;
import com.cyrelia.common.report.EventReporter;
import com.cyrelia.common.user.UserInfo;
import com.cyrelia.common.user.UserInfoManager;
import com.cyrelia.common.util.SQContextWrapper;
import com.cyrelia.plugin.PluginManager;
import com.cyrelia.plugin.core.Plugin;
import com.cyrelia.plugin.core.SimplePluginEventObserver;
import com.cyrelia.push.IPush;

import java.util.HashMap;
import java.util.Map;

/**
 * Links this implementation to its plugin key and to the nested observer class; the observer looks
 * the instance up again by the same key.
 */
@Plugin(
        key = FirebasePush.PLUGIN_KEY,
        desc = "Firebase推送",
        observer = FirebasePush.FirebasePushPluginEventObserver.class
)
public class FirebasePush implements IPush {
    public static final String PLUGIN_KEY = "firebase_push";
    /**
     * 订阅主题
     */
    private static final String TOPIC = "games";
    /**
     * Selectors for getTokenAndPush: 1 uploads only through pushToken, 2 only through pushToken2,
     * 100 through both; any other value fetches the token but uploads nothing.
     */
    private static final int PUSH_API_TYPE_1 = 1;
    private static final int PUSH_API_TYPE_2 = 2;
    private static final int PUSH_API_TYPE_ALL = 100;

    /**
     * Called from the observer's onInitSuccess with the application context; the subscription
     * result is only logged, so a failed subscription does not stop the token listeners from being
     * registered.
     */
    @Override
    public void init(Context context) {
        // 1. 订阅
        FirebaseMessaging.getInstance().subscribeToTopic(TOPIC)
                .addOnCompleteListener(task -> {
                    if (task.isSuccessful()) {
                        SqLogUtil.i("【Push】firebase订阅" + TOPIC + "成功");
                    } else {
                        SqLogUtil.w("【Push】firebase订阅" + TOPIC + "失败");
                    }
                });

        // 2. 获取token(登录和角色变化时观察)
        // 2.1 用户登录
        UserInfoManager.getInstance().removeUserListener(mUserInfoObserver);
        // Removing each listener before adding it keeps repeated init calls from registering the
        // same listener twice, so one login leads to one upload round.
        UserInfoManager.getInstance().addUserListener(mUserInfoObserver);
        // 2.2 角色变化
        UserInfoManager.getInstance().removeRoleListener(mRoleInfoObserver);
        UserInfoManager.getInstance().addRoleListener(mRoleInfoObserver);
    }

    // 1. 用户登录, 获取token并推送
    private final UserInfoManager.UserListener mUserInfoObserver = new UserInfoManager.UserListener() {
        @Override
        public void onLogin(UserInfo current, UserInfo old) {
            SqLogUtil.d("【Push】用户登录, 获取token并上传");
            // Login uses the combined selector, so both uploads run; pushToken2 still returns
            // early if no role has been entered yet at that point.
            getTokenAndPush(PUSH_API_TYPE_ALL);
        }
    };
    // 2.1 角色变化, 获取token并推送
    private final UserInfoManager.RoleListener mRoleInfoObserver = new UserInfoManager.RoleListener() {

        @Override
        public void onRoleIn(RoleInfoBean currentRoleInfo, RoleInfoBean oldRoleInfo) {
            SqLogUtil.d("【Push】角色登入, 获取token并上传");
            // Role entry re-runs only the second upload, the one that carries role id and server
            // id; the first upload sends only the token and does not change with the role.
            getTokenAndPush(PUSH_API_TYPE_2);
        }
    };

    // 获取token并推送
    private void getTokenAndPush(int apiType) {
        // getToken completes asynchronously, so the uploads run later and read login and role
        // state at that later time, not at the moment of the event.
        FirebaseMessaging.getInstance().getToken()
                .addOnCompleteListener(task -> {
                    if (task.isSuccessful()) {
                        SqLogUtil.i("【Push】firebase Token=" + task.getResult());
                        if (apiType == PUSH_API_TYPE_1) {
                            // 只推1
                            pushToken(task.getResult());
                        } else if (apiType == PUSH_API_TYPE_2) {
                            // 只推2
                            pushToken2(task.getResult());
                        } else if (apiType == PUSH_API_TYPE_ALL) {
                            // 两个都推
                            pushToken(task.getResult());
                            pushToken2(task.getResult());
                        }
                    } else {
                        // On failure nothing is uploaded and nothing retries here; the next login
                        // or role event fetches the token again.
                        SqLogUtil.w("【Push】firebase获取Token失败");
                    }
                });
    }

    // 推送token
    private void pushToken(String token) {
        // With no logged-in user both the analytics report and the bind request are skipped.
        if (!UserInfoManager.getInstance().isLogin()) {
            return;
        }
        SqLogUtil.d("【Push】上传firebase token: " + token);

        // 上报
        Map<String, Object> map = new HashMap<>();
        map.put("firebase_token", token);
        EventReporter.getInstance().report("firebase_token_bind", map);

        // The post passes no callback, so its outcome is not observed here.
        SqRequest.of(UrlSqPlatform.URL_BIND_FIREBASE_TOKEN)
                .addParam("token", token)
                .post(null);
    }

    // 推送token - 专属FireBase项目的服务器
    private void pushToken2(String token) {
        // A current user and a current role are both required because uid, rid and dsid go into
        // the request; missing either drops the upload without any log line.
        UserInfo currentUser = UserInfoManager.getInstance().getCurrentUser();
        if (currentUser == null) {
            return;
        }
        RoleInfoBean currentRoleInfo = UserInfoManager.getInstance().getCurrentRoleInfo();
        if (currentRoleInfo == null) {
            return;
        }
        SqLogUtil.d("【Push】(推送项目)上传firebase token: " + token);


        MultiConfigBean config = SqSdkCommonDataRam.getInstance().getMultiConfig();
        // The host is prefixed with a fixed subdomain to form the endpoint, so nothing is sent
        // until the multi-config has been loaded with a non-empty host.
        if (config != null && !TextUtils.isEmpty(config.host)) {
            String url = "https://app-liefer." + config.host + "/app/push/firebase/bind";
            Map<String, Object> params = new HashMap<>();
            params.put("cid", token);
            params.put("uid", currentUser.uid);
            params.put("rid", currentRoleInfo.getRoleId());
            params.put("apk_name", SQContextWrapper.getApplicationContext().getPackageName());
            params.put("dsid", currentRoleInfo.getServerId());
            // The type field is always the constant 1, whichever selector led to this call.
            params.put("type", PUSH_API_TYPE_1);

            // Common parameters are merged in; the transformer's returned map replaces params
            // before the request is built.
            params = new CommonParamTransformer().transform(params);
            JsonObjectRequestEx request = new JsonObjectRequestEx(Request.Method.POST, url, null, params, null, null);
            SqHttpUtil.getInstance().enqueue(request);
        } else {
            SqLogUtil.w("【Push】host异常, 无法上传firebase token");
        }
    }

    /**
     * Only the resume callback does work; each resumed activity is passed on so its launch intent
     * can be checked for push data.
     */
    private final Application.ActivityLifecycleCallbacks mActivityLifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {

        @Override
        public void onActivityCreated(Activity activity, Bundle bundle) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
            SqFirebaseMessagingService.notifyActivityResume(activity);
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    };

    private void observeActivity(Application application) {
        if (application == null) {
            SqLogUtil.e("【Push】注册ActivityLifecycleCallbacks失败");
            return;
        }

        // Unregistering first keeps a second observeActivity call from delivering each resume
        // twice.
        application.unregisterActivityLifecycleCallbacks(mActivityLifecycleCallbacks);
        application.registerActivityLifecycleCallbacks(mActivityLifecycleCallbacks);
    }

    // 插件生命周期事件回调
    public static class FirebasePushPluginEventObserver extends SimplePluginEventObserver {

        @Override
        public void onApplicationCreate(Application application) {
            // 监听生命周期, 统一处理后台点击
            IPush firebasePush = PluginManager.getInstance().getPlugin(IPush.class, PLUGIN_KEY);
            // The instanceof check rejects both a missing plugin and any other IPush registered
            // under this key, since observeActivity exists only on this class.
            if (firebasePush instanceof FirebasePush) {
                ((FirebasePush) firebasePush).observeActivity(application);
            }
        }

        @Override
        public void onInitSuccess() {
            // Token work is deferred until the framework signals init success, then runs against
            // the application context.
            IPush firebasePush = PluginManager.getInstance().getPlugin(IPush.class, PLUGIN_KEY);
            if (firebasePush != null) {
                firebasePush.init(SQContextWrapper.getApplicationContext());
            }
        }
    }
}
