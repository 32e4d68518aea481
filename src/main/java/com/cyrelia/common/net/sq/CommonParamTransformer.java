package com.cyrelia.common.net.sq;

import com.cyrelia.common.data.external.SqSdkCommonDataRam;
import com.cyrelia.common.user.UserInfoManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Adds the parameters every platform request carries: the app key and, when a user is logged in,
 * the user's token, unless the request has a "token" of its own.
 */
public class CommonParamTransformer {
    public Map<String, Object> transform(Map<String, Object> params) {
        Map<String, Object> result = new HashMap<>(params);
        result.put("app_key", SqSdkCommonDataRam.getInstance().getAppKey());
        if (UserInfoManager.getInstance().isLogin()) {
            result.putIfAbsent("token", UserInfoManager.getInstance().getCurrentUser().getToken());
        }
        return result;
    }
}
