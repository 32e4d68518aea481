package com.cyrelia.common.report;

import com.cyrelia.common.net.UrlSqPlatform;
import com.cyrelia.common.net.sq.SqRequest;

import java.util.Map;

/**
 * Posts an event and its params to the platform's report path; nothing waits for the answer.
 */
public class EventReporter {
    private static final EventReporter INSTANCE = new EventReporter();

    public static EventReporter getInstance() {
        return INSTANCE;
    }

    public void report(String event, Map<String, Object> params) {
        SqRequest request = SqRequest.of(UrlSqPlatform.URL_EVENT_REPORT).addParam("event", event);
        if (params != null) {
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                request.addParam(entry.getKey(), entry.getValue());
            }
        }
        request.post(null);
    }
}
