/*
 * Acts as the singleton facade between the game and the channel. init stores the app key and the
 * host read from the manifest, wires the login handler into the channel and starts channel init;
 * after that, the game calls login, pay, the agent and lifecycle hooks, which the lazily chosen
 * channel carries out. Init, login, logout and pay results go to the listener given to init, while
 * review, ad, product, feature and exit results go to the callback passed with each call.
 * mLoginCode ties calls together: login or changeAccount sets it, and the next login result is
 * reported under it. Calls that take no activity use the one given to init.
 */
package com.cyrelia.platform37;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;

import com.sq.hwsocial.platform.review.IReview;
import com.sq.tool.logger.SQLog;
import com.cyrelia.common.api.SqResultListener;
import com.cyrelia.common.api.SqSimpleInternalCallback;
import com.cyrelia.common.constants.BundleConstants;
import com.cyrelia.common.data.bean.MultiConfigBean;
import com.cyrelia.common.data.bean.RoleInfoBean;
import com.cyrelia.common.data.bean.SqPayBean;
import com.cyrelia.common.data.external.SqSdkCommonDataRam;
import com.cyrelia.common.user.UserInfo;
import com.cyrelia.common.user.UserInfoManager;
import com.cyrelia.function.channel.IChannel;
import com.cyrelia.function.channel.InternalSdkAgent;
import com.cyrelia.function.init.SdkInitListener;
import com.cyrelia.function.init.SqInitError;
import com.cyrelia.iap.IapContext;
import com.cyrelia.iap.SqPayError;
import com.cyrelia.iap.base.IPayWay;
import com.cyrelia.iap.base.Iap;
import com.cyrelia.iap.base.PayInfoModel;
import com.cyrelia.login.LoginResultListener;
import com.cyrelia.media.ad.IAdvertisement;
import com.cyrelia.plugin.PluginManager;
import com.cyrelia.platform37.pay.SqProductDetail;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The platform SDK's entry point for the game. It drives the channel (the IChannel plugin
 * registered under CHANNEL_PLUGIN_KEY, else FakeChannel) and turns its results into
 * SqResultListener calls: code 0 init, 1 login, 2 pay, 3 change account, 5 logout; state 0
 * success, 1 failure, 1000 cancel.
 */
public class Platform {
    public static final String CHANNEL_PLUGIN_KEY = "channel";

    private static final String TAG = "【Platform】";
    /**
     * The manifest meta-data name read by readSqHost; its value becomes the host of every
     * SqRequest.
     */
    private static final String META_SQ_HOST = "sq_host";
    private static final int CODE_INIT = 0;
    private static final int CODE_LOGIN = 1;
    private static final int CODE_PAY = 2;
    private static final int CODE_CHANGE_ACCOUNT = 3;
    private static final int CODE_LOGOUT = 5;
    /**
     * Review and ad results go to the listener passed with that call, not to the one from init.
     */
    private static final int CODE_APP_REVIEW = 6;
    private static final int CODE_REWARDED_AD = 7;
    /**
     * These states differ from SqRequest's reply state, where 1 means success.
     */
    private static final int STATE_SUCCESS = 0;
    private static final int STATE_FAILED = 1;
    private static final int STATE_CANCEL = 1000;

    /**
     * Created on the first getInstance call; the method is synchronized so two threads cannot
     * create two instances.
     */
    private static Platform sInstance;

    /**
     * Chosen on first use and then kept, so a plugin registered afterwards does not replace it.
     */
    private IChannel mChannel;
    /**
     * The activity given to init; pay, onActivityResult, onNewIntent and
     * onRequestPermissionsResult pass it to the channel.
     */
    private Activity mActivity;
    /**
     * Set by init; a second init call replaces both this listener and the activity.
     */
    private SqResultListener mListener;
    /**
     * The code the next login result is reported under: login or change account.
     */
    private int mLoginCode = CODE_LOGIN;

    public static synchronized Platform getInstance() {
        if (sInstance == null) {
            sInstance = new Platform();
        }
        return sInstance;
    }

    private IChannel channel() {
        if (mChannel == null) {
            // PluginManager is asked for an IChannel under the key; any non-null result is used as
            // it is.
            IChannel plugin = PluginManager.getInstance().getPlugin(IChannel.class, CHANNEL_PLUGIN_KEY);
            mChannel = plugin != null ? plugin : new FakeChannel();
        }
        return mChannel;
    }

    public void init(Context context, String appKey, SqResultListener listener) {
        // The context must be an Activity; an application context makes this cast throw
        // ClassCastException.
        mActivity = (Activity) context;
        mListener = listener;
        // The app key and the config are stored before channel init, since CommonParamTransformer
        // and SqRequest read them for every request.
        SqSdkCommonDataRam.getInstance().setAppKey(appKey);
        MultiConfigBean config = new MultiConfigBean();
        config.host = readSqHost(context);
        SqSdkCommonDataRam.getInstance().setMultiConfig(config);
        // The handler is set before init, so any sign-in result the channel reports from init
        // onwards reaches it.
        channel().setLoginResultListener(mLoginResultListener);
        channel().init(mActivity, new SdkInitListener() {
            @Override
            public void onInitSuccess() {
                SQLog.m(TAG).i("init success");
                // Plugins learn of init success before the game's listener does.
                PluginManager.getInstance().onInitSuccess();
                result(CODE_INIT, STATE_SUCCESS, new Bundle());
            }

            @Override
            public void onInitFail(SqInitError error) {
                SQLog.m(TAG).w("init failed: " + error);
                // Only the message reaches the game; the codes appear only in the log line above.
                result(CODE_INIT, STATE_FAILED, errorBundle(error.getMessage()));
            }
        });
    }

    /**
     * Returns null when the package lookup fails or the key is missing.
     */
    public static String readSqHost(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            // metaData is null when the manifest declares no meta-data at all.
            return info.metaData == null ? null : info.metaData.getString(META_SQ_HOST);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * Shared by login and changeAccount; mLoginCode decides which result code a success or a
     * failure is reported under.
     */
    private final LoginResultListener mLoginResultListener = new LoginResultListener() {
        @Override
        public void onSuccess(UserInfo user) {
            // The user is stored and persisted by UserInfoManager before the game hears of it, so
            // requests made from the game's callback already carry its token.
            UserInfoManager.getInstance().setCurrentUser(user);
            Bundle bundle = new Bundle();
            bundle.putString(BundleConstants.KeyBundle.KEY_PLATFORM_TOKEN, user.getToken());
            bundle.putString(BundleConstants.KeyBundle.KEY_PLATFORM_USER_ID, user.uid);
            // Simple class name, e.g. GuestUserInfo for a guest sign-in, or UserInfo for the base
            // type.
            bundle.putString(BundleConstants.KeyBundle.KEY_PLATFORM_LOGIN_TYPE, user.getClass().getSimpleName());
            result(mLoginCode, STATE_SUCCESS, bundle);
        }

        @Override
        public void onFailed(int code, String message) {
            // Only the message reaches the game; the channel's code is not passed on.
            result(mLoginCode, STATE_FAILED, errorBundle(message));
        }

        @Override
        public void onLogout() {
            // Clearing the user also clears the current role in UserInfoManager.
            UserInfoManager.getInstance().setCurrentUser(null);
            // A logout is always code 5, whether the sign-in was a login or a change account.
            result(CODE_LOGOUT, STATE_SUCCESS, new Bundle());
        }
    };

    public void login() {
        // Set before the channel call, so the result, however soon it comes, is reported as login
        // (1).
        mLoginCode = CODE_LOGIN;
        channel().login();
    }

    public void changeAccount() {
        // Results from now on are reported as change account (3) until login is called again.
        mLoginCode = CODE_CHANGE_ACCOUNT;
        channel().changeAccount();
    }

    public void manageAccount() {
        channel().manageAccount();
    }

    public void pay(SqPayBean payBean) {
        // Each payment gets a fresh IapContext; the channel receives the activity from init, not
        // whichever one is in front.
        channel().pay(mActivity, new IapContext(), new PayInfoModel(payBean), new IPayWay.PayCallback() {
            @Override
            public void onSuccess(IapContext context) {
                // Success carries an empty bundle; nothing from the context reaches the game.
                result(CODE_PAY, STATE_SUCCESS, new Bundle());
            }

            @Override
            public void onFailed(IapContext context, SqPayError error) {
                // The error's codes are dropped; only its message reaches the game.
                result(CODE_PAY, STATE_FAILED, errorBundle(error.getMessage()));
            }
        });
    }

    /**
     * Passes each event to the channel's agent; a role login or logout also sets or clears the
     * current role.
     */
    public InternalSdkAgent getSdkAgent() {
        // The channel's agent is fetched once per getSdkAgent call and captured by the wrapper.
        final InternalSdkAgent agent = channel().getSdkAgent();
        return new InternalSdkAgent() {
            @Override
            public void gameSplashScreenStart() {
                agent.gameSplashScreenStart();
            }

            @Override
            public void gameSplashScreenSuccess() {
                agent.gameSplashScreenSuccess();
            }

            @Override
            public void gameInit() {
                agent.gameInit();
            }

            @Override
            public void gameInitSuccess() {
                agent.gameInitSuccess();
            }

            @Override
            public void gameHotfixStart() {
                agent.gameHotfixStart();
            }

            @Override
            public void gameHotfixSuccess() {
                agent.gameHotfixSuccess();
            }

            @Override
            public void gameServerPage() {
                agent.gameServerPage();
            }

            @Override
            public void gameRolePage() {
                agent.gameRolePage();
            }

            @Override
            public void gameEnterGame() {
                agent.gameEnterGame();
            }

            @Override
            public void completeTutorial(RoleInfoBean roleInfo) {
                agent.completeTutorial(roleInfo);
            }

            @Override
            public void roleLogin(RoleInfoBean roleInfo) {
                // The channel sees the event before the role is stored, so during that call
                // UserInfoManager still returns the previous role.
                agent.roleLogin(roleInfo);
                UserInfoManager.getInstance().setCurrentRoleInfo(roleInfo);
            }

            @Override
            public void roleLogout(RoleInfoBean roleInfo) {
                agent.roleLogout(roleInfo);
                // Clearing the role notifies no listener; UserInfoManager tells role listeners
                // only about a role entering.
                UserInfoManager.getInstance().setCurrentRoleInfo(null);
            }

            @Override
            public void roleCreated(RoleInfoBean roleInfo) {
                agent.roleCreated(roleInfo);
            }

            @Override
            public void roleLevelUp(RoleInfoBean roleInfo) {
                agent.roleLevelUp(roleInfo);
            }

            @Override
            public void customEvent(String key, Map<String, Object> params) {
                agent.customEvent(key, params);
            }
        };
    }

    public void queryProductDetails(List<String> productIdList, final SqSimpleCallback<Map<String, SqProductDetail>> callback) {
        channel().queryProductDetails(productIdList, new SqSimpleInternalCallback<Map<String, Iap.Product>>() {
            @Override
            public void onSuccess(Map<String, Iap.Product> products) {
                // LinkedHashMap keeps the channel map's iteration order, and each product keeps
                // the key it had.
                Map<String, SqProductDetail> details = new LinkedHashMap<>();
                for (Map.Entry<String, Iap.Product> entry : products.entrySet()) {
                    Iap.Product product = entry.getValue();
                    SqProductDetail detail = new SqProductDetail();
                    detail.productId = product.productId;
                    detail.title = product.title;
                    detail.price = product.price;
                    detail.currency = product.currency;
                    details.put(entry.getKey(), detail);
                }
                // The callback receives the converted map once, after every entry has been copied.
                callback.onSuccess(details);
            }

            @Override
            public void onFailed(int code, String message) {
                // The failure code and message pass through unchanged.
                callback.onFailed(code, message);
            }
        });
    }

    /**
     * Results go to the listener given here, not to the one from init, under code 6.
     */
    public void startAppReview(Activity activity, final SqResultListener listener) {
        channel().startAppReview(activity, new IReview.ReviewCallback() {
            @Override
            public void onSuccess(String placement) {
                listener.onResult(CODE_APP_REVIEW, STATE_SUCCESS, new Bundle());
            }

            @Override
            public void onCancel(String placement) {
                listener.onResult(CODE_APP_REVIEW, STATE_CANCEL, new Bundle());
            }

            @Override
            public void onError(String placement, int code, String message) {
                // The channel's error code is dropped; state 1 carries only the message.
                listener.onResult(CODE_APP_REVIEW, STATE_FAILED, errorBundle(message));
            }
        });
    }

    /**
     * Uses the same mapping as app review, under code 7: success 0, cancel 1000, and error 1 with
     * the message.
     */
    public void showRewardedAd(Activity activity, Bundle extras, final SqResultListener listener) {
        channel().showRewardedAd(activity, extras, new IAdvertisement.ShowCallback() {
            @Override
            public void onSuccess(String placement) {
                listener.onResult(CODE_REWARDED_AD, STATE_SUCCESS, new Bundle());
            }

            @Override
            public void onCancel(String placement) {
                listener.onResult(CODE_REWARDED_AD, STATE_CANCEL, new Bundle());
            }

            @Override
            public void onError(String placement, int code, String message) {
                listener.onResult(CODE_REWARDED_AD, STATE_FAILED, errorBundle(message));
            }
        });
    }

    /**
     * Any channel failure counts as cancel; its code and message are not passed on.
     */
    public void showExitDialog(final ExitCallback callback) {
        channel().showExitDialog(new SqSimpleInternalCallback<Bundle>() {
            @Override
            public void onSuccess(Bundle data) {
                // The channel's bundle is passed through as the exit data.
                callback.onExit(data);
            }

            @Override
            public void onFailed(int code, String message) {
                callback.onCancel();
            }
        });
    }

    public void performFeature(Activity activity, PerformFeature.PerformFeatureType type, Map<String, Object> params,
                               final SqSimpleCallback<Bundle> callback) {
        // The channel receives the enum's name, e.g. AGE_APPROPRIATE_CONFIG, not the enum itself.
        channel().performFeature(activity, type.name(), params, new SqSimpleInternalCallback<Bundle>() {
            @Override
            public void onSuccess(Bundle data) {
                callback.onSuccess(data);
            }

            @Override
            public void onFailed(int code, String message) {
                callback.onFailed(code, message);
            }
        });
    }

    public void openCustomService() {
        channel().openCustomService();
    }

    public void openActionWebView(String eventName) {
        channel().openActionWebView(eventName);
    }

    public void onRestart(Activity activity) {
        channel().onRestart(activity);
    }

    public void onWindowFocusChanged(Activity activity, boolean hasFocus) {
        channel().onWindowFocusChanged(activity, hasFocus);
    }

    /**
     * This can run before init; on the first call, the channel is chosen here.
     */
    public Context attachBaseContext(Context base) {
        return channel().attachBaseContext(base);
    }

    /**
     * Uses the activity from init, not one passed by the caller; before init the channel receives
     * null.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        channel().onActivityResult(mActivity, requestCode, resultCode, data);
    }

    public void onNewIntent(Intent intent) {
        channel().onNewIntent(mActivity, intent);
    }

    public void onBackPressed() {
        channel().onBackPressed();
    }

    public void onConfigurationChanged(Activity activity, Configuration newConfig) {
        channel().onConfigurationChanged(activity, newConfig);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Forwarded with the activity from init, like onActivityResult.
        channel().onRequestPermissionsResult(mActivity, requestCode, permissions, grantResults);
    }

    /**
     * Before init there is no listener, so results are dropped.
     */
    private void result(int code, int state, Bundle bundle) {
        if (mListener != null) {
            mListener.onResult(code, state, bundle);
        }
    }

    /**
     * Holds the message alone under KEY_PLATFORM_ERROR_MESSAGE; a null message is stored as null.
     */
    private static Bundle errorBundle(String message) {
        Bundle bundle = new Bundle();
        bundle.putString(BundleConstants.KeyBundle.KEY_PLATFORM_ERROR_MESSAGE, message);
        return bundle;
    }
}
