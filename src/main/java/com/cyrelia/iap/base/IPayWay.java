/*
 * Holds the payment callback, where both outcomes hand back an IapContext.
 */
package com.cyrelia.iap.base;

import com.cyrelia.iap.IapContext;
import com.cyrelia.iap.SqPayError;

public interface IPayWay {
    interface PayCallback {
        void onSuccess(IapContext context);

        void onFailed(IapContext context, SqPayError error);
    }
}
