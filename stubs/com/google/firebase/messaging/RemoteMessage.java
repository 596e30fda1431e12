/*
 * Stand-in for com.google.firebase.messaging.RemoteMessage (Firebase Cloud Messaging, which needs
 * Google Play services and Google's servers), written for this project. It is built from the
 * message's Bundle as FCM delivers it: the data payload is every key not starting with "google."
 * or "gcm." (nor "from", "message_type", "collapse_key"); the notification payload is carried in
 * "gcm.n.title", "gcm.n.body" and "gcm.n.link".
 */
package com.google.firebase.messaging;

import android.net.Uri;
import android.os.Bundle;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class RemoteMessage {

    private final Bundle bundle;

    public RemoteMessage(Bundle bundle) {
        this.bundle = bundle;
    }

    public Map<String, String> getData() {
        Map<String, String> data = new HashMap<>();
        for (String key : bundle.keySet()) {
            Object value = bundle.get(key);
            if (value instanceof String && !key.startsWith("google.") && !key.startsWith("gcm.")
                    && !key.equals("from") && !key.equals("message_type") && !key.equals("collapse_key")) {
                data.put(key, (String) value);
            }
        }
        return Collections.unmodifiableMap(data);
    }

    /** null when the message carries no notification payload. */
    public Notification getNotification() {
        // Goes by a title or body here, whereas FCM checks the "gcm.n.e" flag and also reads the
        // older "gcm.notification." keys.
        if (bundle.getString("gcm.n.title") == null && bundle.getString("gcm.n.body") == null) {
            return null;
        }
        return new Notification(bundle);
    }

    /**
     * FCM's Notification also gives image, icon, channel, sound and more.
     */
    public static class Notification {

        private final String title;
        private final String body;
        private final String link;

        private Notification(Bundle bundle) {
            title = bundle.getString("gcm.n.title");
            body = bundle.getString("gcm.n.body");
            link = bundle.getString("gcm.n.link");
        }

        public String getTitle() {
            return title;
        }

        public String getBody() {
            return body;
        }

        /** null when the notification carries no link. */
        public Uri getLink() {
            return link != null ? Uri.parse(link) : null;
        }
    }
}
