/*
 * Receives info callbacks from TP2Sdk, decrypts each message with TP2Sdk.decTssInfo and forwards
 * it to native code on the game's GL thread. Type 1 goes to mtpBridge.nativeMtpDectectResult and
 * type 2 to nativeMtpHeartBeat. A decrypted "-1" marks an error and is dropped, and other types
 * are ignored.
 */
package org.cocos2dx.javascript.SDKS;

import android.util.Log;

import com.tencent.tersafe2.TP2Sdk;
import com.tencent.tp.TssInfoPublisher;

import org.cocos2dx.javascript.AppActivity;

class MyTssInfoReceiver implements TssInfoPublisher.TssInfoReceiver {
    private AppActivity context;
    public MyTssInfoReceiver(AppActivity appActivity) {
        this.context = appActivity;
    }

    @Override
    public void onReceive(final int type, String info) {
        if(type == 1) {
            // 检测结果
            final String plain = TP2Sdk.decTssInfo(info);
            if(plain.equals("-1")) {
                // 出错
                return;
            }
            Log.d("MTP", "[Java TSS INFO]:" + type + "|" + plain);
            // runOnGLThread posts the native call so it runs on the GL thread rather than on the
            // thread that delivered the callback.
            context.runOnGLThread(new Runnable() {
                @Override
                public void run() {
                    mtpBridge.nativeMtpDectectResult(plain);
                }
            });

        }
        else if(type == 2) {
            // 实时检测日志
            final String plain = TP2Sdk.decTssInfo(info);
            if(plain.equals("-1")) {
                // 出错
                return;
            }
            Log.d("MTP", "[Java TSS INFO]:" + type + "|" + plain);
            context.runOnGLThread(new Runnable() {
                @Override
                public void run() {
                    mtpBridge.nativeMtpHeartBeat(plain);
                }
            });
        }
    }

}
