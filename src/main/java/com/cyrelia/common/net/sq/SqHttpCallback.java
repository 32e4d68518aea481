/*
 * Outcome of a SqRequest: the parsed data, or a state or HTTP code with a message.
 */
package com.cyrelia.common.net.sq;

public interface SqHttpCallback<T> {
    void onSuccess(T data);

    void onFailure(int code, String message);
}
