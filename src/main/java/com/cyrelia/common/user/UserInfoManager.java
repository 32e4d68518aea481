package com.cyrelia.common.user;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.cyrelia.common.data.bean.RoleInfoBean;
import com.cyrelia.common.util.SQContextWrapper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The signed-in user and role. The last user who logged in is also kept in SharedPreferences, so
 * it is known after a restart.
 */
public class UserInfoManager {
    private static final UserInfoManager INSTANCE = new UserInfoManager();
    private static final String PREFS = "sq_user_info";
    private static final String KEY_LAST_USER = "last_login_user";
    private static final String KEY_LAST_USER_CLASS = "last_login_user_class";

    private final List<UserListener> userListeners = new CopyOnWriteArrayList<>();
    private final List<RoleListener> roleListeners = new CopyOnWriteArrayList<>();
    private UserInfo currentUser;
    private RoleInfoBean currentRoleInfo;

    public static UserInfoManager getInstance() {
        return INSTANCE;
    }

    public UserInfo getCurrentUser() {
        return currentUser;
    }

    public boolean isLogin() {
        return currentUser != null;
    }

    public RoleInfoBean getCurrentRoleInfo() {
        return currentRoleInfo;
    }

    /**
     * A login is kept as the last login user and told to the user listeners; null logs out,
     * which also leaves the role.
     */
    public void setCurrentUser(UserInfo user) {
        UserInfo old = currentUser;
        currentUser = user;
        if (user == null) {
            currentRoleInfo = null;
            return;
        }
        prefs().edit()
                .putString(KEY_LAST_USER_CLASS, user.getClass().getName())
                .putString(KEY_LAST_USER, new Gson().toJson(user))
                .apply();
        for (UserListener listener : userListeners) {
            listener.onLogin(user, old);
        }
    }

    /**
     * A role entering is told to the role listeners; null leaves the role.
     */
    public void setCurrentRoleInfo(RoleInfoBean roleInfo) {
        RoleInfoBean old = currentRoleInfo;
        currentRoleInfo = roleInfo;
        if (roleInfo == null) {
            return;
        }
        for (RoleListener listener : roleListeners) {
            listener.onRoleIn(roleInfo, old);
        }
    }

    /**
     * The user of the last login, in this process or an earlier one; null if there was none.
     */
    public IUserInfo getLastLoginUser() {
        SharedPreferences prefs = prefs();
        String json = prefs.getString(KEY_LAST_USER, null);
        if (json == null) {
            return null;
        }
        try {
            Class<?> type = Class.forName(prefs.getString(KEY_LAST_USER_CLASS, UserInfo.class.getName()));
            return (IUserInfo) new Gson().fromJson(json, type);
        } catch (ClassNotFoundException | RuntimeException e) {
            return null;
        }
    }

    public void addUserListener(UserListener listener) {
        userListeners.add(listener);
    }

    public void removeUserListener(UserListener listener) {
        userListeners.remove(listener);
    }

    public void addRoleListener(RoleListener listener) {
        roleListeners.add(listener);
    }

    public void removeRoleListener(RoleListener listener) {
        roleListeners.remove(listener);
    }

    private static SharedPreferences prefs() {
        return SQContextWrapper.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public interface UserListener {
        void onLogin(UserInfo current, UserInfo old);
    }

    public interface RoleListener {
        void onRoleIn(RoleInfoBean current, RoleInfoBean old);
    }
}
