/*
 * Declares what Platform forwards to a channel: setup, sign-in and account actions, payment,
 * product queries, ads, sharing, reviews, game-hall screens, named features, tracking, and
 * activity lifecycle events. Results come back through the callback passed with each call, except
 * sign-in, whose outcome goes to the LoginResultListener set beforehand. Platform sets that
 * listener just before init, so the login, the change-account and the logout outcomes all reach
 * one handler in Platform.
 */
package com.cyrelia.function.channel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.sq.hwsocial.platform.review.IReview;
import com.sq.hwsocial.platform.share.IShare;
import com.cyrelia.common.api.SqSimpleInternalCallback;
import com.cyrelia.common.data.share.IShareMedia;
import com.cyrelia.common.data.share.ShareContentType;
import com.cyrelia.common.user.IUserInfo;
import com.cyrelia.function.init.SdkInitListener;
import com.cyrelia.iap.IapContext;
import com.cyrelia.iap.base.IPayWay;
import com.cyrelia.iap.base.Iap;
import com.cyrelia.iap.base.PayInfoModel;
import com.cyrelia.login.LoginResultListener;
import com.cyrelia.media.ad.IAdvertisement;

import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * A sign-in, billing and media channel. Platform uses the one registered as a plugin under
 * Platform.CHANNEL_PLUGIN_KEY, else FakeChannel.
 */
public interface IChannel {
    /**
     * Platform reports its init result (code 0) only when initListener is called.
     */
    void init(Activity activity, SdkInitListener initListener);

    /**
     * Has no callback of its own: the outcome arrives at the listener from setLoginResultListener,
     * and Platform reports it under the code of login or change account.
     */
    void login();

    void changeAccount();

    void manageAccount();

    /**
     * payCallback hands back an IapContext; the channel can record the pay type on it.
     */
    void pay(Activity activity, IapContext context, PayInfoModel payInfo, IPayWay.PayCallback payCallback);

    /**
     * Platform's wrapper calls the returned agent without a null check.
     */
    InternalSdkAgent getSdkAgent();

    void openActionWebView(String eventName);

    void openCustomService();

    void share(String eventName, ShareContentType contentType, IShareMedia mediaInfo, IShare.Callback callback);

    void showRewardedAd(Activity activity, Bundle extras, IAdvertisement.ShowCallback callback);

    <T> void callDynamicFunction(String methodName, Map<String, Object> params, SqSimpleInternalCallback<T> callback);

    /**
     * name is a PerformFeatureType constant's name(), e.g. SHOW_AGE_APPROPRIATE.
     */
    void performFeature(Activity activity, String name, Map<String, Object> params, SqSimpleInternalCallback<Bundle> callback);

    void showGameHallHome(Activity activity);

    void showGameHallBanner(Activity activity);

    void showGameHallBoard(Activity activity, int boardType);

    void startAppReview(Activity activity, IReview.ReviewCallback callback);

    /**
     * Platform copies each returned Product into its own detail type, keeping the map's keys and
     * order.
     */
    void queryProductDetails(List<String> productIdList, SqSimpleInternalCallback<Map<String, Iap.Product>> callback);

    /**
     * Platform treats onSuccess as exit, passing on the data, and any onFailed as cancel.
     */
    void showExitDialog(SqSimpleInternalCallback<Bundle> callback);

    Bundle getAppConfig();

    /**
     * Platform returns this result unchanged from its own attachBaseContext.
     */
    Context attachBaseContext(Context base);

    IUserInfo getUser();

    String getUserId();

    void onCreate(Activity activity, Bundle savedInstanceState);

    void onConfigurationChanged(Activity activity, Configuration newConfig);

    void onResume(Activity activity);

    void onPause(Activity activity);

    void onStart(Activity activity);

    void onStop(Activity activity);

    void onRestart(Activity activity);

    void onDestroyed(Activity activity);

    void onBackPressed();

    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    void onWindowFocusChanged(Activity activity, boolean hasFocus);

    void onNewIntent(Activity activity, Intent intent);

    /**
     * Platform calls this before init, with the handler it keeps for the whole process.
     */
    void setLoginResultListener(LoginResultListener loginListener);

    void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults);

    boolean setSdkLanguage(Locale locale);

    void track(String eventName, String key, Map<String, Object> params);
}
