/*
 * Connects the Cocos game to the Platform SDK: public static methods post SDK calls onto the UI
 * thread with runOnUiThread, and SDK results come back through listeners that switch to the GL
 * thread with runOnGLThread before calling the native methods declared below. The listener
 * registered in initSDK receives init, login, pay, account-change, share and logout results by
 * code, and stores the token, user id and config ids in static fields that the getters read. The
 * isSwitchAccount and isLogoutAccount flags carry the outcome of those results into the next
 * login() call. The instance overrides forward activity lifecycle events to Platform.
 */
package org.cocos2dx.javascript.SDKS;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.widget.FrameLayout;

import com.google.gson.Gson;
import com.cyrelia.common.api.SqResultListener;
import com.cyrelia.common.constants.BundleConstants;
import com.cyrelia.common.data.bean.RoleInfoBean;
import com.cyrelia.common.data.bean.SqPayBean;
import com.cyrelia.platform37.ExitCallback;
import com.cyrelia.platform37.PerformFeature;
import com.cyrelia.platform37.Platform;
import com.cyrelia.platform37.SqSimpleCallback;
import com.cyrelia.platform37.pay.SqProductDetail;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.DemoUtils;
import org.cocos2dx.javascript.SDKWrapper;
import org.cocos2dx.javascript.service.SDKClass;

/**
 * Only init and the lifecycle overrides are instance methods; every other member is static, so the
 * SDK state below is a single copy shared by all callers.
 */
public class hwsqsdkBridge extends SDKClass {
    /**
     * Not assigned anywhere in this class, so getGIUID returns the empty string.
     */
    private static String gi_uid = "";
    /**
     * Set from the result bundle on login success (code 1) and on account-change success (code 3);
     * getToken returns the empty string before either happens.
     */
    private static String sdk_token = "";
    /**
     * Written alongside sdk_token from the same bundles.
     */
    private static String sdk_uid = "";
    /**
     * sdk_gid and sdk_pid come from the parsed config. They are refreshed on init, login and
     * account-change success, and filled lazily by getGID and getPID through init37WanConfig.
     */
    private static String sdk_gid = "";
    private static String sdk_pid = "";
    /**
     * Starts at 1, so getSDKInitState reports failure until the init result arrives with code 0,
     * state 0 and a non-null bundle.
     */
    private static int sdk_init_state = 1;//0init success -- 1init failed
    /**
     * Holds the AGE_APPROPRIATE_ICON string from a successful age_appropriate_icon performFeature
     * call, and is read back through getPerform_age_icon.
     */
    private static String perform_age_icon = "";//适龄icon

    /**
     * Set by a successful account change (code 3). The next login() clears it and reports login
     * success to the game without asking Platform to log in again, because the token and user id
     * were already replaced.
     */
    private static boolean isSwitchAccount = false;//切换账号
    /**
     * Set by a successful logout (code 5); the next login() clears it and calls
     * Platform.changeAccount instead of Platform.login.
     */
    private static boolean isLogoutAccount = false;

    /**
     * Passed to Platform.init and returned by getGameKey.
     */
    private static String appkey = "YOUR_SQ_APP_KEY";
    /**
     * Not assigned anywhere in this class, so getIMEI returns the empty string.
     */
    private static String imei = "";

    @Override
    public void init(AppActivity mainActivity, Bundle savedInstanceState, FrameLayout mFrameLayout) {
        super.init(mainActivity, savedInstanceState, mFrameLayout);
        Log.w("SDKWrapper", "mainActivity: " + getContext());
        Log.w("SDKWrapper", "mainActivity heihei: " + getContext().getAssets());
        // The parsed config is discarded here; the init, login and account-change branches parse
        // it again to fill sdk_pid and sdk_gid.
        DemoUtils.parse37WanConfig(getContext());
        // initSDK only posts work to the UI thread, so init returns before Platform.init runs and
        // before any result arrives.
        initSDK();
    }

    public static void initSDK() {
        getContext().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.i("MainActivity", "SDK Start Init");

                // gameInit is reported before Platform.init; onGameEvent with GAME_INIT makes the
                // same call again.
                Platform.getInstance().getSdkAgent().gameInit();
                // login(), sqPay and switchAccount pass no listener of their own, so their
                // outcomes reach the game only through the code cases of this listener.
                Platform.getInstance().init(getContext(), appkey, new SqResultListener() {
                    @Override
                    public void onResult(int code, int state, Bundle bundle) {
                        Log.i("MainActivity", "init onResult --> code " + code + ", state " + state);
                        // state: 0 success, 1 failure
                        switch (code) {
                            case 0: { // init
                                if (state == 0) {
                                    // The config is parsed on init success before the bundle
                                    // check, so pid and gid are stored even when the bundle is
                                    // null.
                                    DemoUtils.WanConfigXml config = DemoUtils.parse37WanConfig(getContext());
                                    sdk_pid = config.partner;
                                    Log.i("GameSQSDK", "获取到 pid:" + sdk_pid);
                                    sdk_gid = config.gameId;
                                    Log.i("GameSQSDK", "获取到 cGameId:" + sdk_gid);

                                    // With state 0 but a null bundle, the game gets no callback
                                    // and sdk_init_state keeps its previous value.
                                    if (bundle != null) {
                                        //初始化成功
                                        SDKWrapper.getInstance().loadOtherClass();
                                        // Set before the GL callback is posted, so native code
                                        // that handles nativeSDKInitSuccess sees 0 from
                                        // getSDKInitState.
                                        sdk_init_state = 0;
                                        getContext().runOnGLThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                Log.i("hwsqsdkBridge", "SDK Init Success - Callback");
                                                nativeSDKInitSuccess();
                                            }
                                        });

                                    }
                                } else if (state == 1) {
                                    // A failed init posts no native callback; the failure shows
                                    // only through getSDKInitState.
                                    sdk_init_state = 1;
                                }
                            }
                            break;
                            case 1: { // login
                                if (state == 0) {
                                    // Clearing both flags makes the next login() go straight to
                                    // Platform.login.
                                    isSwitchAccount = false;
                                    isLogoutAccount = false;
                                    // The token and user id are stored before the GL callback is
                                    // posted, so native code reacting to nativeLoginSuccess can
                                    // read the token through getToken.
                                    sdk_token = bundle.getString(BundleConstants.KeyBundle.KEY_PLATFORM_TOKEN);
                                    Log.i("sdk token is:", "<hidden>");
                                    sdk_uid = bundle.getString(BundleConstants.KeyBundle.KEY_PLATFORM_USER_ID);
                                    Log.i("GameSQSDK", "获取到 uid:" + sdk_uid);
                                    DemoUtils.WanConfigXml config = DemoUtils.parse37WanConfig(getContext());
                                    sdk_pid = config.partner;
                                    Log.i("GameSQSDK", "获取到 pid:" + sdk_pid);
                                    sdk_gid = config.gameId;
                                    Log.i("GameSQSDK", "获取到 cGameId:" + sdk_gid);

                                    getContext().runOnGLThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            Log.i("sdk token is:", "<hidden>");
                                            nativeLoginSuccess();
                                        }
                                    });
                                } else if (state == 1) {
                                    // The message is read here, on the listener's thread, and
                                    // captured as a final local for the GL-thread runnable.
                                    final String strErrMsg = bundle.getString(BundleConstants.KeyBundle.KEY_PLATFORM_ERROR_MESSAGE);
                                    getContext().runOnGLThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            nativeLoginFail(strErrMsg);
                                        }
                                    });
                                }

                            }
                            break;
                            case 2: { // pay
                                if (state == 0) {
                                    // The numbered sqPay logs trace the payment path: 1 and 2 in
                                    // sqPay, 3 and 4 for success here, and 5 and 6 for failure.
                                    Log.i("sqPay", "3");
                                    getContext().runOnGLThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            Log.i("sqPay", "4");
                                            // Success and failure share nativeSDKPayCallBack.
                                            // Success sends the literal "success" and failure
                                            // sends the SDK error message, so native code tells
                                            // them apart by this string.
                                            nativeSDKPayCallBack("success");
                                        }
                                    });
                                } else if (state == 1) {
                                    Log.i("sqPay", "5");
                                    final String resultMsg = bundle.getString(BundleConstants.KeyBundle.KEY_PLATFORM_ERROR_MESSAGE);
                                    getContext().runOnGLThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            Log.i("sqPay", "6");
                                            nativeSDKPayCallBack(resultMsg);

                                        }
                                    });
                                }
                            }
                            break;
                            case 3: { // change account
                                // Success replaces the token and user id with those of the new
                                // account, then tells the game it was logged out. For example,
                                // code 3 with state 0 sets isSwitchAccount and the game gets
                                // nativeLogoutSuccess; its next login() call sees the flag and
                                // answers nativeLoginSuccess at once, with the new token available
                                // from getToken.
                                if (0 == state) {
                                    Log.i("切换账号", "成功");

                                    sdk_token = bundle.getString(BundleConstants.KeyBundle.KEY_PLATFORM_TOKEN);
                                    sdk_uid = bundle.getString(BundleConstants.KeyBundle.KEY_PLATFORM_USER_ID);
                                    Log.i("sdk token is:", "<hidden>");

                                    DemoUtils.WanConfigXml config = DemoUtils.parse37WanConfig(getContext());
                                    sdk_pid = config.partner;
                                    Log.i("GameSQSDK", "获取到 pid:" + sdk_pid);
                                    sdk_gid = config.gameId;
                                    Log.i("GameSQSDK", "获取到 cGameId:" + sdk_gid);
                                    // Set before the GL callback is posted, so the flag is already
                                    // true when native code handles nativeLogoutSuccess.
                                    isSwitchAccount = true;
                                    getContext().runOnGLThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            Log.i("切换账号", "2");
                                            nativeLogoutSuccess();
                                        }
                                    });

                                } else if (1 == state) {
                                    Log.i("切换账号", "失败");
                                    getContext().runOnGLThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            Log.i("切换账号", "4");
                                            // A failed account change sends a fixed reason string,
                                            // not an SDK message.
                                            nativeLogoutFail("CODE_CHANGE_ACCOUNT FAILED");
                                        }
                                    });
                                }
                            }
                            break;
                            case 5: { // logout
                                // Only success is handled; a logout result with any other state
                                // sends nothing to the game.
                                if (state == 0) {
                                    // Makes the next login() call Platform.changeAccount, whose
                                    // code 3 result then sets isSwitchAccount as above.
                                    isLogoutAccount = true;
                                    getContext().runOnGLThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            nativeLogoutSuccess();
                                        }
                                    });
                                }
                            }
                            break;
                            case 4: { // share
                                // 执行分享相关操作
                                if (state == 1000) {
                                    Log.e("CODE_SHARE", "分享取消");
                                } else if (state == 0) {
                                    Log.e("CODE_SHARE", "分享成功");
                                } else if (state == 1) {
                                    Log.e("CODE_SHARE", "分享失败");
                                }
                                // The share state is forwarded for every value, including states
                                // that none of the log branches match.
                                getContext().runOnGLThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Log.i("hwsqsdkBridge", "SDK Init Success - Callback");
                                        nativeShare(state);
                                    }
                                });
                            }
                            break;
                            // Results with any other code are ignored.
                            default:
                                break;
                        }
                    }
                });

            }
        });
    }

    /**
     * Returns 0 after a successful init that came with a result bundle, otherwise 1.
     */
    public static int getSDKInitState() {
        return sdk_init_state;
    }

    public static void login() {
        getContext().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.i("MainActivity", "SDK Login");
                // There are three paths. After an account change, login() reports success at once
                // with the stored token. After a logout, it asks Platform to change account.
                // Otherwise it starts a normal Platform login. Each flag is cleared before it is
                // acted on, so it affects only one login() call.
                if (isSwitchAccount) {
                    isSwitchAccount = false;
                    getContext().runOnGLThread(new Runnable() {
                        @Override
                        public void run() {
                            nativeLoginSuccess();
                        }
                    });
                } else {
                    if (isLogoutAccount) {
                        isLogoutAccount = false;
                        // The result comes back through the init listener as code 3, not code 1.
                        Platform.getInstance().changeAccount();
                    } else {
                        // The result comes back through the init listener as code 1.
                        Platform.getInstance().login();
                    }
                }
            }
        });
    }

    public static void logout() {

    }

    /**
     * Maps event names to Platform calls on the UI thread. An unknown name does nothing, and a
     * null name throws NullPointerException at the string switch inside the runnable.
     */
    public static void onGameEvent(String type) {
        getContext().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                switch (type) {
                    case "GAME_INIT":
                        Log.i("MainActivity", "onGameEvent gameInit");
                        Platform.getInstance().getSdkAgent().gameInit();
                        break;
                    case "SPLASH_START":
                        Log.i("MainActivity", "onGameEvent gameSplashScreenStart");
                        Platform.getInstance().getSdkAgent().gameSplashScreenStart();
                        break;
                    case "SPLASH_SUC":
                        Log.i("MainActivity", "onGameEvent gameSplashScreenSuccess");
                        Platform.getInstance().getSdkAgent().gameSplashScreenSuccess();
                        break;
                    case "HOTFIX_START":
                        Log.i("MainActivity", "onGameEvent gameHotfixStart");
                        Platform.getInstance().getSdkAgent().gameHotfixStart();
                        break;
                    case "HOTFIX_SUC":
                        Log.i("MainActivity", "onGameEvent gameHotfixSuccess");
                        Platform.getInstance().getSdkAgent().gameHotfixSuccess();
                        break;
                    case "GAME_INIT_SUC":
                        Log.i("MainActivity", "onGameEvent gameInitSuccess");
                        Platform.getInstance().getSdkAgent().gameInitSuccess();
                        break;
                    case "SERVER_PAGE":
                        Log.i("MainActivity", "onGameEvent gameServerPage");
                        Platform.getInstance().getSdkAgent().gameServerPage();
                        break;
                    case "ROLE_PAGE":
                        Log.i("MainActivity", "onGameEvent gameRolePage");
                        Platform.getInstance().getSdkAgent().gameRolePage();
                        break;
                    // MANAGE_ACCOUNT calls Platform itself rather than its SDK agent.
                    case "MANAGE_ACCOUNT":
                        Log.i("MainActivity", "onGameEvent manageAccount");
                        Platform.getInstance().manageAccount();
                        break;
                }
            }
        });
    }

    public static String getToken() {
        return sdk_token;
    }

    public static String getIMEI() {
        return imei;
    }

    public static void queryAntiAddiction() {

    }

    public static void pushGetToken() {

    }

    public static String getClientID() {
        return "";
    }

    /**
     * Parses the config only while sdk_pid is empty. If the config's partner is null or empty, the
     * field stays empty and every call parses the config again.
     */
    public static String getPID() {
        if (sdk_pid.isEmpty()) {
            init37WanConfig();
        }
        return sdk_pid;
    }

    /**
     * Uses the same lazy fallback as getPID, keyed on sdk_gid.
     */
    public static String getGID() {
        if (sdk_gid.isEmpty()) {
            init37WanConfig();
        }
        return sdk_gid;
    }

    /**
     * Returns without change when there is no context. Only non-null, non-empty config values
     * overwrite the fields, so this method never replaces a stored id with an empty one.
     */
    private static void init37WanConfig() {
        if (getContext() == null) {
            return;
        }
        DemoUtils.WanConfigXml config = DemoUtils.parse37WanConfig(getContext());
        String gid = config.gameId;
        if (gid != null && !gid.isEmpty()) {
            sdk_gid = gid;
        }
        String pid = config.partner;
        if (pid != null && !pid.isEmpty()) {
            sdk_pid = pid;
        }
    }

    public static String getGIUID() {
        return gi_uid;
    }

    public static String getGameKey() {
        return appkey;
    }

    /**
     * Only a confirmed exit reaches the game, as nativeGameNotify with confirmExit and null
     * payloads; cancelling only logs.
     */
    public static void showExit() {
        getContext().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.i("MainActivity", "showExit");
                Platform.getInstance().showExitDialog(new ExitCallback() {
                    @Override
                    public void onExit(Bundle bundle) {
                        Log.i("MainActivity", "showExit call onExit");
                        getContext().runOnGLThread(new Runnable() {
                            @Override
                            public void run() {
                                nativeGameNotify("confirmExit", null, null, null);
                            }
                        });
                    }

                    @Override
                    public void onCancel() {
                        Log.i("MainActivity", "showExit call onCancel");
                    }
                });
            }
        });
    }

    /**
     * Builds the payment on the UI thread. roleId, money, radio and roleLevel must be numeric
     * strings; for example, money "6.00" becomes 6.0f and radio "10" becomes 10. A non-numeric
     * value throws NumberFormatException before Platform.pay runs, and no pay callback follows.
     * The result arrives through the init listener as code 2.
     */
    public static void sqPay(final String orderId, final String productId, final String productName,
                             final String currencyName, final String serverId, final String serverName,
                             final String extend, final String roleId, final String roleName,
                             final String roleLevel, final String money, final String radio,
                             final String sign, final String time) {
        Log.i("sqPay", "1");
        getContext().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.i("sqPay", "2");
                SqPayBean payBean = new SqPayBean();
                // productName fills both the product name and the product description.
                payBean.setOrderId(orderId)
                        .setProductName(productName)
                        .setServerId(serverId)
                        .setServerName(serverName)
                        .setExtend(extend)
                        .setRoleId(Long.parseLong(roleId))
                        .setRoleName(roleName)
                        .setProductDesc(productName)
                        .setProductId(productId)
                        .setCurrencyName(currencyName)
                        .setMoney(Float.parseFloat(money))
                        .setTime(time)
                        .setSign(sign)
                        .setRadio(Integer.parseInt(radio))
                        .setRoleLevel(Integer.parseInt(roleLevel));

                Platform.getInstance().pay(payBean);
            }
        });
    }

    /**
     * Builds one RoleInfoBean and routes it by dataType: 1002 is role created, 1003 is role login,
     * 1004 is level up, then logout, and finish_guide is sent as a completed tutorial. Any other
     * dataType builds the bean and sends nothing.
     */
    public static void commitRoleData(final String dataType, final String serverId, final String serverName,
                                      final String extra3, final String roleId, final String roleName,
                                      final String roleLevel, final String extra7, final String extra8,
                                      final String vipLevel, final String roleCTime, final String roleLevelMTime) {
        getContext().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                RoleInfoBean roleInfo = new RoleInfoBean();
                // roleId stays a string, while roleLevel, roleCTime, roleLevelMTime and vipLevel
                // are parsed as int. A 10-digit value up to 2147483647 fits, but a 13-digit value
                // throws NumberFormatException. Parsing runs before the dataType check, so it
                // throws even for an unmatched dataType.
                roleInfo.setServerId(serverId)
                        .setServerName(serverName)
                        .setRoleId(roleId)
                        .setRoleName(roleName)
                        .setRoleLevel(Integer.parseInt(roleLevel))
                        .setRoleCreateTime(Integer.parseInt(roleCTime))
                        .setRoleLevelUpTime(Integer.parseInt(roleLevelMTime))
                        .setVipLevel(Integer.parseInt(vipLevel));

                if (dataType.equals("1002")) {
                    Platform.getInstance().getSdkAgent().roleCreated(roleInfo);
                } else if (dataType.equals("1003")) {
                    Platform.getInstance().getSdkAgent().roleLogin(roleInfo);
                } else if (dataType.equals("1004")) {
                    Platform.getInstance().getSdkAgent().roleLevelUp(roleInfo);
                } else if (dataType.equals("logout")) {
                    Platform.getInstance().getSdkAgent().roleLogout(roleInfo);
                } else if (dataType.equals("finish_guide")) {
                    Platform.getInstance().getSdkAgent().completeTutorial(roleInfo);
                }
            }
        });
    }

    public static void commitCurrencyData(final String serverId, final String serverName, final String roleId,
                                          final String roleName, final String currencyAmount, final String currencyType,
                                          final int num, final String reason, final int roleLevel, final String vipLevel,
                                          final int diamond, final String unionName, final String cTime, final String lTime,
                                          final String lCTime, final String lLTime, final String extra7, final String extra8) {
        getContext().runOnUiThread(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    public static void commitPowerData(final String cpPower, final String cpMaxPower, final String cpExtra,
                                       final String cpUpdateTime, final String cpLastTime, final String cpWinBonus,
                                       final int cost, final String extra2, final int stageNum, final String extra3,
                                       final int star, final String extra4, final String extra5, final String stageGrade,
                                       final String mode) {
        getContext().runOnUiThread(new Runnable() {
            @Override
            public void run() {

            }
        });
    }

    /**
     * Only age_appropriate_icon and showAgeAppropriate map to a feature type; any other string,
     * including null, returns at once with no callback. The game receives
     * nativePerformFeatureCallback with 1 on success or 0 on failure, together with its original
     * type string.
     */
    public static void performFeature(String type) {
        Log.i("performFeature", "client type " + type);
        PerformFeature.PerformFeatureType typeEnum;
        if (Objects.equals(type, "age_appropriate_icon")) {
            typeEnum = PerformFeature.PerformFeatureType.AGE_APPROPRIATE_CONFIG;
        } else if (Objects.equals(type, "showAgeAppropriate")) {
            typeEnum = PerformFeature.PerformFeatureType.SHOW_AGE_APPROPRIATE;
        } else {
            return;
        }
        getContext().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.i("performFeature", "hwsdk type " + typeEnum);
                Platform.getInstance().performFeature(getContext(), typeEnum, null, new SqSimpleCallback<Bundle>() {
                    @Override
                    public void onSuccess(Bundle data) {
                        // The icon is stored before the GL callback is posted, so native code that
                        // handles the success callback can read it through getPerform_age_icon.
                        if (typeEnum.equals(PerformFeature.PerformFeatureType.AGE_APPROPRIATE_CONFIG)) {
                            perform_age_icon = data.getString("AGE_APPROPRIATE_ICON");
                        }
                        getContext().runOnGLThread(new Runnable() {
                            @Override
                            public void run() {
                                //回调
                                nativePerformFeatureCallback(1, type);
                            }
                        });
                    }

                    @Override
                    public void onFailed(int code, String message) {
                        getContext().runOnGLThread(new Runnable() {
                            @Override
                            public void run() {
                                //回调
                                nativePerformFeatureCallback(0, type);
                            }
                        });
                    }
                });
            }
        });

    }

    public static String getPerform_age_icon() {
        return perform_age_icon;
    }

    /**
     * Unlike the other SDK calls here, this call is not posted to the UI thread and runs on the
     * caller's thread.
     */
    public static void openCustomerService() {
        Platform.getInstance().openCustomService();
    }

    public static void queryProductDetails(final String productIdsStr) {
        getContext().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The ids are split on a literal '|', escaped because split takes a regex. For
                // example, "a|b|c" gives three ids, "a||b" keeps an empty middle id, and trailing
                // separators add nothing.
                String[] productIds = productIdsStr.split("\\|");
                List<String> productIdList = new ArrayList<>();
                for (int i = 0; i < productIds.length; i++) {
                    productIdList.add(productIds[i]);
                }
                // The result map is serialized by Gson on the callback's thread into one JSON
                // object keyed as the map is, and that string is handed to the game on the GL
                // thread.
                Platform.getInstance().queryProductDetails(productIdList, new SqSimpleCallback<Map<String, SqProductDetail>>() {
                    @Override
                    public void onSuccess(Map<String, SqProductDetail> resultMap) {
                        Gson gson = new Gson();
                        String json = gson.toJson(resultMap);
                        getContext().runOnGLThread(new Runnable() {
                            @Override
                            public void run() {
                                //回调
                                nativeQueryProductDetails(json);
                            }
                        });
                    }
                });
            }
        });
    }

    public static void startAppReview() {
        Log.i("商店评分接口", "1");
        getContext().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.i("商店评分接口", "2");
                // The review state is forwarded to the game for every value, as with the share
                // result.
                Platform.getInstance().startAppReview(getContext(), new SqResultListener() {
                    @Override
                    public void onResult(int code, int state, Bundle bundle) {
                        if (state == 1000) {
                            Log.e("startAppReview", "评分取消");
                        } else if (state == 0) {
                            Log.e("startAppReview", "评分成功");
                        } else if (state == 1) {
                            Log.e("startAppReview", "评分失败");
                        }
                        getContext().runOnGLThread(new Runnable() {
                            @Override
                            public void run() {
                                //回调
                                nativeStartAppReview(state);
                            }
                        });
                    }
                });
            }
        });
    }

    public static void showUAgreement() {
        Log.i("用户协议", "1");
        getContext().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.i("用户协议", "2");
                Log.e("MainActivity", "SDK showUAgreement >>> need support <<<");
            }
        });
    }

    public static void showAgeTips() {
        Log.i("适龄提示", "1");

        getContext().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.i("适龄提示", "2");
                Log.e("MainActivity", "SDK showAgeTips >>> need support <<<");
            }
        });
    }

    public static void ageAppIcon() {
        Log.i("适龄", "1");
        getContext().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.i("适龄", "2");
                Log.e("MainActivity", "SDK ageAppIcon >>> need support <<<");
                Log.i("适龄", "5");
            }
        });
    }

    public static void bindPhone() {
        getContext().runOnUiThread(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    /**
     * Opens strURL in the Platform action web view on the UI thread.
     */
    public static void showSQWebDialog(final String strURL, String strTitle) {
        getContext().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Platform.getInstance().openActionWebView(strURL);
            }
        });
    }

    public static String appendParam2WebUrl(String strUrl) {
        return "";
    }

    /**
     * The outcome arrives through the init listener as code 3, which sets isSwitchAccount on
     * success.
     */
    public static void switchAccount() {
        getContext().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.e("MainActivity", "SDK switchAccount >>> need support <<<");
                Platform.getInstance().changeAccount();
            }
        });
    }

    public static void showAgreementDialog() {
        getContext().runOnUiThread(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    //外部Activity转移过来的事件
    @Override
    public void onRestart() {
        // The lifecycle overrides below forward activity events to Platform unchanged; only
        // onBackPressed also notifies the game.
        Platform.getInstance().onRestart(getContext());
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        Platform.getInstance().onWindowFocusChanged(getContext(), hasFocus);
    }

    @Override
    public Context attachBaseContext(Context newBase) {
       // This override returns the context that Platform gives back, not newBase, to its caller.
       return Platform.getInstance().attachBaseContext(newBase);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Platform.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onNewIntent(Intent intent) {
        Platform.getInstance().onNewIntent(intent);
    }

    @Override
    public void onBackPressed() {
        // Platform handles the back press first, then the game always gets an onBackPressed
        // notification with null payloads.
        Platform.getInstance().onBackPressed();
        getContext().runOnGLThread(new Runnable() {
            @Override
            public void run() {
                nativeGameNotify("onBackPressed", null, null, null);
            }
        });
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        Platform.getInstance().onConfigurationChanged(getContext(), newConfig);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Platform.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    private static native void nativeAgeAppIcon(String perform_age_icon);

    private static native void nativeAuthResultCheck();

    private static native void nativeBackToLogin();

    /**
     * Receives named events from this class, confirmExit and onBackPressed, with all three payload
     * strings null.
     */
    private static native void nativeGameNotify(String strEvent, String strERoleinfo, String strRoleinfo, String strPayinfo);

    private static native void nativeLoginFail(String errMsg);

    private static native void nativeLoginSuccess();

    private static native void nativeLogoutFail(String reason);

    private static native void nativeLogoutSuccess();

    /**
     * performResultCode is 1 on success and 0 on failure; type is the caller's original string,
     * not the enum.
     */
    private static native void nativePerformFeatureCallback(int performResultCode, String type);

    private static native void nativeQueryProductDetails(String products);

    private static native void nativeSDKInitSuccess();

    /**
     * Receives either "success" or the SDK's pay error message.
     */
    private static native void nativeSDKPayCallBack(String resultMsg);

    private static native void nativeShare(int state);

    private static native void nativeStartAppReview(int state);

    /**
     * Package-private rather than private, so RewardedAdRunnable in the same package can call it
     * with the SDK's ad state.
     */
    static native void nativeShowRewardedAd(int state);

    /**
     * Calls the native callback directly on the caller's thread with state 0, the state
     * RewardedAdRunnable logs as success. It neither shows an ad through Platform nor posts to the
     * GL thread.
     */
    public static void showRewardedAd() {
        nativeShowRewardedAd(0);
    }
}
