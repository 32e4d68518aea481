/*
 * Stand-in for the voly HTTP library's JSON request (the library can't be had here): really sends
 * over HttpURLConnection, params as a form body, else the JSON body; the answer must be a JSON
 * object.
 */
package com.sqnetwork.voly.toolbox;

import com.sqnetwork.voly.Response;
import com.sqnetwork.voly.VolleyError;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonObjectRequestEx {
    private static final int METHOD_POST = 1;
    private static final int TIMEOUT_MS = 10000;

    private final int method;
    private final String url;
    private final JSONObject body;
    private final Map<String, Object> params;
    private final Response.Listener<JSONObject> listener;
    private final Response.ErrorListener errorListener;

    public JsonObjectRequestEx(int method, String url, JSONObject body, Map<String, Object> params,
                               Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        this.method = method;
        this.url = url;
        this.body = body;
        this.params = params;
        this.listener = listener;
        this.errorListener = errorListener;
    }

    /**
     * Sends the request and returns the delivery of its answer, to be run on the main thread.
     */
    public Runnable perform() {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            connection.setRequestMethod(method == METHOD_POST ? "POST" : "GET");
            byte[] payload = payload();
            if (payload != null && method == METHOD_POST) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", params != null
                        ? "application/x-www-form-urlencoded" : "application/json");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(payload);
                }
            }
            int status = connection.getResponseCode();
            InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
            String text = in == null ? "" : read(in);
            connection.disconnect();
            if (status >= 400) {
                return error(new VolleyError(status, "HTTP " + status + " " + text));
            }
            JSONObject response = new JSONObject(text);
            return () -> {
                if (listener != null) {
                    listener.onResponse(response);
                }
            };
        } catch (IOException | JSONException e) {
            return error(new VolleyError(-1, e.toString()));
        }
    }

    private Runnable error(VolleyError error) {
        return () -> {
            if (errorListener != null) {
                errorListener.onErrorResponse(error);
            }
        };
    }

    private byte[] payload() throws IOException {
        if (params != null) {
            StringBuilder form = new StringBuilder();
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                if (form.length() > 0) {
                    form.append('&');
                }
                Object value = entry.getValue();
                form.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(value == null ? "" : String.valueOf(value), "UTF-8"));
            }
            return form.toString().getBytes(StandardCharsets.UTF_8);
        }
        return body == null ? null : body.toString().getBytes(StandardCharsets.UTF_8);
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toString("UTF-8");
    }
}
