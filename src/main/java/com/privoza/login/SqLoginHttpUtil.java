/*
 * Wraps the account endpoints (password change, security binding, guest completion, third‑party
 * binding, push consent, anti‑addiction checks and age verification) as static calls. Each method
 * logs a line, builds an SqRequest from an UrlSqPlatform endpoint, adds form parameters and posts
 * it, handing the outcome to the caller's SqHttpCallback. Methods that pass a bean class read the
 * reply into Token, BindListBean or Void; methods that call post with the callback alone give the
 * caller raw JSONObject data. No state is kept between calls.
 */
package com.privoza.login;

import com.google.gson.annotations.SerializedName;
import com.sq.sdk.tool.util.SqLogUtil;
import com.cyrelia.common.data.bean.SqAntiAddictionBean;
import com.cyrelia.common.net.UrlSqPlatform;
import com.cyrelia.common.net.sq.SqHttpCallback;
import com.cyrelia.common.net.sq.SqRequest;
import com.privoza.login.data.VerificationCodeBean;

import java.util.List;

import org.json.JSONObject;

public class SqLoginHttpUtil {
    /**
     * Sends the current and new password together; the reply is read into a Token, so the callback
     * receives the token returned after the change.
     */
    public static void resetPwd(String curPwd, String newPwd, SqHttpCallback<Token> callback) {
        SqLogUtil.i("修改密码接口调用");
        SqRequest.of(UrlSqPlatform.RESETPWD).addParam("cur_pwd", curPwd).addParam("new_pwd", newPwd)
                .post(callback, Token.class);
    }

    public static class Token {
        /**
         * Gson fills value from the JSON key "token"; the constructor is private, so code outside
         * SqLoginHttpUtil cannot build a Token directly.
         */
        @SerializedName("token")
        public final String value;

        private Token(String token) {
            this.value = token;
        }

        /**
         * Returns the bare token, so string concatenation of a Token yields just its value, or
         * "null" when value is unset.
         */
        @Override
        public String toString() {
            return value;
        }
    }

    /**
     * Has no parameters and uses the single‑argument post, so the callback works on the untyped
     * JSON reply.
     */
    public static void configPhone(SqHttpCallback<JSONObject> callback) {
        SqLogUtil.i("获取手机号配置列表");
        SqRequest.of(UrlSqPlatform.CONFIG_PHONE).post(callback);
    }

    /**
     * Carries scene and no verify_code, while the verify, bind and unbind calls below all carry
     * verify_code alongside the same bind_type and bind_msg pair.
     */
    public static void safetyBindSend(String scene, int bindType, String bindMsg, SqHttpCallback<Void> callback) {
        SqLogUtil.i("【更多服务】发送验证码接口调用");
        SqRequest.of(UrlSqPlatform.SAFETYBIND_SEND).addParam("bind_type", bindType).addParam("bind_msg", bindMsg)
                .addParam("scene", scene).post(callback, Void.class);
    }

    /**
     * 验证码验证
     *
     * @param bindType 绑定类型
     * @param bindMsg  绑定信息
     * @param code     验证码
     */
    public static void safetyBindVerify(int bindType, String bindMsg, String code, SqHttpCallback<Void> callback) {
        SqLogUtil.i("【更多服务】验证码验证接口调用");
        SqRequest.of(UrlSqPlatform.SAFETYBIND_VERIFY).addParam("bind_type", bindType).addParam("bind_msg", bindMsg)
                .addParam("verify_code", code).post(callback, Void.class);
    }

    /**
     * 服务绑定
     *
     * @param bindType 绑定类型
     * @param bindMsg  绑定信息
     * @param code     验证码
     */
    public static void safetyBind(int bindType, String bindMsg, String code, SqHttpCallback<Void> callback) {
        SqLogUtil.i("【更多服务】服务绑定接口调用");
        SqRequest.of(UrlSqPlatform.SAFETYBIND_BIND).addParam("bind_type", bindType).addParam("bind_msg", bindMsg)
                .addParam("verify_code", code).post(callback, Void.class);
    }

    /**
     * 服务解绑
     *
     * @param bindType 绑定类型
     * @param bindMsg  绑定信息
     * @param code     验证码
     */
    public static void safetyUnbind(int bindType, String bindMsg, String code, SqHttpCallback<Void> callback) {
        SqLogUtil.i("【更多服务】服务解绑接口调用");
        SqRequest.of(UrlSqPlatform.SAFETYBIND_UNBIND).addParam("bind_type", bindType).addParam("bind_msg", bindMsg)
                .addParam("verify_code", code).post(callback, Void.class);
    }

    /**
     * 修改密码（忘记密码）
     *
     * @param bindType 绑定类型
     * @param bindMsg  绑定信息
     * @param code     验证码
     * @param newPwd   新密码
     */
    public static void safetyBindResetPwd(int bindType, String bindMsg, String code, String newPwd,
                                          SqHttpCallback<Token> callback) {
        SqLogUtil.i("【更多服务】修改密码（忘记密码）接口调用");
        // Unlike resetPwd, identity is proven by bind_type, bind_msg and verify_code instead of
        // cur_pwd; the reply is likewise read into a Token.
        SqRequest.of(UrlSqPlatform.SAFETYBIND_RESETPWD).addParam("bind_type", bindType).addParam("bind_msg", bindMsg)
                .addParam("verify_code", code).addParam("new_pwd", newPwd).post(callback, Token.class);
    }

    /**
     * 获取账号绑定信息
     */
    public static void getSafetyBindList(SqHttpCallback<JSONObject> callback) {
        SqLogUtil.i("【更多服务】获取账号绑定信息");
        SqRequest.of(UrlSqPlatform.SAFETYBIND_LIST).post(callback);
    }

    /**
     * 【忘记密码】通过uname获取用户绑定信息
     *
     * @param uname 用户名
     */
    public static void getAccountSafetyBindList(String uname, SqHttpCallback<JSONObject> callback) {
        SqLogUtil.i("【忘记密码】通过uname获取用户绑定信息");
        // Unlike getSafetyBindList, the account is named explicitly by uname rather than taken
        // from the current session request.
        SqRequest.of(UrlSqPlatform.ACCOUNT_SAFETYBIND_LIST).addParam("uname", uname).post(callback);
    }

    /**
     * 【绑定】第三方/游客账号完善信息
     *
     * @param uname          用户名
     * @param hashedPassword 密码
     */
    public static void completeGuestInfo(String uname, String hashedPassword, SqHttpCallback<Token> callback) {
        SqLogUtil.i("【绑定】第三方/游客账号完善信息");
        // No hashing happens here; hashedPassword is sent exactly as passed under hashed_password.
        SqRequest.of(UrlSqPlatform.COMPLETE_INFO).addParam("uname", uname).addParam("hashed_password", hashedPassword)
                .post(callback, Token.class);
    }

    /**
     * The id argument is sent under access_token and type under login_type, the same keys unBind
     * uses.
     */
    public static void bind(String type, String id, SqHttpCallback<Void> callback) {
        SqLogUtil.i("【绑定】自营/游客绑定第三方账号");
        SqRequest.of(UrlSqPlatform.BIND).addParam("login_type", type).addParam("access_token", id)
                .post(callback, Void.class);
    }

    /**
     * The only call here without a log line; the reply is read into BindListBean.
     */
    public static void getBindList(SqHttpCallback<BindListBean> callback) {
        SqRequest.of(UrlSqPlatform.BIND_LIST).post(callback, BindListBean.class);
    }

    public static class BindListBean {
        /**
         * total and list are filled separately from the JSON; nothing here checks that total
         * equals the list size.
         */
        public int total;
        public List<BindBean> list;

        @Override
        public String toString() {
            // With total 1 and one entry nicknamed p1 of type x this gives "total=1, [p1(x)]"; a
            // missing list prints "total=0, null" when total is also absent.
            return "total=" + total + ", " + list;
        }
    }

    public static class BindBean {
        public String nickname;
        /**
         * Mapped from "login_type", the same key bind and unBind send.
         */
        @SerializedName("login_type")
        public String type;

        @Override
        public String toString() {
            return nickname + "(" + type + ")";
        }
    }

    public static void unBind(String loginType, String accessToken, SqHttpCallback<Void> callback) {
        SqLogUtil.i("【绑定】解绑第三方账号");
        SqRequest.of(UrlSqPlatform.UNBIND).addParam("login_type", loginType).addParam("access_token", accessToken)
                .post(callback, Void.class);
    }

    /**
     * 上报是否同意推送协议
     *
     * @param accept 是否同意
     * @param click  是否来自用户点击
     */
    public static void pushConfirm(boolean accept, boolean click) {
        SqLogUtil.i("【推送】推送协议确认, accept=" + accept);
        // Passes null where a callback goes, so the caller gets no result from this method; both
        // flags go as booleans.
        SqRequest.of(UrlSqPlatform.URL_PUSH_CONFIRM).addParam("has_click", click).addParam("accept_agreement",
                accept).post(null, Void.class);
    }

    /**
     * 渠道防沉迷-发送验证码
     */
    public static void getAntiAddictionVerifyCode(VerificationCodeBean verificationCodeBean, String scene,
                                                  int requestType, String number, SqHttpCallback<Void> callback) {
        SqLogUtil.i("【渠道防沉迷】发送验证码");
        // Parameter names come from the bean's getters rather than fixed strings, so the same
        // values can be sent under different keys; a null bean throws NullPointerException before
        // any request is built.
        SqRequest.of(UrlSqPlatform.ANTI_ADDICTION_SEND_CODE).addParam(verificationCodeBean.getScene(), scene)
                .addParam(verificationCodeBean.getType(), requestType)
                .addParam(verificationCodeBean.getTarget(), number)
                .post(callback, Void.class);
    }

    /**
     * 渠道防沉迷-验证码验证
     */
    public static void antiAddictionVerifyCode(String authInfo, int requestType, String number,
                                               SqHttpCallback<JSONObject> callback) {
        SqLogUtil.i("【渠道防沉迷】验证码验证");
        // authInfo is sent under "code", and the keys here are fixed, unlike the bean-driven keys
        // in getAntiAddictionVerifyCode.
        SqRequest.of(UrlSqPlatform.ANTI_ADDICTION_VERIFY_CODE).addParam("code", authInfo)
                .addParam("send_type", requestType).addParam("send_target", number).post(callback);
    }

    /**
     * 渠道防沉迷-校验信息
     */
    public static void antiAddictionSendInfo(String authInfo, SqHttpCallback<JSONObject> callback) {
        SqLogUtil.i("【渠道防沉迷】校验信息");
        // The auth type is read from the shared SqAntiAddictionBean instance at call time, so it
        // reflects whatever was set last; getIdAuthType() must not return null.
        SqRequest.of(UrlSqPlatform.ANTI_ADDICTION_ID_AUTH_URL)
                .addParam("id_auth_type", SqAntiAddictionBean.getInstance().getIdAuthType().name)
                .addParam("id_auth_info", authInfo).post(callback);
    }

    /**
     * 年龄验证-获取国家列表
     */
    public static void getAgeVerificationCountryList(SqHttpCallback<JSONObject> callback) {
        SqLogUtil.i("【年龄验证】获取国家列表");
        // No parameters; the country list arrives as raw JSON.
        SqRequest.of(UrlSqPlatform.AGE_VERIFICATION_COUNTRY_LIST).post(callback);
    }
}
