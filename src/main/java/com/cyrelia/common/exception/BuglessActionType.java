/*
 * Kinds of handled exceptions; BuglessAction prefixes its log line with the kind.
 */
package com.cyrelia.common.exception;

public enum BuglessActionType {
    DEV_CATCH
}
