/*
 * Stand-in for the social library's app review callback (the library can't be had here).
 */
package com.sq.hwsocial.platform.review;

public interface IReview {
    interface ReviewCallback {
        void onSuccess(String placement);

        void onCancel(String placement);

        void onError(String placement, int code, String message);
    }
}
