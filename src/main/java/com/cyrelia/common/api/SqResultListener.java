package com.cyrelia.common.api;

import android.os.Bundle;

/**
 * One result of the platform SDK: code names the operation, state is 0 success, 1 failure, 1000
 * cancel.
 */
public interface SqResultListener {
    void onResult(int code, int state, Bundle data);
}
