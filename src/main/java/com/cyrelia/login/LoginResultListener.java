/*
 * Channel sign-in events; Platform stores the user, then reports a login, a failure or a logout.
 */
package com.cyrelia.login;

import com.cyrelia.common.user.UserInfo;

public interface LoginResultListener {
    void onSuccess(UserInfo user);

    void onFailed(int code, String message);

    void onLogout();
}
