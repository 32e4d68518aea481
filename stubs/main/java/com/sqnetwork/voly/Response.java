/*
 * Stand-in for the voly HTTP library's response callbacks (the library can't be had here).
 */
package com.sqnetwork.voly;

public final class Response {
    private Response() {
    }

    public interface Listener<T> {
        void onResponse(T response);
    }

    public interface ErrorListener {
        void onErrorResponse(VolleyError error);
    }
}
