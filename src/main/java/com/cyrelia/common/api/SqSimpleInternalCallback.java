/*
 * Channel results for product queries, named features and the exit dialog: data on success, else a
 * code and a message.
 */
package com.cyrelia.common.api;

public interface SqSimpleInternalCallback<T> {
    void onSuccess(T data);

    void onFailed(int code, String message);
}
