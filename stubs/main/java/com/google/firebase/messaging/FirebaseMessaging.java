/*
 * Stand-in for Firebase Messaging (the push service can't be had here): the token is made once
 * and kept for the process; topic subscriptions are kept in a set.
 */
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;

import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArraySet;

public class FirebaseMessaging {
    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();

    private final String token = UUID.randomUUID().toString().replace("-", "");
    private final Set<String> topics = new CopyOnWriteArraySet<>();

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    public Task<Void> subscribeToTopic(String topic) {
        topics.add(topic);
        return new Task<>(true, null);
    }

    public Task<String> getToken() {
        return new Task<>(true, token);
    }

    /**
     * The topics subscribed so far, for the host to read.
     */
    public Set<String> getTopics() {
        return topics;
    }
}
