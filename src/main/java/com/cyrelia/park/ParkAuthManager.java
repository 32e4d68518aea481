/*
 * Checks a deep link and runs the cashier authorization it asks for. putDeepLinkData stores the
 * Uri. parseUriDataValid maps its host to a ParkAuthType, and for cashier it decodes the url query
 * parameter into intentLink and checks that link. checkAuthEvent then opens CashierAuthDialog.
 * Confirming the dialog appends the last login user's token and name to intentLink, starts it as a
 * VIEW intent and calls the listener's onAuth. Every failure path reports through ParkReporter and
 * calls onCancel. The link, event type and target link are held in static fields, so each call
 * overwrites what the previous one left.
 */
package com.cyrelia.park;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.sq.sdk.tool.util.SqLogUtil;
import com.cyrelia.common.user.IUserInfo;
import com.cyrelia.common.user.UserInfo;
import com.cyrelia.common.user.UserInfoManager;
import com.cyrelia.common.util.SQContextWrapper;
import com.cyrelia.common.util.SqAtyRef;
import com.cyrelia.login.report.ParkReporter;
import com.cyrelia.park.dialog.CashierAuthDialog;
import com.cyrelia.platform37.Platform;

import java.util.HashMap;
import java.util.Map;

public class ParkAuthManager {
    private static final String TAG = "【PARK AUTH】";
    private static Uri linkData;
    private static ParkAuthType authEventType = ParkAuthType.UNKNOWN;
    private static String intentLink;

    private ParkAuthManager() { }
    public final static ParkAuthManager INSTANCE = new ParkAuthManager();

    // 存放DeepLink数据
    public final void putDeepLinkData(Activity activity, Uri data, ParkAuthListener listener) {

        SqLogUtil.d(TAG + "putDeepLinkData: " + data);
        linkData = data;

        // An invalid link is reported and dropped, and a null link is only cancelled. Either way
        // linkData ends up null, so checkAuthEvent runs only for a link that passed validation.
        if (linkData != null && !parseUriDataValid(linkData)) {
            linkData = null;
            Map<String,Object> extendMap = new HashMap<>();
            extendMap.put("fail_reason", "linkData has error");
            ParkReporter.reportAppAuthPageFail(extendMap);
            listener.onCancel();
        } else if(linkData == null){
            listener.onCancel();

        }
        if (linkData != null) {
            checkAuthEvent(activity, listener);
        }
    }

    private boolean parseUriDataValid(Uri data) {
        SqLogUtil.d(TAG + "host = " + data.getHost() + ", scheme = " + data.getScheme() + ", path = " + data.getPath());
        // With an empty host, authEventType keeps the value from the previous call because the
        // field is static.
        if (!TextUtils.isEmpty(data.getHost())) {
            authEventType = ParkAuthType.getType(data.getHost());
        }
        switch (authEventType) {
            case CASHIER:
                String url = data.getQueryParameter("url");
                intentLink = Uri.decode(url);
                SqLogUtil.d(TAG + "intent link = " + intentLink);
                // A missing url parameter passes here and is rejected later in
                // startParkCashierAuthDialog. A present one must pass isPlatformLink.
                return intentLink == null || isPlatformLink(Uri.parse(intentLink));

            default:
                SqLogUtil.w(TAG + "unsupported Park Event");
                return false;

        }

    }
    // The token is added only to an https link on the platform host (sq_host) or one of its subdomains.
    private static boolean isPlatformLink(Uri link) {
        String sqHost = Platform.readSqHost(SQContextWrapper.getApplicationContext());
        // sq_host is parsed as the authority of an https URI, so only its host part is compared. A
        // null sq_host rejects every link.
        String platformHost = sqHost == null ? null : Uri.parse("https://" + sqHost).getHost();
        String host = link.getHost();
        // Example: with platform host example.com, example.com and pay.example.com pass, while
        // badexample.com fails because the suffix must start with a dot.
        return "https".equals(link.getScheme()) && host != null && platformHost != null
                && (host.equals(platformHost) || host.endsWith("." + platformHost));
    }

    // 检测授权事件
    private void checkAuthEvent(Activity activity, ParkAuthListener listener) {
        SqLogUtil.d(TAG + "checkAuthEvent, intentLink = " + intentLink);
        if (linkData == null){
            Map<String,Object> extendMap = new HashMap<>();
            extendMap.put("fail_reason", "linkData is null");
            ParkReporter.reportAppAuthPageFail(extendMap);
            listener.onCancel();
            return;
        }

        switch (authEventType) {
            case CASHIER:
                startParkCashierAuthDialog(activity, listener);
                break;
            default:
                listener.onCancel();
                break;
        }
        // Only linkData is cleared. intentLink and authEventType stay set until the next
        // putDeepLinkData.
        linkData = null;


    }

    // 启动授权弹窗
    public final void startParkCashierAuthDialog(Activity activity, ParkAuthListener listener){

        SqLogUtil.d(TAG + "startPupAuthActivity, intentLink = " + intentLink);

        if (TextUtils.isEmpty(intentLink)) {
            Map<String,Object> extendMap = new HashMap<>();
            extendMap.put("fail_reason", "intentLink is null");
            ParkReporter.reportAppAuthPageFail(extendMap);
            listener.onCancel();
            return;
        }
        IUserInfo userInfo = UserInfoManager.getInstance().getLastLoginUser();
        if (userInfo == null) {
            Map<String,Object> extendMap = new HashMap<>();
            extendMap.put("fail_reason", "token is null");
            ParkReporter.reportAppAuthPageFail(extendMap);
            listener.onCancel();
            return;
        }
        SqLogUtil.d(TAG +"start cashierAuthDialog");
        // intentLink is rewritten in place, so the dialog's onAuth opens the link with token and
        // uname added. Both are joined with '&', so they extend the decoded url's existing query.
        intentLink = intentLink + "&token=" + userInfo.getToken();
        if (userInfo instanceof UserInfo.GuestUserInfo) {
            intentLink = intentLink + "&uname=" + ((UserInfo.GuestUserInfo) userInfo).uname;
        } else if (userInfo instanceof UserInfo.SelfUserInfo) {
            intentLink = intentLink + "&uname=" + ((UserInfo.SelfUserInfo) userInfo).uname;
        } else if (userInfo instanceof UserInfo.PgsUserInfo) {
            intentLink = intentLink + "&uname=" + ((UserInfo.PgsUserInfo) userInfo).uname;
        } else if (userInfo instanceof UserInfo.ThirdUserInfo) {
            // Third-party users contribute their nickname. Any other IUserInfo type gets a token
            // but no uname.
            intentLink = intentLink + "&uname=" + ((UserInfo.ThirdUserInfo) userInfo).nickname;
        }

        CashierAuthDialog cashierDialog = new CashierAuthDialog();
        // Not cancelable, so back presses and outside taps do not dismiss the dialog.
        cashierDialog.setCancelable(false);
        cashierDialog.setOnAuthListener(new ParkAuthListener() {
            @Override
            public void onAuth() {
                SqLogUtil.d(TAG + "授权中");
                Uri uri = Uri.parse(intentLink);
                final Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                try {
                    activity.startActivity(intent);
                } catch (Exception e) {
                    Map<String, Object> extendMap = new HashMap<>();
                    extendMap.put("fail_reason", "Authing error");
                    ParkReporter.reportAppAuthPageFail(extendMap);
                }

                listener.onAuth();
            }

            @Override
            public void onCancel() {
                SqLogUtil.d(TAG + "取消授权");
                listener.onCancel();
            }
        });
        SqAtyRef.showParkDialogFragment(activity, cashierDialog, cashierDialog.getClass().getSimpleName());
    }
}
