/*
 * Stand-in for the voly HTTP library's error (the library can't be had here): the HTTP status, or
 * -1 when no answer came, and what went wrong.
 */
package com.sqnetwork.voly;

public class VolleyError extends Exception {
    private final int code;

    public VolleyError(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
