// Stand-in for Firebase Cloud Messaging (com.google.firebase.messaging.RemoteMessage), which is not served: a push message read from the Bundle a push carries.
package com.google.firebase.messaging;

import android.os.Bundle;

/**
 * A push message. Built from the push's extras: the notification title and body are read from
 * "gcm.notification.title"/"gcm.notification.body" (FCM's keys; the short "gcm.n.title"/
 * "gcm.n.body" are read too). getNotification() is null when the push has neither.
 */
public class RemoteMessage {
    private final Bundle bundle;

    public RemoteMessage(Bundle bundle) {
        this.bundle = bundle != null ? new Bundle(bundle) : new Bundle();
    }

    public Notification getNotification() {
        String title = read("title");
        String body = read("body");
        if (title == null && body == null) return null;
        return new Notification(title, body);
    }

    private String read(String name) {
        String value = bundle.getString("gcm.notification." + name);
        return value != null ? value : bundle.getString("gcm.n." + name);
    }

    public static class Notification {
        private final String title;
        private final String body;

        Notification(String title, String body) {
            this.title = title;
            this.body = body;
        }

        public String getTitle() {
            return title;
        }

        public String getBody() {
            return body;
        }
    }
}
