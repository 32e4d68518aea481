/*
 * The token that CommonParamTransformer attaches to every request while a user is logged in.
 */
package com.cyrelia.common.user;

public interface IUserInfo {
    String getToken();
}
