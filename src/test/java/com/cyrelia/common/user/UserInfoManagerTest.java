/*
 * Checks UserInfoManager's singleton: listeners get (new, old) pairs, a removed listener hears
 * nothing, setting a null user logs out and clears the role, and a separate instance still reads
 * the last logged-in user.
 */
package com.cyrelia.common.user;

import static java.util.Arrays.asList;
import static org.junit.Assert.*;

import com.cyrelia.common.data.bean.RoleInfoBean;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UserInfoManagerTest {
    private static UserInfo.GuestUserInfo guest(String id) {
        UserInfo.GuestUserInfo g = new UserInfo.GuestUserInfo();
        g.uid = id;
        // Token and name derive from the id, so guest("1") gives t1 and u1, which the final assert
        // expects.
        g.token = "t" + id;
        g.uname = "u" + id;
        return g;
    }

    @Test
    public void tellsListenersAndKeepsLastUser() {
        UserInfoManager m = UserInfoManager.getInstance();
        assertNull(m.getLastLoginUser());
        List<Object> told = new ArrayList<>();
        UserInfoManager.UserListener ul = (c, o) -> told.add(asList(c, o));
        m.addUserListener(ul);
        m.addRoleListener((c, o) -> told.add(asList(c, o)));
        UserInfo a = guest("1"), b = guest("2");
        RoleInfoBean r = new RoleInfoBean().setRoleId("r");
        m.setCurrentUser(a);
        m.setCurrentUser(b);
        m.setCurrentRoleInfo(r);
        m.removeUserListener(ul);
        m.setCurrentUser(a);
        m.setCurrentUser(null);
        // The role listener is still registered yet gets no event when logging out clears the
        // role.
        assertEquals(asList(asList(a, null), asList(b, a), asList(r, null)), told);
        assertFalse(m.isLogin());
        assertNull(m.getCurrentRoleInfo());
        // User a is expected because it was the last non-null user set before logging out.
        IUserInfo last = new UserInfoManager().getLastLoginUser();
        assertEquals("1 t1 u1", ((UserInfo.GuestUserInfo) last).uid + " " + last.getToken() + " " + ((UserInfo.GuestUserInfo) last).uname);
    }
}
