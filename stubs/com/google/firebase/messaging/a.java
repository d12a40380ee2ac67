// Stand-in for Firebase's RemoteMessage (obfuscated com.google.firebase.messaging.a): a() is its notification,
// title a() and body b() from extras gcm.notification.title / gcm.notification.body; like Firebase's, a() is null
// for a data-only message (neither extra).
package com.google.firebase.messaging;

import android.content.Intent;

public class a {
    private final b notification;

    public a(Intent intent) {
        notification = intent.hasExtra("gcm.notification.title") || intent.hasExtra("gcm.notification.body")
                ? new b(intent.getStringExtra("gcm.notification.title"), intent.getStringExtra("gcm.notification.body"))
                : null;
    }

    public b a() {
        return notification;
    }

    public static class b {
        private final String title;
        private final String body;

        b(String title, String body) {
            this.title = title;
            this.body = body;
        }

        public String a() {
            return title;
        }

        public String b() {
            return body;
        }
    }
}
