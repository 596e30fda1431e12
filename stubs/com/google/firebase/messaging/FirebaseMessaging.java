/*
 * Stand-in for com.google.firebase.messaging.FirebaseMessaging (Firebase Cloud Messaging, which
 * needs Google Play services and Google's servers), written for this project. Topic subscriptions
 * are recorded in a static list, in the order made, each topic once.
 */
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.List;

public class FirebaseMessaging {

    /** The topics subscribed in this process (stand-in only, for a run to read). */
    public static final List<String> subscribedTopics = new ArrayList<>();

    private static FirebaseMessaging instance;

    private boolean autoInitEnabled;

    private FirebaseMessaging() {
    }

    public static synchronized FirebaseMessaging getInstance() {
        if (instance == null) {
            instance = new FirebaseMessaging();
        }
        return instance;
    }

    public void setAutoInitEnabled(boolean enable) {
        autoInitEnabled = enable;
    }

    /**
     * Any string is recorded and the Task is already done, whereas FCM rejects a malformed topic
     * name and completes once its server confirms.
     */
    public Task<Void> subscribeToTopic(String topic) {
        synchronized (subscribedTopics) {
            if (!subscribedTopics.contains(topic)) {
                subscribedTopics.add(topic);
            }
        }
        return Tasks.forResult(null);
    }
}
