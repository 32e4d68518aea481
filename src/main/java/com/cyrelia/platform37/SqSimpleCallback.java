/*
 * Callback needing onSuccess; failures are ignored unless onFailed is overridden.
 */
package com.cyrelia.platform37;

public abstract class SqSimpleCallback<T> {
    public abstract void onSuccess(T data);

    public void onFailed(int code, String message) {
    }
}
