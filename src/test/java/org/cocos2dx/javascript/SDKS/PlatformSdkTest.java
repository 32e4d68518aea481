/*
 * Tests hwsqsdkBridge against HostChannel, with one game start shared by every test. Each test
 * calls the bridge, then compares exact lists of both the native calls it makes and the channel
 * calls kept in HostChannel.CALLS. up() empties both before each test, so those lists hold only
 * that test's own calls.
 */
package org.cocos2dx.javascript.SDKS;

import static java.util.Arrays.asList;
import static org.cocos2dx.javascript.SDKS.hwsqsdkBridge.*;
import static org.junit.Assert.*;

import com.cyrelia.common.data.external.SqSdkCommonDataRam;
import com.cyrelia.common.user.UserInfoManager;
import com.cyrelia.platform37.HostChannel;

import java.util.List;

import org.cocos2dx.host.GameHost;
import org.cocos2dx.host.NativeCalls;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PlatformSdkTest {
    private static final String B = "hwsqsdkBridge.";
    /**
     * These are static so the game starts only on the first up() of the run; start keeps the
     * native calls made by that start for sdkInit to check.
     */
    private static List<String> start;
    private static String host;

    @Before
    public void up() throws Exception {
        if (start == null) {
            host = GameHost.prepare(true).host();
            GameHost.startGame();
            start = NativeCalls.take();
        }
        NativeCalls.take();
        HostChannel.CALLS.clear();
    }

    private static List<String> natives() {
        GameHost.drain();
        return NativeCalls.take();
    }

    @Test
    public void sdkInit() {
        // 0 is the success state here; NoChannelTest gets 1 without the channel.
        assertEquals(0, getSDKInitState());
        assertTrue(start.contains(B + "nativeSDKInitSuccess()"));
        assertTrue(start.stream().anyMatch(c -> c.startsWith("mtpBridge.nativeMtpHeartBeat")));
        assertEquals(host, SqSdkCommonDataRam.getInstance().getMultiConfig().host);
        assertEquals(getGameKey(), SqSdkCommonDataRam.getInstance().getAppKey());
    }

    @Test
    public void loginChangeAccountLogout() {
        login();
        assertEquals(asList(B + "nativeLoginSuccess()"), natives());
        String token = getToken();
        assertFalse(token.isEmpty());
        assertEquals("YOUR_PARTNER|YOUR_GAME_ID", getPID() + "|" + getGID());
        assertTrue(UserInfoManager.getInstance().isLogin());
        onGameEvent("MANAGE_ACCOUNT");
        assertEquals(asList(B + "nativeLogoutSuccess()"), natives());
        assertFalse(UserInfoManager.getInstance().isLogin());
        // Right after the manage-account logout, login is expected to report a logout. The
        // expected CALLS list holds no second login, and the later sign-ins show up there as
        // changeAccount.
        login();
        assertEquals(asList(B + "nativeLogoutSuccess()"), natives());
        login();
        assertEquals(asList(B + "nativeLoginSuccess()"), natives());
        switchAccount();
        assertEquals(asList(B + "nativeLogoutSuccess()"), natives());
        login();
        assertEquals(asList(B + "nativeLoginSuccess()"), natives());
        assertEquals(asList("login", "manageAccount", "changeAccount", "changeAccount"), HostChannel.CALLS);
        // HostChannel makes a fresh random token on each sign-in, so the token must differ from
        // the first one.
        assertNotEquals(token, getToken());
        // The failure is used only once, and its message comes back in nativeLoginFail.
        HostChannel.failNextLogin("denied");
        login();
        assertEquals(asList(B + "nativeLoginFail(denied)"), natives());
    }

    private static void buy(String money) {
        sqPay("o1", "gem.60", "Gems", "USD", "s1", "S1", "ext", "1001", "Hero", "10", money, "10", "sign", "1700000000");
    }

    @Test
    public void pay() {
        buy("6.00");
        // Pay fails as "unpaid" until the test calls setPaid(true).
        assertEquals(asList(B + "nativeSDKPayCallBack(unpaid)"), natives());
        HostChannel.setPaid(true);
        buy("6.00");
        assertEquals(asList(B + "nativeSDKPayCallBack(success)"), natives());
        // A comma in the amount throws NumberFormatException before the channel is called, so
        // CALLS keeps only two pays, and "6.00" arrives there as 6.0.
        assertThrows(NumberFormatException.class, () -> buy("6,00"));
        assertEquals(asList("pay o1 gem.60 6.0", "pay o1 gem.60 6.0"), HostChannel.CALLS);
    }

    private static void role(String type) {
        commitRoleData(type, "s1", "S1", "", "r1", "Hero", "10", "", "", "2", "1700000000", "1700000000");
    }

    @Test
    public void roleData() {
        // The types map to agent calls in order: 1002 to roleCreated, 1003 to roleLogin, 1004 to
        // roleLevelUp, finish_guide to completeTutorial, and "other" to none. Logout then clears
        // the current role.
        for (String t : new String[]{"1002", "1003", "1004", "finish_guide", "other"}) {
            role(t);
        }
        assertEquals("r1", UserInfoManager.getInstance().getCurrentRoleInfo().getRoleId());
        role("logout");
        assertNull(UserInfoManager.getInstance().getCurrentRoleInfo());
        assertEquals(asList("agent.roleCreated r1", "agent.roleLogin r1", "agent.roleLevelUp r1",
                "agent.completeTutorial r1", "agent.roleLogout r1"), HostChannel.CALLS);
    }

    @Test
    public void gameEvents() {
        // Nine events give eight agent calls, because the unknown X reaches no agent method.
        for (String e : "GAME_INIT SPLASH_START SPLASH_SUC HOTFIX_START HOTFIX_SUC GAME_INIT_SUC SERVER_PAGE ROLE_PAGE X".split(" ")) {
            onGameEvent(e);
        }
        assertEquals(asList("agent.gameInit", "agent.gameSplashScreenStart", "agent.gameSplashScreenSuccess",
                "agent.gameHotfixStart", "agent.gameHotfixSuccess", "agent.gameInitSuccess", "agent.gameServerPage",
                "agent.gameRolePage"), HostChannel.CALLS);
    }

    @Test
    public void performFeatures() {
        performFeature("age_appropriate_icon");
        performFeature("showAgeAppropriate");
        // An unknown feature gets neither a callback nor a channel call.
        performFeature("other");
        assertEquals(asList(B + "nativePerformFeatureCallback(1, age_appropriate_icon)",
                B + "nativePerformFeatureCallback(1, showAgeAppropriate)"), natives());
        assertEquals(GameHost.AGE_ICON, getPerform_age_icon());
        assertEquals(asList("performFeature AGE_APPROPRIATE_CONFIG", "performFeature SHOW_AGE_APPROPRIATE"), HostChannel.CALLS);
    }

    @Test
    public void productDetails() {
        HostChannel.addProduct("a", "A", "0.99", "USD");
        HostChannel.addProduct("b", "B", "1.99", "EUR");
        // The ids are separated by '|', and the JSON answer is keyed by product id, a then b.
        queryProductDetails("a|b");
        assertEquals(asList(B + "nativeQueryProductDetails({\"a\":{\"productId\":\"a\",\"title\":\"A\",\"price\":\"0.99\","
                + "\"currency\":\"USD\"},\"b\":{\"productId\":\"b\",\"title\":\"B\",\"price\":\"1.99\",\"currency\":\"EUR\"}})"), natives());
    }

    @Test
    public void reviewAndRewardedAd() {
        startAppReview();
        // Review success is code 0 here, against 1 in NoChannelTest. Running the rewarded ad
        // directly reports 1, while showRewardedAd reports 0 without a drain.
        new RewardedAdRunnable().run();
        assertEquals(asList(B + "nativeStartAppReview(0)", B + "nativeShowRewardedAd(1)"), natives());
        showRewardedAd();
        assertEquals(asList(B + "nativeShowRewardedAd(0)"), NativeCalls.take());
    }

    @Test
    public void exitAndBackKey() {
        showExit();
        // Both the exit dialog and the back key are reported to the game through nativeGameNotify,
        // and each one also reaches the channel.
        getContext().onBackPressed();
        assertEquals(asList(B + "nativeGameNotify(confirmExit, null, null, null)",
                B + "nativeGameNotify(onBackPressed, null, null, null)"), natives());
        assertEquals(asList("showExitDialog", "onBackPressed"), HostChannel.CALLS);
    }

    @Test
    public void webPageAndService() {
        // Only the URL reaches the channel; the title T does not appear in the recorded call.
        showSQWebDialog("http://127.0.0.1/page", "T");
        openCustomerService();
        assertEquals(asList("openActionWebView http://127.0.0.1/page", "openCustomService"), HostChannel.CALLS);
    }
}
