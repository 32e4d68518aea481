package com.cyrelia.common.user;

/**
 * A signed-in user. The nested classes tell how the user signed in.
 */
public class UserInfo implements IUserInfo {
    public String uid;
    public String token;

    @Override
    public String getToken() {
        return token;
    }

    public static class GuestUserInfo extends UserInfo {
        public String uname;
    }

    public static class SelfUserInfo extends UserInfo {
        public String uname;
    }

    public static class PgsUserInfo extends UserInfo {
        public String uname;
    }

    public static class ThirdUserInfo extends UserInfo {
        public String nickname;
    }
}
