// Stand-in for Volley's JsonObjectRequest (obfuscated com.a.a.a.h), on the real com.android.volley.toolbox.JsonObjectRequest.
package com.a.a.a;

import com.a.a.n;
import com.a.a.s;
import com.android.volley.toolbox.JsonObjectRequest;
import org.json.JSONObject;

public class h extends JsonObjectRequest {
    public h(int method, String url, JSONObject body, n.b<JSONObject> listener, n.a errorListener) {
        super(method, url, body, listener::a, e -> errorListener.a(new s(e)));
    }

    public void a(boolean shouldCache) {
        setShouldCache(shouldCache);
    }
}
