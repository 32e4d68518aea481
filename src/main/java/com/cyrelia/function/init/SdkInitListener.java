/*
 * Channel init outcome; Platform reports it to the game as result code 0.
 */
package com.cyrelia.function.init;

public interface SdkInitListener {
    void onInitSuccess();

    void onInitFail(SqInitError error);
}
