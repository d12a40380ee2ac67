// Stand-in for Firebase's RemoteMessage: its notification's title and body come from the extras
// gcm.notification.title / gcm.notification.body; like Firebase's, getNotification() is null for a data-only message
// (neither extra).
package com.google.firebase.messaging;

import android.content.Intent;

public class RemoteMessage {
    private final Notification notification;

    public RemoteMessage(Intent intent) {
        notification = intent.hasExtra("gcm.notification.title") || intent.hasExtra("gcm.notification.body")
                ? new Notification(intent.getStringExtra("gcm.notification.title"), intent.getStringExtra("gcm.notification.body"))
                : null;
    }

    public Notification getNotification() {
        return notification;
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
