/*
 * Stand-in for the social library's share callback (the library can't be had here).
 */
package com.sq.hwsocial.platform.share;

public interface IShare {
    interface Callback {
        void onSuccess(String placement);

        void onCancel(String placement);

        void onError(String placement, int code, String message);
    }
}
