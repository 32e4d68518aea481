/*
 * Collects the params of a platform request through of and chained addParam calls. post then adds
 * the common params, builds the URL from the host in SqSdkCommonDataRam, and enqueues a Volley
 * form POST on SqHttpUtil's queue. The reply is handled in Volley's listeners: the state check
 * comes first, then either the raw data object or a Gson conversion to the given type. A null
 * callback drops the reply, which is how EventReporter fires and forgets.
 */
package com.cyrelia.common.net.sq;

import com.android.volley.Request;
import com.google.gson.Gson;
import com.sqnetwork.volley.toolbox.JsonObjectRequestEx;
import com.cyrelia.common.data.bean.MultiConfigBean;
import com.cyrelia.common.data.external.SqSdkCommonDataRam;
import com.cyrelia.common.net.SqHttpUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * A form POST to a path on the platform host. The reply is {"state":..,"msg":..,"data":..}:
 * state 1 is success and hands on the data; any other state, or a transport error, is a failure.
 */
public class SqRequest {
    /**
     * This is the server reply's success value; Platform's own success state is 0.
     */
    private static final int STATE_SUCCESS = 1;

    private final String mPath;
    private final Map<String, Object> mParams = new HashMap<>();

    private SqRequest(String path) {
        mPath = path;
    }

    public static SqRequest of(String path) {
        return new SqRequest(path);
    }

    /**
     * A repeated key replaces the earlier value. The common transformer later overwrites app_key,
     * but fills token only when it is absent.
     */
    public SqRequest addParam(String key, Object value) {
        mParams.put(key, value);
        return this;
    }

    /**
     * The reply's data as it is.
     */
    public void post(SqHttpCallback<JSONObject> callback) {
        send(callback, null);
    }

    /**
     * The reply's data through Gson into type; Void gives null.
     */
    public <T> void post(SqHttpCallback<T> callback, Class<T> type) {
        send(callback, type);
    }

    @SuppressWarnings("unchecked")
    private <T> void send(final SqHttpCallback<T> callback, final Class<T> type) {
        MultiConfigBean config = SqSdkCommonDataRam.getInstance().getMultiConfig();
        // The host comes from the config that Platform.init stores, so requests depend on init
        // having run.
        String url = "https://" + (config == null ? null : config.host) + mPath;
        // transform works on a copy, so mParams is left as it was and the same request could be
        // posted again.
        Map<String, Object> params = new CommonParamTransformer().transform(mParams);
        JsonObjectRequestEx request = new JsonObjectRequestEx(Request.Method.POST, url, null, params, response -> {
            if (callback == null) {
                return;
            }
            // optInt gives 0 when the state is missing or not a number, so such a reply is a
            // failure with code 0.
            if (response.optInt("state") != STATE_SUCCESS) {
                callback.onFailure(response.optInt("state"), response.optString("msg"));
                return;
            }
            JSONObject data = response.optJSONObject("data");
            // type is null only through post(callback) with no class, where T is JSONObject, so
            // the cast holds.
            if (type == null) {
                callback.onSuccess((T) data);
            } else if (type == Void.class || data == null) {
                callback.onSuccess(null);
            } else {
                try {
                    callback.onSuccess(new Gson().fromJson(data.toString(), type));
                } catch (RuntimeException e) {
                    callback.onFailure(-1, "bad data: " + e.getMessage());
                }
            }
        }, error -> {
            if (callback != null) {
                // With no HTTP response (a timeout or no connection) the code is -1; otherwise it
                // is the HTTP status, e.g. 500.
                callback.onFailure(error.networkResponse == null ? -1 : error.networkResponse.statusCode,
                        error.getMessage());
            }
        });
        // The listeners run later through Volley's default delivery, on the main thread.
        SqHttpUtil.getInstance().enqueue(request);
    }
}
