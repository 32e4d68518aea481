/*
 * Holds the string keys of the result bundles. Platform's login handler fills the token, user id
 * and login type, and each error bundle carries only the error message key.
 */
package com.cyrelia.common.constants;

public final class BundleConstants {
    private BundleConstants() {
    }

    /**
     * Keys of the bundles that Platform hands to its SqResultListener.
     */
    public static final class KeyBundle {
        public static final String KEY_PLATFORM_TOKEN = "platform_token";
        public static final String KEY_PLATFORM_USER_ID = "platform_user_id";
        /**
         * Platform fills this with the simple class name of the user, such as ThirdUserInfo.
         */
        public static final String KEY_PLATFORM_LOGIN_TYPE = "platform_login_type";
        public static final String KEY_PLATFORM_ERROR_MESSAGE = "platform_error_message";

        private KeyBundle() {
        }
    }
}
