/*
 * Lists the request paths on the platform host, grouped by account, safety binding,
 * anti-addiction, age verification, push and event reporting. Each value begins with a slash, so
 * the plain concatenation in SqRequest of the scheme, the host and the path needs no separator. A
 * path used without that leading slash would run straight into the host name.
 */
package com.cyrelia.common.net;

/**
 * Paths on the platform host (SqRequest puts "https://" and the host before them).
 */
public final class UrlSqPlatform {
    private UrlSqPlatform() {
    }

    public static final String RESETPWD = "/account/reset_pwd";
    public static final String CONFIG_PHONE = "/account/config_phone";
    /**
     * The safety-bind paths all share the /account/safety_bind prefix.
     */
    public static final String SAFETYBIND_SEND = "/account/safety_bind/send";
    public static final String SAFETYBIND_VERIFY = "/account/safety_bind/verify";
    public static final String SAFETYBIND_BIND = "/account/safety_bind/bind";
    public static final String SAFETYBIND_UNBIND = "/account/safety_bind/unbind";
    public static final String SAFETYBIND_RESETPWD = "/account/safety_bind/reset_pwd";
    public static final String SAFETYBIND_LIST = "/account/safety_bind/list";
    public static final String ACCOUNT_SAFETYBIND_LIST = "/account/safety_bind/account_list";
    public static final String COMPLETE_INFO = "/account/complete_info";
    public static final String BIND = "/account/bind";
    public static final String UNBIND = "/account/unbind";
    public static final String BIND_LIST = "/account/bind_list";
    public static final String ANTI_ADDICTION_SEND_CODE = "/anti_addiction/send_code";
    public static final String ANTI_ADDICTION_VERIFY_CODE = "/anti_addiction/verify_code";
    /**
     * Despite the _URL suffix, the value is a path like its neighbours.
     */
    public static final String ANTI_ADDICTION_ID_AUTH_URL = "/anti_addiction/id_auth";
    public static final String AGE_VERIFICATION_COUNTRY_LIST = "/age_verification/country_list";
    public static final String URL_PUSH_CONFIRM = "/push/confirm";
    public static final String URL_BIND_FIREBASE_TOKEN = "/push/firebase/bind";
    /**
     * EventReporter posts every event here, with the event name under the event param.
     */
    public static final String URL_EVENT_REPORT = "/event/report";
}
