/*
 * Sends the park_auth_page_fail event through EventReporter, with the map as extra params; null
 * sends just the event.
 */
package com.cyrelia.login.report;

import com.cyrelia.common.report.EventReporter;

import java.util.Map;

public final class ParkReporter {
    private ParkReporter() {
    }

    public static void reportAppAuthPageFail(Map<String, Object> extendMap) {
        EventReporter.getInstance().report("park_auth_page_fail", extendMap);
    }
}
