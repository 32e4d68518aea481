/*
 * Ad outcomes; Platform maps success, cancel and error to states 0, 1000 and 1.
 */
package com.cyrelia.media.ad;

public interface IAdvertisement {
    interface ShowCallback {
        void onSuccess(String placement);

        void onCancel(String placement);

        void onError(String placement, int code, String message);
    }
}
