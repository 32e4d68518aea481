/*
 * Calls each SqLoginHttpUtil request against the local platform server after a guest login. It
 * checks both what each callback received and the exact parameters sent. Every request carries
 * app_key and the current token in addition to its own fields. Callbacks are kept in creation
 * order, so results() lines their outcomes up with the calls. echo lets an expected result be the
 * JSON form of the parameters that were posted.
 */
package com.privoza.login;

import static com.cyrelia.common.net.UrlSqPlatform.*;
import static com.privoza.login.SqLoginHttpUtil.*;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;

import com.cyrelia.common.data.bean.SqAntiAddictionBean;
import com.cyrelia.common.data.external.SqSdkCommonDataRam;
import com.cyrelia.common.net.sq.SqHttpCallback;
import com.cyrelia.common.net.sq.SqRequest;
import com.cyrelia.common.user.UserInfoManager;
import com.privoza.login.data.VerificationCodeBean;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.cocos2dx.host.GameHost;
import org.cocos2dx.host.PlatformServer;
import org.cocos2dx.javascript.SDKS.hwsqsdkBridge;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SqLoginHttpUtilTest {
    private PlatformServer server;
    /**
     * Every callback made by cb, kept in creation order so results can report them in the same
     * order as the calls.
     */
    private final List<Cb<?>> cbs = new ArrayList<>();

    /**
     * Records an outcome as text. A success value goes through String.valueOf, so null data
     * becomes "null"; a failure becomes "fail " plus the code.
     */
    static class Cb<T> implements SqHttpCallback<T> {
        String r;

        public void onSuccess(T d) {
            r = String.valueOf(d);
        }

        public void onFailure(int code, String msg) {
            r = "fail " + code;
        }
    }

    private <T> Cb<T> cb() {
        Cb<T> c = new Cb<>();
        cbs.add(c);
        return c;
    }

    /**
     * Drains pending work first so queued responses reach their callbacks before the outcomes are
     * read. A callback that was never called stays null.
     */
    private List<String> results() {
        GameHost.drain();
        List<String> l = new ArrayList<>();
        cbs.forEach(c -> l.add(c.r));
        return l;
    }

    private static String tok() {
        return UserInfoManager.getInstance().getCurrentUser().getToken();
    }

    /**
     * Expects the last request to path to carry exactly app_key, token and the given pairs, with
     * every value turned into a string, so false is sent as "false". kv alternates name and value.
     */
    private void sent(String path, Object... kv) {
        Map<String, String> m = new HashMap<>();
        m.put("app_key", hwsqsdkBridge.getGameKey());
        m.put("token", tok());
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], String.valueOf(kv[i + 1]));
        }
        assertEquals(m, server.last(path).params);
    }

    private String echo(String path) {
        return new JSONObject(server.last(path).params).toString();
    }

    /**
     * Each test starts with a fresh server, a started game and a finished guest login, so tok()
     * has a value.
     */
    @Before
    public void start() throws Exception {
        server = GameHost.prepare(true);
        GameHost.startGame();
        hwsqsdkBridge.login();
        GameHost.drain();
    }

    @Test
    public void password() {
        resetPwd("old", "new", cb());
        safetyBindResetPwd(1, "a@b", "123", "pw", cb());
        // Both password calls are expected to hand the current token to their callbacks.
        assertEquals(asList(tok(), tok()), results());
        sent(RESETPWD, "cur_pwd", "old", "new_pwd", "new");
        sent(SAFETYBIND_RESETPWD, "bind_type", 1, "bind_msg", "a@b", "verify_code", "123", "new_pwd", "pw");
    }

    @Test
    public void safetyBinding() {
        safetyBindSend("sc", 1, "m", cb());
        safetyBindVerify(2, "m", "c1", cb());
        safetyBind(3, "m", "c2", cb());
        safetyUnbind(4, "m", "c3", cb());
        getSafetyBindList(cb());
        getAccountSafetyBindList("u1", cb());
        configPhone(cb());
        List<String> r = results();
        // The four binding actions succeed with null data. The three list and config queries are
        // expected to return the JSON of their own request parameters.
        assertEquals(asList("null", "null", "null", "null", echo(SAFETYBIND_LIST), echo(ACCOUNT_SAFETYBIND_LIST),
                echo(CONFIG_PHONE)), r);
        sent(SAFETYBIND_SEND, "scene", "sc", "bind_type", 1, "bind_msg", "m");
        sent(SAFETYBIND_VERIFY, "bind_type", 2, "bind_msg", "m", "verify_code", "c1");
        sent(SAFETYBIND_BIND, "bind_type", 3, "bind_msg", "m", "verify_code", "c2");
        sent(SAFETYBIND_UNBIND, "bind_type", 4, "bind_msg", "m", "verify_code", "c3");
        sent(SAFETYBIND_LIST);
        sent(ACCOUNT_SAFETYBIND_LIST, "uname", "u1");
        sent(CONFIG_PHONE);
    }

    @Test
    public void thirdPartyBinding() {
        bind("fb", "id1", cb());
        unBind("gp", "at2", cb());
        getBindList(cb());
        completeGuestInfo("u1", "h1", cb());
        // getBindList prints as total=0, null, and completeGuestInfo hands back the current token.
        assertEquals(asList("null", "null", "total=0, null", tok()), results());
        sent(BIND, "login_type", "fb", "access_token", "id1");
        sent(UNBIND, "login_type", "gp", "access_token", "at2");
        sent(BIND_LIST);
        sent(COMPLETE_INFO, "uname", "u1", "hashed_password", "h1");
    }

    @Test
    public void antiAddictionAndAge() {
        // The VerificationCodeBean supplies the parameter names: k1, k2 and k3 become the keys for
        // the scene, the number and the target, as the check below shows.
        getAntiAddictionVerifyCode(new VerificationCodeBean("k1", "k2", "k3"), "sc", 2, "0912", cb());
        antiAddictionVerifyCode("123", 3, "0913", cb());
        // antiAddictionSendInfo sends the auth type held on this shared bean as id_auth_type, so
        // the bean must be set before the call.
        SqAntiAddictionBean.getInstance().setIdAuthType(new SqAntiAddictionBean.IdAuthType("idcard"));
        antiAddictionSendInfo("A1", cb());
        getAgeVerificationCountryList(cb());
        // pushConfirm takes no callback, so only the four other calls appear in the results. Its
        // first argument is sent as accept_agreement and its second as has_click.
        pushConfirm(true, false);
        List<String> r = results();
        assertEquals(asList("null", echo(ANTI_ADDICTION_VERIFY_CODE), echo(ANTI_ADDICTION_ID_AUTH_URL),
                echo(AGE_VERIFICATION_COUNTRY_LIST)), r);
        sent(ANTI_ADDICTION_SEND_CODE, "k1", "sc", "k2", 2, "k3", "0912");
        sent(ANTI_ADDICTION_VERIFY_CODE, "code", "123", "send_type", 3, "send_target", "0913");
        sent(ANTI_ADDICTION_ID_AUTH_URL, "id_auth_type", "idcard", "id_auth_info", "A1");
        sent(AGE_VERIFICATION_COUNTRY_LIST);
        sent(URL_PUSH_CONFIRM, "has_click", false, "accept_agreement", true);
    }

    @Test
    public void failuresAndNoTokenLoggedOut() throws Exception {
        // An unknown path is expected to fail with code 0, and a refused connection with -1.
        SqRequest.of("/no/such/path").post(cb());
        // Binding a socket and closing it again leaves a loopback port with nothing listening, so
        // a request sent there is refused.
        ServerSocket s = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        s.close();
        String host = SqSdkCommonDataRam.getInstance().getMultiConfig().host;
        SqSdkCommonDataRam.getInstance().getMultiConfig().host = "127.0.0.1:" + s.getLocalPort();
        configPhone(cb());
        assertEquals(asList("fail 0", "fail -1"), results());
        // The real host is restored so the requests that follow reach the test server again.
        SqSdkCommonDataRam.getInstance().getMultiConfig().host = host;
        // After MANAGE_ACCOUNT the next request carries app_key but no token. A null callback must
        // not stop the request from going out.
        hwsqsdkBridge.onGameEvent("MANAGE_ACCOUNT");
        GameHost.drain();
        configPhone(null);
        GameHost.drain();
        assertEquals(Map.of("app_key", hwsqsdkBridge.getGameKey()), server.last(CONFIG_PHONE).params);
    }
}
