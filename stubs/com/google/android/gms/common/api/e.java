// Stand-in for Play services' GoogleApiClient (obfuscated com.google.android.gms.common.api.e): connecting
// succeeds and reports e.b.a(Bundle) on the main looper.
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import com.google.android.gms.common.a_2;

public class e {
    public interface b {
        void a(Bundle connectionHint);

        void a_(int cause);
    }

    public interface c {
        void a(a_2 result);
    }

    public static class a {
        private final Context context;
        private b callbacks;

        public a(Context context) {
            this.context = context;
        }

        public a a(b callbacks) {
            this.callbacks = callbacks;
            return this;
        }

        public a a(c failedListener) {
            return this;
        }

        public a a(com.google.android.gms.common.api.a api) {
            return this;
        }

        public e b() {
            return new e(context, callbacks);
        }
    }

    public final Context context;
    private final b callbacks;
    private boolean connected;

    e(Context context, b callbacks) {
        this.context = context;
        this.callbacks = callbacks;
    }

    public void e() {
        if (connected) return;
        connected = true;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (connected && callbacks != null) callbacks.a((Bundle) null);
        });
    }

    public void g() {
        connected = false;
    }

    public boolean i() {
        return connected;
    }
}
