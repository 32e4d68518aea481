/*
 * Describes an init failure with the SDK's code and message plus the channel's own code and
 * message. Platform logs toString but passes only getMessage on to the game.
 */
package com.cyrelia.function.init;

public class SqInitError {
    private final int code;
    private final String message;
    private final int channelCode;
    private final String channelMessage;

    public SqInitError(int code, String message, int channelCode, String channelMessage) {
        this.code = code;
        this.message = message;
        this.channelCode = channelCode;
        this.channelMessage = channelMessage;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        // For code 2, message x, channel code 7 and channel message y, this gives "2 x (7 y)".
        return code + " " + message + " (" + channelCode + " " + channelMessage + ")";
    }
}
