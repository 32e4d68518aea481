/*
 * Shows a rewarded ad through Platform when run, logs the result state, and passes that state to
 * the game's native code on the GL thread through hwsqsdkBridge.nativeShowRewardedAd.
 */
package org.cocos2dx.javascript.SDKS;

import android.os.Bundle;
import android.util.Log;

import com.cyrelia.common.api.SqResultListener;
import com.cyrelia.platform37.Platform;

import org.cocos2dx.javascript.service.SDKClass;

class RewardedAdRunnable implements Runnable {
    @Override
    public void run() {
        Platform.getInstance().showRewardedAd(SDKClass.getContext(), null, new SqResultListener() {
            @Override
            public void onResult(int code, int state, Bundle data) {
                if (state == 0) {
                    Log.i("showRewardedAd", "激励广告成功");
                } else if (state == 1000) {
                    Log.w("showRewardedAd", "激励广告取消");
                } else if (state == 1) {
                    Log.e("showRewardedAd", "激励广告失败");
                }
                // The state is forwarded for every value, including ones the log branches above do
                // not match, so native code receives states other than 0, 1 and 1000 unchanged.
                SDKClass.getContext().runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.i("hwsqsdkBridge", "CODE_REWARDED_AD");
                        hwsqsdkBridge.nativeShowRewardedAd(state);
                    }
                });
            }
        });
    }
}
