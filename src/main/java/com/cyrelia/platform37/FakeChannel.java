/*
 * Implements IChannel with nothing behind it. Each feature call either only logs or logs and
 * reports failure, with code -1, through the callback it was given. Init, pay, share, rewarded
 * ads, review, dynamic functions, features and product queries report failure. Login, account
 * management, web pages, customer service and game hall only log, so no listener hears back.
 * Lifecycle hooks, tracking and the SDK agent's game and role events do nothing. User lookups
 * return null and app config is an empty Bundle. The exit dialog is the one call that reports
 * success.
 */
package com.cyrelia.platform37;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.sq.hwsocial.platform.review.IReview;
import com.sq.hwsocial.platform.share.IShare;
import com.sq.tool.logger.SQLog;
import com.cyrelia.common.api.SqSimpleInternalCallback;
import com.cyrelia.common.data.bean.RoleInfoBean;
import com.cyrelia.common.data.share.IShareMedia;
import com.cyrelia.common.data.share.ShareContentType;
import com.cyrelia.common.user.IUserInfo;
import com.cyrelia.function.channel.IChannel;
import com.cyrelia.function.channel.InternalSdkAgent;
import com.cyrelia.function.init.SdkInitListener;
import com.cyrelia.function.init.SqInitError;
import com.cyrelia.iap.IapContext;
import com.cyrelia.iap.PayType;
import com.cyrelia.iap.SqPayError;
import com.cyrelia.iap.base.IPayWay;
import com.cyrelia.iap.base.Iap;
import com.cyrelia.iap.base.PayInfoModel;
import com.cyrelia.login.LoginResultListener;
import com.cyrelia.media.ad.IAdvertisement;

import java.util.List;
import java.util.Locale;
import java.util.Map;

class FakeChannel implements IChannel {

    private static final String TAG = "【FakeChannel】";

    @Override
    public void init(Activity activity, SdkInitListener initListener) {
        SQLog.e(TAG + "无法初始化");
        // Init fails with -1 codes, so the init listener must not be null.
        initListener.onInitFail(new SqInitError(
                -1,
                "Fake Channel",
                -1,
                "Fake Channel"
        ));
    }

    @Override
    public void login() {
        // No result reaches the login listener, so a caller waiting on it gets no answer.
        SQLog.e(TAG + "无法登录");

    }

    @Override
    public void changeAccount() {
        SQLog.e(TAG + "无法切换账号");

    }

    @Override
    public void manageAccount() {
        SQLog.e(TAG + "无法管理账号");

    }

    @Override
    public void pay(Activity activity, IapContext context, PayInfoModel payInfo, IPayWay.PayCallback payCallback) {
        SQLog.e(TAG + "无法支付");
        // INLINE is set on the context before the failure callback, which receives that same
        // context.
        context.setPayType(PayType.INLINE);
        payCallback.onFailed(context, new SqPayError(
                -1,
                "Fake Channel",
                -1,
                "Fake Channel"));
    }

    @Override
    public InternalSdkAgent getSdkAgent() {
        // A new no-op agent is built on every call, and it drops every game-stage and role event.
        return new InternalSdkAgent() {
            @Override
            public void gameSplashScreenStart() {

            }

            @Override
            public void gameSplashScreenSuccess() {

            }

            @Override
            public void gameInit() {

            }

            @Override
            public void gameInitSuccess() {

            }

            @Override
            public void gameHotfixStart() {

            }

            @Override
            public void gameHotfixSuccess() {

            }

            @Override
            public void gameServerPage() {

            }

            @Override
            public void gameRolePage() {

            }

            @Override
            public void gameEnterGame() {

            }

            @Override
            public void completeTutorial(RoleInfoBean roleInfo) {

            }

            @Override
            public void roleLogin(RoleInfoBean roleInfo) {

            }

            @Override
            public void roleLogout(RoleInfoBean roleInfo) {

            }

            @Override
            public void roleCreated(RoleInfoBean roleInfo) {

            }

            @Override
            public void roleLevelUp(RoleInfoBean roleInfo) {

            }

            @Override
            public void customEvent(String key, Map<String, Object> params) {

            }
        };
    }

    @Override
    public void openActionWebView(String eventName) {
        SQLog.e(TAG + "无法打开网页: " + eventName);
    }

    @Override
    public void openCustomService() {
        SQLog.e(TAG + "无法打开客服");
    }

    @Override
    public void share(String eventName, ShareContentType contentType, IShareMedia mediaInfo, IShare.Callback callback) {
        SQLog.e(TAG + "无法分享");
        // share, showRewardedAd, performFeature and startAppReview accept a null callback and then
        // only log.
        if (callback != null) {
            callback.onError(eventName, -1, "Fake Channel");
        }
    }

    @Override
    public void showRewardedAd(Activity activity, Bundle extras, IAdvertisement.ShowCallback callback) {
        SQLog.e(TAG + "无法展示广告");
        if (callback != null) {
            callback.onError("Fake", -1, "Fake Channel");
        }
    }

    @Override
    public <T> void callDynamicFunction(String methodName, Map<String, Object> params, SqSimpleInternalCallback<T> callback) {
        SQLog.e(TAG + "无法调用动态方法: " + methodName + ", " + params);
        // There is no null check here, so callback is required. The same holds for
        // queryProductDetails.
        callback.onFailed(-1, "Fake");
    }

    @Override
    public void performFeature(Activity activity, String name, Map<String, Object> params, SqSimpleInternalCallback<Bundle> callback) {
        SQLog.e(TAG + "无法调用feature方法: " + name + ", " + params);
        if (callback != null) {
            callback.onFailed(-1, "Fake");
        }
    }

    @Override
    public void showGameHallHome(Activity activity) {
        SQLog.e(TAG + "无法展示游戏大厅");
    }

    @Override
    public void showGameHallBanner(Activity activity) {
        SQLog.e(TAG + "无法展示Hall banner");
    }

    @Override
    public void showGameHallBoard(Activity activity, int boardType) {
        SQLog.e(TAG + "无法展示Hall Board");
    }

    @Override
    public void startAppReview(Activity activity, IReview.ReviewCallback callback) {
        SQLog.e(TAG + "无法触发评价");
        if (callback != null) {
            callback.onError("Fake", -1, "Fake Channel");
        }
    }

    @Override
    public void queryProductDetails(List<String> productIdList, SqSimpleInternalCallback<Map<String, Iap.Product>> callback) {
        SQLog.e(TAG + "无法查询商品详情");
        callback.onFailed(-1, "Fake Channel");
    }

    @Override
    public void showExitDialog(SqSimpleInternalCallback<Bundle> callback) {
        // Reports success at once with an empty Bundle and shows no dialog.
        if (callback != null) {
            callback.onSuccess(new Bundle());
        }
    }

    @Override
    public Bundle getAppConfig() {
        // A new empty Bundle on each call, so callers find no config keys.
        return new Bundle();
    }

    @Override
    public Context attachBaseContext(Context base) {
        // The base context is returned unchanged.
        return base;
    }

    @Override
    public IUserInfo getUser() {
        // null for both user and user id, so callers must handle having no user.
        return null;
    }

    @Override
    public String getUserId() {
        return null;
    }

    /**
     * Every lifecycle and activity-result hook below is empty.
     */
    @Override
    public void onCreate(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onConfigurationChanged(Activity activity, Configuration newConfig) {

    }

    @Override
    public void onResume(Activity activity) {

    }

    @Override
    public void onPause(Activity activity) {

    }

    @Override
    public void onStart(Activity activity) {

    }

    @Override
    public void onStop(Activity activity) {

    }

    @Override
    public void onRestart(Activity activity) {

    }

    @Override
    public void onDestroyed(Activity activity) {

    }

    @Override
    public void onBackPressed() {
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onWindowFocusChanged(Activity activity, boolean hasFocus) {

    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {
    }

    @Override
    public void setLoginResultListener(LoginResultListener loginListener) {

    }

    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {

    }

    @Override
    public boolean setSdkLanguage(Locale locale) {
        // false tells the caller that the locale was not applied.
        return false;
    }

    @Override
    public void track(String eventName, String key, Map<String, Object> params) {

    }
}
