// Stand-in for Volley's RequestQueue (obfuscated com.a.a.m), handing on to the real com.android.volley.RequestQueue.
package com.a.a;

import com.android.volley.Request;
import com.android.volley.RequestQueue;

public class m {
    private final RequestQueue queue;

    public m(RequestQueue queue) {
        this.queue = queue;
    }

    public <T> Request<T> a(Request<T> request) {
        return queue.add(request);
    }

    public b d() {
        return queue.getCache()::clear;
    }
}
