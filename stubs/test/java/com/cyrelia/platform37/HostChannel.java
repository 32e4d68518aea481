/*
 * Host-side stand-in for the sign-in, billing and ad services (none can be had here), as the
 * channel plugin. Init succeeds; login and change account sign in a new guest; manage account logs
 * out; pay answers unpaid unless a test's own call to setPaid says otherwise; product details come
 * from the catalogue the host fills; the age-appropriate features and the app review succeed, the
 * age config with the icon value the host gives. Everything else is FakeChannel's. The calls it
 * gets are kept in CALLS for the host to read.
 */
package com.cyrelia.platform37;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.cyrelia.common.api.SqSimpleInternalCallback;
import com.cyrelia.common.data.bean.RoleInfoBean;
import com.cyrelia.common.user.UserInfo;
import com.cyrelia.function.channel.InternalSdkAgent;
import com.cyrelia.function.init.SdkInitListener;
import com.cyrelia.iap.IapContext;
import com.cyrelia.iap.PayType;
import com.cyrelia.iap.SqPayError;
import com.cyrelia.iap.base.IPayWay;
import com.cyrelia.iap.base.Iap;
import com.cyrelia.iap.base.PayInfoModel;
import com.cyrelia.login.LoginResultListener;
import com.cyrelia.plugin.core.Plugin;
import com.sq.hwsocial.platform.review.IReview;

import java.lang.reflect.Proxy;
import java.security.SecureRandom;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

@Plugin(key = Platform.CHANNEL_PLUGIN_KEY, desc = "host sign-in, billing and ad stand-in")
public class HostChannel extends FakeChannel {
    public static final List<String> CALLS = new CopyOnWriteArrayList<>();
    private static final Map<String, Iap.Product> CATALOGUE = new LinkedHashMap<>();
    private static final SecureRandom RANDOM = new SecureRandom();
    private static boolean sPaid;
    private static String sAgeIcon;
    private static String sLoginFailure;

    private LoginResultListener mLoginListener;

    /**
     * Only a test's own call makes pay succeed.
     */
    public static void setPaid(boolean paid) {
        sPaid = paid;
    }

    /**
     * The next login or change account fails with message.
     */
    public static void failNextLogin(String message) {
        sLoginFailure = message;
    }

    /**
     * The value the age config answers under "AGE_APPROPRIATE_ICON".
     */
    public static void setAgeIcon(String ageIcon) {
        sAgeIcon = ageIcon;
    }

    public static void addProduct(String productId, String title, String price, String currency) {
        Iap.Product product = new Iap.Product();
        product.productId = productId;
        product.title = title;
        product.price = price;
        product.currency = currency;
        CATALOGUE.put(productId, product);
    }

    @Override
    public void init(Activity activity, SdkInitListener initListener) {
        CALLS.add("init");
        initListener.onInitSuccess();
    }

    @Override
    public void setLoginResultListener(LoginResultListener loginListener) {
        mLoginListener = loginListener;
    }

    @Override
    public void login() {
        CALLS.add("login");
        signIn();
    }

    @Override
    public void changeAccount() {
        CALLS.add("changeAccount");
        signIn();
    }

    private void signIn() {
        if (sLoginFailure != null) {
            String message = sLoginFailure;
            sLoginFailure = null;
            mLoginListener.onFailed(-1, message);
            return;
        }
        UserInfo.GuestUserInfo guest = new UserInfo.GuestUserInfo();
        guest.uid = String.valueOf(10000000 + RANDOM.nextInt(90000000));
        guest.token = UUID.randomUUID().toString().replace("-", "");
        guest.uname = "guest" + guest.uid;
        mLoginListener.onSuccess(guest);
    }

    @Override
    public void manageAccount() {
        CALLS.add("manageAccount");
        mLoginListener.onLogout();
    }

    @Override
    public void pay(Activity activity, IapContext context, PayInfoModel payInfo, IPayWay.PayCallback payCallback) {
        CALLS.add("pay " + payInfo.orderId + " " + payInfo.productId + " " + payInfo.money);
        context.setPayType(PayType.INLINE);
        if (sPaid) {
            payCallback.onSuccess(context);
        } else {
            payCallback.onFailed(context, new SqPayError(-1, "unpaid", -1, "unpaid"));
        }
    }

    @Override
    public void queryProductDetails(List<String> productIdList, SqSimpleInternalCallback<Map<String, Iap.Product>> callback) {
        Map<String, Iap.Product> found = new LinkedHashMap<>();
        for (String productId : productIdList) {
            if (CATALOGUE.containsKey(productId)) {
                found.put(productId, CATALOGUE.get(productId));
            }
        }
        callback.onSuccess(found);
    }

    /**
     * An agent that keeps each call: its name, and the role id where it takes a role.
     */
    @Override
    public InternalSdkAgent getSdkAgent() {
        return (InternalSdkAgent) Proxy.newProxyInstance(InternalSdkAgent.class.getClassLoader(),
                new Class<?>[]{InternalSdkAgent.class}, (proxy, method, args) -> {
                    String call = "agent." + method.getName();
                    if (args != null && args[0] instanceof RoleInfoBean) {
                        call += " " + ((RoleInfoBean) args[0]).getRoleId();
                    }
                    CALLS.add(call);
                    return null;
                });
    }

    @Override
    public void openActionWebView(String eventName) {
        CALLS.add("openActionWebView " + eventName);
    }

    @Override
    public void openCustomService() {
        CALLS.add("openCustomService");
    }

    @Override
    public void performFeature(Activity activity, String name, Map<String, Object> params, SqSimpleInternalCallback<Bundle> callback) {
        CALLS.add("performFeature " + name);
        Bundle data = new Bundle();
        if (PerformFeature.PerformFeatureType.AGE_APPROPRIATE_CONFIG.name().equals(name)) {
            data.putString("AGE_APPROPRIATE_ICON", sAgeIcon);
        } else if (!PerformFeature.PerformFeatureType.SHOW_AGE_APPROPRIATE.name().equals(name)) {
            super.performFeature(activity, name, params, callback);
            return;
        }
        callback.onSuccess(data);
    }

    @Override
    public void startAppReview(Activity activity, IReview.ReviewCallback callback) {
        CALLS.add("startAppReview");
        callback.onSuccess("review");
    }

    @Override
    public void showExitDialog(SqSimpleInternalCallback<Bundle> callback) {
        CALLS.add("showExitDialog");
        super.showExitDialog(callback);
    }

    @Override
    public Context attachBaseContext(Context base) {
        CALLS.add("attachBaseContext");
        return base;
    }

    @Override
    public void onBackPressed() {
        CALLS.add("onBackPressed");
    }

    @Override
    public void onRestart(Activity activity) {
        CALLS.add("onRestart");
    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {
        CALLS.add("onNewIntent");
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        CALLS.add("onActivityResult " + requestCode);
    }

    @Override
    public void onWindowFocusChanged(Activity activity, boolean hasFocus) {
        CALLS.add("onWindowFocusChanged " + hasFocus);
    }

    @Override
    public void onConfigurationChanged(Activity activity, Configuration newConfig) {
        CALLS.add("onConfigurationChanged");
    }

    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        CALLS.add("onRequestPermissionsResult " + requestCode);
    }
}
