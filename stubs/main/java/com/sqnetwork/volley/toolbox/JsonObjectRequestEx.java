/*
 * Stand-in for the SDK network library's JSON request (the library can't be had here), on
 * Volley's JsonObjectRequest: params, when given, go out as a form body instead of the JSON body.
 * It counts the requests added to a queue whose answer has not been delivered yet.
 */
package com.sqnetwork.volley.toolbox;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

public class JsonObjectRequestEx extends JsonObjectRequest {
    private static final AtomicInteger PENDING = new AtomicInteger();

    private final Map<String, Object> params;

    public JsonObjectRequestEx(int method, String url, JSONObject body, Map<String, Object> params,
                               Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(method, url, body, listener, errorListener);
        this.params = params;
    }

    /**
     * True when every request added to a queue has had its answer delivered.
     */
    public static boolean isIdle() {
        return PENDING.get() == 0;
    }

    @Override
    public Request<?> setRequestQueue(RequestQueue requestQueue) {
        PENDING.incrementAndGet();
        return super.setRequestQueue(requestQueue);
    }

    @Override
    protected void deliverResponse(JSONObject response) {
        PENDING.decrementAndGet();
        super.deliverResponse(response);
    }

    @Override
    public void deliverError(VolleyError error) {
        PENDING.decrementAndGet();
        super.deliverError(error);
    }

    @Override
    public String getBodyContentType() {
        return params == null ? super.getBodyContentType() : "application/x-www-form-urlencoded; charset=UTF-8";
    }

    @Override
    public byte[] getBody() {
        if (params == null) {
            return super.getBody();
        }
        StringBuilder form = new StringBuilder();
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            if (form.length() > 0) {
                form.append('&');
            }
            Object value = entry.getValue();
            form.append(URLEncoder.encode(entry.getKey(), StandardCharsets.UTF_8)).append('=')
                    .append(URLEncoder.encode(value == null ? "" : String.valueOf(value), StandardCharsets.UTF_8));
        }
        return form.toString().getBytes(StandardCharsets.UTF_8);
    }
}
